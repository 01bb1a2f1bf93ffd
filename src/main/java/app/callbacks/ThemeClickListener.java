package app.callbacks;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.RadioButton;

import appupdate.latestsoftware.updateapplist.activities.SettingsActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Serves both the theme radio buttons and a name-based onClick handler. The fields are shared, so
 * their types depend on mode.
 */
public final class ThemeClickListener implements View.OnClickListener {
    // 0-2: default/light/dark theme radio buttons, 3: android:onClick handler resolved by name
    public final int mode;
    public final View hostView;
    public final Object nameOrLightButton;
    public Context handlerContext;
    public Object methodOrDarkButton;

    /**
     * radioButton1 is the default button, radioButton2 the light button and radioButton3 the dark
     * button.
     */
    public ThemeClickListener(SettingsActivity activity, RadioButton radioButton1, RadioButton radioButton2, RadioButton radioButton3, int mode) {
        this.mode = mode;
        this.handlerContext = activity;
        this.hostView = radioButton1;
        this.nameOrLightButton = radioButton2;
        this.methodOrDarkButton = radioButton3;
    }

    /**
     * methodOrDarkButton stays null here, so the first click resolves the method.
     */
    public ThemeClickListener(View view, String name) {
        this.mode = 3;
        this.hostView = view;
        this.nameOrLightButton = name;
    }

    @Override
    public final void onClick(View v0) {
        switch (mode) {
            // Each theme choice checks one button, clears the other two, and stores "default",
            // "light" or "dark" under "theme". The theme itself is applied later by the select
            // button.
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
            default:
                resolve: {
                    // The method is looked up once and then cached, with its context, for later
                    // clicks.
                    if (methodOrDarkButton == null) {
                        Context context = hostView.getContext();
                        // Walks from the view's context through ContextWrapper base contexts until
                        // one has a public name(View) method. Restricted contexts are skipped.
                        while (context != null) {
                            try {
                                if (!context.isRestricted()) {
                                    // getMethod only finds public methods, including inherited
                                    // ones.
                                    Method method = context.getClass().getMethod((String) nameOrLightButton, View.class);
                                    if (method != null) {
                                        methodOrDarkButton = method;
                                        handlerContext = context;
                                        break resolve;
                                    }
                                }
                            } catch (NoSuchMethodException e) {
                                // not declared here, continue with the base context
                            }
                            if (context instanceof ContextWrapper) {
                                context = ((ContextWrapper) context).getBaseContext();
                            } else {
                                context = null;
                            }
                        }
                        // The error message names the view's resource id when it has one.
                        final int id = hostView.getId();
                        final String idText = id == View.NO_ID ? "" : " with id '"
                                + hostView.getContext().getResources().getResourceEntryName(id) + "'";
                        throw new IllegalStateException("Could not find method " + nameOrLightButton
                                + "(View) in a parent or ancestor Context for android:onClick "
                                + "attribute defined on view " + hostView.getClass() + idText);
                    }
                }

                // Access failures and exceptions thrown by the handler are rethrown as
                // IllegalStateException, with the cause attached.
                try {
                    ((Method) methodOrDarkButton).invoke(handlerContext, v0);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(
                            "Could not execute non-public method for android:onClick", e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            "Could not execute method for android:onClick", e);
                }
        }
    }
}
