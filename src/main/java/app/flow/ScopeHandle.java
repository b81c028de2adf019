/*
 * An ObservableMap that is also a CompositionLocalMap. scopeWith derives another handle from a
 * CompositionLocal and a State, and each Entry view links back to its handle.
 */
package app.flow;

import app.collections.ObservableMap;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;

public interface ScopeHandle extends ObservableMap, CompositionLocalMap {

    Entry getScope();

    public ScopeHandle scopeWith(CompositionLocal nextScope, State coroutineContext);

    public interface Entry extends ObservableMap.MapView{

        ScopeHandle scope();
    }
}
