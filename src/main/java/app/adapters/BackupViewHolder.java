/*
 * Holds the icon, title and backup button of one row inflated from app_backup_layout, looked up
 * once so BackupApkAdapter can bind them on each bind.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

public final class BackupViewHolder extends RecyclerView.ViewHolder {

    public final ImageView icon;

    public final TextView title;

    public final TextView backupButton;

    public BackupViewHolder(View view) {
        super(view);
        icon = view.findViewById(R.id.icon_imageviewID);
        title = view.findViewById(R.id.title_textviewID);
        view.findViewById(R.id.backup_cardviewID);
        backupButton = view.findViewById(R.id.backup_buttonID);
    }

}
