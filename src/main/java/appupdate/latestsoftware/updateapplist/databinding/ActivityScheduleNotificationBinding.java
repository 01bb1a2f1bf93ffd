/*
 * Inflates the schedule-notification layout and keeps direct references to its shimmer frame,
 * switch row, switch and three radio buttons, so code reads these fields instead of searching the
 * view tree again. Only inflate creates an instance, and getRoot gives back the inflated
 * LinearLayout to attach to the screen.
 */
package appupdate.latestsoftware.updateapplist.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import appupdate.latestsoftware.updateapplist.R;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding for activity_schedule_notification: its views, looked up once after inflating.
 */
public final class ActivityScheduleNotificationBinding {
    public final LinearLayout root;
    public final ShimmerFrameLayout shimmerView;
    public final LinearLayout switchLayout;
    public final SwitchCompat notificationSwitch;
    public final RadioButton firstRadioButton, secondRadioButton, thirdRadioButton;

    /**
     * Each lookup runs once here. A view id that is absent from the layout leaves its field null
     * instead of failing.
     */
    private ActivityScheduleNotificationBinding(LinearLayout root) {
        this.root = root;
        shimmerView = root.findViewById(R.id.shimmerView);
        switchLayout = root.findViewById(R.id.switchLayout);
        notificationSwitch = root.findViewById(R.id.notificationSwitch);
        firstRadioButton = root.findViewById(R.id.firstRadioButton);
        secondRadioButton = root.findViewById(R.id.secondRadioButton);
        thirdRadioButton = root.findViewById(R.id.thirdRadioButton);
    }

    public static ActivityScheduleNotificationBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is detached. The cast
        // requires the layout's root to be a LinearLayout and throws ClassCastException if it is
        // anything else.
        return new ActivityScheduleNotificationBinding((LinearLayout) inflater.inflate(R.layout.activity_schedule_notification, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
