/*
 * Fallback provider: a one-entry LocaleSet built from the JVM default locale on every call, and
 * tag parsing through Locale.forLanguageTag.
 */
package app.locale;

import collections.Lists;

import java.util.Locale;

public final class DefaultLocaleProvider implements LocaleProvider {

    @Override
    public LocaleSet getLocales() {
        return new LocaleSet(Lists.listOf(new LocaleEntry(new LocaleWrapper(Locale.getDefault()))));
    }

    @Override
    public LocaleValue parseTag(String tag) {
        return new LocaleWrapper(Locale.forLanguageTag(tag));
    }
}
