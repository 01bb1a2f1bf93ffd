/*
 * Drives the three radio buttons of the theme dialog: each instance checks its own button,
 * unchecks the other two and saves "default", "light" or "dark" under the "theme" key. The
 * activity's themePreferences must already be set when a button is tapped, which the theme dialog
 * setup does before attaching these listeners; the select button later reads the saved value.
 */
package app.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;

/**
 * Serves the theme dialog's radio buttons. Its name-based onClick mode (library code) is in
 * ThemeClickListenerLibraryCases, which is why the field names cover both.
 */
public final class ThemeClickListener implements View.OnClickListener {
    // 0-2: default/light/dark theme radio buttons
    public final int mode;
    /**
     * Holds the default button; the light and dark buttons follow in the next fields.
     */
    public final View hostView;
    public final Object nameOrLightButton;
    public Context handlerContext;
    public Object methodOrDarkButton;

    public ThemeClickListener(SettingsActivity activity, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, int mode) {
        this.mode = mode;
        // Stored as a Context and cast back to SettingsActivity in each case.
        this.handlerContext = activity;
        this.hostView = radioButton1;
        this.nameOrLightButton = radioButton2;
        this.methodOrDarkButton = radioButton3;
    }

    @Override
    public final void onClick(View view) {
        // Any mode other than 0 to 2 does nothing.
        switch (mode) {
            // Each case sets all three buttons itself, so exactly one stays checked whatever came
            // before, then saves with apply(), which updates the in-memory preferences at once and
            // writes to disk in the background, so the select button's later read sees the new
            // value.
            case 0:
                ((RadioButton) hostView).setChecked(true);
                ((RadioButton) nameOrLightButton).setChecked(false);
                ((RadioButton) methodOrDarkButton).setChecked(false);
                ((SettingsActivity) handlerContext).themeEditor = ((SettingsActivity) handlerContext).themePreferences.edit();
                ((SettingsActivity) handlerContext).themeEditor.putString("theme", "default");
                ((SettingsActivity) handlerContext).themeEditor.apply();
                return;
            case 1:
                ((RadioButton) hostView).setChecked(false);
                ((RadioButton) nameOrLightButton).setChecked(true);
                ((RadioButton) methodOrDarkButton).setChecked(false);
                ((SettingsActivity) handlerContext).themeEditor = ((SettingsActivity) handlerContext).themePreferences.edit();
                ((SettingsActivity) handlerContext).themeEditor.putString("theme", "light");
                ((SettingsActivity) handlerContext).themeEditor.apply();
                return;
            case 2:
                ((RadioButton) hostView).setChecked(false);
                ((RadioButton) nameOrLightButton).setChecked(false);
                ((RadioButton) methodOrDarkButton).setChecked(true);
                ((SettingsActivity) handlerContext).themeEditor = ((SettingsActivity) handlerContext).themePreferences.edit();
                ((SettingsActivity) handlerContext).themeEditor.putString("theme", "dark");
                ((SettingsActivity) handlerContext).themeEditor.apply();
                return;
        }
    }
}
