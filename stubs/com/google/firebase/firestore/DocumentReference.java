// Stand-in for Cloud Firestore: see FirebaseFirestore. A document holds its fields, or none when
// it does not exist; every listener hears the current state when it is added and after each change.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private Map<String, Object> fields;
    private final List<EventListener<DocumentSnapshot>> listeners = new ArrayList<>();

    public synchronized Task<Void> set(Map<String, Object> data) {
        fields = new HashMap<>(data);
        notifyListeners();
        // The task completes at once, while the library's task finishes when the server confirms
        // the write.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> delete() {
        fields = null;
        notifyListeners();
        return Tasks.forResult(null);
    }

    public synchronized ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        listeners.add(listener);
        deliver(listener, new DocumentSnapshot(fields));
        return () -> {
            synchronized (DocumentReference.this) {
                listeners.remove(listener);
            }
        };
    }

    private void notifyListeners() {
        DocumentSnapshot snapshot = new DocumentSnapshot(fields);
        for (EventListener<DocumentSnapshot> listener : listeners) {
            deliver(listener, snapshot);
        }
    }

    private static void deliver(EventListener<DocumentSnapshot> listener, DocumentSnapshot snapshot) {
        // The error is always null, as nothing here fails.
        new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
    }
}
