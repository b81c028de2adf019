/*
 * Finds the next or previous character boundary around an offset in a string. Each direction first
 * asks EmojiCompat, when it is loaded, for the end or start of an emoji at that point, and falls
 * back to a character BreakIterator when there is none, so an emoji sequence moves as one unit.
 */
package app.text;

import androidx.emoji2.text.EmojiCompat;

import java.text.BreakIterator;

public abstract class GraphemeBoundaries {

    public static final int nextGraphemeBoundary(String text, int offset) {
        EmojiCompat loadedEmojiCompat = loadedEmojiCompat();
        Integer emojiBoundary = null;
        if (loadedEmojiCompat != null) {
            Integer emojiEnd = loadedEmojiCompat.getEmojiEnd(text, offset);
            // A result of -1 means no emoji at offset, and the BreakIterator decides instead.
            if (emojiEnd.intValue() != -1) {
                emojiBoundary = emojiEnd;
            }
        }
        if (emojiBoundary != null) {
            return emojiBoundary;
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text);
        // BreakIterator.DONE comes back when no boundary follows offset.
        return characterInstance.following(offset);
    }

    public static final int previousGraphemeBoundary(String text, int offset) {
        EmojiCompat loadedEmojiCompat = loadedEmojiCompat();
        Integer emojiBoundary = null;
        if (loadedEmojiCompat != null) {
            // The character just before offset is looked up, because the boundary wanted lies
            // behind it; offset 0 is clamped to 0.
            Integer emojiStart = loadedEmojiCompat.getEmojiStart(text, Math.max(0, offset - 1));
            if (emojiStart.intValue() != -1) {
                emojiBoundary = emojiStart;
            }
        }
        if (emojiBoundary != null) {
            return emojiBoundary;
        }
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(text);
        return characterInstance.preceding(offset);
    }

    // EmojiCompat instance, only when it is configured and its load state is 1.
    private static final EmojiCompat loadedEmojiCompat() {
        EmojiCompat emojiCompat = null;
        if (EmojiCompat.isConfigured()) {
            EmojiCompat instance = EmojiCompat.get();
            if (instance.getLoadState() == 1) {
                emojiCompat = instance;
            }
        }
        return emojiCompat;
    }
}
