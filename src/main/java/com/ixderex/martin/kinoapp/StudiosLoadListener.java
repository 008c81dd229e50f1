/*
 * Turns a Firestore query of studios into the fragment's studio list. Each document id names a
 * .png logo in the storage studios folder and becomes a StorageItem appended to owner.studios. A
 * new StudioAdapter is then built on that list, given the passed-in id list as its favoriteIds,
 * and attached. The progress bar is hidden and the premiere views are shown. On failure it only
 * logs, so the progress bar keeps showing.
 */
package com.ixderex.martin.kinoapp;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.ArrayList;

class StudiosLoadListener implements OnCompleteListener<QuerySnapshot> {
    final MoviesFragment owner;
    final ArrayList studioIds;

    StudiosLoadListener(MoviesFragment owner, ArrayList studioIds) {
        this.owner = owner;
        this.studioIds = studioIds;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            for (QueryDocumentSnapshot document : task.getResult()) {
                StorageReference fn = FirebaseStorage.getInstance().getReferenceFromUrl("gs://media-bucket.example/studios/" + document.getId() + ".png");
                // Appends without clearing the list, so a second run adds every studio again.
                owner.studios.add(new StorageItem(fn, document.getId(), true));
            }
            owner.studiosAdapter = new StudioAdapter(owner.studios);
            owner.studiosAdapter.setFavoriteIds(studioIds);
            owner.studiosList.setAdapter(owner.studiosAdapter);
            owner.progressBar.setVisibility(View.GONE);
            owner.premiereImage.setVisibility(View.VISIBLE);
            owner.remainingPremiereImage.setVisibility(View.VISIBLE);
            owner.premiereTitle.setVisibility(View.VISIBLE);
            owner.premiereInfo.setVisibility(View.VISIBLE);
            owner.premiereLine.setVisibility(View.VISIBLE);
        } else {
            Log.w("kino", "Error getting documents.", task.getException());
        }
    }
}
