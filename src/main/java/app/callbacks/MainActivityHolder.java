package app.callbacks;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;

/**
 * Only keeps the MainActivity reference; this class overrides no methods.
 */
public final class MainActivityHolder implements j7.a_2 {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
