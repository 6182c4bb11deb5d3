/*
 * Returns the language code the app uses, taken from the default locale, with Chinese split by
 * country.
 */
package com.selnoto.util;

import java.util.Locale;

/**
 * 应用语言：zh_Hans（中国大陆中文）、zh_Hant（其它中文），其余为系统语言代码，如 en、ja
 */
public class LanguageUtil {

    private static LanguageUtil instance;

    public static LanguageUtil getInstance() {
        if (instance == null) {
            instance = new LanguageUtil();
        }
        return instance;
    }

    public String getConfigLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            // Chinese with no country also gives zh_Hant.
            return "CN".equalsIgnoreCase(locale.getCountry()) ? "zh_Hans" : "zh_Hant";
        }
        // Other languages pass through as Locale returns them, which keeps Java's older codes such
        // as iw.
        return language;
    }
}
