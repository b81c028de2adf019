/*
 * Abstract ScopeKey built from a predicate, with null as the second argument. Each ScopeBinding it
 * creates records the target and a flag: true for enter, false for exit.
 */
package app.flow;

import lambdas.Lambda0;

public abstract class LazyTransition extends ScopeKey {

    public LazyTransition(Lambda0 predicate) {
        super(predicate, null);
    }

    public final ScopeBinding onEnter(Object arg) {
        return new ScopeBinding(this, arg, true);
    }

    public final ScopeBinding onExit(Object target) {
        return new ScopeBinding(this, target, false);
    }
}
