/*
 * Wraps a LocaleValue and gives it identity by its language tag. Equality, hash and text all come
 * from toLanguageTag, so two entries over different values with the same tag are equal. The string
 * constructor and Companion.getCurrent both go through the provider that LocaleRegistry holds.
 */
package app.locale;

import support.Checks;
import support.DefaultsMarker;

public final class LocaleEntry {
    public static final Companion EMPTY = new Companion((DefaultsMarker) null);
    private final LocaleValue delegate;

    public LocaleEntry(LocaleValue delegate) {
        this.delegate = delegate;
    }

    public final LocaleValue getDelegate() {
        return this.delegate;
    }

    public final String getTag() {
        return this.delegate.toLanguageTag();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof LocaleEntry)) {
            return false;
        }
        // The tag is recomputed from the delegate on each call, not stored.
        return this == other || Checks.areEqual(getTag(), ((LocaleEntry) other).getTag());
    }

    @Override
    public int hashCode() {
        return getTag().hashCode();
    }

    @Override
    public String toString() {
        return getTag();
    }

    public LocaleEntry(String languageTag) {
        this(LocaleRegistry.getProvider().parseTag(languageTag));
    }

    public static final class Companion {
        public Companion(DefaultsMarker marker) {
            this();
        }

        public final LocaleEntry getCurrent() {
            // The current locale is taken as the first entry of the provider's set.
            return LocaleRegistry.getProvider().getLocales().get(0);
        }

        private Companion() {
        }
    }
}
