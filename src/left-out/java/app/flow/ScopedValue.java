package app.flow;

import tasks.TaskScope;

/**
 * A mutable value that also acts as a task scope.
 */
public interface ScopedValue extends MutableValue, TaskScope {
}
