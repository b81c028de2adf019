package app.flow;

import app.collections.ObservableMap;

/**
 * Combines an observable map with scope lookup. scopeWith takes the next key and a state.
 */
public interface ScopeHandle extends ObservableMap, ScopeLookup {

    Entry getScope();

    public ScopeHandle scopeWith(ScopeKey nextScope, EmojiState coroutineContext);

    public interface Entry extends ObservableMap.MapView{

        ScopeHandle scope();
    }
}
