/*
 * Pairs a MutableValue with a TaskContext: reads and writes go to the delegate, and the context is
 * reported as the coroutine context.
 */
package app.flow;

import contexts.TaskContext;

final class ScopedValueWrapper implements ScopedValue, MutableValue {
    private final TaskContext coroutineContext;
    private final MutableValue delegate;

    public ScopedValueWrapper(MutableValue delegate, TaskContext coroutineContext) {
        this.coroutineContext = coroutineContext;
        this.delegate = delegate;
    }

    @Override
    public TaskContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public Object getValue() {
        return delegate.getValue();
    }

    @Override
    public void setValue(Object value) {
        delegate.setValue(value);
    }
}
