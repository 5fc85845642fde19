/*
 * Reads one length-prefixed message from a byte stream and makes sure it is fully initialized.
 * parseDelimitedFrom decodes a varint size prefix and wraps the stream so the concrete
 * parsePartialFrom sees only that many bytes. It then checks that parsing ended at a clean
 * boundary and passes the result to checkMessageInitialized. Failures carry the partly built
 * message in unfinishedMessage, and checked exceptions escape undeclared through sneakyThrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public abstract class AbstractMessageParser<MessageType extends ProtoMessage> implements MessageParser<MessageType> {
    static {
        int b = ComponentRegistry.INITIAL_CAPACITY;
    }

    /**
     * Returns quietly for a null or initialized message; otherwise throws an
     * InvalidMessageException whose text comes from a MissingFieldsException.
     */
    public static void checkMessageInitialized(ProtoMessage protoMessage) {
        if (protoMessage == null || protoMessage.isInitialized()) {
            return;
        }
        MissingFieldsException missing = protoMessage instanceof BaseMessage ? new MissingFieldsException() : new MissingFieldsException();
        InvalidMessageException exception = new InvalidMessageException(missing.getMessage());
        // Exposes the incomplete message through the exception.
        exception.unfinishedMessage = protoMessage;
        throw sneakyThrow(exception);
    }

    public final ProtoMessage parseDelimitedFrom(ByteArrayInputStream byteArrayInputStream, ComponentRegistry componentRegistry) {
        try {
            ProtoMessage message;
            parse:
            {
                int size;
                try {
                    size = byteArrayInputStream.read();
                    // End of stream before any prefix byte yields null, which
                    // checkMessageInitialized then lets through unchanged.
                    if (size == -1) {
                        message = null;
                        break parse;
                    }
                    // Reads the rest of the varint length prefix.
                    if ((size & 0x80) != 0) {
                        // Keeps the low seven bits; each later byte adds seven more at shifts 7,
                        // 14, 21 and 28. Example: bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 300.
                        size &= 0x7f;
                        int shift = 7;
                        varint:
                        while (true) {
                            // Shift reaches 35 only after five bytes have been read; any later
                            // bytes cannot fit an int and are read only to find the end.
                            if (shift >= 32) {
                                // Skips the upper bytes of a 64-bit varint.
                                for (; shift < 64; shift += 7) {
                                    int next = byteArrayInputStream.read();
                                    if (next == -1) {
                                        throw InvalidMessageException.truncatedMessage();
                                    }
                                    if ((next & 0x80) == 0) {
                                        break varint;
                                    }
                                }
                                // Reached when ten bytes in a row all had the continuation bit
                                // set.
                                throw new InvalidMessageException("CodedInputStream encountered a malformed varint.");
                            }
                            int next = byteArrayInputStream.read();
                            if (next == -1) {
                                throw InvalidMessageException.truncatedMessage();
                            }
                            size |= (next & 0x7f) << shift;
                            if ((next & 0x80) == 0) {
                                break;
                            }
                            shift += 7;
                        }
                    }
                } catch (IOException e) {
                    throw new InvalidMessageException(e.getMessage());
                }
                // Bounds the parser to exactly size bytes so it cannot read past this message into
                // the next one.
                BaseMessage.Builder.LimitedInputStream limitedStream = new BaseMessage.Builder.LimitedInputStream(byteArrayInputStream, size);
                CodedReader reader = new CodedReader(limitedStream);
                message = (ProtoMessage) parsePartialFrom(reader, componentRegistry);
                try {
                    // Requires the last tag read to be 0, meaning parsing stopped at the end of
                    // the bounded input; on failure the partial message is attached before
                    // rethrowing.
                    reader.checkLastTag(0);
                } catch (InvalidMessageException e) {
                    e.unfinishedMessage = message;
                    throw e;
                }
            }
            checkMessageInitialized(message);
            return message;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
