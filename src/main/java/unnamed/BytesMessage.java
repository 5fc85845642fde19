/*
 * Represents a protobuf-style message with an int32 field 1 (count_) and a bytes field 2
 * (payload_). Fields a parse doesn't recognize are kept in unknownFields. The stream constructor
 * decodes wire data, and PARSER calls it. getSerializedSize and writeTo encode only the fields
 * whose bit is set in bitField0_. The nested Builder gathers values, and buildPartial copies them
 * into a new message. build also requires both fields to be set. mergeFromStream parses through
 * PARSER and then merges the result. If parsing fails, it first merges whatever was read.
 */
package unnamed;

import java.io.IOException;

public final class BytesMessage extends AbstractMessage implements MessageLiteOrBuilder {
    public static final AbstractMessageParser PARSER;
    public static final BytesMessage DEFAULT_INSTANCE;

    /**
     * Bit 1 marks count_ as present and bit 2 marks payload_; sizing, writing, isInitialized and
     * merging look only at fields whose bit is set.
     */
    public int bitField0_;
    public int count_;
    /**
     * -1 means not yet computed, 1 means initialized and 0 means not; isInitialized fills this on
     * its first call.
     */
    public byte memoizedIsInitialized = -1;
    public ByteString payload_;
    /**
     * -1 means not computed yet; getSerializedSize stores its result here and returns it on later
     * calls.
     */
    public int memoizedSerializedSize = -1;
    /**
     * Raw bytes of fields the parser skipped, already encoded; writeTo appends them after the
     * known fields so they survive a round trip.
     */
    public final ByteString unknownFields;

    static {
        AbstractMessageParser abstractMessageParser;
        // The registry argument is not passed on; each parse goes through the stream constructor.
        abstractMessageParser = new AbstractMessageParser() {
            @Override
            public final Object parsePartialFrom(CodedInputStream codedInputStream, ComponentRegistry componentRegistry) {
                return new BytesMessage(codedInputStream);
            }
        };
        PARSER = abstractMessageParser;
        BytesMessage bytesMessage;
        bytesMessage = new BytesMessage();
        DEFAULT_INSTANCE = bytesMessage;
        // The default instance has no presence bits set, so it is never initialized, and
        // mergeFromMessage skips it by identity.
        bytesMessage.count_ = 0;
        bytesMessage.payload_ = ByteString.EMPTY;
    }

    public BytesMessage() {
        this.unknownFields = ByteString.EMPTY;
    }

    @Override
    public final ProtoMessage.Builder newBuilderForType() {
        return new Builder();
    }

    @Override
    public final ProtoMessage.Builder toBuilder() {
        Builder builder = new Builder();
        builder.mergeFromMessage(this);
        return builder;
    }

    /**
     * Copies only the unknown fields; buildPartial assigns the field values and bits right after.
     */
    public BytesMessage(Builder builder) {
        super(0);
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Reads tags until tag 0 or until skipField returns false. A tag is field number shifted left
     * by three ORed with the wire type, so 1<<3|0 = 8 is field 1 as a varint and 2<<3|2 = 18 is
     * field 2 length-delimited.
     */
    public BytesMessage(CodedInputStream codedInputStream) {
        try {
            boolean z = false;
            this.count_ = 0;
            this.payload_ = ByteString.EMPTY;
            ByteString.Output newOutput = new ByteString.Output();
            CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput, 1);
            try {
                while (!z) {
                    try {
                        int readTag = codedInputStream.readTag();
                        if (readTag != 0) {
                            if (readTag == 8) {
                                // If a field repeats in the input, the later value overwrites the
                                // earlier one.
                                this.bitField0_ |= 1;
                                this.count_ = codedInputStream.readInt32();
                                continue;
                            }
                            if (readTag == 18) {
                                this.bitField0_ |= 2;
                                this.payload_ = codedInputStream.readBytes();
                                continue;
                            }
                            // Any other tag is copied into newInstance; a false return ends the
                            // loop like tag 0.
                            if (codedInputStream.skipField(readTag, newInstance)) {
                                continue;
                            }
                        }
                        z = true;
                    } catch (InvalidProtocolBufferException invalidProtocolBufferException) {
                        // The partly filled message rides on the exception so mergeFromStream can
                        // keep what was read before the failure.
                        invalidProtocolBufferException.unfinishedMessage = this;
                        throw invalidProtocolBufferException;
                    } catch (IOException ioException) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(ioException.getMessage());
                        wrapped.unfinishedMessage = this;
                        throw wrapped;
                    }
                }
            } finally {
                try {
                    newInstance.flush();
                } catch (IOException ignored) {
                    // a failed flush of the unknown fields is ignored
                } finally {
                    // Assigned in the inner finally so the final field is set whether the loop
                    // ended normally or threw; the flush before it moves buffered bytes into
                    // newOutput.
                    this.unknownFields = newOutput.build();
                }
            }
        } catch (Throwable thrown) {
            // Lets the checked exceptions above escape a constructor that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getSerializedSize() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int size;
        // Example: count_ = 5 takes 1 tag byte + 1 varint byte = 2, and a 3-byte payload takes 1
        // tag + 1 length + 3 = 5, so the total is 7 plus the unknown field bytes.
        if ((this.bitField0_ & 1) == 1) {
            size = CodedOutputStream.computeInt32Size(1, this.count_);
        } else {
            size = 0;
        }
        if ((this.bitField0_ & 2) == 2) {
            ByteString payload = this.payload_;
            int tagSize = CodedOutputStream.computeTagSize(2);
            int lengthSize = CodedOutputStream.computeUInt32SizeNoTag(payload.size());
            size += payload.size() + lengthSize + tagSize;
        }
        return this.memoizedSerializedSize = this.unknownFields.size() + size;
    }

    @Override
    public final void writeTo(CodedOutputStream codedOutputStream) {
        // Fills the size memo before writing; the returned value is not needed here.
        getSerializedSize();
        if ((this.bitField0_ & 1) == 1) {
            codedOutputStream.writeInt32(1, this.count_);
        }
        if ((this.bitField0_ & 2) == 2) {
            ByteString payload = this.payload_;
            codedOutputStream.writeTag(2, 2);
            codedOutputStream.writeUInt32NoTag(payload.size());
            codedOutputStream.writeRawBytes(payload);
        }
        codedOutputStream.writeRawBytes(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // True only when both bits are set: bitField0_ 3 gives true, 1 or 2 gives false, and the
        // answer is cached either way.
        int bitField0_ = this.bitField0_;
        if ((bitField0_ & 1) == 1) {
            if ((bitField0_ & 2) == 2) {
                this.memoizedIsInitialized = 1;
                return true;
            }
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps its own field values with the same bit layout as the message; every merge goes through
     * mergeFromMessage.
     */
    public static final class Builder extends AbstractMessage.Builder implements MessageLiteOrBuilder {
        public int bitField0_;
        public int count_;
        public ByteString payload_ = ByteString.EMPTY;

        @Override
        public final ProtoMessage build() {
            BytesMessage bytesMessage = buildPartial();
            // Unlike buildPartial, this throws UninitializedMessageException unless both count_
            // and payload_ were set.
            if (!bytesMessage.isInitialized()) {
                throw new UninitializedMessageException();
            }
            return bytesMessage;
        }

        @Override
        public final Object clone() {
            // Snapshots the current state through buildPartial and merges it into a fresh builder.
            Builder builder = new Builder();
            builder.mergeFromMessage(buildPartial());
            return builder;
        }

        @Override
        public final MessageBase.Builder mergeFromInput(CodedInputStream codedInputStream, ComponentRegistry componentRegistry) {
            mergeFromStream(codedInputStream, componentRegistry);
            return this;
        }

        @Override
        public final AbstractMessage.Builder cloneBuilder() {
            Builder builder = new Builder();
            builder.mergeFromMessage(buildPartial());
            return builder;
        }

        @Override
        public final AbstractMessage.Builder internalMergeFrom(AbstractMessage message) {
            // A message of any other class fails the cast with ClassCastException.
            mergeFromMessage((BytesMessage) message);
            return this;
        }

        public final BytesMessage buildPartial() {
            BytesMessage bytesMessage2 = new BytesMessage(this);
            int bitField0_ = this.bitField0_;
            // Values are copied unconditionally, but the result carries a bit only for fields set
            // on this builder.
            int i = (bitField0_ & 1) == 1 ? 1 : 0;
            bytesMessage2.count_ = this.count_;
            if ((bitField0_ & 2) == 2) {
                i |= 2;
            }
            bytesMessage2.payload_ = this.payload_;
            bytesMessage2.bitField0_ = i;
            return bytesMessage2;
        }

        public final void mergeFromMessage(BytesMessage bytesMessage) {
            // Identity check: merging the default instance changes nothing, unknown fields
            // included.
            if (bytesMessage == BytesMessage.DEFAULT_INSTANCE) {
                return;
            }
            int bitField0_ = bytesMessage.bitField0_;
            if ((bitField0_ & 1) == 1) {
                int count_ = bytesMessage.count_;
                this.bitField0_ |= 1;
                this.count_ = count_;
            }
            if ((bitField0_ & 2) == 2) {
                final ByteString byteString = bytesMessage.payload_;
                // Throws NullPointerException on a null payload before this field's bit or value
                // is touched.
                byteString.getClass();
                this.bitField0_ |= 2;
                this.payload_ = byteString;
            }
            // Unknown fields are appended rather than replaced, so repeated merges accumulate
            // them.
            this.unknownFields = this.unknownFields.concat(bytesMessage.unknownFields);
        }

        public final void mergeFromStream(CodedInputStream codedInputStream, ComponentRegistry componentRegistry) {
            BytesMessage unfinished = null;
            BytesMessage parsePartialFrom;
            try {
                // Parses into a separate message first. On failure, the unfinished message carried
                // by the exception is merged before rethrowing, so the builder keeps the fields
                // read so far.
                parsePartialFrom = (BytesMessage) PARSER.parsePartialFrom(codedInputStream, componentRegistry);
            } catch (Throwable e) {
                if (e instanceof InvalidProtocolBufferException) {
                    unfinished = (BytesMessage) ((InvalidProtocolBufferException) e).unfinishedMessage;
                }
                if (unfinished != null) {
                    mergeFromMessage(unfinished);
                }
                throw sneakyThrow(e);
            }
            mergeFromMessage(parsePartialFrom);
        }

        @Override
        public final ProtoMessage.Builder mergeFrom(CodedInputStream codedInputStream, ComponentRegistry componentRegistry) {
            // Same path as mergeFromInput, differing only in the declared return type.
            mergeFromStream(codedInputStream, componentRegistry);
            return this;
        }
    }
}
