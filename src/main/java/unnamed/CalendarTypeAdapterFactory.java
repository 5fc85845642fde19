/*
 * A Gson TypeAdapterFactory that hands one TypeAdapter, given at construction, to Gson for
 * Calendar and GregorianCalendar. It declines every other type. Gson calls create for each type it
 * needs to serialize, so this factory only has to match raw types.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class CalendarTypeAdapterFactory implements TypeAdapterFactory {
    public final TypeAdapter adapter;

    public CalendarTypeAdapterFactory(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // unnamed.AdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The match is on the exact raw type. Calendar and GregorianCalendar get the adapter,
        // while other Calendar subclasses and all other types get null, so Gson moves on to its
        // next factory.
        if (rawType != Calendar.class && rawType != GregorianCalendar.class) {
            return null;
        }
        return (TypeAdapter<T>) this.adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + this.adapter + "]";
    }
}
