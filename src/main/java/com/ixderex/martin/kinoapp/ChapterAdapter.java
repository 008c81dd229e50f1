/*
 * Shows a series' chapters as cards, each with buttons to watch, send, report and download, plus a
 * watched mark. onCreateViewHolder stores the parent's context in the static context field. The
 * click listeners and the three show…Dialog methods read that field later, so a holder must be
 * created before any click. Each bind reads the local CAPITULOS table to decide whether the mark
 * shows. It then gives the item's position to listeners, which look the MovieData up again in
 * items when clicked. The dialog methods cast context to Activity, so the list must sit inside an
 * Activity.
 */
package com.ixderex.martin.kinoapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder> {
    /**
     * The listeners read this list through the position they got at bind time, so its order must
     * not change without a rebind.
     */
    public List<MovieData> items;
    /**
     * Shared by every adapter instance; the parent of the most recently created holder decides its
     * value.
     */
    static Context context;

    /**
     * Looks up the five buttons once and applies the theme colours here, so a theme change only
     * shows on holders created after it.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        private Button titleButton;
        private Button sendButton;
        private Button errorButton;
        Button watchedButton;
        private Button downloadButton;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            titleButton = itemView.findViewById(R.id.txt_nombre_capitulo);
            sendButton = itemView.findViewById(R.id.btn_enviar);
            errorButton = itemView.findViewById(R.id.btn_error);
            watchedButton = itemView.findViewById(R.id.btn_vista);
            downloadButton = itemView.findViewById(R.id.btn_descargar);

            SharedPreferences prefs= itemView.getContext().getSharedPreferences("tema", Context.MODE_PRIVATE);
            String tema = prefs.getString("color", "blanco");
            // Only "negro" switches to the light text, dark icons and dark card colour; any other
            // value, including the default "blanco", keeps the layout's own look.
            if(tema.equals("negro")){
                CardView cardView= itemView.findViewById(R.id.card_viewCapitulo);
                titleButton.setTextColor(itemView.getResources().getColor(R.color.colorBlanco));
                sendButton.setBackground(itemView.getResources().getDrawable(R.drawable.ic_enviar));
                errorButton.setBackground(itemView.getResources().getDrawable(R.drawable.ic_error));
                watchedButton.setBackground(itemView.getResources().getDrawable(R.drawable.ic_vista_blanco));
                downloadButton.setBackground(itemView.getResources().getDrawable(R.drawable.ic_descargar));

                cardView.setCardBackgroundColor(itemView.getResources().getColor(R.color.colorPrimaryNegro));
            }
        }
    }

    public ChapterAdapter(List<MovieData> item) {
        this.items = item;
    }

    @Override
    public ChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_capitulo, parent, false);
        ChapterViewHolder chapterViewHolder = new ChapterViewHolder(view);
        context = parent.getContext();
        return chapterViewHolder;
    }

    @Override
    public void onBindViewHolder(ChapterViewHolder holder, final int position) {
        // A one-element array, so that WatchedClickListener can clear the flag this bind computed.
        boolean[] watched = {false};
        FavoritesDbHelper dbHelper = new FavoritesDbHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Reads every stored chapter on each bind; of the four columns, only id_capitulo is
        // compared below.
        String getData = "SELECT id_capitulo, id_serie, temporada, capitulo FROM CAPITULOS";
        Cursor cursor = sqLiteDatabase.rawQuery(getData, null);
        String titulo, serie, temporada, numero;
        ArrayList<String> listaTitulos, listaSeries, listaTemporadas, listaCapitulos;
        listaTitulos = new ArrayList<>();
        listaSeries =  new ArrayList<>();
        listaTemporadas =  new ArrayList<>();
        listaCapitulos = new ArrayList<>();
        if(cursor!=null){
            while (cursor.moveToNext()){
                titulo=cursor.getString(cursor.getColumnIndex("id_capitulo"));
                serie=cursor.getString(cursor.getColumnIndex("id_serie"));
                temporada=cursor.getString(cursor.getColumnIndex("temporada"));
                numero=cursor.getString(cursor.getColumnIndex("capitulo"));
                listaTitulos.add(titulo);
                listaSeries.add(serie);
                listaTemporadas.add(temporada);
                listaCapitulos.add(numero);
            }
        }
        cursor.close();
        sqLiteDatabase.close();

        // The watched id is poster, title and banner joined by "/", which no id or name holds.
        // WatchedClickListener deletes by this same string, so both must build it alike.
        final String id = items.get(position).getPoster()+"/"+items.get(position).getTitle()+"/"+items.get(position).getBanner();
        // A recycled holder may still show the mark of the chapter it was bound to before.
        holder.watchedButton.setVisibility(View.GONE);
        // A linear scan; the first equal id shows the mark and stops the loop.
        for(int i=0; i<listaTitulos.size(); i++){
            if(listaTitulos.get(i).equals(id)){
                holder.watchedButton.setVisibility(View.VISIBLE);
                watched[0]=true;
                break;
            }
        }
        // For example, banner "A" and id "7" give the label "A | 7".
        holder.titleButton.setText(items.get(position).getBanner()+" | "+items.get(position).getId());
        holder.titleButton.setOnClickListener(new TitleClickListener(this, position));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, position));
        final boolean watchedFlag = watched[0];
        // The listener gets both the bind-time value and the shared array; it acts only when the
        // chapter was watched at bind.
        holder.watchedButton.setOnClickListener(new WatchedClickListener(this, watchedFlag, holder, id, watched));

        holder.sendButton.setOnClickListener(new SendClickListener(this, position));
        holder.errorButton.setOnClickListener(new ErrorClickListener(this, position));
    }


    /**
     * Shows the download server picker. The caller must inflate the view and build the server list
     * and link map from the item's links.
     */
    public void showDownloadDialog(View view, ArrayList<String> servidores, Map<String, String> links, String poster, boolean show){
        FragmentManager manager= ((Activity)context).getFragmentManager();
        DownloadServerDialog dialog= new DownloadServerDialog();
        dialog.setData(view, servidores, links, poster, show);
        dialog.show(manager, "");
    }

    /**
     * Opens ServerDialogFragment with the chapter's whole MovieData; the report button reaches it
     * through ErrorClickListener.
     */
    public void showEpisodeDialog(View view, ArrayList<String> servidores, Map<String, String> links, String poster, String nombre, String banner, boolean show, MovieData data){
        FragmentManager manager= ((Activity)context).getFragmentManager();
        ServerDialogFragment dialog= new ServerDialogFragment();
        dialog.setData(view, servidores, links, poster, nombre, banner, show, data);
        dialog.show(manager, "");
    }

    public void showStreamingDialog(View view, ArrayList<String> servidores, Map<String, String> links, String poster, String nombre, String banner, boolean show){
        FragmentManager manager = ((Activity)context).getFragmentManager();
        // Reads the "navegador" setting from the "tema" preferences ("desactivado" when unset). It
        // is passed to ServerPickerDialog together with the activity's base context.
        SharedPreferences prefsCartelera = context.getSharedPreferences("tema", Context.MODE_PRIVATE);
        String navegador = prefsCartelera.getString("navegador", "desactivado");
        ServerPickerDialog dialog = new ServerPickerDialog();
        dialog.setData(view, servidores, links, poster, nombre, banner, show, ((Activity)context).getBaseContext(), navegador);
        dialog.show(manager, "");
    }

    @Override
    public int getItemCount() {
        return  items.size();
    }

}
