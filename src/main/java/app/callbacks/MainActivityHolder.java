package app.callbacks;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

/**
 * Only keeps the MainActivity reference; as an in-app update state listener it does nothing with
 * the states it gets.
 */
public final class MainActivityHolder implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
    }
}
