package app.text2;

import K.w1_2;

/**
 * Holds a fixed value that never changes after construction.
 */
final class ReadyEmojiState implements w1_2 {
    private final boolean value;

    public ReadyEmojiState(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue_2() {
        return Boolean.valueOf(this.value);
    }
}
