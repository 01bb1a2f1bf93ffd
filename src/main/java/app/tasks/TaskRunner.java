package app.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.b2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Worker;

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

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.vs;
import com.google.android.gms.internal.play_billing.i2_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;

/**
 * Runs one of many unrelated jobs chosen by taskId. The target's runtime type must match the cast
 * used by that id's case, or run() throws ClassCastException. Any id with no case of its own falls
 * to the default branch, which casts target to x5.f_2.
 */
public final class TaskRunner implements Runnable {
    public final int taskId;
    public final Object target;

    // constructor
    public TaskRunner(Object target, int taskId) {
        this.taskId=taskId;
        this.target=target;
    }

    /**
     * taskId 29 has no case, so runners built here always take the default branch.
     */
    public TaskRunner(x5.f_2 target) {
        taskId=29;
        this.target=target;
    }

    @Override
    public final void run() {

        switch (taskId) {
            case 0: {
                g.u0_2 holder= (g.u0_2)target;
                Window.Callback cb = holder.b;
                Menu menu = holder.q();
                boolean canCallback = menu instanceof l.o_2;
                if (canCallback) {
                    ((l.o_2)menu).w();
                }
                try {
                    // Clearing first keeps items from an earlier build from stacking up.
                    menu.clear();
                    // Short-circuit: onPreparePanel is not called when onCreatePanelMenu returns
                    // false. A failure of either clears the menu, so no half-built items remain.
                    if (!cb.onCreatePanelMenu(0, menu) || !cb.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    // In finally, v() always follows the earlier w() call, even if a panel
                    // callback throws.
                    if (canCallback) {
                        ((l.o_2)menu).v();
                    }
                }
                return;
            }
            case 1: {
                h.i_2 drawable=(h.i_2) target;
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            }
            case 2: {
                b2 widget=(b2)target;
                widget.n = null;
                widget.drawableStateChanged();
                return;
            }
            case 3: {
                final Toolbar toolbar =(Toolbar)target;
                final ActionMenuView menuView = toolbar.b;
                if (menuView != null) {
                    androidx.appcompat.widget.m_2 presenter = menuView.v;
                    if (presenter != null) {
                        presenter.l();
                    }
                }
                return;
            }
            case 4: {
                v0.g_2 autoScroller = (v0.g_2) target;
                if (autoScroller.q) {
                    v0.a_2 scrollerState = autoScroller.b;
                    // The first run after o is set seeds the timing. e and f become now, g = -1
                    // means no stop time yet, and h starts at 0.5.
                    if (autoScroller.o) {
                        autoScroller.o = false;
                        long start = AnimationUtils.currentAnimationTimeMillis();
                        scrollerState.e = start;
                        scrollerState.g = -1L;
                        scrollerState.f = start;
                        scrollerState.h = 0.5F;
                    }
                    // g is positive only once a stop time has been recorded. After i more
                    // milliseconds the loop ends instead of scrolling.
                    if (scrollerState.g > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollerState.g + scrollerState.i) {
                        autoScroller.q = false;
                    } else {
                        if (autoScroller.f()) {
                            if (autoScroller.p) {
                                autoScroller.p = false;
                                long uptime = SystemClock.uptimeMillis();
                                // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once (p is
                                // cleared first), so the view drops its own touch handling while
                                // auto-scrolling.
                                MotionEvent motionEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                                autoScroller.d.onTouchEvent(motionEvent);
                                motionEvent.recycle();
                            }
                            // f is zero only if the timing was never seeded by the branch above.
                            if (scrollerState.f == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            float a2 = scrollerState.a(time);
                            // f is moved to the current time right after the delta is taken, so
                            // each frame scrolls only for its own elapsed milliseconds.
                            long j = time - scrollerState.f;
                            scrollerState.f = time;
                            // a2 * 4 - 4 * a2 * a2 equals 4 * a2 * (1 - a2). It is 0 at a2 = 0 and
                            // a2 = 1 and peaks at 1 when a2 = 0.5. For example, a2 = 0.25 over 16
                            // ms gives 16 * 0.75 = 12, which is then scaled by scrollerState.d.
                            float scrollDistance = j * ((a2 * 4.0f) + (-4.0f * a2 * a2));
                            autoScroller.s.scrollListBy((int) (scrollDistance * scrollerState.d));
                            View view = autoScroller.d;
                            // The runnable reposts itself on every frame until q is cleared,
                            // either by the timeout above or when f() returns false.
                            view.postOnAnimation(this);
                        } else {
                            autoScroller.q = false;
                        }
                    }
                }
                return;
            }
            case 5:
                ((y0.d_2) target).p(0);
                return;
            case 6: {
                androidx.lifecycle.c0_2 liveData = (androidx.lifecycle.c0_2) target;
                Object obj;
                // The value is read and the slot reset to c0_2.k under the same lock, so a value
                // posted concurrently is not lost. d() runs outside the lock.
                synchronized (liveData.a) {
                    obj=liveData.f;
                    liveData.f=androidx.lifecycle.c0_2.k;
                }
                liveData.d(obj);
                return;
            }
            case 7:
                notifyInvalidationObservers();
                return;
            case 8: {
                g2.g_2 pending=(g2.g_2) target;

                pending.o = false;
                pending.c();
                return;
            }
            case 9: {
                Worker worker = (Worker) target;
                // Any Throwable from doWork, Errors included, is handed to g.j instead of escaping
                // to the thread that runs this.
                try {
                    i2.p_2 r = worker.doWork();
                    worker.g.i(r);
                } catch (Throwable th) {
                    worker.g.j(th);
                }
                return;
            }

            case 10: {
                // dismisses the progress dialog of the load task that posted this runnable
                TaskRunner taskRunner = (TaskRunner) target;
                // In case 11 this runner is created with that case's runner as target, so
                // taskRunner.target is the AppLoadTask that owns the dialog.
                final ProgressDialog pd = (ProgressDialog) ((AppLoadTask) taskRunner.target).resultHolder;
                if(pd!=null) {
                    if(pd.isShowing()) {
                        pd.dismiss();
                    }
                }return;
            }

            case 11: {
                AppLoadTask loadTask= (AppLoadTask)target;
                    ((AppDataUsageActivity) loadTask.activity).runOnUiThread(new TaskRunner(this,10));

                    // Called on the UI thread, runOnUiThread runs case 10 immediately; from any
                    // other thread it is only queued.
                    try{
                        if (!((AppDataUsageActivity) loadTask.activity).isDestroyed()) {
                          if(((AppDataUsageActivity) loadTask.activity).appList.size()>0){
                              ((AppDataUsageActivity) loadTask.activity).appsAdapter=new AppDataAdapter((AppDataUsageActivity) loadTask.activity, 0, ((AppDataUsageActivity) loadTask.activity).appList);
                              ((AppDataUsageActivity) loadTask.activity).appsRecyclerView.setLayoutManager(new LinearLayoutManager(loadTask.activity));
                              ((AppDataUsageActivity) loadTask.activity).appsRecyclerView.setAdapter(((AppDataUsageActivity) loadTask.activity).appsAdapter);
                          }else {
                              ((AppDataUsageActivity) loadTask.activity).appsAdapter=new AppDataAdapter((AppDataUsageActivity) loadTask.activity, 0, new ArrayList<>());
                              // With an empty list the new adapter is not attached to the
                              // RecyclerView; only the static empty layout is made visible.
                              AppDataUsageActivity.noFileFoundLayout.setVisibility(View.VISIBLE);
                          }
                      }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 12: {
                AppLoadTask task= (AppLoadTask)target;
                    try {
                        if (!((AppsActivity) task.activity).isDestroyed()) {
                            ((AppsActivity) task.activity).scanDialog.dismiss();
                            // status picks the list shown: "system" uses appList, "installed" uses
                            // packageList, and "scan" uses updatableApps with updateLabels. Any
                            // other status only dismisses the dialog.
                            if(!TextUtils.isEmpty(((AppsActivity) task.activity).status)  && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "system")){
                                if(((AppsActivity) task.activity).appList.size()>0){
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).appList,((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                                }else {
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                    AppsActivity.noFileLayout.setVisibility(View.VISIBLE);
                                }
                            }else if(!TextUtils.isEmpty(((AppsActivity) task.activity).status) && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "installed")){
                                if(((AppsActivity) task.activity).packageList.size()>0){
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).packageList,((AppsActivity) task.activity).status);
                                    ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                                }else {
                                    ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                    AppsActivity.noFileLayout.setVisibility(View.VISIBLE);
                                }
                            } else if(!TextUtils.isEmpty( ((AppsActivity) task.activity).status) && !TextUtils.equals(((AppsActivity) task.activity).status, "")
                                    && TextUtils.equals(((AppsActivity) task.activity).status, "scan")){
                              if(((AppsActivity) task.activity).updatableApps.size()>0){
                                  ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,((AppsActivity) task.activity).updatableApps, ((AppsActivity) task.activity).updateLabels, ((AppsActivity) task.activity).status);
                                  ((AppsActivity) task.activity).appsRecyclerView.setAdapter(((AppsActivity) task.activity).appsAdapter);
                              }else {
                                  ((AppsActivity) task.activity).appsAdapter=new AppsAdapter((AppsActivity) task.activity,new ArrayList<>(), new ArrayList<>(), ((AppsActivity) task.activity).status);
                                  AppsActivity.noFileLayout.setVisibility(View.VISIBLE);
                              }

                                // Day/month/year with 24-hour time, in the device's default locale
                                // and time zone.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                String formattedDate = dateFormat.format(Calendar.getInstance().getTime());

                                // The stored list is first saved empty, then overwritten with
                                // task.resultHolder. A resultHolder that is not an ArrayList
                                // throws ClassCastException, which the catch below logs.
                                new SharedPrefHelperClass((AppsActivity)task.activity).saveData( new ArrayList<>());
                                new SharedPrefHelperClass((AppsActivity)task.activity).saveData((ArrayList) task.resultHolder);

                               // The count comes from updatableApps, not from the saved
                               // resultHolder list. Five updates reads "5 App Updates found on "
                               // followed by the formatted time.
                               new NotificationClass((AppsActivity)task.activity).showNotificationWithInfo("Scanned Apps", ((AppsActivity) task.activity).updatableApps.size()+" App Updates found on "+formattedDate, 1);
                            }
                        }
                    }catch (Exception e){
                        // Any exception from the steps above is logged and swallowed, so run()
                        // still returns normally.
                        e.printStackTrace();
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 13: {
               BackgroundTask backgroundTask=(BackgroundTask)target;

                    try {
                        // A destroyed activity is left untouched, and its loading dialog is not
                        // dismissed.
                        if (!((BackupApkActivity) backgroundTask.target).isDestroyed()) {
                            ((BackupApkActivity) backgroundTask.target).loadingDialog.dismiss();
                            if(((BackupApkActivity) backgroundTask.target).appList.size()>0){
                                ((BackupApkActivity) backgroundTask.target).backupAdapter=new BackupApkAdapter((BackupApkActivity) backgroundTask.target, ((BackupApkActivity) backgroundTask.target).appList,(BackupApkActivity) backgroundTask.target);
                                ((BackupApkActivity) backgroundTask.target).appsRecyclerView.setAdapter(((BackupApkActivity) backgroundTask.target).backupAdapter);
                            }else {
                                ((BackupApkActivity) backgroundTask.target).backupAdapter=new BackupApkAdapter((BackupApkActivity) backgroundTask.target, new ArrayList<>(),(BackupApkActivity) backgroundTask.target);
                                // The adapter built for an empty list is not attached; only the
                                // static empty layout is shown.
                                BackupApkActivity.noFileLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                    }return;
            }

            case 14: {
                BackgroundTask backgroundTask2=(BackgroundTask)target;

                  try {
                      // The same pattern as the backup screen: dismiss the dialog, then attach an
                      // adapter only when entries exist.
                      if (((HistoryDetailsActivity) backgroundTask2.target).isDestroyed()) {
                          return;
                      }
                      ((HistoryDetailsActivity) backgroundTask2.target).loadingDialog.dismiss();
                      if (((HistoryDetailsActivity) backgroundTask2.target).historyEntries.size() > 0) {
                          ((HistoryDetailsActivity) backgroundTask2.target).historyAdapter = new HistoryAdapter((HistoryDetailsActivity) backgroundTask2.target, ((HistoryDetailsActivity) backgroundTask2.target).historyEntries);
                          ((HistoryDetailsActivity) backgroundTask2.target).recyclerView.setAdapter(((HistoryDetailsActivity) backgroundTask2.target).historyAdapter);
                      } else {
                          ((HistoryDetailsActivity) backgroundTask2.target).historyAdapter = new HistoryAdapter((HistoryDetailsActivity) backgroundTask2.target,new ArrayList<>());
                          HistoryDetailsActivity.noFileFoundLayout.setVisibility(View.VISIBLE);
                      }
                  }catch (Exception e){
                      e.printStackTrace();
                      Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                  }return;
            }

            case 15: {
               SplashThread splashThread = (SplashThread) target;

                // A missing "forintro" flag reads as false, so the intro keeps showing until
                // something stores true.
                if (!((MainActivity) splashThread.target).getApplicationContext().getSharedPreferences("FOR INTRO", Context.MODE_PRIVATE).getBoolean("forintro", false)) {
                    ((MainActivity) splashThread.target).dots.clear();
                    final Dialog dialog = new Dialog(((MainActivity) splashThread.target), R.style.Theme_MaterialComponents_DayNight_NoActionBar);
                    dialog.setContentView(R.layout.intro_screen_start);
                    // Throws NullPointerException if the dialog has no window. The two getWindow()
                    // calls below rely on this check.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setStatusBarColor(((MainActivity) splashThread.target).getResources().getColor(R.color.purple_200));
                    dialog.getWindow().setNavigationBarColor(((MainActivity) splashThread.target).getResources().getColor(R.color.purple_200));
                    // Back presses and outside taps do not close the intro; it has no cancel path.
                    dialog.setCancelable(false);
                    dialog.show();



                    ViewPager2 vp = dialog.findViewById(R.id.viewPager);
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

                    vp.setAdapter(((MainActivity) splashThread.target).introAdapter);
                    DotsPageListener pageListener = new DotsPageListener((MainActivity) splashThread.target, 2);
                    vp.registerOnPageChangeCallback(pageListener);

                    MainActivity.letsGoButton.setOnClickListener(new AgreementClickListener((MainActivity) splashThread.target, dialog, vp));
                } else {
                    // Both paths pass fromSplash = true and finish the splash screen, so back does
                    // not return to it.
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
                SplashThread splashThread2 = (SplashThread) target;
                ((PremiumActivity) splashThread2.target).billingClient.a();
                ((PremiumActivity) splashThread2.target).billingClient.d();
                return;
            }

            case 17: {
               BackgroundTask backgroundTask3=(BackgroundTask)target;

                try {
                    if (((ShowSavedApkActivity) backgroundTask3.target).isDestroyed()) {
                        return;
                    }
                    ((ShowSavedApkActivity) backgroundTask3.target).loadingDialog.dismiss();
                    if (((ShowSavedApkActivity) backgroundTask3.target).savedApkList.size() > 0) {
                        ((ShowSavedApkActivity) backgroundTask3.target).adapter = new AppDataAdapter((ShowSavedApkActivity) backgroundTask3.target,1, ((ShowSavedApkActivity) backgroundTask3.target).savedApkList);
                        ((ShowSavedApkActivity) backgroundTask3.target).recyclerView.setAdapter(((ShowSavedApkActivity) backgroundTask3.target).adapter);
                    } else {
                        ((ShowSavedApkActivity) backgroundTask3.target).adapter = new AppDataAdapter((ShowSavedApkActivity) backgroundTask3.target, 1,new ArrayList<>());
                        ShowSavedApkActivity.noFileFoundLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                }return;
            }

            case 18: {
                BackgroundTask backgroundTask4=(BackgroundTask)target;

                try {
                    if (((ShowScanHistoryActivity) backgroundTask4.target).isDestroyed()) {
                        return;
                    }
                    ((ShowScanHistoryActivity) backgroundTask4.target).loadingDialog.dismiss();
                    if (((ShowScanHistoryActivity) backgroundTask4.target).scanHistory.size() > 0) {
                        ((ShowScanHistoryActivity) backgroundTask4.target).adapter = new ScanHistoryAdapter((ShowScanHistoryActivity) backgroundTask4.target, ((ShowScanHistoryActivity) backgroundTask4.target).scanHistory);
                        ((ShowScanHistoryActivity) backgroundTask4.target).recyclerView.setAdapter(((ShowScanHistoryActivity) backgroundTask4.target).adapter);
                    } else {
                        ((ShowScanHistoryActivity) backgroundTask4.target).adapter = new ScanHistoryAdapter((ShowScanHistoryActivity) backgroundTask4.target,new ArrayList<>());
                        ShowScanHistoryActivity.noFileFoundLayout.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.d("ThemeDialog", String.valueOf(e.getMessage()));
                }return;
            }

           case 19: {
                u3.x_2 connection = (u3.x_2)target;
                // The reset of d.a and d.g happens before the result is logged and delivered
                // through connection.a.
                connection.d.a = 0;
                connection.d.g = null;
                u3.z_2 logger = connection.d.f;
                u3.k_2 billingResult = u3.a0_2.k;
                i2_2 logEvent = u3.y_2.b(24, 6, billingResult);
                ((x2.d_2) logger).o(logEvent);
                connection.a(billingResult);
               return;
           }


            case 20: {
                MediaView mediaView= (MediaView) target;
                // The old child views and component API are dropped before a fresh media view API
                // is created, attached and initialized into the empty container.
                mediaView.removeAllViews();
                mediaView.mAdComponentViewApi = null;
                mediaView.mMediaViewApi =
                        DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                                .createMediaViewApi();
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }


            case 21: {
                y4.n2_2 adHolder= (y4.n2_2)target;
                        try {
                            y4.x_2 adListener = adHolder.b.b;
                            // A null listener is skipped. A RemoteException from it is logged, not
                            // rethrown.
                            if(adListener != null) {
                                adListener.o(1);
                            }
                        } catch (RemoteException e2) {
                            b5.h0_2.k("Could not notify onAdFailedToLoad event.", e2);
                        }return;
            }

            case 22: {
                y4.p2_2 adHolder= (y4.p2_2)target;
                        try {
                            y4.x_2 adListener = adHolder.b;
                            if(adListener != null) {
                                adListener.o(1);
                            }
                        } catch (RemoteException e3) {
                            b5.h0_2.k("Could not notify onAdFailedToLoad event.", e3);
                        }return;
            }

            case 23: {
                y4.q2_2 adHolder= (y4.q2_2)target;
                    try {
                        km kmVar= adHolder.b;
                        // The completion callback receives an empty list. A RemoteException is
                        // logged, not rethrown.
                        if(kmVar != null) {
                            kmVar.Z2(Collections.emptyList());
                        }
                    } catch (RemoteException e6) {
                        b5.h0_2.k("Could not notify onComplete event.", e6);
                    }return;
            }

            case 24: {
                vs adCallback= (vs)target;
                try {
                    // A null target is skipped, and a RemoteException is only logged.
                    if(adCallback != null) {
                        adCallback.o(1);
                    }
                } catch (RemoteException e7) {
                    b5.h0_2.l("#007 Could not call remote method.", e7);
                }return;
            }

            case 25:
                ((a5.l_2) target).zzc();
                return;

            case 26: {
                b5.n_2 job = (b5.n_2) target;
                Thread.currentThread();
                job.a();
                return;
            }

            case 27:
                ((b5.k0_2) target).w();
                return;

            case 28: {
                TaskCompletionSource<?> completionSource= (TaskCompletionSource<?>)target;
                IOException e = new IOException("TIMEOUT");
                // trySetException returns false when the task already has a result. A response
                // that arrived first wins, and the warning is logged only when this timeout
                // decided the outcome.
                if(completionSource.trySetException(e)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }

            default: {
               x5.f_2 store= (x5.f_2) target;

                boolean isExpired=true;
                SharedPreferences sharedPreferences = store.a.getSharedPreferences("app_set_id_storage", 0);
                // -1 means no last-use time was ever stored. In that case the ID is treated as not
                // expired.
                long lastUsedTimeStamp = sharedPreferences.getLong("app_set_id_last_used_time", -1);
                // the stored app set ID expires 390 days after its last use
                long expirationTime = lastUsedTimeStamp != -1 ? lastUsedTimeStamp + 33696000000L : -1;
                if (expirationTime != -1) {
                    isExpired = System.currentTimeMillis() > expirationTime;
                } else {
                    isExpired = false;
                }
                if (isExpired) {

                    // Each key is removed with its own synchronous commit. A failed commit is only
                    // logged and does not stop the second removal.
                    if (!store.a.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID generated for App ".concat(String.valueOf(store.a.getPackageName())));
                    }
                    if (!store.a.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        Log.e("AppSet", "Failed to clear app set ID last used time for App ".concat(String.valueOf(store.a.getPackageName())));
                    }
                    }return;
            }
        }
    }

    private void notifyInvalidationObservers() {

        t1.l_2 tracker = (t1.l_2) target;
        Set invalidatedTablesIds;
        // The read lock is held across the whole query and released in finally on every path,
        // including errors.
        Lock closeLock = tracker.a.h.readLock();
        closeLock.lock();
        try {
            // compareAndSet flips f from true to false atomically, so only one concurrent caller
            // gets past this check for each invalidation. The read lock is still released by the
            // finally block on this early return.
            if (!tracker.b() || !tracker.f.compareAndSet(true, false) || tracker.a.g().I().L()) {
                return;
            }
            x1.b_2 database = tracker.a.g().I();
            database.H();
            try {
                invalidatedTablesIds = queryInvalidatedTableIds();
                database.F();
            } finally {
                database.J();
            }
        } catch (IllegalStateException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            invalidatedTablesIds= ia.r_2.b;
        } catch (SQLiteException e2) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e2);
            invalidatedTablesIds= ia.r_2.b;
        } finally {
            closeLock.unlock();
        }

        // Observers are called outside the read lock, and only when the set is not empty.
        if ((!invalidatedTablesIds.isEmpty())) {

            // Iteration holds tracker.j's monitor. Code that adds or removes entries must lock the
            // same object, or the iterator can fail.
            synchronized (tracker.j) {
                Iterator it = tracker.j.iterator();
                while (it.hasNext()) {
                    ((t1.k_2) ((Map.Entry) it.next()).getValue()).a(invalidatedTablesIds);
                }
            }
        }
    }

    /**
     * Collects the ids of rows marked invalidated = 1. The ids are read from column 0, so the log
     * table's first column must be the table id.
     */
    public final ja.i_2 queryInvalidatedTableIds() {

        t1.l_2 tracker = (t1.l_2) target;
        ja.i_2 invalidatedTableIds = new ja.i_2();
        Cursor cur = tracker.a.m(new x1.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cur.moveToNext()) {
                invalidatedTableIds.add(cur.getInt(0));
            }
        } catch (Throwable th) {
            t9.b_2.c(cur, th);
            throw th;
        }
        t9.b_2.c(cur, null);
        ja.i_2 toImmutableSet = ia.j_2.g(invalidatedTableIds);
        // s.D() runs only when at least one id was found. A null h throws IllegalStateException,
        // which notifyInvalidationObservers catches.
        if (!toImmutableSet.isEmpty()) {
            if (tracker.h == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            x1.i_2 s = tracker.h;
            if (s == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            s.D();
        }
        return toImmutableSet;
    }
}
