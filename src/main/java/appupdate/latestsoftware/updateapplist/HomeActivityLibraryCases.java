/*
 * Creates the update manager through one static component shared by the process. The first caller,
 * holding the class lock, builds a g from a context, passes it to a_2.o with its class, and stores
 * a new r in a_2.a. Every caller then copies that field and takes f.a() from it.
 */
package appupdate.latestsoftware.updateapplist;

import d.d.b.c.a.a.r;

// Library code (Play Core internals under R8's obfuscated names) that R8 had inlined into the older
// HomeActivity: the body of AppUpdateManagerFactory.create, which builds the shared update
// component once and takes its update manager. HomeActivity now makes the public call; these lines
// were moved here verbatim and are left out of the build.
final class HomeActivityLibraryCases {

    // HomeActivity.onCreate
    void createAppUpdateManager() {
        // Lazily creates the shared update component and takes its update manager
        r updateComponent;
        // The static field is read and assigned under the class lock, so concurrent callers build
        // it at most once. The application context is preferred, and the activity is used only
        // when that is null.
        synchronized (d.d.b.b.a_2.class) {
            if (d.d.b.b.a_2.a == null) {
                Context applicationContext = getApplicationContext();
                d.d.b.c.a.a.g updateModule = new d.d.b.c.a.a.g(applicationContext == null ? this : applicationContext);
                d.d.b.b.a_2.o(updateModule, d.d.b.c.a.a.g.class);
                d.d.b.b.a_2.a = new r(updateModule);
            }
            updateComponent = d.d.b.b.a_2.a;
        }
        // f.a() runs after the lock is released, on the component copied while the lock was held.
        appUpdateManager = updateComponent.f.a();
    }
}
