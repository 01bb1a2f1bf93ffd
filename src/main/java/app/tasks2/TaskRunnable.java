package app.tasks2;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;

import app.ads.HolderShowCallback;
import app.ads.InterstitialManager;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import listeners.AdFinishedListener;

import java.util.List;

/**
 * One Runnable type carries many unrelated deferred actions. The three Object fields are cast
 * differently in each case, so the constructor and taskId that built an instance must match the
 * types that case reads; a mismatch fails with ClassCastException only when run() executes.
 */
public final class TaskRunnable implements Runnable {
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public int taskId;

    /**
     * This constructor rotates its arguments: the second becomes firstArg, the third becomes
     * secondArg and the first becomes thirdArg. For example, new TaskRunnable(a, b, c, 5) runs
     * case 5 with a as the InterstitialManager, b as the activity and c as the listener.
     */
    public TaskRunnable(Object thirdArg, Object firstArg, Object secondArg, int taskId) {
        this.taskId = taskId;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    // taskId selects which deferred action this runnable performs.
    @Override
    public final void run() {
        switch (taskId) {
            case 4:
                String subscriptionId = (String) firstArg;
                Object premiumActivity = thirdArg;
                Object priceText = secondArg;
                // Only the four known subscription ids update a price label; any other id is
                // ignored.
                if (subscriptionId.equals("weekly_sub")) {
                    ((PremiumActivity) premiumActivity).binding.weeklyPrice.setText((String) priceText);
                    return;
                } else if (subscriptionId.equals("monthly_sub")) {
                    ((PremiumActivity) premiumActivity).binding.monthlyPrice.setText((String) priceText);
                    return;
                } else if (subscriptionId.equals("half_year_sub")) {
                    ((PremiumActivity) premiumActivity).binding.halfYearPrice.setText((String) priceText);
                    return;
                } else if (subscriptionId.equals("yearly_sub")) {
                    ((PremiumActivity) premiumActivity).binding.yearlyPrice.setText((String) priceText);
                    return;
                } else {
                    return;
                }
            case 5:
                ((InterstitialManager) this.thirdArg).progressDialog.dismiss();
                InterstitialAd pendingAd = InterstitialManager.interstitialAd;
                if (pendingAd != null) {
                    // The content callback is attached after show() is called, and the static
                    // showing flag is set before that callback exists.
                    pendingAd.show((Activity) firstArg);
                    InterstitialManager.showing = true;
                    InterstitialManager.interstitialAd.setFullScreenContentCallback(new HolderShowCallback(this));
                    return;
                }
                ((AdFinishedListener) secondArg).onAdFinished();
                InterstitialManager.showable = Boolean.TRUE;
                InterstitialManager.showing = false;
                return;
            case 8: {
                // Scan progress in the AppsActivity (thirdArg) dialog: "n/total", then the name and
                // icon of app number secondArg in the scanned list firstArg.
                AppsActivity appsActivity = (AppsActivity) thirdArg;
                List<ApplicationInfo> apps = (List<ApplicationInfo>) firstArg;
                int index = (Integer) secondArg;
                appsActivity.appCounterText.setText((index + 1) + "/" + apps.size());
                appsActivity.appNameText.setText(apps.get(index).loadLabel(appsActivity.getPackageManager()));
                appsActivity.appIcon.setImageDrawable(apps.get(index).loadIcon(appsActivity.getPackageManager()));
                return;
            }
        }
    }
}
