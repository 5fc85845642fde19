/*
 * Gson adapter that turns a JSON array of numbers into an AtomicLongArray and back, delegating
 * each element's reading and writing to elementAdapter.
 */
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongArrayAdapter extends TypeAdapter {
    public final TypeAdapter elementAdapter;

    public AtomicLongArrayAdapter(TypeAdapter elementAdapter) {
        this.elementAdapter = elementAdapter;
    }

    @Override
    public final Object read(JsonReader input) throws IOException {
        // Elements are buffered in a list because the AtomicLongArray's length must be fixed
        // before it is created. Each element is narrowed with longValue, so 2.9 becomes 2. An
        // empty JSON array gives a zero-length array.
        ArrayList arrayList = new ArrayList();
        input.beginArray();
        while (input.hasNext()) {
            arrayList.add(Long.valueOf(((Number) this.elementAdapter.read(input)).longValue()));
        }
        input.endArray();
        int size = arrayList.size();
        AtomicLongArray atomicLongArray = new AtomicLongArray(size);
        for (int i = 0; i < size; i++) {
            atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
        }
        return atomicLongArray;
    }

    @Override
    public final void write(JsonWriter output, Object obj) throws IOException {
        AtomicLongArray atomicLongArray = (AtomicLongArray) obj;
        output.beginArray();
        // Each slot is read separately with get, so the output holds whatever value each slot had
        // at the moment it was read.
        int length = atomicLongArray.length();
        for (int i = 0; i < length; i++) {
            this.elementAdapter.write(output, Long.valueOf(atomicLongArray.get(i)));
        }
        output.endArray();
    }
}
