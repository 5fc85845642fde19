/*
 * Mapper whose apply behaviour depends on id. An id of 2 formats a string as a bare token or a
 * quoted string; any other id turns cursor rows into a list of backend contexts. create supplies
 * an empty insertion-ordered map, and mapColorMode writes a color mode into a Configuration in
 * place.
 */
package unnamed;

import android.content.res.Configuration;
import android.database.Cursor;
import android.util.Base64;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ColorModeMapper implements Provider, LogTarget, MapFactories.MapSupplier {
    /**
     * Selects the apply branch; only the value 2 has its own case.
     */
    public final int id;

    public ColorModeMapper(int i) {
        this.id = i;
    }

    public static void mapColorMode(Configuration newConfig, int newColorMode) {
        newConfig.colorMode = newColorMode;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.id) {
            case 2: {
                String str = (String) obj;
                CharMatchers.Matcher matcher = MediaTypeTokens.TOKEN;
                boolean allMatch = true;
                // Scans from the last character and stops at the first one the token matcher
                // rejects.
                for (int length = str.length() - 1; length >= 0; length--) {
                    if (!matcher.matches(str.charAt(length))) {
                        allMatch = false;
                        break;
                    }
                }
                // Values that are not a plain token are quoted and escaped.
                if (!allMatch || str.isEmpty()) {
                    // Examples: a b becomes "a b", x"y becomes "x\"y", and an empty string becomes
                    // "" even though it contains no rejected character.
                    StringBuilder builder = new StringBuilder(str.length() + 16);
                    builder.append('"');
                    for (int index = 0; index < str.length(); index++) {
                        char charAt = str.charAt(index);
                        if (charAt == '\r' || charAt == '\\' || charAt == '"') {
                            builder.append('\\');
                        }
                        builder.append(charAt);
                    }
                    str = builder.append('"').toString();
                }
                return str;
            }
            default: {
                Cursor cursor = (Cursor) obj;
                ArrayList arrayList = new ArrayList<>();
                // Each row yields one context: column 1 gives the name, column 2 the priority
                // value, and column 3 optional Base64 extras decoded with flag 0, where null stays
                // null. An empty cursor gives an empty list.
                while (cursor.moveToNext()) {
                    BackendContext.Builder builder = BackendContexts.builder();
                    builder.setBackendName(cursor.getString(1));
                    builder.priority = Priorities.fromValue(cursor.getInt(2));
                    String extras = cursor.getString(3);
                    builder.extras = extras == null ? null : Base64.decode(extras, 0);
                    arrayList.add(builder.build());
                }
                return arrayList;
            }
        }
    }

    @Override
    public Object create() {
        // Returns a new map on each call, which iterates in insertion order.
        return new LinkedHashMap<>();
    }
}
