/*
 * Serializable pair of a title and a URL, set by the constructor with the title first and read
 * through getters.
 */
package com.ixderex.martin.kinoapp;

import java.io.Serializable;

public class StringPair implements Serializable {
    private String url;
    private String title;

    /**
     * Leaves both fields null.
     */
    public StringPair() {
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public StringPair(String title, String url) {
        this.title = title;
        this.url = url;
    }

}
