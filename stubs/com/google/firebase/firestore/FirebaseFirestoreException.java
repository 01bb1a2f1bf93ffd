// Stand-in for Cloud Firestore: see FirebaseFirestore. The in-process store never fails, so
// listeners are handed no exception.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
