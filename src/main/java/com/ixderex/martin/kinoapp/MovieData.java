/*
 * Serializable value object for one title, holding an id, banner, title, poster and a map of
 * links; it is filled by the five-argument constructor and read only through getters.
 */
package com.ixderex.martin.kinoapp;

import java.io.Serializable;
import java.util.Map;

public class MovieData implements Serializable {
    private String id;
    private String banner;
    private String title;
    private Map<String, String> links;
    private String poster;

    /**
     * Leaves every field null.
     */
    public MovieData() {
    }

    public String getBanner() {
        return banner;
    }

    public String getId() {
        return id;
    }

    public String getPoster() {
        return poster;
    }

    public Map<String, String> getLinks() {
        return links;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Arguments come in the order id, links, poster, title, banner, which is not the field order,
     * so callers must match it.
     */
    public MovieData(String id, Map<String, String> links, String poster, String title, String banner) {
        this.id = id;
        this.links = links;
        this.poster = poster;
        this.title = title;
        this.banner = banner;

    }

}
