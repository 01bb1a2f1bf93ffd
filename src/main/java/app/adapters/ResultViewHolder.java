/*
 * Holds the result text, date text and details button of one scan-history row, looked up once at
 * construction.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

public final class ResultViewHolder extends RecyclerView.ViewHolder {

    public final TextView result;

    public final TextView date;

    public final TextView detailsButton;

    public ResultViewHolder(View view) {
        super(view);
        result = view.findViewById(R.id.result_textviewID);
        date = view.findViewById(R.id.date_textviewID);
        view.findViewById(R.id.details_cardviewID);
        detailsButton = view.findViewById(R.id.details_buttonID);
    }
}
