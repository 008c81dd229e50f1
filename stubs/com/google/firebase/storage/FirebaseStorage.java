// Stand-in for Cloud Storage for Firebase: only turns gs:// urls into references; no network.
package com.google.firebase.storage;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Takes "gs://bucket/path"; any other url is refused with IllegalArgumentException. */
    public StorageReference getReferenceFromUrl(String url) {
        String prefix = "gs://";
        if (url == null || !url.startsWith(prefix)) {
            throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
        }
        String rest = url.substring(prefix.length());
        int slash = rest.indexOf('/');
        String bucket = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "/" : rest.substring(slash);
        if (bucket.isEmpty()) {
            throw new IllegalArgumentException("The storage Uri has no bucket: " + url);
        }
        return new StorageReference(bucket, path);
    }
}
