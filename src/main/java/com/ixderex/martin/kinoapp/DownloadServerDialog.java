/*
 * Lets the user pick a download server, shown as a RecyclerView of cards inside an AlertDialog.
 * setData must run before show so that rootView and links are set. onCreateDialog turns each entry
 * of links into a StringPair for DownloadServerAdapter. Tapping a card leads through
 * DownloadServerClickListener and SubstitutionListener to opening the rewritten link.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Map;

public class DownloadServerDialog extends DialogFragment {
    private View rootView;
    private ArrayList<String> servers;
    private Map<String, String> links;
    private String movieId;
    private boolean sendMode;
    private FirebaseFirestore db = FirebaseFirestore.getInstance();

    public void setData(View view, ArrayList<String> servidoresIdioma, Map<String, String> linksServidores, String id,
                        boolean send){
        servers = servidoresIdioma;
        rootView = view;
        links = linksServidores;
        movieId = id;
        sendMode = send;
    }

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
        builder.setTitle("Selecciona un servidor | Idioma (descargar)");

        // The RecyclerView is taken from the view given to setData, so that view must contain
        // list_servidores as a RecyclerView.
        RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.list_servidores);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);

        // Each map entry becomes one StringPair holding the key and its link, so the cards appear
        // in the map's iteration order.
        ArrayList<StringPair> items = new ArrayList<>();

        for(Object item : links.keySet())
            items.add(new StringPair(item.toString(), links.get(item)));

        DownloadServerAdapter rcAdapter = new DownloadServerAdapter(items);
        rv.setAdapter(rcAdapter);
        rcAdapter.notifyDataSetChanged();

        ((ViewGroup)rv.getParent()).removeView(rv);

        // The view was detached from its parent in rootView just before, because a view with a
        // parent cannot be set into the dialog.
        builder.setView(rv);

        // Create the AlertDialog object and return it
        return builder.create();
    }
}
