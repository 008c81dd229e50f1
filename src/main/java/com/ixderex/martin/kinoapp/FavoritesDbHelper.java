/*
 * Creates the local SQLite database "favoritosDb" at version 1 with three tables: favorite movies,
 * favorite series, and episodes with their series, season and number. onUpgrade is empty, so
 * raising the version number leaves the old tables unchanged.
 */
package com.ixderex.martin.kinoapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class FavoritesDbHelper extends SQLiteOpenHelper {
    public static String DB_NAME = "favoritosDb";

    public FavoritesDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each id is a TEXT primary key, so a plain insert of the same id twice fails.
        db.execSQL("CREATE TABLE FAVORITOS(" +
                "id_pelicula TEXT PRIMARY KEY," +
                "nombre TEXT " +
                ");");
        db.execSQL("CREATE TABLE FAVORITOS_SERIES(" +
                "id_serie TEXT PRIMARY KEY," +
                "nombre TEXT " +
                ");");
        db.execSQL("CREATE TABLE CAPITULOS(" +
                "id_capitulo TEXT PRIMARY KEY," +
                "id_serie TEXT," +
                "temporada TEXT," +
                "capitulo TEXT," +
                "nombre TEXT " +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
