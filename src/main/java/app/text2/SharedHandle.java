/*
 * Keeps one CoroutineDispatcher, Dispatchers.getMain(), read at class load and returned by every
 * getSharedHandle call.
 */
package app.text2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class SharedHandle {
    private static final CoroutineDispatcher sharedHandle = Dispatchers.getMain();

    public static final CoroutineDispatcher getSharedHandle() {
        return sharedHandle;
    }
}
