/*
 * Adapts lifecycle callbacks to a TaskScope: onStop and onDispose each cancel the source with a
 * new ScopeCancelledException, and onStart does nothing.
 */
package app.flow;

import tasks.TaskScope;
import tasks.TaskScopes;

/**
 * Cancels the provided {@link TaskScope} when stopped or disposed.
 */
public final class LifecycleObserver implements LifecycleCallbacks {
    private final TaskScope source;

    public LifecycleObserver(TaskScope source) {
        this.source = source;
    }

    public final TaskScope getSource() {
        return this.source;
    }

    @Override
    public void onStart() {
    }

    /**
     * Stopping cancels the scope just as disposing does, so nothing launched in it outlives a
     * stop.
     */
    @Override
    public void onStop() {
        TaskScopes.cancel(this.source, new ScopeCancelledException());
    }

    @Override
    public void onDispose() {
        TaskScopes.cancel(this.source, new ScopeCancelledException());
    }
}
