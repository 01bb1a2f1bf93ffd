// Library code that R8 merged into app.adapters.DatePickerClickListener: the Material date picker's
// year-grid click (YearGridAdapter) under its obfuscated names. Nothing in the app creates this
// mode; it is kept here verbatim and left out of the build (pom.xml, README).
package app.adapters;

import com.google.android.material.datepicker.c_2;
import com.google.android.material.datepicker.l_2;
import com.google.android.material.datepicker.o_2;
import com.google.android.material.datepicker.x_2;

/**
 * Only the default branch of the click switch is kept here; it reads its state from owner and from
 * the year passed to the constructor.
 */
final class DatePickerClickListenerLibraryCases {
            default:
                /**
                 * Every mode not matched earlier lands here, and owner is cast unchecked, so an
                 * owner of another type throws ClassCastException.
                 */
                x_2 monthPickerAdapter = (x_2) owner;
                // The year comes from the constructor. The second value is read from the owner at
                // click time, so it reflects the current state, not the state when the listener
                // was created.
                int currentItem = monthPickerAdapter.i.Y.c;
                o_2 calendar = o_2.a(year, currentItem);
                /**
                 * weekView is the same object that currentItem was read from
                 * (monthPickerAdapter.i), so the bounds and the current value come from one place.
                 */
                l_2 weekView = monthPickerAdapter.i;
                c_2 constraints = weekView.X;
                /**
                 * Bounds are compared on their b fields: below constraints.b gives constraints.b,
                 * above constraints.c gives constraints.c, and anything between is kept.
                 */
                o_2 firstSelectableCalendar = constraints.b;
                // keep the chosen month inside the selectable range
                if (calendar.b.compareTo(firstSelectableCalendar.b) < 0) {
                    // An out-of-range choice is replaced by the bound object itself, not by a
                    // copy.
                    calendar = firstSelectableCalendar;
                } else {
                    // The upper bound is checked only when the lower check passes; a value equal
                    // to either bound compares as 0 and is kept as built.
                    o_2 lastSelectableCalendar = constraints.c;
                    if (calendar.b.compareTo(lastSelectableCalendar.b) > 0) {
                        calendar = lastSelectableCalendar;
                    }
                }
                appupdate.latestsoftware.updateapplist.R(calendar);
                weekView.S(1);

                break;
}
