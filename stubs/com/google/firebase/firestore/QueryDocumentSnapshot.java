// Stand-in for a Cloud Firestore query result document: a DocumentSnapshot that always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {

    QueryDocumentSnapshot(String path, Map<String, Object> fields) {
        super(path, fields);
    }
}
