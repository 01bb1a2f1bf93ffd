/*
 * Holds the views of one usage row inflated from app_data_layout, found once at construction so
 * that AppDataAdapter's mode 0 binding can set the icon, title, usage text and progress bar tint
 * on every bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

public final class AppDataViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout dataLayout;

    public final ImageView icon;

    public final TextView title;

    public final TextView usage;

    public final ProgressBar progress;

    public AppDataViewHolder(View view) {
        super(view);
        dataLayout = view.findViewById(R.id.dataItem);
        icon = view.findViewById(R.id.icon_imageviewID);
        title = view.findViewById(R.id.title_textviewID);
        usage = view.findViewById(R.id.usage_textviewID);
        progress = view.findViewById(R.id.progress);
    }

}
