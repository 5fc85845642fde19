/*
 * Payload pairs a byte array with a content type and is assembled from a PayloadBuilder.
 */
package unnamed;

public interface PayloadHolder {

    final class Payload {

        public final byte[] bytes;
        public final PayloadType contentType;

        /**
         * Takes the builder's array reference, not a copy of its contents, and the type as set at
         * this moment. contentType stays null if it was never assigned.
         */
        public Payload(PayloadBuilder builder) {
            this.bytes = builder.bytes;
            this.contentType = builder.contentType;
        }

        public static final class PayloadBuilder {
            public PayloadType contentType;
            public final byte[] bytes;

            public PayloadBuilder(byte[] bytes) {
                this.bytes = bytes;
            }
        }
    }
}
