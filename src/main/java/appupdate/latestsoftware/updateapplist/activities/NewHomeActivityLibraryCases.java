/*
 * Detached routines from the home screen's setup. The toggle routine sets the indicator and
 * description from whether the start drawer is open, and warns once about a hidden navigation
 * icon. The review routine fails at once when there is no service connection, and otherwise queues
 * its request through that connection. The ad routine swaps in a new request configuration under a
 * lock, then builds a native ad loader with a listener, using a second loader if that fails.
 */
package appupdate.latestsoftware.updateapplist.activities;

// Library code (Firebase Analytics, AppCompat's ActionBarDrawerToggle, Play In-App Review and
// Google Mobile Ads internals under R8's obfuscated names) that R8 had inlined into
// NewHomeActivity. NewHomeActivity now makes the public calls (setAnalyticsCollectionEnabled,
// ActionBarDrawerToggle.syncState, ReviewManagerFactory.create, ReviewManager.requestReviewFlow,
// MobileAds.setRequestConfiguration, AdLoader); these lines were moved here verbatim and are left
// out of the build.
final class NewHomeActivityLibraryCases {

    // onCreate: enable analytics data collection
    void enableAnalytics() {
        m1_2 analyticsClient = firebaseAnalytics.a;
        analyticsClient.f(new r1_2(analyticsClient, Boolean.TRUE, 0));
    }

    // onCreate: sync the toggle indicator with the state of the start drawer
    void syncState() {
        DrawerLayout toggleDrawer = actionBarDrawerToggle.b;
        View startDrawer = toggleDrawer.f(8388611);
        // The indicator is set to fully open (1.0) or closed (0.0) to match the start drawer's
        // current state. The content description is chosen the same way.
        if (startDrawer != null && DrawerLayout.o(startDrawer)) {
            actionBarDrawerToggle.e(1.0F);
        } else {
            actionBarDrawerToggle.e(0.0F);
        }
        // The drawer is looked up and tested again here with the same rule as above: an open
        // drawer picks the toggle's e field, a closed one picks d.
        View currentStartDrawer = toggleDrawer.f(8388611);
        int toggleDescription = (currentStartDrawer != null && DrawerLayout.o(currentStartDrawer))
                ? actionBarDrawerToggle.e : actionBarDrawerToggle.d;
        boolean warningShown = actionBarDrawerToggle.f;
        h.d_2 toggleDelegate = actionBarDrawerToggle.a;
        // The warning flag is set after logging, so the missing-navigation-icon warning appears at
        // most once per toggle.
        if (!warningShown && !toggleDelegate.e()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.f = true;
        }
        // n gets the toggle's c with the description chosen above, and it runs whether or not the
        // warning was logged.
        toggleDelegate.n(actionBarDrawerToggle.c, toggleDescription);
    }

    // onCreate: ReviewManagerFactory.create takes the application context, or the activity's
    void createReviewManager() {
        Context applicationContext = getApplicationContext();
        // Fall back to the activity context if the application context is null.
        if (applicationContext == null) {
            applicationContext = this;
        }
    }

    // onCreate: request the in-app review flow
    void requestReviewFlow() {
        // request the in-app review flow
        s7.e_2 reviewManager = (s7.e_2) inAppReviewManager.c;
        w3.a_2 reviewLogger = s7.e_2.c;
        reviewLogger.a("requestInAppReview (%s)", reviewManager.b);
        Task reviewTask;
        // With no connection in a, the task fails immediately and no lock is taken; only the other
        // branch creates a TaskCompletionSource.
        if (reviewManager.a == null) {
            Object[] noArgs = new Object[0];
            // Logging is guarded by isLoggable, so the message is formatted only when that level
            // is enabled for the PlayCore tag.
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore",
                        w3.a_2.b(reviewLogger.b, "Play Store app is either not installed or not the official version", noArgs));
            }
            // Tasks.forException returns a task that has already failed. The listener added below
            // therefore runs on both the failure path and the connected path.
            reviewTask = Tasks.forException(new i_2(-1, 2));
        } else {
            TaskCompletionSource taskSource = new TaskCompletionSource<>();
            t7.i_2 serviceConnection = reviewManager.a;
            t7.g_2 requestRunnable = new t7.g_2(reviewManager, taskSource, taskSource, 2);
            // Adding the source to e and attaching its completion listener happen inside one block
            // on f, so no other block on f runs between them.
            synchronized (serviceConnection.f) {
                serviceConnection.e.add(taskSource);
                taskSource.getTask().addOnCompleteListener(new l_2(serviceConnection, taskSource, 1));
            }
            // Example: the first caller reads 0 and logs nothing, and the second reads 1 and logs
            // the debug line; the counter is raised either way.
            synchronized (serviceConnection.f) {
                // getAndIncrement counts callers of the connection. Any value above 0 means a
                // connection was already requested, and only a debug line is logged.
                if (serviceConnection.k.getAndIncrement() > 0) {
                    w3.a_2 connectionLogger = serviceConnection.b;
                    Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", w3.a_2.b(connectionLogger.b, "Already connected to the service.", noArgs));
                    }
                }
            }
            t7.g_2 postRunnable = new t7.g_2(serviceConnection, taskSource, requestRunnable, 0);
            // The request is not run inside this call: postRunnable wraps requestRunnable and is
            // handed to a().post, and reviewTask is the source's task, which completes later.
            serviceConnection.a().post(postRunnable);
            reviewTask = taskSource.getTask();
        }
    }

    // loadNativeAd: register the test device, then build the native ad loader
    void loadNativeAd() {
        Object[] testDeviceIds = {"97CEE70D79E6831455B932B8891577A3"};
        ArrayList deviceIdList = new ArrayList<>(1);
        // The single id is null-checked, copied into a one-element list, and wrapped unmodifiable.
        Object deviceId = testDeviceIds[0];
        Objects.requireNonNull(deviceId);
        deviceIdList.add(deviceId);
        List testDevices = Collections.unmodifiableList(deviceIdList);

        ArrayList requestTestDevices = new ArrayList<>();
        q_2 personalizationState = q_2.DEFAULT;
        // requestTestDevices is a separate mutable copy that is cleared and then refilled; the
        // null test passes here because testDevices was just built.
        requestTestDevices.clear();
        if (testDevices != null) {
            requestTestDevices.addAll(testDevices);
        }
        r_2 requestConfiguration = new r_2(-1, -1, null, requestTestDevices, personalizationState);

        o2_2 settingManager = o2_2.d();
        // The configuration is swapped under the settings lock, so concurrent callers cannot
        // interleave the read of the old value with the write of the new one.
        synchronized (settingManager.e) {
            r_2 previousConfiguration = settingManager.g;
            settingManager.g = requestConfiguration;
            h1_2 settingService = settingManager.f;
            // The new configuration is always stored, but it is sent to settingService only when
            // that service exists and the previous configuration had a or b other than -1.
            // Example: a previous a of 1 sends it, while previous a and b both at -1 skip the
            // send.
            if (settingService != null && (previousConfiguration.a != -1 || previousConfiguration.b != -1)) {
                try {
                    settingService.m1(new b3_2(requestConfiguration));
                } catch (RemoteException e) {
                    // The exception is passed to x0_2.l0 and swallowed; the new configuration
                    // stays stored.
                    x0_2.l0("Unable to set request configuration parcel.", e);
                }
            }
        }

        p_2 clientApi = a5.r_2.f.b;
        wo adapterCreator = new wo();
        a5.h0_2 builder = (a5.h0_2) new k_2(clientApi, this, AD_UNIT_ID, adapterCreator).d(this, false);
        try {
            builder.I0(new xl(nativeAdListener, 1));
        } catch (RemoteException e) {
            // The exception is only passed on to x0_2.o0; the method goes on to build the loader.
            x0_2.o0("Failed to add google native ad listener", e);
        }

        u4.e_2 adLoader;
        try {
            adLoader = new u4.e_2(this, builder.a());
        } catch (RemoteException e) {
            x0_2.l0("Failed to build AdLoader.", e);
            // On failure the loader is built around a new t2_2 wrapping a new u2_2, so adLoader is
            // assigned on both paths.
            adLoader = new u4.e_2(this, new t2_2(new u2_2()));
        }
    }
}
