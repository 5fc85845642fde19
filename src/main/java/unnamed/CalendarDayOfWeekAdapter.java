/*
 * Supplies one header cell per weekday for a calendar grid, starting at a chosen first day and
 * wrapping past the last day back to day 1. getItem and getView apply the same wrap rule. getView
 * reuses the single shared Calendar by setting its day-of-week field before reading localized
 * short and full day names from it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

public final class CalendarDayOfWeekAdapter extends BaseAdapter {

	public final Calendar calendar = CalendarFactory.create(null);

	public static final int DAY_NAME_STYLE;

	static {
		// Field 7 is Calendar.DAY_OF_WEEK; style 4 is NARROW_FORMAT, available from API 26, and
		// older devices fall back to 1, SHORT_FORMAT.
		DAY_NAME_STYLE = Build.VERSION.SDK_INT >= 26 ? 4 : 1;
	}

	public final int firstDayOfWeek;
	public final int dayCount;

	public CalendarDayOfWeekAdapter() {
		// The maximum DAY_OF_WEEK value is 7 for the Gregorian calendar, so the grid gets seven
		// columns.
		this.dayCount = this.calendar.getMaximum(7);
		this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
	}

	public CalendarDayOfWeekAdapter(int firstDayOfWeek) {
		this.dayCount = this.calendar.getMaximum(7);
		this.firstDayOfWeek = firstDayOfWeek;
	}

	@Override
	public final int getCount() {
		return this.dayCount;
	}

	@Override
	public final Object getItem(int position) {
		if (position >= this.dayCount) {
			return null;
		} else {
			int i = position + this.firstDayOfWeek;
			// Example: firstDayOfWeek 2 and dayCount 7 at position 6 give 8, which wraps to 1.
			return i > this.dayCount ? i - this.dayCount : i;
		}
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@SuppressLint("WrongConstant")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;

		if (convertView == null) {
			view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
		}

		int day = position + this.firstDayOfWeek;
		if (day > this.dayCount) {
			day -= this.dayCount;
		}
		this.calendar.set(7, day);
		Locale locale = view.getResources().getConfiguration().locale;
		view.setText(this.calendar.getDisplayName(7, DAY_NAME_STYLE, locale));
		// The spoken description uses the long name (style 2) in the default locale, while the
		// visible text uses the view's configured locale.
		view.setContentDescription(String.format(parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), this.calendar.getDisplayName(7, 2, Locale.getDefault())));

		return view;
	}
}
