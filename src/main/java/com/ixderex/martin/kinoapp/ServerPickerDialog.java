/*
 * Lets the user choose a server and language for an episode from a list. Each tap goes to
 * EpisodeServerClickListener, which receives this fragment. The package-visible fields keep the
 * selection data, context and player preference where that listener can reach them. setData must
 * run before show, because onCreateDialog reads the view and names it stores.
 */
package com.ixderex.martin.kinoapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;

public class ServerPickerDialog extends DialogFragment {


    private ArrayList<String> serverNames;
    private View contentView;
    private ArrayAdapter<String> adapter;
    com.google.firebase.firestore.FirebaseFirestore firestore = com.google.firebase.firestore.FirebaseFirestore.getInstance();
    Map<String, String> serverUrls;
    String selectedId;
    String selectedType;
    String selectedName;
    Context context;
    boolean sendMode;
    String playerPref;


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
        // sendMode changes only the title here, adding "(enviar)".
        if (sendMode)
            builder.setTitle("Selecciona un servidor | Idioma (enviar)");
        else
            builder.setTitle("Selecciona un servidor | Idioma");

        // The list view comes from the layout given to setData, which must contain
        // R.id.list_servidores.
        ListView serverListView = (ListView) contentView.findViewById(R.id.list_servidores);
        serverListView.setOnItemClickListener(new EpisodeServerClickListener(this));

        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, serverNames);
        serverListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((ViewGroup) serverListView.getParent()).removeView(serverListView);
        builder.setView(serverListView);
        return builder.create();
    }

    /**
     * Stores the list, the map keyed by server name and the selection data; call it before show(),
     * or onCreate closes the fragment.
     */
    public void setData(View myView, ArrayList<String> serverNames, Map<String, String> serverUrls,
                        String selectedId, String selectedType, String selectedName, boolean sendMode, Context context, String playerPref) {

        this.serverNames = serverNames;
        this.contentView = myView;
        this.serverUrls = serverUrls;
        this.selectedId = selectedId;
        this.selectedType = selectedType;
        this.selectedName = selectedName;
        this.sendMode = sendMode;
        this.context = context;
        this.playerPref = playerPref;

    }

}
