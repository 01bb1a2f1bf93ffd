// Library code that R8 merged into app.events.DelegatingListener: fonts, profile installer,
// insets, measurement, consent, billing and ads internals under their obfuscated names. Nothing in
// the app creates these kinds; they are kept here verbatim and left out of the build (pom.xml,
// README).
package app.events;

import app.accessibility.ViewCommand;
import app.adformat.AdLoaderFactory;
import app.adviews.BannerHandle;
import app.checks.Preconditions;
import app.consent.ApplicationProvider;
import app.consent.ApplicationWrapper;
import app.consent.ConsentModule;
import app.consent.ConsentRequest;
import app.consent.ValueProvider;
import app.dialogs.ConfirmCallback;
import app.fonts.FontQueryClient;
import app.insets.InsetsControllerApi30;
import app.insets.InsetsControllerLegacy;
import app.installer.InstallCallbacks;
import app.measurement.EventRecorder;
import app.measurement.MeasurementHub;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementScheduler;
import app.measurement.MeasurementSession;
import app.metrics.TimingReporter;
import app.openads.OpenAdHolder;
import app.pager.PagerAccessibility;
import app.profiles.ProfileDiagnostics;
import app.results.ResultCallback;
import app.results.ResultData;
import app.runnables.DeferredAction;
import app.tasks.PurchaseCallback;
import app.time.SystemClockSource;

import android.app.Application;
import android.content.ContentProviderClient;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowInsetsController;

import androidx.appcompat.widget.m3_2;
import androidx.appcompat.widget.p_2;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager2.widget.ViewPager2;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.google.android.gms.internal.ads.fy0;
import com.google.android.gms.internal.ads.u41;
import com.google.android.gms.internal.play_billing.e_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

final class DelegatingListenerLibraryCases {
public class DelegatingListener implements p_2, FontQueryClient, ProfileDiagnostics, ViewCommand, m3_2,
        ClickCallback, ConfirmCallback, ResultCallback, PAGAppOpenAdInteractionListener, fy0, u41,
        ValueProvider, ConsentInformation.OnConsentInfoUpdateFailureListener {
    /** Holds an unstable client for the content provider at the given uri. */
    public DelegatingListener(Context context, Uri uri) {
        kind = 5;
        // This call returns null when no provider matches the uri. query then returns null and
        // close does nothing.
        target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    /** Wraps the insets controller of the given view, by platform version. */
    public DelegatingListener(View view) {
        kind = 6;
        // WindowInsetsController exists only from API 30; older versions get the legacy wrapper.
        target = Build.VERSION.SDK_INT >= 30 ? new InsetsControllerApi30(view) : new InsetsControllerLegacy(view);
    }

    /** Wraps an existing window insets controller. */
    public DelegatingListener(WindowInsetsController controller) {
        kind = 6;
        target = new InsetsControllerApi30(controller);
    }

    public DelegatingListener(ConsentModule outer) {
        kind = 4;
        target = outer;
    }

    public DelegatingListener(PurchaseCallback outer) {
        kind = 17;
        target = (e_2) outer.billingDelegate;
    }

    public DelegatingListener(MeasurementSession session) {
        kind = 27;
        // A null session is rejected here, not at first use.
        Preconditions.checkNotNull(session);
        target = session;
    }

    /** Queries the held content provider client. */
    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client == null) return null;

        try {
            // selectionArgs fill the single placeholder in the fixed selection.
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    /** Logs an event, or warns when no app id is known. */
    public final void logEvent(String origin, String name, Bundle params) {
        // Kind 28 accepts only an empty origin and throws otherwise. Other kinds warn on an empty
        // origin and post non-empty ones to the worker.
        switch (kind) {
            case 28:
                if (!TextUtils.isEmpty(origin)) {
                    ((MeasurementHub) ((EventRecorder) target).service).getClass();
                    throw new IllegalStateException("Unexpected call on client side");
                }
                EventRecorder services = (EventRecorder) target;
                ((SystemClockSource) services.getClock()).getClass();
                // Logged under origin "auto" with the current wall-clock time.
                services.logEventInternal("auto", name, params, true, true, System.currentTimeMillis());
                break;
            default:
                if (TextUtils.isEmpty(origin)) {
                    MeasurementHub measurement = ((MeasurementScheduler) target).hub;

                    // With no hub, the event is dropped and no warning is written.
                    if (measurement != null) {
                        MeasurementLog logger = measurement.logger;
                        MeasurementHub.checkReady(logger);
                        logger.warning.log(name, "AppId not known when logging event");
                    }
                } else {
                    ((MeasurementScheduler) target).getWorker().post(new DeferredAction(this, origin, name, params, 15));
                }
        }
    }

    /** Forwards the external offer result to the billing result receiver. */
    @Override
    public final void onResult(Object value) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) target;
        ResultData result = (ResultData) value;
        activity.getClass();
        Intent intent = result.data;
        int responseCode = q_2.b(intent, "ProxyBillingActivityV2").a;

        // Forward the billing result back to the ResultReceiver.
        ResultReceiver resultReceiver = activity.f;
        // With no receiver, the result is only logged below and then the activity finishes.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }

        // Log non ok flow of external offer.
        int resultCode = result.resultCode;
        // -1 is Activity.RESULT_OK and 0 is billing success; either one failing gets logged.
        if (resultCode != -1 || responseCode != 0) {
            q_2.e(
                    "ProxyBillingActivityV2",
                    String.format(
                            "External offer dialog finished with resultCode: %s and billing's"
                                    + " responseCode: %s",
                            resultCode, responseCode));
        }

        // Finishes on every path, after the result is forwarded.
        activity.finish();
    }

    /** Releases the content provider client held by target. */
    @Override
    public final void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) client.release();
    }

    /** Wall-clock duration between start and completion, forwarded to telemetry. */
    @Override
    public final void d(int tag, long startTime) {
        TimingReporter client = (TimingReporter) target;
        // Elapsed milliseconds; for example, a start of 1000 with a current time of 1250 sends
        // 250.
        client.recorder.d(tag, System.currentTimeMillis() - startTime);
    }

    @Override
    public final boolean perform(View skipView) {
        ViewPager2 toPage = (ViewPager2) skipView;
        PagerAccessibility viewPager = (PagerAccessibility) target;
        // Targets the previous page. The move happens only when pager.t is set, but the action is
        // reported as handled either way.
        int targetIndex = toPage.getCurrentItem() - 1;
        ViewPager2 pager = viewPager.pager;
        if (pager.t) pager.b(targetIndex);
        return true;
    }

    /** Wall-clock duration between start and completion, forwarded to telemetry. */
    @Override
    public final void f(int tag, long startTime, String data) {
        TimingReporter client = (TimingReporter) target;
        // Unlike d, this also sends data, with two nulls in between.
        client.recorder.e(tag, System.currentTimeMillis() - startTime, null, null, data);
    }

    /** Logs that the profile is compressed. */
    @Override
    public final void onDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /** Wraps the provided application. */
    @Override
    public final Object get() {
        ApplicationProvider key = (ApplicationProvider) target;
        Application context = (Application) key.get();
        return new ApplicationWrapper(context);
    }

    /** Forwards the result and sets it as the receiver's result code. */
    @Override
    public final void onResultReceived(int event, Object data) {
        // The fallback gets the event first; the event code then becomes the broadcast's result
        // code.
        InstallCallbacks.fallback.onResultReceived(event, data);
        ((ProfileInstallReceiver) target).setResultCode(event);
    }

    @Override
    public final void onAdClicked() {
        if (((OpenAdHolder) target).listener != null) {
            ((OpenAdHolder) target).listener.notifyClicked();
        }
    }

    @Override
    public final void onAdDismissed() {
        if (((OpenAdHolder) target).listener != null) {
            ((OpenAdHolder) target).listener.notifyDismissed();
        }
    }

    @Override
    public final void onAdShowed() {
        // A show event notifies both shown and displayed, in that order.
        if (((OpenAdHolder) target).listener != null) {
            ((OpenAdHolder) target).listener.notifyShown();
            ((OpenAdHolder) target).listener.notifyDisplayed();
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        ConsentRequest request = (ConsentRequest) target;

        // Cleared under the request's lock so that a thread checking inProgress under the same
        // lock sees the change.
        synchronized (request.lock) {
            request.inProgress = false;
        }
    }

    @Override
    public final BannerHandle i_7() {
        AdLoaderFactory screenFlow = (AdLoaderFactory) target;
        // Only the ad unit and the "BANNER" format are passed; the provider's object is cast to
        // BannerHandle.
        return (BannerHandle) screenFlow.createLoader(screenFlow.adUnit, null, "BANNER", null, null).provider.get();
    }
}
