/*
 * Lists server names under a title asking which link is down. A tap goes to LinkItemClickListener,
 * which reads serverNames, serverUrls and movieInfo from this fragment to open a report. setData
 * must be called before the dialog is shown, because onCreateDialog reads the view and names it
 * stores.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

public class ServerDialogFragment extends DialogFragment {


    /**
     * Package-visible so LinkItemClickListener can read a name by the tapped position.
     */
    ArrayList<String> serverNames;
    private View contentView;
    private ArrayAdapter<String> serverAdapter;
    /**
     * Keyed by the server names shown in the list, which is how LinkItemClickListener finds the
     * tapped link.
     */
    Map<String, String> serverUrls;
    private String movieId;
    private String movieType;
    private String movieName;
    private com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    MovieData movieInfo;
    private boolean isSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation, say) without setData: close it instead.
        if (contentView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Selecciona el link que se encuentra caido");

        // The list view comes from the layout given to setData, which must contain
        // R.id.list_servidores.
        ListView serverListView = (ListView) contentView.findViewById(R.id.list_servidores);
        serverListView.setOnItemClickListener(new LinkItemClickListener(this));

        serverAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, serverNames);
        serverListView.setAdapter(serverAdapter);
        serverAdapter.notifyDataSetChanged();
        ((ViewGroup) serverListView.getParent()).removeView(serverListView);
        builder.setView(serverListView);
        return builder.create();
    }

    /**
     * Stores everything the dialog needs; call it before show(), or onCreate closes the fragment.
     */
    public void setData(View myView, ArrayList<String> serverNames, Map<String, String> serverUrls,
                        String selectedId, String selectedType, String selectedName, boolean sendMode, MovieData info) {

        this.serverNames = serverNames;
        this.contentView = myView;
        this.serverUrls = serverUrls;
        this.movieId = selectedId;
        this.movieType = selectedType;
        this.movieName = selectedName;
        this.isSend = sendMode;
        movieInfo = info;

    }

}
