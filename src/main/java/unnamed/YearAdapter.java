/*
 * Backs a year list for a Material date picker calendar. Each row is a TextView showing one year,
 * derived from the row position. Each row gets an accessibility description, a style for today's
 * year, a selected year or a plain year, and a click listener carrying that year. Counts, years,
 * styles and selections are read from the calendar on every call, so changes there appear on the
 * next bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public final class YearAdapter extends RecyclerView.Adapter {
    public final com.google.android.material.datepicker.MaterialCalendar<?> calendar;

    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        public final TextView yearText;

        public YearViewHolder(TextView year) {
            super(year);
            yearText = year;
        }
    }

    public YearAdapter(com.google.android.material.datepicker.MaterialCalendar<?> dateSelector) {
        this.calendar = dateSelector;
    }

    @Override
    public final int getItemCount() {
        return this.calendar.d_3.f;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        YearViewHolder holder = (YearViewHolder) viewHolder;
        // The year is that field's value plus the position; for example, with 1990 there, position
        // 5 shows 1995.
        int year = this.calendar.d_3.a.c + position;
        TextView yearTextView = holder.yearText;
        // Formatting with the default locale shows digits in the user's locale.
        yearTextView.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(year)));
        Context context = yearTextView.getContext();
        Calendar calendarForCurrentYear = CalendarFactory.getTodayCalendar();
        // Field 1 is Calendar.YEAR, so the current year gets its own accessibility description.
        if (calendarForCurrentYear.get(1) == year) {
            yearTextView.setContentDescription(String.format(context.getString(R.string.mtrl_picker_navigate_to_current_year_description), Integer.valueOf(year)));
        } else {
            yearTextView.setContentDescription(String.format(context.getString(R.string.mtrl_picker_navigate_to_year_description), Integer.valueOf(year)));
        }
        CalendarStyles calendarStyles = this.calendar.h;
        // This calendar starts as today to choose the base style, then is reused as scratch space
        // to read each selected date's year.
        Calendar yearForSelectedDates = CalendarFactory.getTodayCalendar();
        CalendarItemStyle itemStyle = yearForSelectedDates.get(1) == year ? calendarStyles.todayYearStyle : calendarStyles.yearStyle;
        // a selected date within this year overrides the default style
        Iterator<Long> iterator = this.calendar.c_3.G0().iterator();
        // The loop does not stop on a match. Any selected date in this year sets the selected
        // style, and later dates in other years never reset it.
        while (iterator.hasNext()) {
            yearForSelectedDates.setTimeInMillis(iterator.next().longValue());
            if (yearForSelectedDates.get(1) == year) {
                itemStyle = calendarStyles.selectedYearStyle;
            }
        }
        itemStyle.applyTo(yearTextView);
        // Selected state follows the chosen style, so today's year counts as selected only when a
        // selected date falls in it.
        yearTextView.setSelected(itemStyle == calendarStyles.selectedYearStyle);
        // The click listener is created with this adapter and the bound year.
        yearTextView.setOnClickListener(new com.google.android.material.datepicker.h(this, year));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself. The layout's root must
        // be a TextView, or the cast throws.
        return new YearViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_year, parent, false));
    }
}
