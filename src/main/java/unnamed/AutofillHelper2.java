/*
 * Groups small static helpers: an unchecked cast to AutofillValue, a four-string concatenation,
 * and two throw helpers that build messages from an index or a character code. The instance side
 * is a LogSink whose invoke calls onEvent on a SinkListener.
 */
package unnamed;

import android.view.autofill.AutofillValue;
import kotlinx.serialization.UnknownFieldException;

public final class AutofillHelper2 implements LogSink {
    public static AutofillValue toAutofillValue(Object obj) {
        return (AutofillValue) obj;
    }

    public static String concatStrings(String v, String str4, String str5, String str6) {
        return new StringBuilder(v).append(str4).append(str5).append(str6).toString();
    }

    public static void throwUnknownFieldIndex(int i) {
        throw new UnknownFieldException("An unknown field for index " + i);
    }

    public static void throwWithChar(String str, int i, Object obj) {
        // The int is appended as a char after obj, e.g. ("bad ", 41, x) gives "bad x)".
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append((char) i).toString());
    }

    @Override // unnamed.LogSink
    public void invoke(Object obj) {
        ((SinkListener) obj).onEvent();
    }
}
