/*
 * Value object holding what is needed to send one event: the transport context, the transport
 * name, the event, a transformer producing bytes, and the encoding. equals, hashCode and toString
 * all cover the same five fields, so requests built from equal parts compare equal and hash alike.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.runtime.TransportContext;

public final class SendRequest {
    public final TransportContext transportContext;
    public final String transportName;
    public final Event event;
    public final ValueMapper2<?, byte[]> transformer;
    public final Encoding encoding;

    public SendRequest(TransportContext transportContext, String transportName, Event eventPayload, ValueMapper2 transformer, Encoding encodingType) {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = eventPayload;
        this.transformer = transformer;
        this.encoding = encodingType;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SendRequest) {
            SendRequest request = (SendRequest)object;
            // Every field is dereferenced here and in hashCode, so none of them may be null.
            return ((this.transportContext.equals(request.transportContext) && this.transportName.equals(request.transportName)) && this.event.equals(request.event)) && this.transformer.equals(request.transformer) && this.encoding.equals(request.encoding);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The first field's hash is XORed with 0xF4243. For each later field, the running value is
        // multiplied by 0xF4243 and then XORed with that field's hash.
        return (((((this.transportContext.hashCode() ^ 0xF4243) * 0xF4243 ^ this.transportName.hashCode()) * 0xF4243 ^ this.event.hashCode()) * 0xF4243 ^ this.transformer.hashCode()) * 0xF4243) ^ this.encoding.hashCode();
    }

    @Override
    public final String toString() {
        // Gives SendRequest{transportContext=..., transportName=..., event=..., transformer=...,
        // encoding=...}, with each field in its own toString form.
        return new StringBuilder().append("SendRequest{transportContext=").append((Object)this.transportContext).append(", transportName=").append(this.transportName).append(", event=").append((Object)this.event).append(", transformer=").append((Object)this.transformer).append(", encoding=").append((Object)this.encoding).append("}").toString();
    }
}
