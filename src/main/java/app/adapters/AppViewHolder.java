/*
 * Holds the icon, title and check button of one row inflated from app_layout for AppsAdapter.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

import app.callbacks.ActionClickListener;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public final AppsAdapter adapter;

    public final ImageView icon;

    public final TextView title;

    public final TextView checkButton;

    public AppViewHolder(AppsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        icon = view.findViewById(R.id.icon_imageviewID);
        title = view.findViewById(R.id.title_textviewID);
        CardView checkCard = view.findViewById(R.id.check_cardviewID);
        checkButton = view.findViewById(R.id.check_buttonID);
        // The click listener is attached once, when the holder is created, with kind 4, this
        // holder and the adapter, so recycled holders keep it and binding never sets it.
        checkButton.setOnClickListener(new ActionClickListener(this, 4, adapter));
    }

}
