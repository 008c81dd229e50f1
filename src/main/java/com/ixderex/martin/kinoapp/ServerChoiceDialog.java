/*
 * Lets the user pick a server and language for a movie from a plain list, then play or share the
 * chosen link. setData must run before the dialog is shown, because onCreateDialog takes the list
 * from the view it received and picks the title from sendMode. When an entry is tapped,
 * ServerItemClickListener reads links, movieId, sendMode, playerPref and db from this fragment.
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

public class ServerChoiceDialog extends DialogFragment {
    private View rootView;
    private ArrayList<String> servers;
    private ArrayAdapter<String> serverAdapter;
    Map<String, String> links;
    String movieId;
    boolean sendMode;
    /**
     * Only the value "activado" selects the external player. It is read only when sendMode is
     * false, and must then be non-null.
     */
    String playerPref;
    FirebaseFirestore db = FirebaseFirestore.getInstance();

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
        // The "(enviar)" title marks the mode in which a tap shares the link instead of playing
        // it.
        if(sendMode)
            builder.setTitle("Selecciona un servidor | Idioma (enviar)");
        else
            builder.setTitle("Selecciona un servidor | Idioma");

        ListView lv = (ListView) rootView.findViewById(R.id.list_servidores);
        lv.setOnItemClickListener(new ServerItemClickListener(this));

        serverAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, servers);
        lv.setAdapter(serverAdapter);
        serverAdapter.notifyDataSetChanged();

        ((ViewGroup)lv.getParent()).removeView(lv);

        // Detached from its parent in rootView on the preceding line, because a view that still
        // has a parent cannot be set into the dialog.
        builder.setView(lv);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Stores the references as given. Must run before show().
     */
    public void setData(View view, ArrayList<String> servidoresIdioma, Map<String, String> linksServidores, String id,
                        boolean send, String playerPref){
        servers = servidoresIdioma;
        rootView = view;
        links = linksServidores;
        movieId = id;
        sendMode = send;
        this.playerPref = playerPref;
    }
}
