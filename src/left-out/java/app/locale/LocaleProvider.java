/*
 * Contract for sources of the locale list and for parsing language tags.
 */
package app.locale;

public interface LocaleProvider {
    LocaleSet getLocales();
    LocaleValue parseTag(String tag);
}
