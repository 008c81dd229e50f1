/*
 * On a tap, fetches every document of the substitution collection and hands the result to
 * SubstitutionListener, together with the tapped entry's title.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;

class DownloadServerClickListener implements View.OnClickListener {
    final DownloadServerAdapter owner;
    final int position;

    DownloadServerClickListener(DownloadServerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The title is passed on as the text in which SubstitutionListener looks for document ids.
        String allowedIds = owner.servers.get(position).getTitle();
        owner.db.collection("servidoresSustitucion").get().addOnCompleteListener(new SubstitutionListener(this, allowedIds));
    }
}
