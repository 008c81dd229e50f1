/*
 * Shows a movie's servers as a plain list so the user can pick the link to report. The caller
 * passes an inflated view, the server names and a name-to-link map through setData before showing
 * the dialog. onCreateDialog then takes the list out of that view and places it in an AlertDialog.
 * A tap goes to BrokenLinkItemClickListener, which reads movieId, movieName and links from this
 * fragment.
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

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Map;

public class BrokenLinkDialog extends DialogFragment {
    private View rootView;
    private ArrayList<String> servers;
    private ArrayAdapter<String> serverAdapter;
    /**
     * Keys are the server names shown in the list. It is package-visible so the item listener can
     * look up the link for the tapped name.
     */
    Map<String, String> links;
    String movieId;
    private boolean sendMode;
    String movieName;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation, say) without setData: close it instead.
        if (rootView == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Selecciona el link que se encuentra caido");

        // rootView is set only by setData, so setData must run before the dialog is shown.
        ListView lv = (ListView) rootView.findViewById(R.id.list_servidores);
        lv.setOnItemClickListener(new BrokenLinkItemClickListener(this));

        // The adapter shows the servers list as given. An entry that is not a key of links makes
        // the listener pass a null link.
        serverAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, servers);
        lv.setAdapter(serverAdapter);
        serverAdapter.notifyDataSetChanged();

        ((ViewGroup)lv.getParent()).removeView(lv);

        // The list was detached from its parent in rootView on the line before, because a view
        // that still has a parent cannot be added to the dialog.
        builder.setView(lv);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Must be called before show(). It stores the references as given and makes no copies.
     */
    public void setData(View view, ArrayList<String> servidoresIdioma, Map<String, String> linksServidores, String id,
                        boolean send, String name){
        servers = servidoresIdioma;
        rootView = view;
        links = linksServidores;
        movieId = id;
        sendMode = send;
        movieName = name;
    }
}
