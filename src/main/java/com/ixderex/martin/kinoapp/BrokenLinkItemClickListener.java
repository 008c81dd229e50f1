/*
 * Handles a tap in BrokenLinkDialog. The tapped server name and its link from the dialog's map go,
 * with the movie's id and name, to a new ReportDialogFragment, and then the list dialog closes.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;
import android.widget.AdapterView;

class BrokenLinkItemClickListener implements AdapterView.OnItemClickListener {
    final BrokenLinkDialog owner;
    BrokenLinkItemClickListener(BrokenLinkDialog owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = parent.getItemAtPosition(position).toString();

        ReportDialogFragment dialog = new ReportDialogFragment();
        dialog.setReportData(owner.movieId, owner.getActivity(), owner.movieName,
                owner.links.get(key), key);
        // owner.getActivity() is read here, before dismiss() runs on the owner.
        dialog.show(owner.getActivity().getFragmentManager(), "");

        owner.dismiss();
    }
}
