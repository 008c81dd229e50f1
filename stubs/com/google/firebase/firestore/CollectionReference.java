// Stand-in for a Cloud Firestore collection of the in-memory store: a query over all its
// documents, and the way to one document by id.
package com.google.firebase.firestore;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(String path) {
        super(path, Collections.<Object[]>emptyList(), Collections.<Object[]>emptyList(), -1);
        if (path == null || path.isEmpty() || path.split("/", -1).length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection path: " + path);
        }
    }

    public DocumentReference document(String id) {
        return new DocumentReference(collectionPath + "/" + id);
    }
}
