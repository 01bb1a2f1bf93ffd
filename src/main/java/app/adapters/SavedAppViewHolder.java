/*
 * Holds the views of one saved-APK row for AppDataAdapter's non-zero mode. On each bind that mode
 * makes exactly one of launchCard and installCard visible and sets the launch and install buttons'
 * listeners.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

public final class SavedAppViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView title;

    public final CardView launchCard;

    public final CardView installCard;

    public final TextView launchButton;

    public final TextView installButton;

    public SavedAppViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.icon_imageviewID);
        title = view.findViewById(R.id.title_textviewID);
        launchCard = view.findViewById(R.id.launch_cardviewID);
        installCard = view.findViewById(R.id.install_cardviewID);
        launchButton = view.findViewById(R.id.launch_buttonID);
        installButton = view.findViewById(R.id.install_buttonID);
    }

}
