/*
 * Holds a Firebase Storage reference with a display name and an enabled flag, and exposes getters
 * for the name and the reference only.
 */
package com.ixderex.martin.kinoapp;

import com.google.firebase.storage.StorageReference;

import java.io.Serializable;

public class StorageItem implements Serializable {
    private boolean enabled;
    private String name;
    private StorageReference ref;

    public StorageItem() {
    }

    public String getName() {
        return name;
    }

    public StorageReference getRef() {
        return ref;
    }

    public StorageItem(StorageReference ref, String name, boolean enabled){
        this.ref = ref;
        this.name = name;
        this.enabled = enabled;
    }
}
