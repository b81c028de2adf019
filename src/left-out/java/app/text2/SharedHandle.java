package app.text2;

import u2.H_2;
import u2.Z_2;

public abstract class SharedHandle {
    /**
     * Created once when the class loads, so every caller gets the same instance.
     */
    private static final H_2 sharedHandle = Z_2.c();

    public static final H_2 getSharedHandle() {
        return sharedHandle;
    }
}
