/*
 * Snapshot listener that copies four boolean fields into SplashActivity's static flags each time
 * the document changes. The flags are static, so the values are shared by every SplashActivity and
 * last for the life of the process.
 */
package listeners;

import android.util.Log;

import appupdate.latestsoftware.updateapplist.activities.SplashActivity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

/**
 * Reads the remote ad flags from the "Ads" document into SplashActivity's static flags. Each
 * field is named as its flag; a missing document or field leaves the flag as it was.
 */
public final class FirestoreDocumentListener implements EventListener<DocumentSnapshot> {
    public final SplashActivity activity;

    public FirestoreDocumentListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        if (error != null) {
            // After an error every flag keeps its current value.
            Log.w("Firestore", "Listen failed.", error);
            return;
        }
        if (snapshot == null || !snapshot.exists()) {
            Log.d("Firestore", "No ads document; the default flags stay.");
            return;
        }
        // Each flag passes its own current value as the fallback. For example, with showPremium
        // true and a document that lacks that field, showPremium stays true.
        SplashActivity.showSplashAds = flag(snapshot, "showSplashAds", SplashActivity.showSplashAds);
        SplashActivity.showConsentPrompt = flag(snapshot, "showConsentPrompt", SplashActivity.showConsentPrompt);
        SplashActivity.showPremium = flag(snapshot, "showPremium", SplashActivity.showPremium);
        SplashActivity.nightMode = flag(snapshot, "nightMode", SplashActivity.nightMode);
    }

    private static boolean flag(DocumentSnapshot snapshot, String field, boolean current) {
        Boolean value = snapshot.getBoolean(field);
        // The value is unboxed only after the null check, so a missing field cannot throw
        // NullPointerException.
        return value != null ? value : current;
    }
}
