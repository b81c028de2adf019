/*
 * Builds on Compose's Composition with signatures for applying changes, observing, updating and
 * collection-style edits. It declares no bodies, so what each call does is up to the implementer.
 */
package app.flow;

import java.util.List;
import java.util.Set;

import androidx.compose.runtime.Composition;
import androidx.compose.runtime.MovableContentState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public interface Applier extends Composition {

    Object applyChanges(Applier other, int phase, Function0 trace);

    void dispatch();

    boolean hasChanges();

    void observe(Function0 predicate);

    void update(Function2 scope);

    void clear();

    void flush();

    void add(Object value);

    boolean isEmpty();

    void remove(Object posTarget);

    void addAll(List epi);

    void clearAll();

    boolean containsAll(Set elements);

    void insert(MovableContentState index);

    void removeAll(Set exc);

}
