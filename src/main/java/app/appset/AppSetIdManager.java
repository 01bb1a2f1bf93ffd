/*
 * Public app-set ID client that delegates the request to AppSetIdClientImpl and chains a follow-up
 * step onto its task. The constructor also creates one process-wide AppSetStore on first use,
 * under the class lock, built from the application context.
 */
package app.appset;

import android.content.Context;

import app.availability.ServiceAvailability;
import app.net.TaggedWrapper;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.tasks.Task;

public final class AppSetIdManager implements AppSetIdClient {
    public final AppSetIdClientImpl impl;
    public final AppSetStore store;

    public AppSetIdManager(Context context) {
        ServiceAvailability availability = ServiceAvailability.instance;
        this.impl = new AppSetIdClientImpl(context, availability);
        synchronized (AppSetStore.class) {
            if (AppSetStore.instance == null) {
                AppSetStore.instance = new AppSetStore(context.getApplicationContext());
            }
            this.store = AppSetStore.instance;
        }
    }

    @Override
    public final Task getAppSetIdInfo() {
        // continueWithTask runs the continuation whether the impl task succeeds or fails.
        return this.impl.getAppSetIdInfo().continueWithTask(new TaggedWrapper(this, 24));
    }
}
