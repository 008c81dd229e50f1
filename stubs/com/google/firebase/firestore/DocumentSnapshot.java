// Stand-in for a Cloud Firestore document snapshot: a copy of one document's fields taken when it
// was read (null fields when there was no document), so later writes don't change it.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final String path;
    private final Map<String, Object> fields;

    DocumentSnapshot(String path, Map<String, Object> fields) {
        this.path = path;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(path);
    }

    /** The field's value (a fresh copy for maps and lists), or null when absent. */
    public Object get(String field) {
        // The name is one top-level key here, while Firestore reads a dotted name such as "a.b" as
        // a nested field.
        return fields == null ? null : FirebaseFirestore.copyValue(fields.get(field));
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public String getString(String field) {
        return (String) get(field);
    }
}
