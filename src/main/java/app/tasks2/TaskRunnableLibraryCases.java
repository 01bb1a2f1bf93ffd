// Library code that R8 merged into app.tasks2.TaskRunnable: ads, measurement, consent, messaging,
// Crashlytics and WorkManager internals under their obfuscated names. Nothing in the app posts
// these cases; they are kept here verbatim and left out of the build (pom.xml, README).
package app.tasks2;

import android.app.job.JobParameters;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.security.NetworkSecurityPolicy;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import androidx.datastore.preferences.protobuf.t1_2;
import app.events.DelegatingListener;

import adcore.AdServices;
import adrequest.AdRequestData;
import adrequest.RequestBuilder;

import adutil.AdLogger;
import adutil.AdPreferences;
import adutil.WebViewHelper;

import analytics.AnalyticsDatabase;
import analytics.AnalyticsEvent;
import analytics.AnalyticsLogger;
import analytics.AppMetadata;
import analytics.ConditionalProperty;
import analytics.ConfigStore;
import analytics.EventParams;
import analytics.EventServiceHandler;
import analytics.EventUtils;
import analytics.InstallReferrerConnection;
import analytics.InstallReferrerReader;
import analytics.JobHost;
import analytics.LogChannel;
import analytics.MeasurementCore;
import analytics.MeasurementEngine;
import analytics.MeasurementService;
import analytics.ParamValidator;
import analytics.ServiceConnectionClient;
import analytics.UserAttribute;
import analytics.WorkerScheduler;

import checks.Preconditions;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.g0_2;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.nx;
import com.google.android.gms.internal.ads.sc;
import com.google.android.gms.internal.ads.um;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j0_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.w_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;

import consent.ActionHandler;
import consent.ConsentResult;
import consent.ConsentUpdater;
import consent.ListenerRunnable;
import consent.TypefaceReceiver;

import crashdata.ReportRecord;

import data.Trio;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import jobs.JobCompletionTask;

import messaging.CloudMessageData;
import messaging.MessengerClient;

import org.json.JSONException;
import org.json.JSONObject;

import query.QueryLoader;

import reports.ReportSendQueue;

import runtime.CallbackSupport;

import signals.CookieSignalTask;

import support.AdEventRelay;
import support.EventNameTables;
import support.SelectorCallable;

import text.NameMapper;

import util.ResultConsumer;

import views.ViewTracker;

import work.WorkProcessor;
import work.WorkToken;

/**
 * Runs one job chosen by taskId over three untyped slots, firstArg, secondArg and thirdArg, whose
 * meaning each case fixes through its casts. The constructors fill the slots in the layout their
 * case reads, and case 2 posts a new task so that case 1 delivers a callable's result on a
 * Handler's thread. The cases cover typeface and ad-event delivery, loading ad preferences, cookie
 * signals, message acknowledgement, lifecycle replay, consent actions, measurement work and job
 * completion. By default a crash report is sent and the thread then sleeps for a backoff delay.
 */
final class TaskRunnableLibraryCases {
    // The trailing int only selects this argument order; its value is not used.
    public TaskRunnable(Object firstArg, Object secondArg, Object thirdArg, int taskId, int orderMarker) {
        // This constructor stores the arguments in the order given, with the taskId chosen by the
        // caller, so the caller must already match the slot layout of the target case.
        this.taskId = taskId;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    /**
     * Builds the report task for the default branch, which sends the report through the queue,
     * passes taskCompletionSource to sendReport and then sleeps for the computed delay.
     */
    public TaskRunnable(ReportSendQueue queue, ReportRecord report, TaskCompletionSource taskCompletionSource) {
        // Through the rotating constructor the report lands in firstArg, the completion source in
        // secondArg and the queue in thirdArg, which is the layout the default case reads.
        this((Object) queue, (Object) report, (Object) taskCompletionSource, 25);
    }

    /**
     * Builds the case 7 task, with the preferences object in firstArg and the context that opens
     * the preferences file in secondArg.
     */
    public TaskRunnable(AdPreferences preferences, Context context) {
        this.taskId = 7;
        firstArg = preferences;
        secondArg = context;
        thirdArg = "admob";
    }

    /**
     * Builds the case 3 task, which calls startWork on the processor with the token and extras
     * stored here.
     */
    public TaskRunnable(WorkProcessor processor, WorkToken token, Trio extras) {
        taskId = 3;
        // Only the processor is checked for null here; the token and extras are passed to
        // startWork as given.
        CallbackSupport.requireParam(processor, "processor");
        this.firstArg = processor;
        this.secondArg = token;
        this.thirdArg = extras;
    }

    /**
     * Asks the measurement service for the app instance id and hands the result, or null, to the
     * receiver in secondArg. The metadata is expected in firstArg and the client in thirdArg.
     */
    private final void fetchAppInstanceId() {
        // appInstanceId stays null unless the service returns an id, and that null is what the
        // finally block delivers on every early return and on failure.
        String appInstanceId = null;
        Object metadata = this.firstArg;
        Object receiver = this.secondArg;
        Object client = thirdArg;
        try {
            // Without analytics storage consent the cached id and the stored preference are both
            // cleared, so no earlier id stays behind.
            if (!((ServiceConnectionClient) client).getStoredState().getConsent().isAnalyticsStorageGranted()) {
                ((ServiceConnectionClient) client).getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                ((ServiceConnectionClient) client).getIdentityStore().setCachedAppInstanceId((String) null);
                ((ServiceConnectionClient) client).getStoredState().appInstanceIdPref.set((String) null);
                return;
            }
            // The service is read once into a local, so the null check and the call below use the
            // same reference even if the field changes in between.
            MeasurementService service = ((ServiceConnectionClient) client).service;
            if (service == null) {
                ((ServiceConnectionClient) client).getLogger().error.log("Failed to get app instance id");
                return;
            }
            // The check sits inside the try, but a null metadata throws NullPointerException,
            // which the RemoteException handler does not catch; the finally block still delivers
            // null.
            Preconditions.checkNotNull((AppMetadata) metadata);
            appInstanceId = service.getAppInstanceId((AppMetadata) metadata);
            // A null id leaves the cache and the preference as they were instead of clearing them.
            if (appInstanceId != null) {
                ((ServiceConnectionClient) client).getIdentityStore().setCachedAppInstanceId(appInstanceId);
                ((ServiceConnectionClient) client).getStoredState().appInstanceIdPref.set(appInstanceId);
            }
            ((ServiceConnectionClient) client).resetIdleTimer();
        } catch (RemoteException remoteException) {
            ((ServiceConnectionClient) client).getLogger().error.logWithArg(remoteException, "Failed to get app instance id");
        } finally {
            // The result is always delivered to the receiver, also on failure.
            ((ServiceConnectionClient) client).getUtils().deliverString(appInstanceId, (w0_2) receiver);
        }
    }

    /**
     * Blocking variant of fetchAppInstanceId: the result is published in the AtomicReference in
     * firstArg, and notify is called on it for a thread waiting on the same monitor. Every exit
     * path, including a rethrown Throwable, calls notify while still holding the lock, because
     * notify outside the monitor throws IllegalMonitorStateException.
     */
    private final void fetchAppInstanceIdSync() {
        synchronized ((AtomicReference) firstArg) {
            try {
                // When consent is denied the reference is set to null before notify, so the waiter
                // sees no id.
                if (!((ServiceConnectionClient) thirdArg).getStoredState().getConsent().isAnalyticsStorageGranted()) {
                    ((ServiceConnectionClient) thirdArg).getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                    ((ServiceConnectionClient) thirdArg).getIdentityStore().setCachedAppInstanceId((String) null);
                    ((ServiceConnectionClient) thirdArg).getStoredState().appInstanceIdPref.set((String) null);
                    ((AtomicReference) firstArg).set((Object) null);
                    ((AtomicReference) firstArg).notify();
                    return;
                }
                MeasurementService service = ((ServiceConnectionClient) thirdArg).service;
                // When there is no service the reference keeps whatever value it held before; only
                // notify is called.
                if (service == null) {
                    ((ServiceConnectionClient) thirdArg).getLogger().error.log("Failed to get app instance id");
                    ((AtomicReference) firstArg).notify();
                    return;
                }
                // A null metadata makes checkNotNull throw, which the Throwable handler catches:
                // notify runs, the exception is rethrown and the reference keeps its earlier
                // value.
                Preconditions.checkNotNull((AppMetadata) secondArg);
                ((AtomicReference) firstArg).set(service.getAppInstanceId((AppMetadata) secondArg));
                // The id is read back from the reference so the cached value and the published
                // value are the same object.
                String appInstanceId = (String) ((AtomicReference) firstArg).get();
                if (appInstanceId != null) {
                    ((ServiceConnectionClient) thirdArg).getIdentityStore().setCachedAppInstanceId(appInstanceId);
                    ((ServiceConnectionClient) thirdArg).getStoredState().appInstanceIdPref.set(appInstanceId);
                }
                ((ServiceConnectionClient) thirdArg).resetIdleTimer();
                ((AtomicReference) firstArg).notify();
            } catch (RemoteException remoteException) {
                ((ServiceConnectionClient) thirdArg).getLogger().error.logWithArg(remoteException, "Failed to get app instance id");
                ((AtomicReference) firstArg).notify();
            } catch (Throwable throwable) {
                ((AtomicReference) firstArg).notify();
                throw throwable;
            }
        }
    }

        // Any taskId with no case of its own, including 25, falls through to the default
        // report-sending branch.
        // Used only by case 12 to step through the action handlers.
        int index = 0;
            /**
             * delegatingListener.target is cast to TypefaceReceiver before the null check, so a
             * target of another type throws ClassCastException, while a null target is simply
             * skipped.
             */
            case 0:
                DelegatingListener delegatingListener = (DelegatingListener) firstArg;
                Typeface typeface = (Typeface) secondArg;
                TypefaceReceiver typefaceReceiver = (TypefaceReceiver) delegatingListener.target;
                // With no target set, the typeface is dropped.
                if (typefaceReceiver != null) {
                    typefaceReceiver.applyTypeface(typeface);
                    return;
                }
                return;
            /**
             * Receives the result posted by case 2, with the consumer in firstArg and the value,
             * possibly null, in secondArg.
             */
            case 1:
                ((ResultConsumer) firstArg).accept(secondArg);
                return;
            /**
             * The callable runs on whatever thread executes this task, and only the delivery of
             * its result moves to the Handler in thirdArg.
             */
            case 2:
                Object callResult = null;
                try {
                    // Any exception from the callable is swallowed, and the consumer then receives
                    // null as the result.
                    callResult = ((Callable) this.firstArg).call();
                } catch (Exception ignored) {
                }
                /**
                 * The reply task uses taskId 1, so on the Handler's thread case 1 hands callResult
                 * to the consumer, and a failed call still posts a reply carrying null.
                 */
                ResultConsumer consumer = (ResultConsumer) secondArg;
                ((Handler) this.thirdArg).post(new TaskRunnable(this, consumer, callResult, 1));
                return;
            case 3:
                ((WorkProcessor) firstArg).startWork((WorkToken) secondArg, (Trio) thirdArg);
                return;
            case 6:
                AdEventRelay relay = (AdEventRelay) firstArg;
                String eventType = (String) secondArg;
                Map eventData = (Map) thirdArg;
                /**
                 * relay.listener is cast to nx, so a listener of any other type throws
                 * ClassCastException even though only its um side is used.
                 */
                um adListener = (nx) relay.listener;
                // With no listener registered, the event is dropped.
                if (adListener != null) {
                    adListener.i(eventType, eventData);
                    return;
                }
                return;
            case 7:
                AdPreferences adPreferences = (AdPreferences) this.firstArg;
                Context context = (Context) this.secondArg;
                /**
                 * getClass() throws NullPointerException when adPreferences is null, so a missing
                 * object fails before the preferences file is opened.
                 */
                adPreferences.getClass();
                /**
                 * Mode 0 is Context.MODE_PRIVATE, and the editor created next is only stored in
                 * the object here, not committed.
                 */
                SharedPreferences sharedPreferences = context.getSharedPreferences("admob", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // All fields are loaded under the preferences lock, so readers holding the same
                // lock never see a partly loaded state. onPreferencesLoaded also runs inside the
                // lock.
                synchronized (adPreferences.lock) {
                    adPreferences.preferences = sharedPreferences;
                    adPreferences.editor = editor;
                    NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted();
                    // Each read falls back to the field's current value, so a key missing from the
                    // file leaves the in-memory default unchanged.
                    adPreferences.useHttps = adPreferences.preferences.getBoolean("use_https", adPreferences.useHttps);
                    adPreferences.contentUrlOptedOut = adPreferences.preferences.getBoolean("content_url_opted_out", adPreferences.contentUrlOptedOut);
                    adPreferences.contentUrlHashes = adPreferences.preferences.getString("content_url_hashes", adPreferences.contentUrlHashes);
                    adPreferences.gadIdless = adPreferences.preferences.getBoolean("gad_idless", adPreferences.gadIdless);
                    adPreferences.contentVerticalOptedOut = adPreferences.preferences.getBoolean("content_vertical_opted_out", adPreferences.contentVerticalOptedOut);
                    adPreferences.contentVerticalHashes = adPreferences.preferences.getString("content_vertical_hashes", adPreferences.contentVerticalHashes);
                    adPreferences.versionCode = adPreferences.preferences.getInt("version_code", adPreferences.versionCode);
                    SharedPreferences storedPreferences = adPreferences.preferences;
                    // appSettings is rebuilt from the stored JSON text and update time, each
                    // falling back to e and f of the current appSettings, so appSettings must
                    // already be non-null when this runs.
                    adPreferences.appSettings = new lu(storedPreferences.getString("app_settings_json", adPreferences.appSettings.e), storedPreferences.getLong("app_settings_last_update_ms", adPreferences.appSettings.f));
                    adPreferences.appLastBackgroundTimeMs = adPreferences.preferences.getLong("app_last_background_time_ms", adPreferences.appLastBackgroundTimeMs);
                    adPreferences.requestInSessionCount = adPreferences.preferences.getInt("request_in_session_count", adPreferences.requestInSessionCount);
                    adPreferences.firstAdRequestTimeMs = adPreferences.preferences.getLong("first_ad_req_time_ms", adPreferences.firstAdRequestTimeMs);
                    adPreferences.neverPoolSlots = adPreferences.preferences.getStringSet("never_pool_slots", adPreferences.neverPoolSlots);
                    adPreferences.displayCutout = adPreferences.preferences.getString("display_cutout", adPreferences.displayCutout);
                    adPreferences.appMeasurementNpa = adPreferences.preferences.getInt("app_measurement_npa", adPreferences.appMeasurementNpa);
                    adPreferences.sdAppMeasureNpa = adPreferences.preferences.getInt("sd_app_measure_npa", adPreferences.sdAppMeasureNpa);
                    adPreferences.sdAppMeasureNpaTimestamp = adPreferences.preferences.getLong("sd_app_measure_npa_ts", adPreferences.sdAppMeasureNpaTimestamp);
                    adPreferences.inspectorInfo = adPreferences.preferences.getString("inspector_info", adPreferences.inspectorInfo);
                    adPreferences.linkedDevice = adPreferences.preferences.getBoolean("linked_device", adPreferences.linkedDevice);
                    adPreferences.linkedAdUnit = adPreferences.preferences.getString("linked_ad_unit", adPreferences.linkedAdUnit);
                    adPreferences.gdprApplies = adPreferences.preferences.getString("IABTCF_gdprApplies", adPreferences.gdprApplies);
                    adPreferences.purposeConsents = adPreferences.preferences.getString("IABTCF_PurposeConsents", adPreferences.purposeConsents);
                    adPreferences.tcString = adPreferences.preferences.getString("IABTCF_TCString", adPreferences.tcString);
                    // getInt, like the other typed getters here, throws ClassCastException when
                    // the key exists with a value of another type, and that exception leaves the
                    // lock and the case.
                    adPreferences.hasConsentForCookies = adPreferences.preferences.getInt("gad_has_consent_for_cookies", adPreferences.hasConsentForCookies);
                    try {
                        // A missing key parses as "{}", an empty object. If the stored text cannot
                        // be parsed, the previous nativeAdvancedSettings value is kept and only a
                        // log entry is written.
                        adPreferences.nativeAdvancedSettings = new JSONObject(adPreferences.preferences.getString("native_advanced_settings", "{}"));
                    } catch (JSONException jsonException) {
                        AdLogger.logError("Could not convert native advanced settings to json object", jsonException);
                    }
                    adPreferences.onPreferencesLoaded();
                    // Returning from inside the synchronized block releases the preferences lock
                    // on the way out.
                    return;
                }
            case 8:
                /**
                 * signalTask supplies the context and the web view, extras receives the cookie
                 * flag, and the callback in thirdArg receives the generated query.
                 */
                CookieSignalTask signalTask = (CookieSignalTask) firstArg;
                Bundle extras = (Bundle) secondArg;
                CallbackSupport signalCallback = (CallbackSupport) thirdArg;
                signalTask.getClass();
                /**
                 * The helper comes from the shared AdServices.instance rather than from the task,
                 * so every signal task uses the same helper.
                 */
                WebViewHelper webViewHelper = AdServices.instance.webViewHelper;
                Context signalContext = signalTask.context;
                webViewHelper.getClass();
                CookieManager cookieManager = WebViewHelper.getCookieManager();
                // When no CookieManager is available, third-party cookies are reported as not
                // accepted.
                extras.putBoolean("accept_3p_cookie", cookieManager != null ? cookieManager.acceptThirdPartyCookies(signalTask.webView) : false);
                /**
                 * The cookie flag is put into extras before the bundle is added to the builder, so
                 * the request built from it carries the flag.
                 */
                RequestBuilder requestBuilder = (RequestBuilder) new RequestBuilder().addExtrasBundle(extras);
                QueryLoader.generate(signalContext, new AdRequestData(requestBuilder), signalCallback);
                return;
            case 9:
                Context messageContext = (Context) this.firstArg;
                CloudMessageData message = (CloudMessageData) this.secondArg;
                CountDownLatch countDownLatch = (CountDownLatch) this.thirdArg;
                Intent intent = message.intent;
                // The id is read from "google.message_id" first and from "message_id" only when
                // the first is absent. The same lookup is repeated below for the outgoing bundle.
                String messageId = intent.getStringExtra("google.message_id");
                if (messageId == null) {
                    messageId = intent.getStringExtra("message_id");
                }
                // With no message id nothing is sent. The same listener is still attached to an
                // already completed task, so whoever waits on the latch is handled the same way as
                // after a send.
                if (TextUtils.isEmpty(messageId)) {
                    Task emptyTask = Tasks.forResult(null);
                    // Runnable::run runs the completion listener on the thread that completes the
                    // task, without posting to another executor.
                    emptyTask.addOnCompleteListener(Runnable::run, new em0(countDownLatch, 0));
                    return;
                }
                /**
                 * The outgoing bundle carries the message id, the product id when present, and a
                 * handled flag that is always true.
                 */
                Bundle messageBundle = new Bundle();
                Intent messageIntent = message.intent;
                String sentMessageId = messageIntent.getStringExtra("google.message_id");
                if (sentMessageId == null) {
                    sentMessageId = messageIntent.getStringExtra("message_id");
                }
                messageBundle.putString("google.message_id", sentMessageId);
                Intent productIntent = message.intent;
                Integer productId = null;
                // hasExtra decides presence, so a product id of 0 is still sent and the default of
                // 0 is never used for a missing extra.
                if (productIntent.hasExtra("google.product_id")) {
                    // For example, an intent whose google.product_id extra is 7 puts 7 into the
                    // bundle, while an intent without that extra leaves productId null and the key
                    // out of the bundle.
                    productId = productIntent.getIntExtra("google.product_id", 0);
                }
                if (productId != null) {
                    messageBundle.putInt("google.product_id", productId);
                }
                messageBundle.putBoolean("supports_message_handled", true);
                MessengerClient.getInstance(messageContext).send(2, messageBundle).addOnCompleteListener(Runnable::run, new em0(countDownLatch, 0));
                return;
            case 10:
                /**
                 * The fragment in thirdArg provides c, compared with the thresholds below, and d,
                 * read as a Bundle, while the callback to replay is in firstArg.
                 */
                g0_2 lifecycleFragment = (g0_2) this.thirdArg;
                LifecycleCallback lifecycleCallback = (LifecycleCallback) this.firstArg;
                // The callback is replayed in order up to the stage given by the counter; each
                // threshold adds the next call. A value of 3 runs onCreate, onStart and onResume;
                // a value of 0 runs nothing.
                if (lifecycleFragment.c > 0) {
                    Bundle savedState = lifecycleFragment.d;
                    // The saved-state bundle is looked up under the key in secondArg; with no
                    // saved state, onCreate receives null.
                    lifecycleCallback.onCreate(savedState != null ? savedState.getBundle((String) this.secondArg) : null);
                }
                if (lifecycleFragment.c >= 2) {
                    lifecycleCallback.onStart();
                }
                if (lifecycleFragment.c >= 3) {
                    lifecycleCallback.onResume();
                }
                /**
                 * Stages are cumulative, so with c at 5 all five calls run in order: onCreate,
                 * onStart, onResume, onStop and onDestroy.
                 */
                if (lifecycleFragment.c >= 4) {
                    lifecycleCallback.onStop();
                }
                if (lifecycleFragment.c >= 5) {
                    lifecycleCallback.onDestroy();
                    return;
                }
                return;
            case 11:
                com.google.android.gms.common.api.internal.h0_2 supportFragment = (com.google.android.gms.common.api.internal.h0_2) this.thirdArg;
                LifecycleCallback supportCallback = (LifecycleCallback) this.firstArg;
                // Same replay as case 10, for the other fragment type.
                if (supportFragment.W > 0) {
                    Bundle supportState = supportFragment.X;
                    supportCallback.onCreate(supportState != null ? supportState.getBundle((String) this.secondArg) : null);
                }
                if (supportFragment.W >= 2) {
                    supportCallback.onStart();
                }
                if (supportFragment.W >= 3) {
                    supportCallback.onResume();
                }
                if (supportFragment.W >= 4) {
                    supportCallback.onStop();
                }
                if (supportFragment.W >= 5) {
                    supportCallback.onDestroy();
                    return;
                }
                return;
            case 12:
                String actionName = (String) this.firstArg;
                // An empty or null action name is logged and nothing is dispatched.
                if (TextUtils.isEmpty(actionName)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                String actionArgs = (String) this.secondArg;
                // The name is lowercased before logging and dispatch, so handlers must match
                // lowercase names.
                String lowerCase = actionName.toLowerCase();
                JSONObject arguments = new JSONObject();
                // Missing args mean an empty JSON object. Args that cannot be parsed stop the
                // action, and no handler runs.
                if (!TextUtils.isEmpty(actionArgs)) {
                    try {
                        arguments = new JSONObject(actionArgs);
                    } catch (JSONException parseException) {
                        Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: failed to parse args: " + actionArgs);
                        return;
                    }
                }
                /**
                 * thirdArg must hold the handler array, and an empty array logs the action and
                 * returns without running anything.
                 */
                ActionHandler[] actionHandlers = (ActionHandler[]) this.thirdArg;
                Log.d("UserMessagingPlatform", "Action[" + lowerCase + "]: " + arguments.toString());
                // Handlers are tried in array order. Each runs on its own executor while this
                // thread blocks in get(). The first handler that returns true ends the search; an
                // exception or interrupt is logged and the next handler is tried.
                while (index < actionHandlers.length) {
                    // A new FutureTask is built for each handler, so each one gets its own future
                    // and a failing handler does not affect the next.
                    FutureTask futureTask = new FutureTask(new SelectorCallable(actionHandlers[index], lowerCase, arguments, 6));
                    // get() below blocks this thread until the handler's executor has run the task
                    // and produced its Boolean.
                    actionHandlers[index].getExecutor().execute(futureTask);
                    try {
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            return;
                        }
                    } catch (ExecutionException executionException) {
                        Log.d("UserMessagingPlatform", androidx.activity.g_2.m("Failed to run Action[", lowerCase, "]: "), executionException.getCause());
                    } catch (InterruptedException interruptedException) {
                        Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + lowerCase + "]: ", interruptedException);
                    }
                    index++;
                }
                /**
                 * Reaching here means no handler returned true, and nothing further is logged for
                 * that outcome.
                 */
                return;
            case 13:
                ConsentUpdater consentUpdater = (ConsentUpdater) firstArg;
                ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener = (ConsentInformation.OnConsentInfoUpdateSuccessListener) secondArg;
                ConsentResult consentResult = (ConsentResult) thirdArg;
                consentUpdater.getClass();
                /**
                 * requireNonNull makes a null listener fail before anything is posted or
                 * preloaded.
                 */
                Objects.requireNonNull(onConsentInfoUpdateSuccessListener);
                // The success listener is posted before the form preload starts, so it is always
                // queued even when preloading follows.
                consentUpdater.handler.post(new ListenerRunnable(onConsentInfoUpdateSuccessListener, 2));
                // The form is preloaded only when privacy options are required or their status is
                // unknown.
                if (consentResult.privacyOptionsStatus != ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED) {
                    consentUpdater.formController.preload();
                    return;
                }
                return;
            case 14:
                /**
                 * thirdArg holds the connection with the reader and the package name, and firstArg
                 * holds the bound service, which may be null.
                 */
                InstallReferrerConnection referrerConnection = (InstallReferrerConnection) thirdArg;
                i0_2 referrerService = (i0_2) firstArg;
                InstallReferrerReader referrerReader = referrerConnection.reader;
                MeasurementCore referrerCore = referrerReader.core;
                String referrerPackage = referrerConnection.packageName;
                WorkerScheduler referrerScheduler = referrerCore.scheduler;
                /**
                 * The scheduler is checked to be initialized and the call to be on its worker
                 * thread before the logger or the service is used.
                 */
                MeasurementCore.checkInitialized(referrerScheduler);
                referrerScheduler.checkOnWorkerThread();
                AnalyticsLogger referrerLogger = referrerCore.logger;
                // Without a bound service only a warning is logged. No request is made, and the
                // code still goes on to the final worker-thread check.
                if (referrerService == null) {
                    MeasurementCore.checkInitialized(referrerLogger);
                    referrerLogger.warning.log("Attempting to use Install Referrer Service while it is not initialized");
                } else {
                    Bundle referrerRequest = new Bundle();
                    referrerRequest.putString("package_name", referrerPackage);
                    try {
                        // Any exception from the proxy calls, including a failed cast to k0_2, is
                        // caught below and logged with its message instead of leaving this case.
                        sc referrerProxy = (com.google.android.gms.internal.measurement.k0_2) referrerService;
                        Parcel requestParcel = referrerProxy.H();
                        com.google.android.gms.internal.measurement.g0_2.c(requestParcel, referrerRequest);
                        Parcel replyParcel = referrerProxy.r1(requestParcel, 1);
                        Bundle referrerResponse = (Bundle) com.google.android.gms.internal.measurement.g0_2.a(replyParcel, Bundle.CREATOR);
                        // The reply parcel is recycled once the bundle has been read from it.
                        replyParcel.recycle();
                        // A null response is logged as an error and has no other effect.
                        if (referrerResponse == null) {
                            MeasurementCore.checkInitialized(referrerLogger);
                            referrerLogger.error.log("Install Referrer Service returned a null response");
                        }
                    } catch (Exception referrerException) {
                        MeasurementCore.checkInitialized(referrerLogger);
                        referrerLogger.error.logWithArg(referrerException.getMessage(), "Exception occurred while retrieving the Install Referrer");
                    }
                }
                WorkerScheduler finalScheduler = referrerReader.core.scheduler;
                MeasurementCore.checkInitialized(finalScheduler);
                finalScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            case 15:
                /**
                 * firstArg holds the handler, secondArg the app id and thirdArg the defaults, and
                 * the whole case ends in a single insert into default_event_params.
                 */
                EventServiceHandler paramsHandler = (EventServiceHandler) firstArg;
                String appId = (String) secondArg;
                Bundle defaultParams = (Bundle) thirdArg;
                AnalyticsDatabase database = paramsHandler.engine.database;
                MeasurementEngine.checkInitialized(database);
                /**
                 * The database must be used on its worker thread and in an initialized state, and
                 * both are checked before the app id is looked at.
                 */
                database.checkOnWorkerThread();
                database.checkInitializedState();
                MeasurementCore databaseCore = (MeasurementCore) database.core;
                // An empty appId fails here before anything is written.
                Preconditions.checkNotEmpty(appId);
                Preconditions.checkNotEmpty("dep");
                TextUtils.isEmpty("");
                EventParams eventParams;
                /**
                 * For example, defaults holding a key a and a null key give a copy with only a,
                 * holding its normalized value, after the null key is dropped with an error log.
                 */
                if (defaultParams != null && !defaultParams.isEmpty()) {
                    // A copy is edited so the caller's bundle keeps null keys and values the copy
                    // drops.
                    Bundle paramsCopy = new Bundle(defaultParams);
                    Iterator<String> keyIterator = paramsCopy.keySet().iterator();
                    while (keyIterator.hasNext()) {
                        String paramKey = keyIterator.next();
                        if (paramKey == null) {
                            AnalyticsLogger nameLogger = databaseCore.logger;
                            MeasurementCore.checkInitialized(nameLogger);
                            nameLogger.error.log("Param name can't be null");
                            // Entries are removed through the key-set iterator, which also removes
                            // them from the copied bundle, so the loop does not hit a
                            // ConcurrentModificationException.
                            keyIterator.remove();
                            continue;
                        }
                        ParamValidator validator = databaseCore.paramValidator;
                        MeasurementCore.checkPresent(validator);
                        Object normalizedValue = validator.normalizeValue(paramsCopy.get(paramKey), paramKey);
                        // A value that normalizes to null is dropped with a warning instead of
                        // being stored.
                        if (normalizedValue == null) {
                            AnalyticsLogger valueLogger = databaseCore.logger;
                            MeasurementCore.checkInitialized(valueLogger);
                            String formattedName = databaseCore.nameFormatter.formatParamName(paramKey);
                            valueLogger.warning.logWithArg(formattedName, "Param value can't be null");
                            keyIterator.remove();
                            continue;
                        }
                        ParamValidator putValidator = databaseCore.paramValidator;
                        MeasurementCore.checkPresent(putValidator);
                        // Replacing the value of a key that is already present does not change the
                        // key set, so the iteration can continue.
                        putValidator.putValue(paramKey, normalizedValue, paramsCopy);
                    }
                    // EventParams wraps the cleaned copy, and the loop below reads its remaining
                    // keys through t1_2.
                    eventParams = new EventParams(paramsCopy);
                } else {
                    // Null or empty defaults are still written, as a parameter list with no
                    // entries.
                    eventParams = new EventParams(new Bundle());
                }
                EventUtils paramUtils = database.getUtils();
                com.google.android.gms.internal.measurement.h3_2 bundleBuilder = i3_2.E();
                bundleBuilder.k();
                i3_2.B(0L, (i3_2) bundleBuilder.c);
                /**
                 * Each remaining key becomes one parameter entry in the builder, added in the
                 * iteration order of the key set.
                 */
                t1_2 paramKeys = new t1_2(eventParams);
                while (paramKeys.hasNext()) {
                    String nextKey = (String) paramKeys.next();
                    l3_2 paramBuilder = com.google.android.gms.internal.measurement.m3_2.F();
                    paramBuilder.n(nextKey);
                    Object paramValue = eventParams.bundle.get(nextKey);
                    // checkNotNull holds for every key here, because the cleaning loop above
                    // already removed keys whose values normalized to null.
                    Preconditions.checkNotNull(paramValue);
                    paramUtils.setParamValue(paramBuilder, paramValue);
                    bundleBuilder.m(paramBuilder);
                }
                /**
                 * The serialized bytes are stored unchanged in the parameters column, and their
                 * length is what the verbose log reports as the data size.
                 */
                byte[] serializedParams = ((i3_2) bundleBuilder.i()).c();
                AnalyticsLogger databaseLogger = database.getLogger();
                String formattedAppId = database.getNameFormatter().formatAppId(appId);
                Integer dataSize = Integer.valueOf(serializedParams.length);
                databaseLogger.verbose.logWithArgs(formattedAppId, "Saving default event parameters, appId, data size", dataSize);
                ContentValues contentValues = new ContentValues();
                /**
                 * Only app_id and the serialized parameters are written, so the row holds the full
                 * default set for that app in one blob.
                 */
                contentValues.put("app_id", appId);
                contentValues.put("parameters", serializedParams);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a conflicting
                    // row for the app is replaced instead of rejected. A return value of -1 means
                    // the insert failed.
                    if (database.getWritableDb().insertWithOnConflict("default_event_params", (String) null, contentValues, 5) == -1L) {
                        database.getLogger().error.logWithArg(AnalyticsLogger.wrapAppId(appId), "Failed to insert default event parameters (got -1). appId");
                        return;
                    }
                    return;
                } catch (SQLiteException sqlException) {
                    database.getLogger().error.logWithArgs(AnalyticsLogger.wrapAppId(appId), "Error storing default event parameters. appId", sqlException);
                    return;
                }
            case 16:
                ((EventServiceHandler) thirdArg).engine.verifyState();
                /**
                 * verifyState has already run at this point, and it is followed by either a
                 * removal or a set, never both.
                 */
                ConditionalProperty conditionalProperty = (ConditionalProperty) firstArg;
                // A null attribute value means the conditional property is removed instead of set.
                if (conditionalProperty.attribute.getValue() == null) {
                    ((EventServiceHandler) thirdArg).engine.removeConditionalProperty(conditionalProperty, (AppMetadata) secondArg);
                    return;
                } else {
                    ((EventServiceHandler) thirdArg).engine.setConditionalProperty(conditionalProperty, (AppMetadata) secondArg);
                    return;
                }
            case 17:
                EventServiceHandler eventHandler = (EventServiceHandler) thirdArg;
                AnalyticsEvent event = (AnalyticsEvent) firstArg;
                eventHandler.getClass();
                boolean isReferrerCampaign;
                // A "_cmp" event whose "_cis" source is "referrer broadcast" or "referrer API" is
                // renamed to "_cmpx". Its params, origin and timestamp are kept. A "_cmp" event
                // with null or empty params is not renamed.
                if ("_cmp".equals(event.name)) {
                    EventParams campaignParams = event.params;
                    if (campaignParams == null || campaignParams.bundle.size() == 0) {
                        isReferrerCampaign = false;
                    } else {
                        String campaignSource = campaignParams.getString("_cis");
                        isReferrerCampaign = "referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource);
                    }
                } else {
                    isReferrerCampaign = false;
                }
                if (isReferrerCampaign) {
                    AnalyticsLogger filterLogger = eventHandler.engine.getLogger();
                    filterLogger.debug.logWithArg(event.toString(), "Event has been filtered ");
                    event = new AnalyticsEvent("_cmpx", event.params, event.origin, event.timestampMillis);
                }
                // The name is taken after the rename, so a filtered campaign event goes through
                // the EES path as "_cmpx".
                String eventName = event.name;
                /**
                 * From here on secondArg must be the AppMetadata whose packageName selects the EES
                 * config and whose appId goes into error logs.
                 */
                AppMetadata appMetadata = (AppMetadata) secondArg;
                MeasurementEngine engine = eventHandler.engine;
                ConfigStore configStore = engine.configStore;
                EventUtils eventUtils = engine.utils;
                MeasurementEngine.checkInitialized(configStore);
                // Without an EES config for the package, the event is handled unchanged.
                if (!configStore.hasEesConfig(appMetadata.packageName)) {
                    eventHandler.handleEvent(event, appMetadata);
                    return;
                }
                LogChannel verboseLog = engine.getLogger().verbose;
                String eesPackage = appMetadata.packageName;
                verboseLog.logWithArg(eesPackage, "EES config found for");
                ConfigStore eesConfigStore = engine.configStore;
                MeasurementEngine.checkInitialized(eesConfigStore);
                // An empty package name never reaches the cache and counts as not loaded.
                w_2 eesRuntime = TextUtils.isEmpty(eesPackage) ? null : (w_2) eesConfigStore.eesCache.lookup(eesPackage);
                if (eesRuntime == null) {
                    engine.getLogger().verbose.logWithArg(eesPackage, "EES not loaded for");
                    eventHandler.handleEvent(event, appMetadata);
                    return;
                }
                boolean applied = false;
                try {
                    MeasurementEngine.checkInitialized(eventUtils);
                    HashMap paramMap = EventUtils.bundleToMap(true, event.params.copyBundle());
                    String mappedName = NameMapper.map(eventName, EventNameTables.sourceNames, EventNameTables.targetNames);
                    // Names with no entry in the mapping tables go to EES under their own name.
                    String eesEventName = mappedName == null ? eventName : mappedName;
                    applied = eesRuntime.b(new com.google.android.gms.internal.measurement.c_2(eesEventName, event.timestampMillis, paramMap));
                } catch (j0_2 eesException) {
                    // Only j0_2 is caught, the log records the app id and the event name, and
                    // applied stays false, so the event is handled below.
                    engine.getLogger().error.logWithArgs(appMetadata.appId, "EES error. appId, eventName", eventName);
                }
                // If EES throws or does not apply, the original event is handled, so the event is
                // never lost on this path.
                if (!applied) {
                    engine.getLogger().verbose.logWithArg(eventName, "EES was not applied to event");
                    eventHandler.handleEvent(event, appMetadata);
                    return;
                }
                Trio eesResult = eesRuntime.c;
                // The event is treated as edited only when the result in second differs from the
                // original in first; in that case the edited event replaces the original.
                boolean edited = !((com.google.android.gms.internal.measurement.c_2) eesResult.second).equals((com.google.android.gms.internal.measurement.c_2) eesResult.first);
                Trio editedResult = eesRuntime.c;
                if (edited) {
                    engine.getLogger().verbose.logWithArg(eventName, "EES edited event");
                    MeasurementEngine.checkInitialized(eventUtils);
                    // The edited event is turned back into an AnalyticsEvent with
                    // EventUtils.toEvent before it is handled, and the unedited event is then not
                    // handled.
                    eventHandler.handleEvent(EventUtils.toEvent((com.google.android.gms.internal.measurement.c_2) editedResult.second), appMetadata);
                } else {
                    eventHandler.handleEvent(event, appMetadata);
                }
                // Events created by EES are handled after the main event, in list order.
                if (!((List) eesRuntime.c.third).isEmpty()) {
                    // Each created event is converted and handled with the same AppMetadata as the
                    // main event.
                    for (com.google.android.gms.internal.measurement.c_2 createdEvent : (List<com.google.android.gms.internal.measurement.c_2>) editedResult.third) {
                        AnalyticsLogger createdLogger = engine.getLogger();
                        String createdName = createdEvent.a;
                        createdLogger.verbose.logWithArg(createdName, "EES logging created event");
                        MeasurementEngine.checkInitialized(eventUtils);
                        eventHandler.handleEvent(EventUtils.toEvent(createdEvent), appMetadata);
                    }
                    return;
                }
                return;
            case 18:
                EventServiceHandler logHandler = (EventServiceHandler) thirdArg;
                /**
                 * verifyState runs before logEvent, as in cases 16 and 19, and the name in
                 * secondArg is passed along with the event.
                 */
                logHandler.engine.verifyState();
                logHandler.engine.logEvent((AnalyticsEvent) firstArg, (String) secondArg);
                return;
            case 19:
                EventServiceHandler userPropertyHandler = (EventServiceHandler) thirdArg;
                userPropertyHandler.engine.verifyState();
                UserAttribute userAttribute = (UserAttribute) firstArg;
                // A null value removes the user property by name instead of setting it.
                if (userAttribute.getValue() == null) {
                    // Removal needs only the attribute name, so the rest of the attribute is not
                    // passed on.
                    userPropertyHandler.engine.removeUserProperty(userAttribute.name, (AppMetadata) secondArg);
                    return;
                } else {
                    userPropertyHandler.engine.setUserProperty(userAttribute, (AppMetadata) secondArg);
                    return;
                }
            case 20:
                fetchAppInstanceId();
                return;
            case 21:
                fetchAppInstanceIdSync();
                return;
            case 22:
                Object defaultParamsMetadata = firstArg;
                ServiceConnectionClient connectionClient = (ServiceConnectionClient) thirdArg;
                /**
                 * The service is read once into a local, so the null check and the send use the
                 * same reference.
                 */
                MeasurementService defaultParamsService = connectionClient.service;
                // Without a bound service the parameters are logged as not sent and are dropped in
                // this path.
                if (defaultParamsService == null) {
                    connectionClient.getLogger().error.log("Failed to send default event parameters to service");
                    return;
                }
                try {
                    // A null metadata makes checkNotNull throw, and since that is not a
                    // RemoteException it leaves this case instead of being logged.
                    Preconditions.checkNotNull((AppMetadata) defaultParamsMetadata);
                    defaultParamsService.setDefaultEventParameters((Bundle) secondArg, (AppMetadata) defaultParamsMetadata);
                    return;
                } catch (RemoteException sendException) {
                    connectionClient.getLogger().error.logWithArg(sendException, "Failed to send default event parameters to service");
                    return;
                }
            case 23:
                /**
                 * completionTask supplies the host, jobLogger the log channel, and jobParameters
                 * is what finishJob receives.
                 */
                JobCompletionTask completionTask = (JobCompletionTask) this.firstArg;
                AnalyticsLogger jobLogger = (AnalyticsLogger) this.secondArg;
                JobParameters jobParameters = (JobParameters) this.thirdArg;
                completionTask.getClass();
                /**
                 * The log line is written before finishJob, so it appears even if finishJob
                 * throws.
                 */
                jobLogger.verbose.log("AppMeasurementJobService processed last upload request.");
                ((JobHost) completionTask.host).finishJob(jobParameters);
                return;
            case 24:
                if (((View) this.secondArg) != null) {
                    ((ViewTracker) this.thirdArg).getClass();
                    return;
                }
                return;
            default:
                ReportSendQueue reportQueue = (ReportSendQueue) this.thirdArg;
                ReportRecord report = (ReportRecord) this.firstArg;
                // The report is handed to the queue first. Then the pending count is reset and
                // this thread sleeps for the computed delay.
                reportQueue.sendReport(report, (TaskCompletionSource) this.secondArg);
                AtomicInteger pendingCounter = (AtomicInteger) reportQueue.counters.pendingCount;
                /**
                 * set(0) discards every count held at this point, including counts added after
                 * sendReport was called.
                 */
                pendingCounter.set(0);
                // The delay is (60000 / ratePerMinute) * base^step milliseconds, capped at
                // 3600000, which is one hour. For example, 10 per minute with base 2 and step 3
                // gives 6000 * 8 = 48000 ms, logged as "48.00 s".
                double baseDelay = 60000.0d / reportQueue.ratePerMinute;
                double step = reportQueue.calculateStep();
                double delay = Math.min(3600000.0d, Math.pow(reportQueue.base, step) * baseDelay);
                /**
                 * Locale.US keeps a dot as the decimal separator whatever the device locale is,
                 * and the message is built before the log level is checked.
                 */
                String delayMessage = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0d)) + " s for report: " + report.sessionId;
                /**
                 * Level 3 is Log.DEBUG, so the message is printed only when debug logging is
                 * enabled for this tag.
                 */
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", delayMessage, (Throwable) null);
                }
                try {
                    // The sleep blocks the thread running this task. The cast to long drops
                    // fractions of a millisecond, and an interrupt ends the wait early without any
                    // log entry.
                    Thread.sleep((long) delay);
                } catch (InterruptedException interrupted) {
                }
                return;
}
