/*
 * Holds the radio button of one language row and attaches an ActionClickListener of kind 6,
 * carrying this holder and its LanguageAdapter, once at creation.
 */
package app.adapters;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener;

import appupdate.latestsoftware.updateapplist.R;

public final class LanguageViewHolder extends RecyclerView.ViewHolder {

    public final RadioButton radioButton;

    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        radioButton = view.findViewById(R.id.language_radiobuttonID);
        radioButton.setOnClickListener(new ActionClickListener(this, 6, adapter));
    }
}
