/*
 * Reloads a series' seasons from the text of an input field. The current text is used both as the
 * name of a subcollection under the series document and as the label passed to loadSortedSeasons.
 * Only onTextChanged does anything; the other two callbacks are empty.
 */
package com.ixderex.martin.kinoapp;

import android.text.Editable;
import android.text.TextWatcher;

class SeasonTextWatcher implements TextWatcher {
    final SerieActivity activity;

    SeasonTextWatcher(SerieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every keystroke with the full current text. SerieActivity.seriesDoc must already
        // be set by SerieDetailsListener.
        activity. loadSortedSeasons(SerieActivity.seriesDoc.getReference().collection(s.toString()), s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
