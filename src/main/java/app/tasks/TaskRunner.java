/*
 * Finishes work for several screens after their data has loaded, choosing the job by taskId and
 * reaching into the target's activity to read and replace its public fields. Most cases close that
 * screen's loading dialog, then either attach a new RecyclerView adapter over the loaded list or
 * reveal the screen's empty layout. Case 11 posts a case-10 runner that wraps this runner to the
 * UI thread, so both must agree on the AppLoadTask layout. Case 15 routes from the splash screen
 * to an intro dialog, the premium screen or the home screen, and case 16 closes a billing
 * connection. The activity lists must be filled before the matching case runs, because each case
 * only reads them.
 */
package app.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.AppDataUsageActivity;
import appupdate.latestsoftware.updateapplist.activities.AppsActivity;
import appupdate.latestsoftware.updateapplist.activities.BackupApkActivity;
import appupdate.latestsoftware.updateapplist.activities.HistoryDetailsActivity;
import appupdate.latestsoftware.updateapplist.activities.HomeActivity;
import appupdate.latestsoftware.updateapplist.activities.MainActivity;
import appupdate.latestsoftware.updateapplist.activities.PremiumActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowSavedApkActivity;
import appupdate.latestsoftware.updateapplist.activities.ShowScanHistoryActivity;
import appupdate.latestsoftware.updateapplist.utils.NotificationClass;
import appupdate.latestsoftware.updateapplist.utils.PremiumUser;
import appupdate.latestsoftware.updateapplist.utils.SharedPrefHelperClass;

import app.adapters.AppDataAdapter;
import app.adapters.AppsAdapter;
import app.adapters.BackupApkAdapter;
import app.adapters.HistoryAdapter;
import app.adapters.IntroPagerAdapter;
import app.adapters.ScanHistoryAdapter;
import app.callbacks.AgreementClickListener;
import app.callbacks.AppLoadTask;
import app.callbacks.BackgroundTask;
import app.callbacks.SplashThread;
import app.pager.DotsPageListener;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

/**
 * Runs one of many unrelated jobs chosen by taskId. The target's runtime type must match the cast
 * used by that id's case, or run() throws ClassCastException. Any id with no case of its own does
 * nothing.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the switch case; ids 10 through 18 have work, and each case returns once its work is
     * done.
     */
    public final int taskId;
    /**
     * Holder whose type depends on the id: a TaskRunner for 10, an AppLoadTask for 11 and 12, a
     * BackgroundTask for 13, 14, 17 and 18, and a SplashThread for 15 and 16. Each case then casts
     * that holder's own activity or target field to one specific activity class.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a wrong pairing of target and id only fails
     * later, inside run().
     */
    public TaskRunner(Object target, int taskId) {
        this.taskId=taskId;
        this.target=target;
    }


    @Override
    public final void run() {

        switch (taskId) {
            case 10: {
                // dismisses the progress dialog of the load task that posted this runnable
                TaskRunner taskRunner = (TaskRunner) target;
                // Unwraps two levels: this runner's target is the case-11 runner, whose target is
                // the AppLoadTask whose resultHolder must be a ProgressDialog. This case has no
                // try block, so a failed cast is thrown to whoever runs it.
                final ProgressDialog pd = (ProgressDialog) ((AppLoadTask) taskRunner.target).resultHolder;
                // A null resultHolder means there is nothing to close; dismiss() is called only
                // while the dialog is still showing.
                if(pd!=null) {
                    if(pd.isShowing()) {
                        pd.dismiss();
                    }
                }return;
            }

            case 11: {
                // The case-10 runner is built around this runner, not around the load task,
                // because case 10 unwraps one extra level.
                AppLoadTask loadTask= (AppLoadTask)target;
                    ((AppDataUsageActivity) loadTask.activity).runOnUiThread(new TaskRunner(this,10));

                    // Any failure while binding is caught and logged, so the list simply stays
                    // unbound and run() still returns normally.
                    try{
                        // Skips all view work once the activity is destroyed, so a late result
                        // does not touch a torn-down screen.
                        if (!((AppDataUsageActivity) loadTask.activity).isDestroyed()) {
                          // Case 11 is the only list case that also sets a LinearLayoutManager;
                          // the other cases rely on the RecyclerView already having one.
                          if(((AppDataUsageActivity) loadTask.activity).appList.size()>0){
                              ((AppDataUsageActivity) loadTask.activity).appsAdapter=new AppDataAdapter((AppDataUsageActivity) loadTask.activity, 0, ((AppDataUsageActivity) loadTask.activity).appList);
                              ((AppDataUsageActivity) loadTask.activity).appsRecyclerView.setLayoutManager(new LinearLayoutManager(loadTask.activity));
                              ((AppDataUsageActivity) loadTask.activity).appsRecyclerView.setAdapter(((AppDataUsageActivity) loadTask.activity).appsAdapter);
                          }else {
                              ((AppDataUsageActivity) loadTask.activity).appsAdapter=new AppDataAdapter((AppDataUsageActivity) loadTask.activity, 0, new ArrayList<>());
                              // With an empty list the new adapter is not attached to the
                              // RecyclerView; only the empty layout is made visible.
                              ((AppDataUsageActivity) loadTask.activity).noFileFoundLayout.setVisibility(View.VISIBLE);
                          }
                      }
                    }catch (Exception e){
                        e.printStackTrace();
                        // String.valueOf turns a missing exception message into the text "null",
                        // so Log.d always receives a non-null message.
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 12: {
                // Case 12 binds one of three lists on AppsActivity, chosen by its status string.
                AppLoadTask task= (AppLoadTask)target;
                    try {
                        // The scan dialog is dismissed before status is examined, so it closes
                        // whichever branch follows.
                        if (!((AppsActivity) task.activity).isDestroyed()) {
                            ((AppsActivity) task.activity).scanDialog.dismiss();
                            // status picks the list shown: "system" uses appList, "installed" uses
                            // packageList, and "scan" uses installedAllApps with updateLabels. Any
                            // other status only dismisses the dialog.
                            if(!TextUtils.isEmpty(((AppsActivity) task.activity).status)  && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "system")){
                                // TextUtils.equals accepts null, so a null or empty status fails
                                // all three tests, and the equals test alone decides each branch;
                                // an empty list gets the four-argument adapter with two empty
                                // lists.
                                if(((AppsActivity) task.activity).appList.size()>0){
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).appList,((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                                }else {
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).noFileLayout.setVisibility(View.VISIBLE);
                                }
                            }else if(!TextUtils.isEmpty(((AppsActivity) task.activity).status) && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "installed")){
                                if(((AppsActivity) task.activity).packageList.size()>0){
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).packageList,((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                                }else {
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).noFileLayout.setVisibility(View.VISIBLE);
                                }
                            } else if(!TextUtils.isEmpty( ((AppsActivity) task.activity).status) && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "scan")){
                              // Only the scan branch passes updateLabels to the adapter and then
                              // goes on to save results and post a notification.
                              if(((AppsActivity) task.activity).installedAllApps.size()>0){
                                  ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).installedAllApps, ((AppsActivity) task.activity).updateLabels, ((AppsActivity) task.activity).status);
                                  ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                              }else {
                                  ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                  ((AppsActivity) task.activity).noFileLayout.setVisibility(View.VISIBLE);
                              }

                                // The pattern gives a two-digit day and month, a four-digit year
                                // and a 24-hour hour and minute, taken from the device's current
                                // time.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                String formattedDate = dateFormat.format(Calendar.getInstance().getTime());

                                // Two separate helper instances save first an empty list and then
                                // resultHolder, in that order. resultHolder is cast to a raw
                                // ArrayList; any other type throws, and the catch below skips the
                                // notification after the adapter is already set.
                                new SharedPrefHelperClass((AppsActivity)task.activity).saveData( new ArrayList<>());
                                new SharedPrefHelperClass((AppsActivity)task.activity).saveData((ArrayList) task.resultHolder);

                               // The count comes from installedAllApps, not from the saved
                               // resultHolder list. Five updates reads "5 App Updates found on "
                               // followed by the formatted time.
                               new NotificationClass((AppsActivity)task.activity).showNotificationWithInfo("Scanned Apps", ((AppsActivity) task.activity).installedAllApps.size()+" App Updates found on "+formattedDate, 1);
                            }
                        }
                    }catch (Exception e){
                        // Same logging as the other cases; a failure here can happen after the
                        // adapter was replaced, leaving the screen partly updated.
                        e.printStackTrace();
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 13: {
               // Case 13 binds BackupApkActivity's appList. The activity is passed as both the
               // first and third adapter argument.
               BackgroundTask backgroundTask=(BackgroundTask)target;

                    try {
                        // Uses a nested check rather than an early return; the effect matches
                        // cases 14, 17 and 18.
                        if (!((BackupApkActivity) backgroundTask.target).isDestroyed()) {
                            ((BackupApkActivity) backgroundTask.target).loadingDialog.dismiss();
                            if(((BackupApkActivity) backgroundTask.target).appList.size()>0){
                                ((BackupApkActivity) backgroundTask.target).backupAdapter=new BackupApkAdapter((BackupApkActivity) backgroundTask.target, ((BackupApkActivity) backgroundTask.target).appList,(BackupApkActivity) backgroundTask.target);
                                ((BackupApkActivity) backgroundTask.target).appsRecyclerView.setAdapter(((BackupApkActivity) backgroundTask.target).backupAdapter);
                            }else {
                                ((BackupApkActivity) backgroundTask.target).backupAdapter=new BackupApkAdapter((BackupApkActivity) backgroundTask.target, new ArrayList<>(),(BackupApkActivity) backgroundTask.target);
                                // The adapter built for an empty list is not attached; only the
                                // empty layout is shown.
                                ((BackupApkActivity) backgroundTask.target).noFileLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 14: {
                // Case 14 binds HistoryDetailsActivity's historyEntries in the same
                // dismiss-then-bind pattern.
                BackgroundTask backgroundTask2=(BackgroundTask)target;

                  try {
                      // Returning inside the try leaves run() at once; a destroyed activity keeps
                      // its loading dialog untouched.
                      if (((HistoryDetailsActivity) backgroundTask2.target).isDestroyed()) {
                          return;
                      }
                      ((HistoryDetailsActivity) backgroundTask2.target).loadingDialog.dismiss();
                      // An empty historyEntries still gets a fresh empty adapter stored on the
                      // activity, but only the empty layout is shown.
                      if (((HistoryDetailsActivity) backgroundTask2.target).historyEntries.size() > 0) {
                          ((HistoryDetailsActivity) backgroundTask2.target).historyAdapter = new HistoryAdapter((HistoryDetailsActivity) backgroundTask2.target, ((HistoryDetailsActivity) backgroundTask2.target).historyEntries);
                          ((HistoryDetailsActivity) backgroundTask2.target).recyclerView.setAdapter(((HistoryDetailsActivity) backgroundTask2.target).historyAdapter);
                      } else {
                          ((HistoryDetailsActivity) backgroundTask2.target).historyAdapter = new HistoryAdapter((HistoryDetailsActivity) backgroundTask2.target,new ArrayList<>());
                          ((HistoryDetailsActivity) backgroundTask2.target).noFileFoundLayout.setVisibility(View.VISIBLE);
                      }
                  }catch (Exception e){
                      e.printStackTrace();
                      Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                  }return;
            }

            case 15: {
               // Case 15 has no try block, so any failure in building the intro or starting an
               // activity reaches whoever runs it.
               SplashThread splashThread = (SplashThread) target;

                // Reads "forintro" from the "FOR INTRO" preferences with false as the default;
                // this case never writes it, so the intro appears on every run until other code
                // stores true.
                if (!((MainActivity) splashThread.target).getApplicationContext().getSharedPreferences("FOR INTRO", Context.MODE_PRIVATE).getBoolean("forintro", false)) {
                    ((MainActivity) splashThread.target).dots.clear();
                    final Dialog dialog = new Dialog(((MainActivity) splashThread.target), R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                    dialog.setContentView(R.layout.intro_screen_start);
                    // requireNonNull throws if the dialog has no window; the later getWindow()
                    // calls rely on this check having passed.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setStatusBarColor(((MainActivity) splashThread.target).getResources().getColor(R.color.purple_200));
                    dialog.getWindow().setNavigationBarColor(((MainActivity) splashThread.target).getResources().getColor(R.color.purple_200));
                    // With cancelling off, back presses and outside touches cannot close the
                    // intro; the listener on letsGo receives the dialog so it can close it.
                    dialog.setCancelable(false);
                    dialog.show();



                    ViewPager2 vp = dialog.findViewById(R.id.viewPager);
                    // letsGoButton is a static field on MainActivity, so the lookup replaces
                    // whatever button an earlier intro stored there.
                    MainActivity.letsGoButton = dialog.findViewById(R.id.letsGo);

                    ((MainActivity) splashThread.target).introAdapter = new IntroPagerAdapter((((MainActivity) splashThread.target)));

                    ImageView dot1 = dialog.findViewById(R.id.dot1);
                    ImageView dot2 = dialog.findViewById(R.id.dot2);
                    ImageView dot3 = dialog.findViewById(R.id.dot3);
                    ImageView dot4 = dialog.findViewById(R.id.dot4);
                    TextView tokenExpireTitleTextwview = dialog.findViewById(R.id.exittitle_textviewID);

                    ((MainActivity) splashThread.target).dots.add(dot1);
                    ((MainActivity) splashThread.target).dots.add(dot2);
                    ((MainActivity) splashThread.target).dots.add(dot3);
                    ((MainActivity) splashThread.target).dots.add(dot4);

                    ((MainActivity) splashThread.target).selectDot(0);

                    // The page listener is registered after the adapter is set, so it follows page
                    // changes from the user's swipes.
                    vp.setAdapter(((MainActivity) splashThread.target).introAdapter);
                    DotsPageListener pageListener = new DotsPageListener((MainActivity) splashThread.target, 2);
                    vp.registerOnPageChangeCallback(pageListener);

                    MainActivity.letsGoButton.setOnClickListener(new AgreementClickListener((MainActivity) splashThread.target, dialog, vp));
                } else {
                    // Once the intro has been seen, the premium flag alone picks the next screen:
                    // PremiumActivity when false, HomeActivity when true. Both get fromSplash set
                    // to true, and MainActivity finishes so Back does not return to the splash
                    // screen.
                    boolean checkPremiumUser = new PremiumUser((MainActivity) splashThread.target).getPremiumUser();
                    if (!checkPremiumUser) {
                        ((MainActivity) splashThread.target).startActivity(new Intent((MainActivity) splashThread.target, PremiumActivity.class).putExtra("fromSplash", true));
                        ((MainActivity) splashThread.target).finish();
                    } else {
                        ((MainActivity) splashThread.target).startActivity(new Intent((MainActivity) splashThread.target, HomeActivity.class).putExtra("fromSplash", true));
                        ((MainActivity) splashThread.target).finish();
                    }
                }
                return;
            }

            case 16: {
                // Case 16 closes PremiumActivity's billing connection directly, with no destroyed
                // check and no try block.
                SplashThread splashThread2 = (SplashThread) target;
                ((PremiumActivity) splashThread2.target).billingClient.endConnection();
                ((PremiumActivity) splashThread2.target).billingClient.isReady();
                return;
            }

            case 17: {
               // Case 17 binds ShowSavedApkActivity's savedApkList through AppDataAdapter with
               // mode 1, where case 11 uses mode 0 for the same adapter class.
               BackgroundTask backgroundTask3=(BackgroundTask)target;

                try {
                    // A destroyed activity returns early and leaves its loading dialog and list as
                    // they were.
                    if (((ShowSavedApkActivity) backgroundTask3.target).isDestroyed()) {
                        return;
                    }
                    ((ShowSavedApkActivity) backgroundTask3.target).loadingDialog.dismiss();
                    if (((ShowSavedApkActivity) backgroundTask3.target).savedApkList.size() > 0) {
                        ((ShowSavedApkActivity) backgroundTask3.target).savedApkAdapter = new AppDataAdapter((ShowSavedApkActivity) backgroundTask3.target,1, ((ShowSavedApkActivity) backgroundTask3.target).savedApkList);
                        ((ShowSavedApkActivity) backgroundTask3.target).recyclerView.setAdapter(((ShowSavedApkActivity) backgroundTask3.target).savedApkAdapter);
                    } else {
                        ((ShowSavedApkActivity) backgroundTask3.target).savedApkAdapter = new AppDataAdapter((ShowSavedApkActivity) backgroundTask3.target, 1,new ArrayList<>());
                        ((ShowSavedApkActivity) backgroundTask3.target).noFileFoundLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                }return;
            }

            case 18: {
                // Case 18 binds ShowScanHistoryActivity's scanHistory through ScanHistoryAdapter
                // in the same dismiss-then-bind pattern.
                BackgroundTask backgroundTask4=(BackgroundTask)target;

                try {
                    if (((ShowScanHistoryActivity) backgroundTask4.target).isDestroyed()) {
                        return;
                    }
                    ((ShowScanHistoryActivity) backgroundTask4.target).loadingDialog.dismiss();
                    // A non-empty history is attached to recyclerView; an empty one only reveals
                    // noFileFoundLayout while the empty adapter stays unattached.
                    if (((ShowScanHistoryActivity) backgroundTask4.target).scanHistory.size() > 0) {
                        ((ShowScanHistoryActivity) backgroundTask4.target).adapter = new ScanHistoryAdapter((ShowScanHistoryActivity) backgroundTask4.target, ((ShowScanHistoryActivity) backgroundTask4.target).scanHistory);
                        ((ShowScanHistoryActivity) backgroundTask4.target).recyclerView.setAdapter(((ShowScanHistoryActivity) backgroundTask4.target).adapter);
                    } else {
                        ((ShowScanHistoryActivity) backgroundTask4.target).adapter = new ScanHistoryAdapter((ShowScanHistoryActivity) backgroundTask4.target,new ArrayList<>());
                        ((ShowScanHistoryActivity) backgroundTask4.target).noFileFoundLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                }return;
            }

        }
    }

}
