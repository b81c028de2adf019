package app.flow;

import lambdas.Lambda2;
import support.Equality;

public abstract class StateUtils {

    public static StateWriter asMutable(StateWriter writer) {
        return writer;
    }

    /**
     * Write to the writer, only if [value] is new
     */
    public static final void setIfChanged(StateWriter writer, Object value, Lambda2 block) {
        // While inserting, the value is always written. Otherwise an equal value skips both
        // updateValue and the block.
        if (writer.isInserting() || !Equality.areEqual(writer.currentValue(), value)) {
            writer.updateValue(value);
            writer.apply(value, block);
        }

    }
}
