/*
 * Wraps one key string; KEY_FIELD_NAME is zero written in base 36, that is "0".
 */
package unnamed;

public final class ActionKey {
    public static final String KEY_FIELD_NAME;
    public final String key;

    static {
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        KEY_FIELD_NAME = Integer.toString(0, 36);
    }

    public ActionKey(String str) {
        this.key = str;
    }
}
