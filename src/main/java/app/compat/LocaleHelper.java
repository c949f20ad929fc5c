package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

import app.support.LocaleListWrapper;

/**
 * Converts between LocaleListWrapper and the platform LocaleList through language tag strings.
 * Only what the tags carry survives the conversion.
 */
public abstract class LocaleHelper {
    public static void setDefaultLocales(LocaleListWrapper locales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.localeList.toLanguageTags()));
    }

    public static void applyLocales(Configuration configuration, LocaleListWrapper locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.localeList.toLanguageTags()));
    }

    public static void copyLocalesIfChanged(
            Configuration previousConfig, Configuration newConfig, Configuration outConfig) {
        LocaleList oldLocales = previousConfig.getLocales();
        LocaleList newLocales = newConfig.getLocales();
        // Copies only when this call returns false. The list and the legacy locale field are set
        // together so they stay consistent.
        if (!com.google.android.material.datepicker.v_2.y(newLocales, oldLocales)) {
            outConfig.setLocales(newLocales);
            outConfig.locale = newConfig.locale;
        }
    }

    public static LocaleListWrapper fromConfiguration(Configuration configuration) {
        return LocaleListWrapper.forLanguageTags(configuration.getLocales().toLanguageTags());
    }
}
