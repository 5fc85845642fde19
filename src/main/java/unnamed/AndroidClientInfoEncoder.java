package unnamed;

import java.io.IOException;

/**
 * Writes client info as two fields, in a fixed order.
 */
public final class AndroidClientInfoEncoder implements Transformer {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final FieldKey CLIENT_TYPE_KEY = FieldKey.of("clientType");
    public static final FieldKey ANDROID_CLIENT_INFO_KEY = FieldKey.of("androidClientInfo");

    @Override // unnamed.Transformer
    public final void encode(Object obj, Object obj2) throws IOException {
        ClientInfo clientInfo = (ClientInfo) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        // The keys are fixed names, so the encoded field names must stay the same.
        valueWriter.writeValue(CLIENT_TYPE_KEY, clientInfo.getClientType());
        valueWriter.writeValue(ANDROID_CLIENT_INFO_KEY, clientInfo.getAndroidClientInfo());
    }
}
