/*
 * Joins Compose MutableState with a CoroutineScope; ScopedValueWrapper implements it.
 */
package app.flow;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;

public interface ScopedValue extends MutableState, CoroutineScope {
}
