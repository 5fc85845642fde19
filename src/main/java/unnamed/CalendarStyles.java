/*
 * Resolves the theme's material calendar style and turns its day, year and range-fill attributes
 * into item styles and one paint, all inside the constructor. A single typed array is read for
 * every attribute and then recycled, so every field is final and fixed for the object's life.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;

/**
 * Styles of the day and year items of the material calendar.
 */
public final class CalendarStyles {

  public final ItemStyle dayStyle;
  public final ItemStyle invalidDayStyle;
  public final ItemStyle selectedDayStyle;
  public final ItemStyle todayStyle;
  public final ItemStyle yearStyle;
  public final ItemStyle selectedYearStyle;
  public final ItemStyle todayYearStyle;
  public final Paint rangeFillPaint;

  public CalendarStyles(Context context) {
    // The .data of the resolved attribute is used as the style resource id that the attributes
    // below are read from.
    int calendarStyle = AttrResolver.resolveOrThrow(context, R.attr.materialCalendarStyle,
        com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()).data;

    // The two-argument obtainStyledAttributes reads the MaterialCalendar attributes from that
    // style resource, not from the view's own attributes.
    TypedArray a =
        context.obtainStyledAttributes(calendarStyle, R.styleable.MaterialCalendar);

    // A missing attribute passes resource id 0 to ItemStyle.create.
    dayStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0), context);
    invalidDayStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0), context);
    selectedDayStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0), context);
    todayStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0), context);

    // Only the default color of this state list is used, for the range paint built below.
    ColorStateList rangeFillColor = ColorResources.getColorStateList(context, a, R.styleable.MaterialCalendar_rangeFillColor);

    yearStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0), context);
    selectedYearStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0), context);
    todayYearStyle = ItemStyle.create(a.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0), context);

    rangeFillPaint = new Paint();
    rangeFillPaint.setColor(rangeFillColor.getDefaultColor());

    // Every read from the array must stay above this call, because recycle hands the array back
    // for reuse.
    a.recycle();
  }
}
