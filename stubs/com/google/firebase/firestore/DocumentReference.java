// Stand-in for a Cloud Firestore document reference: reads and writes one path of the in-memory
// store, and leads to its subcollections.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        if (path == null || path.isEmpty() || path.split("/", -1).length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document path: " + path);
        }
        this.path = path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(path + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        // Completes at once with a copied snapshot, while Firestore's get() finishes
        // asynchronously after a server or cache read.
        return Tasks.forResult(new DocumentSnapshot(path, FirebaseFirestore.read(path)));
    }

    /** Replaces the whole document with the fields of data, which must be a Map. */
    public Task<Void> set(Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("set() takes a Map of fields here, got " + data);
        }
        FirebaseFirestore.write(path, FirebaseFirestore.copyFields((Map<?, ?>) data));
        return Tasks.forResult(null);
    }

    /** Changes the given fields; fails, as the server does, when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        if (!FirebaseFirestore.merge(path, data)) {
            return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
        }
        return Tasks.forResult(null);
    }
}
