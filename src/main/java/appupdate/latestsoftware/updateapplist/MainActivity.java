// Older splash of the top-level version (interstitial, then the older HomeActivity after 4-5 s),
// kept beside that HomeActivity and, like it, left out of the build. The live intro screen is
// activities.MainActivity.
package appupdate.latestsoftware.updateapplist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Launch screen that ends by opening HomeActivity, either at once or after a 4 or 5 second wait.
 * Every path here that starts HomeActivity also calls finish(), so this screen does not stay on
 * the back stack.
 */
public class MainActivity extends AppCompatActivity {

    public InterstitialAdLoader adLoader;
    public Timer timer;
    public boolean paused;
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
        editor.apply();

        // onCreate has scheduled a timer too; only the one scheduled below may start HomeActivity.
        if (timer != null) {
            timer.cancel();
        }
        if (isNetworkConnected()) {
            // When isLoaded() is true, show() is called and no timer is scheduled. Leaving this
            // screen then depends on the callbacks registered in onCreate.
            if (InterstitialAdLoader.interstitialAd.isLoaded()) {
                InterstitialAdLoader.interstitialAd.show();
            } else {
                // paused is set only in onPause, so this path runs when returning after the screen
                // was hidden. It skips the wait and goes straight to HomeActivity.
                if (paused) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } else {
                    //if ad is not loaded for some reason
                    if (!InterstitialAdLoader.interstitialAd.isLoaded()) {
                        //load ad and postpone ad display
                        adLoader.loadAdIfOnline();
                        // A cancelled java.util.Timer cannot schedule again, so a new one is made
                        // each time. onPause cancels it through this field.
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // A TimerTask runs on the Timer's own background thread, so
                                // starting the next screen and finishing are posted to the main
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // isLoaded() is checked again after the 5000 ms wait,
                                        // giving the loadAdIfOnline request that long. If it is
                                        // still false, the user goes on without show().
                                        if (InterstitialAdLoader.interstitialAd.isLoaded()) {
                                            InterstitialAdLoader.interstitialAd.show();
                                        } else {
                                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                            finish();
                                        }
                                    }
                                });
                            }
                        }, 5000);
                    }
                }
            }
        } else {
            //if network is not available do this after 4 seconds
            timer = new Timer();
            // When offline, no ad call is made at all; there is only a 4000 ms delay before
            // HomeActivity.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            finish();
                        }
                    });
                }
            }, 4000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //to make the activity full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //the application class loads the interstitial ad
        adLoader = (InterstitialAdLoader) getApplicationContext();

        if (isNetworkConnected()) {
            if (InterstitialAdLoader.interstitialAd.isLoaded()) {
                InterstitialAdLoader.interstitialAd.show();
            } else {
                if (paused) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } else {
                    //if ad is not loaded for some reason
                    if (!InterstitialAdLoader.interstitialAd.isLoaded()) {
                        //load ad and postpone ad display
                        adLoader.loadAdIfOnline();
                        timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (InterstitialAdLoader.interstitialAd.isLoaded()) {
                                            InterstitialAdLoader.interstitialAd.show();
                                        } else {
                                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                            finish();
                                        }
                                    }
                                });
                            }
                        }, 5000);
                    }
                }
            }

            // The listener is registered only on the online path. Offline launches never reach it.
            if (InterstitialAdLoader.interstitialAd != null) {
                InterstitialAdLoader.interstitialAd.setAdListener(new AdListener() {

                    // Requests another ad through loadAdIfOnline, then leaves for HomeActivity.
                    @Override
                    public void onAdClosed() {

                        //load another ad and go to the home screen
                        adLoader.loadAdIfOnline();
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                        finish();

                    }

                    @Override
                    public void z() {
                        // Cancels the pending 5 s fallback so it cannot also open HomeActivity.
                        // When paused is true, onPause has already cancelled it.
                        if (!paused && timer != null) {
                            timer.cancel();
                        }
                    }
                });
            }
        } else {
            //if network is not available do this after 4 seconds
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(MainActivity.this, HomeActivity.class));
                            finish();
                        }
                    });
                }
            }, 4000);
        }
    }

    @Override
    public void onPause() {
        // Cancelling here keeps a pending timer from starting HomeActivity while this screen is in
        // the background. onResume then decides again.
        if (timer != null) {
            timer.cancel();
        }
        // Set before super.onPause(). onResume and z() both read this flag.
        paused = true;
        super.onPause();
    }

    //check the internet connection status
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != connectivityManager) {
            // The NetworkCapabilities path is used from API 24. Older releases go through the
            // NetworkInfo path below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Network network = connectivityManager.getActiveNetwork();
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // This is null when there is no active network, which falls through to false. Only
                // cellular, Wi-Fi and Ethernet count; any other transport on its own returns
                // false.
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return true;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return true;
                    } else {
                        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }
            } else {
                try {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (null != activeNetwork) {
                        return activeNetwork.isConnected();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }

}
