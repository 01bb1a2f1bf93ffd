package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialManager;
import app.net.TaggedWrapper;

/**
 * The details button of a scan history row. Mode 0 casts the owner to ScanHistoryAdapter and shows
 * an interstitial, after which TaggedWrapper kind 16 opens the scan with id year.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    /**
     * The History id of the row's scan, sent as the "historyID" extra.
     */
    public final int year;

    public final RecyclerView.Adapter owner;

    public final int mode;

    public DatePickerClickListener(RecyclerView.Adapter owner, int year, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.year = year;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                new InterstitialManager().showInterstitial(((ScanHistoryAdapter) owner).context, new TaggedWrapper(DatePickerClickListener.this, 16));
                break;
        }
    }

}
