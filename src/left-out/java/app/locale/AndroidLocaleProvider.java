/*
 * Supplies the system's locale list as a LocaleSet of LocaleEntry values, each wrapping a
 * java.util.Locale, and parses language tags the same way. The set built from one LocaleList is
 * cached and handed back while the system returns that same list object, with all reads and writes
 * of the cache under one lock.
 */
package app.locale;

import sync.SyncObject;
import sync.SyncObjects;

import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Locale;

public final class AndroidLocaleProvider implements LocaleProvider {
    private LocaleList localeList;
    private LocaleSet cachedLocales;
    private final SyncObject lock = SyncObjects.create();

    @Override
    public LocaleSet getLocales() {
        LocaleList systemLocales = LocaleList.getDefault();

        synchronized (lock) {
            LocaleSet cached = cachedLocales;
            // Reuse is by reference, so an equal but newly created LocaleList still rebuilds the
            // set.
            if (cached != null && systemLocales == localeList) {
                return cached;
            }

            int size = systemLocales.size();
            ArrayList result = new ArrayList(size);
            for (int i = 0; i < size; i++) {
                Locale locale = systemLocales.get(i);
                result.add(new LocaleEntry(new LocaleWrapper(locale)));
            }

            LocaleSet newLocales = new LocaleSet(result);
            localeList = systemLocales;
            cachedLocales = newLocales;
            return newLocales;
        }
    }

    @Override
    public LocaleValue parseTag(String languageTag) {
        return new LocaleWrapper(Locale.forLanguageTag(languageTag));
    }
}
