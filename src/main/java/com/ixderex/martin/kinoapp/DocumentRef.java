/*
 * Holds one id string, set once in the constructor and read through getId.
 */
package com.ixderex.martin.kinoapp;

public class DocumentRef {
    public DocumentRef(String id)
    {
        this.id = id;
    }
    public String getId() {
        return id;
    }

    private String id;

}
