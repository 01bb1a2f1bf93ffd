package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

import com.google.android.gms.internal.ads.av;

import app.tasks.r0_2;

/**
 * Index 0 waits 3 s and then posts to MainActivity's UI thread. Index 1 waits 2 s and posts to
 * PremiumActivity's. The String constructor always sets index 2, which hands the string to av.
 */
public final class SplashThread extends Thread {
    public final int index;
    public final Object target;

    public SplashThread(AppCompatActivity activity, int index) {
        this.index = index;
        this.target = activity;
    }

    public SplashThread(String str) {
        index = 2;
        target = str;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // The UI-thread step is in finally, so an interrupted sleep only makes it run
                // sooner.
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ((MainActivity) target).runOnUiThread(new r0_2(this, 15));
                }
                break;
            case 1:
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ((PremiumActivity) target).runOnUiThread(new r0_2(this, 16));
                }
                break;
            default:
                // Here target must be a String. An activity built with index 2 or higher would
                // throw ClassCastException.
                String str = (String) target;
                new av(null).d_4(str);
                break;
        }
    }
}
