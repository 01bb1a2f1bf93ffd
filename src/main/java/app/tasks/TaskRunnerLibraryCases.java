// Library code that R8 merged into app.tasks.TaskRunner: AppCompat, Room, WorkManager, Play
// Billing, ads, Firebase and AppSet internals under their obfuscated names. Nothing in the app
// posts these cases; they are kept here verbatim and left out of the build (pom.xml, README).
package app.tasks;

import androidx.appcompat.widget.b2;
import androidx.work.Worker;
import com.facebook.ads.MediaView;
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory;
import com.google.android.gms.internal.ads.km;
import com.google.android.gms.internal.ads.vs;
import com.google.android.gms.internal.play_billing.i2_2;

/**
 * Runs one short job chosen by taskId against the object in target, which each case casts to the
 * type it expects, so a target of the wrong type for its taskId fails with ClassCastException. The
 * jobs rebuild a window panel menu, refresh drawables and widgets, drive an auto-scroll loop that
 * reposts itself on each animation frame, hand over a posted value, run a worker, reset a billing
 * connection, recreate a media view, notify ad callbacks, fail a pending call on timeout and, by
 * default, clear an app set ID whose last use is too old. Database invalidation goes through
 * notifyInvalidationObservers, which calls queryInvalidatedTableIds under a read lock and calls
 * observers after releasing it.
 */
final class TaskRunnerLibraryCases {
    /**
     * taskId 29 has no case, so runners built here always take the default branch.
     */
    public TaskRunner(x5.f_2 target) {
        // The default branch casts target to x5.f_2 without a check, so this constructor is the
        // one place where the target and the task agree by construction.
        taskId=29;
        this.target=target;
    }
            case 0: {
                // holder supplies both the window callback in b and the menu from q(), and the
                // same menu object is cleared, filled and passed to both panel callbacks.
                g.u0_2 holder= (g.u0_2)target;
                Window.Callback cb = holder.b;
                Menu menu = holder.q();
                // w() and v() are called only when the menu is an l.o_2, and the flag is kept in a
                // local so the finally block makes the same choice as this check.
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
                // a(true) runs before invalidateSelf, so the redraw that invalidateSelf requests
                // sees whatever state a(true) set.
                drawable.a(true);
                drawable.invalidateSelf();
                return;
            }
            case 2: {
                b2 widget=(b2)target;
                // n is cleared before drawableStateChanged runs, so that call sees n as null.
                widget.n = null;
                widget.drawableStateChanged();
                return;
            }
            case 3: {
                final Toolbar toolbar =(Toolbar)target;
                // Each link is checked for null, so a toolbar without a menu view in b, or a menu
                // view without v, makes this case do nothing.
                final ActionMenuView menuView = toolbar.b;
                if (menuView != null) {
                    // l() is called on the menu view's v only when both b and v are present.
                    androidx.appcompat.widget.m_2 presenter = menuView.v;
                    if (presenter != null) {
                        presenter.l();
                    }
                }
                return;
            }
            case 4: {
                v0.g_2 autoScroller = (v0.g_2) target;
                // q acts as the running flag: while it is false the frame does nothing and does
                // not repost, which is how the loop ends.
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
                        // Clearing q on this path stops the loop, because the repost further down
                        // is skipped.
                        autoScroller.q = false;
                    } else {
                        // f() decides on every frame whether scrolling goes on, and a false result
                        // clears q without a repost.
                        if (autoScroller.f()) {
                            if (autoScroller.p) {
                                autoScroller.p = false;
                                long uptime = SystemClock.uptimeMillis();
                                // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once (p is
                                // cleared first), so the view drops its own touch handling while
                                // auto-scrolling.
                                MotionEvent motionEvent = MotionEvent.obtain(uptime, uptime, 3, 0.0f, 0.0f, 0);
                                // The cancel event goes to the same view d that the loop reposts
                                // itself on.
                                autoScroller.d.onTouchEvent(motionEvent);
                                // recycle returns the event to the platform pool, so it must not
                                // be used after this call.
                                motionEvent.recycle();
                            }
                            // f is zero only if the timing was never seeded by the branch above.
                            if (scrollerState.f == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long time = AnimationUtils.currentAnimationTimeMillis();
                            // a2 is sampled at the same time stamp that ends the elapsed interval,
                            // so the factor and the interval describe the same moment.
                            float a2 = scrollerState.a(time);
                            // f is moved to the current time right after the delta is taken, so
                            // each frame scrolls only for its own elapsed milliseconds.
                            long j = time - scrollerState.f;
                            scrollerState.f = time;
                            // a2 * 4 - 4 * a2 * a2 equals 4 * a2 * (1 - a2). It is 0 at a2 = 0 and
                            // a2 = 1 and peaks at 1 when a2 = 0.5. For example, a2 = 0.25 over 16
                            // ms gives 16 * 0.75 = 12, which is then scaled by scrollerState.d.
                            float scrollDistance = j * ((a2 * 4.0f) + (-4.0f * a2 * a2));
                            // The cast to int truncates toward zero, so a product of 0.7 scrolls
                            // nothing and -1.6 scrolls -1, and very small steps round away.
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
                // If f already held the marker c0_2.k, for example because an earlier run took the
                // value, that marker itself is what d() receives.
                liveData.d(obj);
                return;
            }
            case 7:
                /**
                 * target must be the t1.l_2 tracker here, since both notifyInvalidationObservers
                 * and queryInvalidatedTableIds cast it to that type.
                 */
                notifyInvalidationObservers();
                return;
            case 8: {
                g2.g_2 pending=(g2.g_2) target;

                // o is cleared before c() runs, so c() and anything it triggers see o as false.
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
                    // i() sits inside the try, so a Throwable thrown by i() itself also reaches
                    // j(), and g can then receive both calls for one run.
                    worker.g.i(r);
                } catch (Throwable th) {
                    worker.g.j(th);
                }
                return;
            }

           case 19: {
                u3.x_2 connection = (u3.x_2)target;
                // The reset of d.a and d.g happens before the result is logged and delivered
                // through connection.a.
                connection.d.a = 0;
                connection.d.g = null;
                u3.z_2 logger = connection.d.f;
                u3.k_2 billingResult = u3.a0_2.k;
                // The same fixed value u3.a0_2.k is logged through the logger and passed to
                // connection.a, so what is recorded and what is delivered always agree.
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
                // The loader is built from the context stored in mConstructorParams, the same
                // params object later passed to initialize.
                mediaView.mMediaViewApi =
                        DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext())
                                .createMediaViewApi();
                // The new API is attached to the view before initialize is called on it.
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi);
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView);
                return;
            }


            case 21: {
                y4.n2_2 adHolder= (y4.n2_2)target;
                        try {
                            // The listener is reached through two fields here, while case 22 reads
                            // it directly from adHolder.b.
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
                // A caller waiting on the task sees this IOException with the message TIMEOUT when
                // the timeout wins.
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

                // The starting value true is always overwritten by one of the two branches below
                // before it is read.
                boolean isExpired=true;
                // Mode 0 is Context.MODE_PRIVATE, and the same file is opened again for each
                // removal further down.
                SharedPreferences sharedPreferences = store.a.getSharedPreferences("app_set_id_storage", 0);
                // -1 means no last-use time was ever stored. In that case the ID is treated as not
                // expired.
                long lastUsedTimeStamp = sharedPreferences.getLong("app_set_id_last_used_time", -1);
                // the stored app set ID expires 390 days after its last use
                long expirationTime = lastUsedTimeStamp != -1 ? lastUsedTimeStamp + 33696000000L : -1;
                if (expirationTime != -1) {
                    // For example, a last use stored as 1000 gives an expiration of 33696001000,
                    // and the ID counts as expired only once the clock is strictly past that
                    // value.
                    isExpired = System.currentTimeMillis() > expirationTime;
                } else {
                    isExpired = false;
                }
                // When the ID has not expired nothing is written, so the stored last-use time
                // stays as it was.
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
    /**
     * Early returns happen before any observer is called, and a database failure is logged and
     * replaced with ia.r_2.b instead of propagating to the thread running this task.
     */
    private void notifyInvalidationObservers() {

        t1.l_2 tracker = (t1.l_2) target;
        Set invalidatedTablesIds;
        // The read lock is held across the whole query and released in finally on every path,
        // including errors.
        Lock closeLock = tracker.a.h.readLock();
        // lock() is taken before the try, so the unlock in finally only ever runs once the lock is
        // actually held.
        closeLock.lock();
        try {
            // compareAndSet flips f from true to false atomically, so only one concurrent caller
            // gets past this check for each invalidation. The read lock is still released by the
            // finally block on this early return.
            if (!tracker.b() || !tracker.f.compareAndSet(true, false) || tracker.a.g().I().L()) {
                return;
            }
            x1.b_2 database = tracker.a.g().I();
            // F() is reached only after the query returns normally, while J() runs in finally on
            // every path, so a failed query still reaches J() without F().
            database.H();
            try {
                invalidatedTablesIds = queryInvalidatedTableIds();
                database.F();
            } finally {
                database.J();
            }
        } catch (IllegalStateException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
            // Both catches keep the same handling, so a closed or failing database ends in a log
            // entry and a fallback set rather than an exception for the caller.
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
                // Each entry value is a t1.k_2 whose a() receives the same set, and the map keys
                // are not used here.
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
        // The query text is fixed, so only rows whose invalidated column equals 1 are collected,
        // and the column position read below must match the log table layout.
        Cursor cur = tracker.a.m(new x1.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cur.moveToNext()) {
                invalidatedTableIds.add(cur.getInt(0));
            }
        } catch (Throwable th) {
            // The cursor is passed to t9.b_2.c together with the failure before it is rethrown,
            // and on the normal path the same call receives null.
            t9.b_2.c(cur, th);
            throw th;
        }
        t9.b_2.c(cur, null);
        ja.i_2 toImmutableSet = ia.j_2.g(invalidatedTableIds);
        // s.D() runs only when at least one id was found. A null h throws IllegalStateException,
        // which notifyInvalidationObservers catches.
        if (!toImmutableSet.isEmpty()) {
            // s.D() is reached only when h is set, and when h is null the IllegalStateException
            // means the collected ids are never returned.
            if (tracker.h == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            x1.i_2 s = tracker.h;
            if (s == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            s.D();
        }
        // The returned set may be empty, in which case notifyInvalidationObservers calls no
        // observer at all.
        return toImmutableSet;
    }
}
