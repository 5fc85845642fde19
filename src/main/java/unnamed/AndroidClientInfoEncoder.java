/*
 * Encodes a ClientInfo for the Firebase encoders library by writing its client type and its
 * Android client info under the fields clientType and androidClientInfo. The encoder keeps no
 * state, so one INSTANCE is shared.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class AndroidClientInfoEncoder implements Transformer {
    public static final AndroidClientInfoEncoder INSTANCE = new AndroidClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.of("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.of("androidClientInfo");

    @Override // unnamed.Transformer
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast unchecked, so other types fail with ClassCastException.
        ClientInfo clientInfo = (ClientInfo) obj;
        ObjectEncoderContext valueWriter = (ObjectEncoderContext) obj2;
        valueWriter.add(CLIENT_TYPE_KEY, clientInfo.getClientType());
        valueWriter.add(ANDROID_CLIENT_INFO_KEY, clientInfo.getAndroidClientInfo());
    }
}
