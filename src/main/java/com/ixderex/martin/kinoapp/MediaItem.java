/*
 * Holds one media entry: Firebase Storage references for a backdrop and a poster, plus a key, a
 * title and a subtitle, all set once through the full constructor. SeriesRowAdapter reads the
 * poster, title and subtitle from the item at position 0 to fill its premiere card.
 */
package com.ixderex.martin.kinoapp;

import com.google.firebase.storage.StorageReference;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private StorageReference backdrop;
    private String key;
    private String title;
    private String subtitle;
    private StorageReference poster;

    /**
     * Leaves every field null, so the getters return null.
     */
    public MediaItem() {
    }

    public String getSubtitle() {
	return subtitle;
    }

    public String getKey() {
	return key;
    }

    public StorageReference getPoster() {
	return poster;
    }

    public String getTitle() {
	return title;
    }

    public MediaItem(StorageReference backdrop, StorageReference poster, String key, String title, String subtitle) {
	this.backdrop = backdrop;
	this.key = key;
	this.title = title;
	this.poster = poster;
	this.subtitle = subtitle;
    }
}
