/*
 * Binds a list of StringPair entries to cards that show each entry's title, and wires each card to
 * a DownloadServerClickListener for its position. The listener reaches back into this adapter for
 * servers, context and db, so those fields are shared with it.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.List;

public class DownloadServerAdapter extends RecyclerView.Adapter<DownloadServerAdapter.DownloadServerViewHolder> {
    /**
     * DownloadServerClickListener and SubstitutionListener read this at click time, through the
     * position stored in the listener.
     */
    public List<StringPair> servers;
    /**
     * Set from the parent in onCreateViewHolder. SubstitutionListener uses it to read resources
     * and to launch the browser tab.
     */
    Context context;
    FirebaseFirestore db = FirebaseFirestore.getInstance();

    public DownloadServerAdapter(List<StringPair> servers){
        this.servers = servers;
    }

    public static class DownloadServerViewHolder extends RecyclerView.ViewHolder {
        private TextView serverName;

        public DownloadServerViewHolder(View itemView) {
            super(itemView);
            serverName = (TextView) itemView.findViewById(R.id.txt_servidor);
        }
    }

    @Override
    public void onBindViewHolder(DownloadServerViewHolder downloadServerViewHolder, int i) {
        downloadServerViewHolder.serverName.setText(servers.get(i).getTitle());
        downloadServerViewHolder.serverName.setClickable(true);
        // A new listener is made on every bind, so a recycled view gets the position it is now
        // bound to.
        downloadServerViewHolder.serverName.setOnClickListener(new DownloadServerClickListener(this, i));
    }

    @Override
    public DownloadServerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cardview_servidor_descarga, viewGroup, false);
        DownloadServerViewHolder pvh = new DownloadServerViewHolder(v);
        // A holder is created before it is bound, so context is set before any click can reach
        // SubstitutionListener.
        context = viewGroup.getContext();
        return pvh;
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }
}
