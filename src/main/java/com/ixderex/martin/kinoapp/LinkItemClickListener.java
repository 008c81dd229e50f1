/*
 * Handles a tap in ServerDialogFragment's list: opens a ReportDialog with the movie's poster,
 * banner and title and the chosen link, then closes the server dialog.
 */
package com.ixderex.martin.kinoapp;

import android.view.View;
import android.widget.AdapterView;

class LinkItemClickListener implements AdapterView.OnItemClickListener {
    final ServerDialogFragment dialog;

    LinkItemClickListener(ServerDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String movieName = parent.getItemAtPosition(position).toString();
        ReportDialog reportDialog = new ReportDialog();
        // The URL is looked up by the tapped item's text, and the name by position; a name missing
        // from serverUrls gives a null URL.
        reportDialog.setReportData(dialog.movieInfo.getPoster(),dialog.getActivity(),dialog.movieInfo.getBanner(),dialog.movieInfo.getTitle(), dialog.serverUrls.get(movieName),dialog.serverNames.get(position));
        reportDialog.show(dialog.getActivity().getFragmentManager(),"");
        dialog.dismiss();
    }


}
