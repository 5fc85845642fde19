package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarTypeAdapterFactory implements AdapterFactory {
    public final CalendarAdapter adapter;

    public CalendarTypeAdapterFactory(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // unnamed.AdapterFactory
    public final <T> ValueAdapter<T> create(JsonMapper gson, TypeToken2<T> typeToken) {
        Class<? super T> rawType = typeToken.rawType;
        // Only the exact raw types Calendar and GregorianCalendar match; subclasses and other
        // types get null, meaning this factory does not handle them.
        if (rawType != Calendar.class && rawType != GregorianCalendar.class) {
            return null;
        }
        // The same adapter instance serves both types.
        return (ValueAdapter<T>) this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + this.adapter + "]";
    }
}
