/*
 * Holds at most one Disposable, made by calling the factory with DriverFragment.scope() on every
 * start. The previous handle is disposed before it is replaced, stop leaves it running, and
 * dispose releases it.
 */
package app.flow;

import lambdas.Lambda1;

final class ResourceGuard implements LifecycleCallbacks {
    private final Lambda1 factory;
    private Disposable handle;

    public ResourceGuard(Lambda1 factory) {
        this.factory = factory;
    }

    @Override
    public void onStart() {
        Disposable previous = this.handle;
        if (previous != null) {
            previous.dispose();
        }
        this.handle = (Disposable) this.factory.invoke(DriverFragment.scope());
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDispose() {
        Disposable current = this.handle;
        if (current != null) {
            current.dispose();
        }

        // Clearing the handle stops a later onDispose or onStart from disposing the same object
        // again.
        this.handle = null;
    }
}
