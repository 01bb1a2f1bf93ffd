/*
 * onCreate goes full screen, starts SplashThread, creates the update manager and registers
 * installStateListener, which onDestroy unregisters. Every onResume reapplies the saved language
 * and writes it back. When online, it then asks for the update state and offers a restart dialog
 * once a download is complete; when offline, it shows a no-internet dialog. selectDot and the dots
 * list keep the intro's page indicator in step with the current page.
 */
package appupdate.latestsoftware.updateapplist.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.utils.HelperClass;

import app.adapters.IntroPagerAdapter;
import app.callbacks.MainActivityHolder;
import app.callbacks.MainDialogClickListener;
import app.callbacks.SplashThread;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Splash of premium users (SplashActivity, notification code 3). After 3 s SplashThread posts
 * TaskRunner case 15: the intro dialog while the intro is not done, else PremiumActivity or
 * HomeActivity in place of this screen.
 */
public class MainActivity extends AppCompatActivity {

    /** The intro dialog's "Let's go" button; DotsPageListener and AgreementClickListener label it. */
    public static Button letsGoButton;
    /** The intro's page dots in page order; filled by TaskRunner case 15. */
    public List<ImageView> dots = new ArrayList<>();
    public IntroPagerAdapter introAdapter;
    public SharedPreferences firstRunPrefs;
    /** Play in-app update manager; MainDialogClickListener case 2 completes its update. */
    public AppUpdateManager updateManager;
    /**
     * Created at field initialization with this activity; register and unregister must get this
     * same instance for the listener to be removed.
     */
    public final MainActivityHolder installStateListener = new MainActivityHolder(this);
    /**
     * Reassigned on every onResume to the same "language" file that is written further down.
     */
    public SharedPreferences preferences;

    @Override
    public void onResume() {
        super.onResume();
        //retrieve the saved language
        preferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        //get the saved language code from the preferences
        String languageCode = preferences.getString("language", "");
        //if no language code is saved use english
        if (languageCode.isEmpty()) {
            // The empty default for getString means nothing has been stored yet, so English is
            // used. The code is written back below, so later reads find it set.
            languageCode = "en";
        }
        //set the locale according to the language code and set it as the default
        Locale locale = new Locale(languageCode);
        // Locale.setDefault changes the JVM-wide default, so String.format and other
        // locale-dependent calls anywhere in the process follow it too.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        // This runs on every resume, so a language chosen on another screen is in force when this
        // screen comes back.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        //save language code in shared Preferences
        SharedPreferences languagePreferences = getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = languagePreferences.edit();
        editor.putString("language", languageCode);
        // apply() writes to disk in the background without blocking the UI thread, and the value
        // is already in memory for the next getString.
        editor.apply();

        // Checked on every resume, so coming back from the settings that "Connect" opens checks again.
        if (HelperClass.isInternetConnected(this)) {
            // Only a success listener is attached, so a failed query shows nothing.
            updateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    // Only DOWNLOADED opens the dialog; any other install status leaves the screen
                    // as it is.
                    if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                        // Cancel uses listener code 1, the same code as the no-internet dialog's
                        // Cancel, while Restart uses code 2.
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("Update downloaded")
                                .setMessage("Restart the app to finish the update")
                                .setPositiveButton("Restart", new MainDialogClickListener(MainActivity.this, 2))
                                .setNegativeButton(R.string.cancel, new MainDialogClickListener(MainActivity.this, 1))
                                .show();
                    }
                }
            });
        } else {
            // Not cancelable, so back presses and outside touches do not dismiss it; one of the
            // two buttons has to be chosen.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.noInternettitle)
                    .setMessage(R.string.noInternet)
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.connect, new MainDialogClickListener(this, 0))
                    .setNegativeButton(R.string.cancel, new MainDialogClickListener(this, 1))
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //to make the activity full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows this screen for 3 s, then the intro or the next screen (TaskRunner case 15).
        new SplashThread(this, 0).start();
        // onResume dereferences updateManager, so it must be created here, since onCreate always
        // runs before the first onResume.
        updateManager = AppUpdateManagerFactory.create(this);
        updateManager.registerListener(installStateListener);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy(), using the same instance that was registered in
        // onCreate.
        updateManager.unregisterListener(installStateListener);
        super.onDestroy();
    }

    /** Marks the dot of the given page as selected and the others as not. */
    public void selectDot(int page) {
        // Example: with three dots and page 1, dot 1 gets dot_selected and dots 0 and 2 get
        // dot_unselected; a page outside 0 to size−1 leaves every dot unselected.
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == page ? R.drawable.dot_selected : R.drawable.dot_unselected);
        }
    }

}
