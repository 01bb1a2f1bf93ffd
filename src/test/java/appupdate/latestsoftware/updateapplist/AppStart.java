/*
 * Robolectric helpers that drive the app from a simulated cold start. freshInstall resets the
 * static state that earlier tests leave behind in the shared JVM. launch creates the manifest's
 * providers once and starts the launcher activity. follow idles the main looper and starts
 * whatever screen the previous one asked for. Tests chain these calls so each screen begins after
 * the previous one's queued work has run; install adds fake launchable apps for the list screens.
 */
package appupdate.latestsoftware.updateapplist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.GoogleMobileAdsConsentManager;

import app.ads.InterstitialManager;

import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.android.billingclient.api.BillingClient;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.play.PlayStorePages;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;

/**
 * Test helper: starts the app the way the launcher does and follows the screens it opens.
 */
public final class AppStart {
    /**
     * Id of the document in the "Ads" collection that freshInstall deletes.
     */
    public static final String ADS_DOCUMENT = "bUO4pbDQNsIEdeKv2T9U";
    public static final String PLAY = "com.android.vending";
    private static Context providersStartedFor;

    private AppStart() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Puts the process-wide state back to a fresh install: no remote data, default flags. */
    public static void freshInstall() {
        FirebaseFirestore.getInstance().collection("Ads").document(ADS_DOCUMENT).delete();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(new HashMap<>());
        // Static singletons and flags survive between tests in one JVM, so each is put back to its
        // starting value here.
        GoogleMobileAdsConsentManager.instance = null;
        SplashActivity.showSplashAds = true;
        SplashActivity.showConsentPrompt = true;
        SplashActivity.debugFlagPrimary = false;
        SplashActivity.debugFlagSecondary = false;
        SplashActivity.showPremium = false;
        SplashActivity.nightMode = false;
        InterstitialManager.interstitialAd = null;
        InterstitialManager.canRequest = false;
        InterstitialManager.showing = false;
        BillingClient.clearOwnedPurchases();
        // Robolectric never destroys earlier tests' activities; a new process has none that a
        // night mode change would recreate.
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
        // A zero duration runs what the resets queued on the main looper without moving the clock.
        idle(Duration.ZERO);
    }

    /** Starts the activity that the manifest names for the launcher intent. */
    public static Activity launch() {
        startProviders();
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return start(intent);
    }

    /**
     * Creates the content providers the manifest declares, as the system does when it starts the
     * app's process (Robolectric leaves them out); once per application.
     */
    static void startProviders() {
        // Compared by identity: Robolectric gives each test a new application, so providers are
        // created once per test and not again on a second launch.
        if (providersStartedFor == context()) {
            return;
        }
        providersStartedFor = context();
        // A new process has no started activity yet; Robolectric keeps ProcessLifecycleOwner's
        // singleton across tests and never stops the earlier tests' activities.
        Object processOwner = ProcessLifecycleOwner.get();
        // Zero counters with pause and stop marked as sent put the owner in its stopped state, so
        // the first activity start is seen as the app coming to the foreground.
        ReflectionHelpers.setField(processOwner, "mStartedCounter", 0);
        ReflectionHelpers.setField(processOwner, "mResumedCounter", 0);
        ReflectionHelpers.setField(processOwner, "mPauseSent", true);
        ReflectionHelpers.setField(processOwner, "mStopSent", true);
        try {
            ProviderInfo[] providers = context().getPackageManager()
                    .getPackageInfo(context().getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // The providers array is null when the manifest declares none, and the empty array
            // makes the loop run zero times.
            for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            // A missing package or provider class means the setup itself is broken, so it surfaces
            // as an assertion failure.
            throw new AssertionError(e);
        }
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    public static Activity start(Intent intent) {
        try {
            // Only explicit intents work here: getComponent is null for an implicit one, such as
            // the settings actions some tiles start.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible in that order.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app as a new, non-premium user who already accepted the privacy dialog, and
     * returns the home screen it opens.
     */
    public static Activity home() {
        // This is the flag that accepting the privacy dialog clears (see HomeTest), so the gated
        // tiles open directly; commit writes it synchronously before launch reads it.
        context().getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
        return follow(launch(), Duration.ofSeconds(1));
    }

    /** Runs what the main thread has queued, including what is due within the given time. */
    public static void idle(Duration time) {
        // idleFor advances the clock and runs the tasks due by then; the second idle runs whatever
        // those tasks posted for the current time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent of the next activity that this one started, or null. */
    public static Intent nextStarted(Activity activity) {
        // Removes the intent from the shadow's queue, so a second call returns the next one, or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lets the activity's queued work run, then starts the screen it opened. */
    public static Activity follow(Activity from, Duration time) {
        idle(time);
        Intent next = nextStarted(from);
        // Fails with the screen's name instead of a NullPointerException in start.
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        return start(next);
    }

    /** Installs a launchable app (2 KB APK, last updated 15 Jun 2020) whose Play page shows storeDate. */
    public static void install(String pkg, String label, int flags, String installer, String storeDate) throws IOException {
        // A real 2048-byte file under the cache dir, so reading publicSourceDir finds a file of
        // known length.
        File apk = new File(AppStart.context().getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), new byte[2048]);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // A fixed epoch-milliseconds value, so the shown update time is the same on every run.
        info.lastUpdateTime = 1592222400000L;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.publicSourceDir = apk.getPath();
        ShadowPackageManager pm = shadowOf(AppStart.context().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The activity plus a MAIN/LAUNCHER filter make the package appear in launcher queries,
        // not only among installed packages.
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        AppStart.context().getPackageManager().setInstallerPackageName(pkg, installer);
        if (storeDate != null) {
            // Only packages given a storeDate get an entry in PlayStorePages.APPS.
            PlayStorePages.APPS.put(pkg, new String[]{storeDate, "Acme Inc"});
        }
    }
}
