package app.flow;

import java.util.List;
import java.util.Set;

import lambdas.Lambda0;
import lambdas.Lambda2;

/**
 * A combined contract. applyChanges takes another Applier, a phase number and a trace callback,
 * and the rest are collection-style operations.
 */
public interface Applier extends BaseApplier {

    Object applyChanges(Applier other, int phase, Lambda0 trace);

    void dispatch();

    boolean hasChanges();

    void observe(Lambda0 predicate);

    void update(Lambda2 scope);

    void clear();

    void flush();

    void add(Object value);

    boolean isEmpty();

    void remove(Object posTarget);

    void addAll(List epi);

    void clearAll();

    boolean containsAll(Set elements);

    void insert(InsertionPoint index);

    void removeAll(Set exc);

}
