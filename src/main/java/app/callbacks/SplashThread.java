package app.callbacks;

import androidx.appcompat.app.AppCompatActivity;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

import app.tasks.TaskRunner;

/**
 * Index 0 waits 3 s and then posts to MainActivity's UI thread. Index 1 waits 2 s and posts to
 * PremiumActivity's. The AdMob thread R8 merged in here is in SplashThreadLibraryCases.
 */
public final class SplashThread extends Thread {
    public final int index;
    public final Object target;

    public SplashThread(AppCompatActivity activity, int index) {
        this.index = index;
        this.target = activity;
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
                    ((MainActivity) target).runOnUiThread(new TaskRunner(this, 15));
                }
                break;
            case 1:
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ((PremiumActivity) target).runOnUiThread(new TaskRunner(this, 16));
                }
                break;
        }
    }
}
