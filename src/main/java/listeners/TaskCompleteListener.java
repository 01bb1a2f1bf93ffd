package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs when Remote Config has fetched and activated its values: reads the two debug flags from
 * it. A failed fetch keeps the values that were active before.
 */
public final class TaskCompleteListener implements OnCompleteListener<Boolean> {
    public final SplashActivity activity;

    public TaskCompleteListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(@NonNull Task<Boolean> task) {
        if (!task.isSuccessful()) {
            Log.w("RemoteConfig", "Fetch failed", task.getException());
        }
        SplashActivity.debugFlagPrimary = activity.mFirebaseRemoteConfig.getBoolean("debugFlagPrimary");
        SplashActivity.debugFlagSecondary = activity.mFirebaseRemoteConfig.getBoolean("debugFlagSecondary");
    }
}
