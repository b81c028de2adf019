/*
 * Gives out an emoji-readiness state backed by EmojiCompat. The holder is built at construction if
 * EmojiCompat is configured, or else on the first getState call once it is. Until then getState
 * returns EmptyEmojiState's shared instance and stores nothing.
 */
package app.text2;

import K.m1_2;
import K.q0_2;
import K.w1_2;

import androidx.emoji2.text.EmojiCompat;

final class EmojiReadyState implements EmojiStateProvider {
    private w1_2 holder = EmojiCompat.isConfigured() ? createHolder() : null;

    public EmojiReadyState() {
    }

    // Lets the init callback replace the held state.
    public static final void setHolder(EmojiReadyState state, w1_2 holder) {
        state.holder = holder;
    }

    private final w1_2 createHolder() {
        EmojiCompat emojiCompat = EmojiCompat.get();
        // A load state of 1 returns a fixed ReadyEmojiState(true) and registers nothing. Any other
        // state returns a new state object and hands it, with this object, to an InitListener.
        if (emojiCompat.getLoadState() == 1) {
            return new ReadyEmojiState(true);
        }
        q0_2 loadedState = m1_2.g(Boolean.FALSE, null, 2, null);
        emojiCompat.registerInitCallback(new InitListener(loadedState, this));
        return loadedState;
    }

    @Override
    public w1_2 getState() {
        w1_2 emojiState = this.holder;
        if (emojiState != null) {
            l2.n_2.b(emojiState);
            return emojiState;
        } else if (EmojiCompat.isConfigured()) {
            w1_2 createHolder = createHolder();
            this.holder = createHolder;
            l2.n_2.b(createHolder);
            return createHolder;
        } else {
            w1_2 emptyEmojiState = EmptyEmojiState.getInstance();
            return emptyEmojiState;
        }
    }
}
