// Stand-in for FirebaseUI's Glide loader for Cloud Storage: streams the object's bytes from the
// local folder named by the system property "firebase.storage.dir" (file <dir>/<bucket>/<path>).
// A missing file, or no folder set, fails the load as a missing object would.
package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {

    /** System property naming the folder that holds the buckets' objects. */
    public static final String DIR_PROPERTY = "firebase.storage.dir";

    @Override
    public DataFetcher<InputStream> getResourceFetcher(StorageReference reference, int width, int height) {
        return new FileFetcher(reference);
    }

    private static class FileFetcher implements DataFetcher<InputStream> {
        private final StorageReference reference;
        private InputStream stream;

        FileFetcher(StorageReference reference) {
            this.reference = reference;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            String dir = System.getProperty(DIR_PROPERTY);
            if (dir == null || dir.isEmpty()) {
                throw new FileNotFoundException(getId() + ": no " + DIR_PROPERTY + " folder set");
            }
            File file = new File(new File(dir, reference.getBucket()), reference.getPath());
            if (!file.isFile()) {
                throw new FileNotFoundException(getId() + ": no object at " + file);
            }
            stream = new FileInputStream(file);
            return stream;
        }

        @Override
        public void cleanup() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing left to release.
                }
                stream = null;
            }
        }

        @Override
        public String getId() {
            return "gs://" + reference.getBucket() + reference.getPath();
        }

        /**
         * Empty here, so a started load cannot be stopped; FirebaseUI's fetcher cancels its
         * running download.
         */
        @Override
        public void cancel() {
        }
    }
}
