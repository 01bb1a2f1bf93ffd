package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import appupdate.latestsoftware.updateapplist.activities.MainActivity;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Index 0 opens system settings, 2 completes the update, and every other index just dismisses.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                dialog.dismiss();
                activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                // Completes the already downloaded app update
                h7.e_2 manager = activity.updateManager;
                String packageName = manager.c.getPackageName();
                h7.k_2 service = manager.a;
                i7.p_2 connection = service.a;
                // With no connection, h7.k_2.c() runs and nothing is posted.
                if (connection == null) {
                    h7.k_2.c();
                    break;
                } else {
                    Object[] args = new Object[]{packageName};
                    h7.k_2.e.c("completeUpdate(%s)", args);
                    // The same source is passed in both slots of both tasks. The returned Task is
                    // not kept, so this handler never sees the result.
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    h7.g_2 completeTask = new h7.g_2(service, taskCompletionSource, taskCompletionSource, packageName, 1);
                    h7.g_2 postTask = new h7.g_2(connection, taskCompletionSource, taskCompletionSource, completeTask, 2);
                    // The completion work is posted to the connection's handler instead of running
                    // on this thread.
                    connection.a().post(postTask);
                    taskCompletionSource.getTask();
                }
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
