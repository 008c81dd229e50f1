/*
 * Opens the report dialog for a movie once its document has been read. ReportDialogFragment
 * receives the activity's movieId, the application context, the document's "nombre" and "video",
 * and the type "video". It is then shown through the activity's fragment manager. A missing
 * document does nothing, and a failed read is only logged.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

class VideoDialogListener implements OnCompleteListener<DocumentSnapshot> {
    final PeliculaActivity activity;

    VideoDialogListener(PeliculaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document.exists()) {
                ReportDialogFragment dialog = new ReportDialogFragment();
                // movieId is read from the activity when the read completes, not when the request
                // was started.
                dialog.setReportData(activity.movieId, activity.getApplicationContext(), document.getString("nombre"), document.getString("video"), "video");
                dialog.show(activity.getFragmentManager(), "");
            }
        } else {
            Log.d("test", "No such document");
        }
    }
}
