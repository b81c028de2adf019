/*
 * A State whose Boolean value is fixed at construction and never changes.
 */
package app.text2;

import androidx.compose.runtime.State;

final class ReadyEmojiState implements State {
    private final boolean value;

    public ReadyEmojiState(boolean value) {
        this.value = value;
    }

    @Override
    public Boolean getValue() {
        return Boolean.valueOf(this.value);
    }
}
