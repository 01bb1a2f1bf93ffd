/*
 * Two detached routines around an app-open ad. loadAd checks application and appAdUnitId, gets an
 * sm2 from a new sl2, then calls l3, T1 with adCallback, and finally r3 with the request. onStart
 * stores fullScreenContentCallback on the fh2's b, then calls a2 with the current activity and
 * that same b. Each routine catches RemoteException and hands it to a_2.P1, so a failed remote
 * call never reaches the caller.
 */
package appupdate.latestsoftware.updateapplist;

// Library code (Google Mobile Ads internals under R8's obfuscated names) that R8 had inlined into
// AppOpenManager: building the app-open ad request, loading it, and showing it. AppOpenManager now
// makes the public calls (AdRequest, AppOpenAd.load, AppOpenAd.show); these lines were moved here
// verbatim and are left out of the build.
final class AppOpenManagerLibraryCases {

    // AppOpenManager.loadAd
    void loadAd() {
        lo2 request = new lo2();
        request.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        io2 adRequest = new io2(request);
        q.f(application, "Context cannot be null.");
        q.f(appAdUnitId, "adUnitId cannot be null.");
        cb adapterCreator = new cb();
        try {
            dl2 adSize = dl2.h();
            ol2 clientApi = am2.j.b;
            Objects.requireNonNull(clientApi);
            sm2 adManager = (sm2) new sl2(clientApi, application, adSize, appAdUnitId, adapterCreator).b(application, false);
            adManager.l3(new nl2(1));
            adManager.T1(new dh2(adCallback, appAdUnitId));
            adManager.r3(bl2.a(application, adRequest));
        } catch (RemoteException e) {
            d.d.b.a.a.a0.a_2.P1("#007 Could not call remote method.", e);
        }
    }

    // AppOpenManager.onStart
    void onStart() {
            ((fh2) appOpenAd).b.b = fullScreenContentCallback;
            // A null activity is only logged; the show call below still goes ahead.
            if (currentActivity == null) {
                d.d.b.a.a.a0.a_2.W1("The activity for show is null, will proceed with show using the context provided when loading the ad.");
            }
            // The b passed to a2 is the object whose b field was set at the top, so that
            // assignment has to stay before this call.
            try {
                ((fh2) appOpenAd).a.a2(new b_2<>(currentActivity), ((fh2) appOpenAd).b);
            } catch (RemoteException e) {
                d.d.b.a.a.a0.a_2.P1("#007 Could not call remote method.", e);
            }
    }
}
