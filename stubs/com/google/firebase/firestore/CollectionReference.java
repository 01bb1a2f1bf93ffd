// Stand-in for Cloud Firestore: see FirebaseFirestore.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        synchronized (firestore.documents) {
            // The same object is returned for a path, unlike the library's new references.
            return firestore.documents.computeIfAbsent(path + "/" + documentPath, key -> new DocumentReference());
        }
    }
}
