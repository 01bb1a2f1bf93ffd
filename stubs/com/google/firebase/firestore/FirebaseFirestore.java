// Stand-in for Cloud Firestore (not served by Maven Central; its server is not rebuilt here): a
// small working replacement that keeps documents in this process. A test, or the start harness
// from stubs/firestore-data.properties, fills it through the same calls the real client has
// (DocumentReference.set and delete); snapshot listeners hear the stored fields as the real client
// hands them over, on the main thread.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    final Map<String, DocumentReference> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        // No path checks are made here, while the library rejects null or even-segment paths.
        return new CollectionReference(this, collectionPath);
    }
}
