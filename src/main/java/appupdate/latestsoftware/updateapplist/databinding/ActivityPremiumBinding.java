/*
 * Holds direct references to the premium screen's views, found once in the constructor so the
 * activity and its listeners need no further lookups. inflate is the only way to get an instance,
 * and getRoot returns the view to pass to setContentView.
 */
package appupdate.latestsoftware.updateapplist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appupdate.latestsoftware.updateapplist.R;

/**
 * View binding for activity_premium: its views, looked up once after inflating.
 */
public final class ActivityPremiumBinding {
    public final LinearLayout root;
    public final TextView closeButton;
    public final LinearLayout weeklyPlan, monthlyPlan, halfYearPlan, yearlyPlan, lifetimePlan;
    public final TextView weeklyPrice, monthlyPrice, halfYearPrice, yearlyPrice, priceText;
    public final View weeklyCheck, monthlyCheck, halfYearCheck, yearlyCheck, lifetimeCheck;

    /**
     * Private, so instances come only from inflate. An id missing from the layout leaves its field
     * null.
     */
    private ActivityPremiumBinding(LinearLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.closeButton);
        weeklyPlan = root.findViewById(R.id.weeklyPlan);
        monthlyPlan = root.findViewById(R.id.monthlyPlan);
        halfYearPlan = root.findViewById(R.id.halfYearPlan);
        yearlyPlan = root.findViewById(R.id.yearlyPlan);
        lifetimePlan = root.findViewById(R.id.lifetimePlan);
        weeklyPrice = root.findViewById(R.id.weeklyPrice);
        monthlyPrice = root.findViewById(R.id.monthlyPrice);
        halfYearPrice = root.findViewById(R.id.halfYearPrice);
        yearlyPrice = root.findViewById(R.id.yearlyPrice);
        priceText = root.findViewById(R.id.priceText);
        weeklyCheck = root.findViewById(R.id.weeklyCheck);
        monthlyCheck = root.findViewById(R.id.monthlyCheck);
        halfYearCheck = root.findViewById(R.id.halfYearCheck);
        yearlyCheck = root.findViewById(R.id.yearlyCheck);
        lifetimeCheck = root.findViewById(R.id.lifetimeCheck);
    }

    public static ActivityPremiumBinding inflate(LayoutInflater inflater) {
        // With no parent, the layout root's own layout_ attributes are ignored. The root must be a
        // LinearLayout, or the cast throws.
        return new ActivityPremiumBinding((LinearLayout) inflater.inflate(R.layout.activity_premium, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
