/*
 * Reads the saved language code and switches both the process locale and the context's resources
 * to it in a single call.
 */
package appupdate.latestsoftware.updateapplist.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language stored in the "language" preferences (key "language") to the context's
 * Resources and as the default Locale. English is used when nothing is stored. Call it after
 * super.attachBaseContext, when the context has its Resources.
 */
public class LocaleManager {
    /**
     * Kept for the manager's lifetime, because SetLocale uses it both to read preferences and to
     * update Resources.
     */
    Context context;

    public LocaleManager(Context context) {
        this.context = context;
    }

    public void SetLocale() {
        String languageCode = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", "");
        Locale locale = new Locale(languageCode.isEmpty() ? "en" : languageCode);
        // Setting the default as well makes formatting that uses no explicit Locale follow the
        // same language.
        Locale.setDefault(locale);
        // A fresh Configuration carries only the locale. updateConfiguration applies it to these
        // Resources, so strings loaded afterwards come in the new language.
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }
}
