/*
 * Holds one movie for the lists: a Firebase Storage image reference, an id, a name and a favorite
 * flag. The no-argument constructor leaves the fields null or false.
 */
package com.ixderex.martin.kinoapp;

import java.io.Serializable;

public class MovieItem implements Serializable {
    private com.google.firebase.storage.StorageReference image;
    private String id;
    private String name;
    private boolean fav;

    public MovieItem() {

    }

    public String getId() {
        return this.id;
    }

    public com.google.firebase.storage.StorageReference getImage() {
        return this.image;
    }

    public String getName() {
        return this.name;
    }

    public MovieItem(com.google.firebase.storage.StorageReference image, String id, String name, boolean fav) {
        this.image = image;
        this.id = id;
        this.name = name;
        this.fav = fav;
    }
}
