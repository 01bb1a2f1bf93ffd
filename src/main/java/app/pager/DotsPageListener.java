/*
 * Keeps the intro pager's dots and its button label in step with the page shown, using the dot
 * list and the static button reached through MainActivity.
 */
package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;

/**
 * Page listener of the intro pager (kind 2): marks the dot of the page shown and labels the
 * button "Skip" on the last page, where the agreement is, and "Let's go" before it.
 */
public final class DotsPageListener extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final MainActivity activity;

    public DotsPageListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // Only kind 2 has a case, so any other kind ignores page changes.
        switch (kind) {
            case 2:
                activity.selectDot(position);
                // The last page is taken as dots.size() - 1, so the dot list must match the page
                // count; with three dots, position 2 gets skip, and an empty list never matches.
                MainActivity.letsGoButton.setText(position == activity.dots.size() - 1 ? R.string.skip : R.string.intro_lets_go);
                return;
        }
    }
}
