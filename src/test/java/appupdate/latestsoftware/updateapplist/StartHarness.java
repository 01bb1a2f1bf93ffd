/*
 * start() fills the Ads document and the Remote Config defaults from properties files through
 * read(), installs the apps listed in the Play Store pages file, and launches the app. It then
 * walks the screens in a loop. Each screen gets five seconds of idle time and is printed by
 * print(), and the intent it started becomes the next screen. The loop stops when a screen starts
 * nothing or after ten screens. print() walks the view tree with printTexts() and draws the decor
 * view into a PNG file.
 */
package appupdate.latestsoftware.updateapplist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.play.PlayStorePages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Starts the app as its host would (README: "Start"): fills the Firestore and Remote Config
 * stand-ins from stubs/, starts the Play Store pages stand-in with the pages listed in stubs/ and
 * installs those apps from Play, starts the launcher activity from the manifest's launcher intent,
 * lets the app open the screens it opens, and prints each screen's activity and visible texts,
 * saving a screenshot of each into target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
    @Test
    public void start() throws IOException {
        FirebaseFirestore.getInstance().collection("Ads").document(AppStart.ADS_DOCUMENT).set(read("stubs/firestore-data.properties"));
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(read("stubs/remote-config.properties"));
        PlayStorePages.load("stubs/play-store-pages.properties");
        PlayStorePages.start();
        // The device's part: the listed apps are installed from Play, last updated 15 Jun 2020.
        for (String pkg : PlayStorePages.APPS.keySet()) {
            // The app itself is not installed again from the list.
            if (!pkg.equals(AppStart.context().getPackageName())) {
                AppStart.install(pkg, pkg, 0, AppStart.PLAY, null);
            }
        }

        Activity screen = AppStart.launch();
        // Ten screens at most, so screens that keep opening one another cannot loop forever; count
        // also numbers the screenshot files.
        for (int count = 1; screen != null && count <= 10; count++) {
            // Five seconds let delayed work, such as a timer that opens the next screen, run
            // before the screen is captured.
            AppStart.idle(Duration.ofSeconds(5));
            print(count, screen);
            Intent next = AppStart.nextStarted(screen);
            // A screen that started nothing ends the loop.
            screen = next == null ? null : AppStart.start(next);
        }
    }

    private static Map<String, Object> read(String path) throws IOException {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(path)) {
            properties.load(in);
        }
        Map<String, Object> values = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            String value = properties.getProperty(key).trim();
            // Only exact "true" or "false" become Booleans: "showPremium = true " trims to "true"
            // and gives Boolean.TRUE, while "TRUE" or "1" stay strings; Properties already drops
            // leading spaces, and trim removes trailing ones.
            values.put(key, value.equals("true") || value.equals("false") ? (Object) Boolean.valueOf(value) : value);
        }
        return values;
    }

    private static void print(int count, Activity screen) throws IOException {
        System.out.println("== Screen " + count + ": " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // A window that was never laid out has zero size, and Bitmap.createBitmap throws on a zero
        // width or height, so such a screen gets texts but no screenshot.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The drawing holds real pixels because the class runs in NATIVE graphics mode.
            root.draw(new android.graphics.Canvas(bitmap));
            File file = new File("target/screens/" + count + "-" + screen.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + file);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out of the listing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
