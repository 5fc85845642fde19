/*
 * A click handler that moves a MaterialCalendar forward to a computed month.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Calendar;

public final class NextMonthClickListener
implements View.OnClickListener {
    public final com.google.android.material.datepicker.MaterialCalendar picker;
    public final com.google.android.material.datepicker.g holder;

    public NextMonthClickListener(com.google.android.material.datepicker.MaterialCalendar picker, com.google.android.material.datepicker.g holder) {
        this.picker = picker;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        com.google.android.material.datepicker.MaterialCalendar picker = this.picker;
        // The month offset is one more than the value read from the calendar's layout manager.
        int n4 = ((LinearLayoutManager) picker.x.getLayoutManager()).U0() + 1;
        Calendar calendar = CalendarFactory.copyOf(this.holder.d_3.a.a);
        // Calendar field 2 is MONTH, so this adds n4 months to a copy of a calendar taken from the
        // holder, leaving the held calendar itself unchanged.
        calendar.add(2, n4);
        picker.F(new CalendarMonth(calendar));
    }
}
