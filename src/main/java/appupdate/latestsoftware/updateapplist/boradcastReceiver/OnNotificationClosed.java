/*
 * When the reminder switch saved in shared preferences is on, this schedules the next update
 * reminder one interval from now. The interval comes from the saved radio choice: 1 gives one day,
 * 2 gives one week, and any other value gives thirty days.
 */
package appupdate.latestsoftware.updateapplist.boradcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import appupdate.latestsoftware.updateapplist.utils.NotificationUtils;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

public class OnNotificationClosed extends BroadcastReceiver {
    public SharedPrefHelperClass sharedPrefHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        sharedPrefHelper = new SharedPrefHelperClass(context);

        if (sharedPrefHelper.getSwitchStateFromShared()) {

            NotificationUtils notificationUtils=new NotificationUtils(context);
            int selectedRadio=sharedPrefHelper.getSelectedRadioFromShared();

            long interval;

            if(selectedRadio==1){
                interval=86400000;
            }
            else if (selectedRadio==2)
            {
                interval=604800000;
            }
            else {
                // The L suffix is needed because 2592000000 (30 × 86400000) is larger than
                // Integer.MAX_VALUE, 2147483647, and without it the literal does not compile.
                interval=2592000000L;
            }


            notificationUtils.setReminder(System.currentTimeMillis() +interval,"Update Reminder","Keep your apps updated",3);
        }
    }
}
