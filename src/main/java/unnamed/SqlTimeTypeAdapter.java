/*
 * Gson adapter that reads and writes java.sql.Time as text in the 12-hour "hh:mm:ss a" pattern and
 * maps JSON null to null in both directions. FACTORY returns a new adapter only for the exact Time
 * class and null for any other type, so Gson moves on to other factories. Each adapter owns one
 * SimpleDateFormat and locks on itself around it, because that formatter is not thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter {

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // An exact class match, so subclasses of Time are not served.
            if (typeToken.getRawType() == Time.class) {
                return (TypeAdapter<T>) new SqlTimeTypeAdapter(0);
            }
            return null;
        }
    };
    public final SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String str = reader.nextString();
        Time time;
        synchronized (this) {
            // The formatter's time zone is saved and put back in finally, so a parse that changes
            // it leaves later calls unaffected.
            TimeZone timeZone = this.formatter.getTimeZone();
            try {
                Date date = this.formatter.parse(str);
                time = new Time(date.getTime());
            } catch (ParseException parseException) {
                // A parse failure becomes a JsonSyntaxException that names the input and the
                // reader's path.
                throw new JsonSyntaxException("Failed parsing '" + str + "' as SQL Time; at path " + reader.getPreviousPath(), parseException);
            } finally {
                this.formatter.setTimeZone(timeZone);
            }
        }
        return time;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        Time time = (Time) value;
        String formatted;
        if (time == null) {
            out.nullValue();
            return;
        }
        synchronized (this) {
            formatted = this.formatter.format(time);
        }
        out.value(formatted);
    }

    public SqlTimeTypeAdapter(int i) {
        this();
    }
}
