/*
 * Helpers for Compose's Composer. asMutable returns its argument unchanged, and setIfChanged
 * stores a value and applies the block only on change.
 */
package app.flow;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class StateUtils {

    public static Composer asMutable(Composer writer) {
        return writer;
    }

    /**
     * Write to the writer, only if [value] is new
     */
    public static final void setIfChanged(Composer writer, Object value, Function2 block) {
        // While inserting, the remembered value is not compared; otherwise a value equal to the
        // remembered one, such as "a" and "a", leaves the writer untouched.
        if (writer.getInserting() || !Intrinsics.areEqual(writer.rememberedValue(), value)) {
            writer.updateRememberedValue(value);
            writer.apply(value, block);
        }

    }
}
