package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialManager;
import app.net.TaggedWrapper;

import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.l_2;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.datepicker.x_2;

/**
 * The owner's type depends on mode. Mode 0 casts it to ResultAdapter and shows an interstitial.
 * Every other mode casts it to x_2. A mismatched owner and mode throws ClassCastException on
 * click.
 */
public final class DatePickerClickListener implements View.OnClickListener {
    /**
     * Only the non-zero mode uses year.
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
                new InterstitialManager().showInterstitial(((ResultAdapter) owner).context, new TaggedWrapper(DatePickerClickListener.this, 16));
                break;
            default:
                x_2 monthPickerAdapter = (x_2) owner;
                // The year comes from the constructor. The second value is read from the owner at
                // click time, so it reflects the current state, not the state when the listener
                // was created.
                int currentItem = monthPickerAdapter.i.Y.c;
                o_2 calendar = o_2.a(year, currentItem);
                l_2 weekView = monthPickerAdapter.i;
                c_2 constraints = weekView.X;
                o_2 firstSelectableCalendar = constraints.b;
                // keep the chosen month inside the selectable range
                if (calendar.b.compareTo(firstSelectableCalendar.b) < 0) {
                    // An out-of-range choice is replaced by the bound object itself, not by a
                    // copy.
                    calendar = firstSelectableCalendar;
                } else {
                    o_2 lastSelectableCalendar = constraints.c;
                    if (calendar.b.compareTo(lastSelectableCalendar.b) > 0) {
                        calendar = lastSelectableCalendar;
                    }
                }
                appupdate.latestsoftware.updateapplist.R(calendar);
                weekView.S(1);

                break;
        }
    }

}
