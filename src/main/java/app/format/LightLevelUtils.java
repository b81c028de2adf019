/*
 * Maps levels 0 to 254 to status 1 and level 255 to status 3, and maps status 2 or 3 to relay
 * level 96 or 255; any other input gives 0.
 */
package app.format;

public abstract class LightLevelUtils {
    public static int toStatusValue(int ledLevel) {
        if (ledLevel >= 0 && ledLevel <= 254) return 1;
        return ledLevel == 255 ? 3 : 0;
    }

    public static int toRelayLevel(int statusLevel) {
        switch (statusLevel) {
            case 2:
                return 96;
            case 3:
                return 255;
            default:
                return 0;
        }
    }
}
