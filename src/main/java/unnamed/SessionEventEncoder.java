package unnamed;

import android.util.Log;

import com.google.android.gms.common.server.response.FastParser;

public final class SessionEventEncoder implements ValueMapper2 {
    @Override
    public Object apply(Object obj) {
        SessionEventData sessionEvent = (SessionEventData) obj;
        SessionJsonEncoder.Companion.getClass();
        String jsonString = SessionJsonEncoder.encoder.encode(sessionEvent);
        Log.d("FirebaseSessions", "Session Event Type: " + sessionEvent.eventType.name());
        byte[] bytes = jsonString.getBytes(TextCharsets.UTF_8);
        return bytes;
    }

    public static void throwParseException(int i, String str) throws FastParser.ParseException {
        // The int is appended as a single char, so ("Unexpected ", 58) gives "Unexpected :".
        throw new FastParser.ParseException(new StringBuilder(str).append((char) i).toString());
    }
}
