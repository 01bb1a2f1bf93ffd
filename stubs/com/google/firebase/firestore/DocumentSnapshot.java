// Stand-in for Cloud Firestore: see FirebaseFirestore. A copy of a document's fields when it was
// read.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> fields;

    DocumentSnapshot(Map<String, Object> fields) {
        this.fields = fields == null ? null : new HashMap<>(fields);
    }

    public boolean exists() {
        return fields != null;
    }

    public Object get(String field) {
        // Dotted paths are not split here, while the library reads them as nested fields.
        return fields == null ? null : fields.get(field);
    }

    public Boolean getBoolean(String field) {
        Object value = get(field);
        if (value != null && !(value instanceof Boolean)) {
            throw new RuntimeException("Field '" + field + "' is not a java.lang.Boolean");
        }
        return (Boolean) value;
    }
}
