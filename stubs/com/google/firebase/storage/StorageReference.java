// Stand-in for a Cloud Storage for Firebase reference: a bucket and the object's path in it.
package com.google.firebase.storage;

public class StorageReference {

    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public String getBucket() {
        return bucket;
    }

    /** The object's path in the bucket, starting with "/", e.g. "/posters/x.png". */
    public String getPath() {
        return path;
    }
}
