/*
 * Represents a message in the protocol buffer wire format with an optional int32 level (field 1,
 * default 6), repeated sub-messages in fields 2, 3 and 32, repeated int32 codes in field 31, plus
 * extensions and unknown bytes. The parsing constructor reads tags off a CodedReader. The Builder
 * assembles instances by merging messages or streams, and buildPartial hands its lists to the new
 * message. Lists start as the shared empty list and become an ArrayList only when something is
 * added; a bit mask records which lists are privately owned, so they are frozen before being
 * shared. Size and validity are cached after their first computation.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncRequest extends GeneratedLiteMessage.ExtendableMessage<SyncRequest> {
    public static final SyncRequest DEFAULT_INSTANCE;
    public static final AbstractMessageParser PARSER;
    /**
     * Cached isInitialized answer: -1 not yet checked, 0 false, 1 true.
     */
    public byte memoizedIsInitialized;
    /**
     * Cached getSerializedSize result; -1 means not yet computed.
     */
    public int memoizedSize;
    public List<SyncTag> tags;
    /**
     * Bytes of fields this class does not recognise, kept so writeTo can emit them again.
     */
    public final ByteSequence unknownFields;
    /**
     * Bit 0x1 marks level as explicitly present; only then is level sized and written.
     */
    public int bitField0;
    /**
     * Int32 field 1; reads as 6 when absent.
     */
    public int level;
    public List<SyncItem> items;
    /**
     * Field 31 values; parsed in either unpacked or packed form but always written unpacked.
     */
    public List<Integer> codes;
    public List<SyncEntry> entries;

    static {
        // Builds the shared default instance through the marker constructor. Its bitField0 stays
        // 0, so it has level 6 but serializes no level, and all four lists are the same immutable
        // empty list.
        final SyncRequest defaultInstance;
        defaultInstance = (DEFAULT_INSTANCE = new SyncRequest(0));
        defaultInstance.level = 6;
        final List emptyList = Collections.emptyList();
        defaultInstance.items = emptyList;
        defaultInstance.codes = (List<Integer>) emptyList;
        defaultInstance.entries = (List<SyncEntry>) emptyList;
        defaultInstance.tags = (List<SyncTag>) emptyList;
        // Delegates to the parsing constructor, which on failure attaches the partly filled
        // message to the thrown exception.
        PARSER = new AbstractMessageParser() {
            @Override
            public final Object parsePartialFrom(final CodedReader input, final ExtensionLookup extensions) throws InvalidMessageException {
                return new SyncRequest(input, extensions);
            }
        };
    }

    /**
     * Reads tags until tag 0 (end of input) or until parseUnknownField returns false. Each tag is
     * the field number shifted left by three plus the wire type: 8 is field 1 varint, 18 field 2,
     * 26 field 3, 248 field 31 varint, 250 field 31 packed, and 258 field 32 length-delimited.
     */
    public SyncRequest(final CodedReader input, final ExtensionLookup extensions) throws InvalidMessageException {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        this.level = 6;
        final List emptyList = Collections.emptyList();
        this.items = (List<SyncItem>) emptyList;
        this.codes = (List<Integer>) emptyList;
        this.entries = (List<SyncEntry>) emptyList;
        this.tags = (List<SyncTag>) emptyList;
        final ByteSequence.Output unknownOutput = new ByteSequence.Output();
        // Unknown fields are written into this buffer and become unknownFields in the finally
        // block.
        final CodedWriter unknownWriter = CodedWriter.newInstance(unknownOutput, 1);
        boolean done = false;
        // bits of the repeated fields that already hold their own mutable list
        int mutableBits = 0;
        try {
            while (!done) {
                final int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    // Records level as present, so it is written back even if the value equals the
                    // default 6.
                    this.bitField0 |= 0x1;
                    this.level = input.readInt32();
                } else if (tag == 18) {
                    // The first element of a repeated field replaces the shared empty list with a
                    // private ArrayList; later elements reuse it.
                    if ((mutableBits & 0x2) != 0x2) {
                        this.items = new ArrayList<SyncItem>();
                        mutableBits |= 0x2;
                    }
                    this.items.add(input.readMessage(SyncItem.PARSER, extensions));
                } else if (tag == 26) {
                    // Tags use bit 0x10 although they are field 3, the same bit the Builder uses
                    // for tags.
                    if ((mutableBits & 0x10) != 0x10) {
                        this.tags = new ArrayList<SyncTag>();
                        mutableBits |= 0x10;
                    }
                    this.tags.add(input.readMessage(SyncTag.PARSER, extensions));
                } else if (tag == 248) {
                    if ((mutableBits & 0x4) != 0x4) {
                        this.codes = new ArrayList<Integer>();
                        mutableBits |= 0x4;
                    }
                    this.codes.add(input.readInt32());
                } else if (tag == 250) {
                    // Packed run: the length prefix bounds the reader, and values are read until
                    // that limit is used up. Example: a length of 3 holding varints 5 and 300 (1 +
                    // 2 bytes) adds two codes.
                    final int oldLimit = input.pushLimit(input.readInt32());
                    // A zero-length run allocates nothing, so codes can stay the shared empty
                    // list.
                    if ((mutableBits & 0x4) != 0x4 && input.getBytesUntilLimit() > 0) {
                        this.codes = new ArrayList<Integer>();
                        mutableBits |= 0x4;
                    }
                    while (input.getBytesUntilLimit() > 0) {
                        this.codes.add(input.readInt32());
                    }
                    // Restores the outer limit so the following tags are read past the packed run.
                    input.popLimit(oldLimit);
                } else if (tag == 258) {
                    if ((mutableBits & 0x8) != 0x8) {
                        this.entries = new ArrayList<SyncEntry>();
                        mutableBits |= 0x8;
                    }
                    this.entries.add(input.readMessage(SyncEntry.PARSER, extensions));
                } else if (!this.parseUnknownField(input, unknownWriter, extensions, tag)) {
                    done = true;
                }
            }
        } catch (final InvalidMessageException ex) {
            // The partial message rides on the exception so Builder.readFrom can merge what was
            // read before the error.
            ex.unfinishedMessage = this;
            throw ex;
        } catch (final IOException ex) {
            // Other I/O errors are rewrapped the same way, so callers see one exception type
            // carrying the partial message.
            final InvalidMessageException wrapped = new InvalidMessageException(ex.getMessage());
            wrapped.unfinishedMessage = this;
            throw wrapped;
        } finally {
            // Runs on success and failure alike: any list this parse allocated is frozen, so even
            // a partial message exposes unmodifiable lists.
            if ((mutableBits & 0x2) == 0x2) {
                this.items = Collections.unmodifiableList(this.items);
            }
            if ((mutableBits & 0x10) == 0x10) {
                this.tags = Collections.unmodifiableList(this.tags);
            }
            if ((mutableBits & 0x4) == 0x4) {
                this.codes = Collections.unmodifiableList(this.codes);
            }
            if ((mutableBits & 0x8) == 0x8) {
                this.entries = Collections.unmodifiableList(this.entries);
            }
            // unknownFields is assigned in the inner finally whether or not the flush succeeds.
            try {
                unknownWriter.flush();
            } catch (final IOException ignored) {
            } finally {
                this.unknownFields = unknownOutput.toByteSequence();
            }
            this.makeExtensionsImmutable();
        }
    }

    /**
     * Used by buildPartial, which fills the remaining fields afterwards; only unknownFields comes
     * from the builder here.
     */
    public SyncRequest(final Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        this.unknownFields = builder.unknownFields;
    }

    /**
     * Only for DEFAULT_INSTANCE; the int argument is ignored, and the fields keep their Java
     * defaults until the static block sets them.
     */
    public SyncRequest(final int marker) {
        this.memoizedIsInitialized = -1;
        this.memoizedSize = -1;
        this.unknownFields = ByteSequence.EMPTY;
    }

    /**
     * Always throws a NullPointerException, so instances come only from the other three
     * constructors.
     */
    public SyncRequest() {
        throw null;
    }

    @Override
    public final int getSerializedSize() {
        // Example: with level set to 6 and codes [5, 300], field 1 costs 2 bytes and the codes
        // cost 1 + 2 value bytes plus 2 × 2 tag bytes, which makes 9 before extensions and unknown
        // bytes.
        final int memoizedSize = this.memoizedSize;
        if (memoizedSize != -1) {
            return memoizedSize;
        }
        int size = 0;
        if ((this.bitField0 & 0x1) == 0x1) {
            size = CodedWriter.computeInt32Size(1, this.level);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            size += CodedWriter.computeMessageSize(2, this.items.get(i));
        }
        for (int i = 0; i < this.tags.size(); ++i) {
            size += CodedWriter.computeMessageSize(3, this.tags.get(i));
        }
        // Codes are summed without tags first; the tag bytes are then added once per value.
        int codesSize = 0;
        for (int i = 0; i < this.codes.size(); ++i) {
            codesSize += CodedWriter.computeInt32SizeNoTag(this.codes.get(i).intValue());
        }
        // every value of field 31 carries a two-byte tag
        size += codesSize + this.codes.size() * 2;
        for (int i = 0; i < this.entries.size(); ++i) {
            size += CodedWriter.computeMessageSize(32, this.entries.get(i));
        }
        size += this.extensionsSerializedSize();
        // Unknown bytes are added last, and the total is cached.
        return this.memoizedSize = this.unknownFields.size() + size;
    }

    @Override
    public final ProtoMessage.Builder newBuilderForType() {
        // A fresh builder with default values, independent of this instance.
        return new Builder();
    }

    @Override
    public final ProtoMessage.Builder toBuilder() {
        // The new builder's lists are empty, so mergeFrom makes it adopt this message's
        // unmodifiable lists until it needs to add to them.
        final Builder builder = new Builder();
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final ProtoMessage getDefaultInstanceForType() {
        return SyncRequest.DEFAULT_INSTANCE;
    }

    @Override
    public final void writeTo(final CodedWriter output) throws IOException {
        // Fills memoizedSize before writing; the returned value is not used here.
        this.getSerializedSize();
        final GeneratedLiteMessage.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedLiteMessage.ExtendableMessage.ExtensionWriter();
        // Fields are written in number order 1, 2, 3, 31, 32, then the extensions, then the raw
        // unknown bytes, matching the parts counted in getSerializedSize.
        if ((this.bitField0 & 0x1) == 0x1) {
            output.writeInt32(1, this.level);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(2, this.items.get(i));
        }
        for (int j = 0; j < this.tags.size(); ++j) {
            output.writeMessage(3, this.tags.get(j));
        }
        // Each code is written with its own tag rather than packed, which is why getSerializedSize
        // charges a tag per value.
        for (int k = 0; k < this.codes.size(); ++k) {
            output.writeInt32(31, this.codes.get(k).intValue());
        }
        for (int l = 0; l < this.entries.size(); ++l) {
            output.writeMessage(32, this.entries.get(l));
        }
        extensionWriter.writeUntil(19000, output);
        output.writeRawBytes(this.unknownFields);
    }

    @Override
    public final boolean isInitialized() {
        final byte memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized == 1) {
            return true;
        }
        if (memoizedIsInitialized == 0) {
            return false;
        }
        // Only nested messages are checked, in the order items, entries, tags, because codes are
        // plain ints; the first failure caches 0 and returns.
        for (int i = 0; i < this.items.size(); ++i) {
            if (!this.items.get(i).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        int j;
        for (j = 0; j < this.entries.size(); ++j) {
            if (!this.entries.get(j).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        for (j = 0; j < this.tags.size(); ++j) {
            if (!this.tags.get(j).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
        }
        // Once all nested lists pass, the extensions decide the cached answer.
        if (this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
        }
        this.memoizedIsInitialized = 0;
        return false;
    }

    /**
     * In this builder, bit 0x1 of bitField0 marks level as set. Bits 0x2, 0x4, 0x8 and 0x10 mark
     * items, codes, entries and tags as private ArrayLists the builder may add to. A clear bit
     * means the list may be shared and must be copied before it is changed.
     */
    public static final class Builder extends GeneratedLiteMessage.ExtendableBuilder
    {
        public int bitField0;
        public int level;
        public List<SyncItem> items;
        public List<Integer> codes;
        public List<SyncEntry> entries;
        public List<SyncTag> tags;

        public Builder() {
            this.level = 6;
            final List emptyList = Collections.emptyList();
            this.items = (List<SyncItem>)emptyList;
            this.codes = (List<Integer>)emptyList;
            this.entries = (List<SyncEntry>)emptyList;
            this.tags = (List<SyncTag>)emptyList;
        }

        /**
         * Throws IncompleteMessageException when isInitialized fails on the result, for example
         * because a nested item is incomplete; buildPartial skips that check.
         */
        @Override
        public final ProtoMessage build() {
            final SyncRequest buildPartial = this.buildPartial();
            if (buildPartial.isInitialized()) {
                return buildPartial;
            }
            throw new IncompleteMessageException();
        }

        public final SyncRequest buildPartial() {
            final SyncRequest syncRequest = new SyncRequest(this);
            final int bitField0 = this.bitField0;
            // The message's bitField0 keeps only the level bit: n is 1 when bit 0x1 is set, else
            // 0.
            int n = 1;
            if ((bitField0 & 0x1) != 0x1) {
                n = 0;
            }
            // level is copied unconditionally; without bit 0x1 it is still the default 6.
            syncRequest.level = this.level;
            // Each owned list is frozen and its bit cleared before being handed over. Builder and
            // message then share one unmodifiable list, and the next merge copies it instead of
            // changing the message. Example: bitField0 0x3 becomes 0x1 here, and the message gets
            // bitField0 1.
            if ((bitField0 & 0x2) == 0x2) {
                this.items = Collections.unmodifiableList(this.items);
                this.bitField0 &= 0xFFFFFFFD;
            }
            syncRequest.items = this.items;
            if ((this.bitField0 & 0x4) == 0x4) {
                this.codes = Collections.unmodifiableList(this.codes);
                this.bitField0 &= 0xFFFFFFFB;
            }
            syncRequest.codes = this.codes;
            if ((this.bitField0 & 0x8) == 0x8) {
                this.entries = Collections.unmodifiableList(this.entries);
                this.bitField0 &= 0xFFFFFFF7;
            }
            syncRequest.entries = this.entries;
            if ((this.bitField0 & 0x10) == 0x10) {
                this.tags = Collections.unmodifiableList(this.tags);
                this.bitField0 &= 0xFFFFFFEF;
            }
            syncRequest.tags = this.tags;
            syncRequest.bitField0 = n;
            return syncRequest;
        }

        @Override
        public final Object clone() {
            // Copies by building a partial message and merging it into a new builder; as a side
            // effect, this builder's owned lists are frozen and their bits cleared.
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        /**
         * Same round trip as clone, returned with the builder type.
         */
        @Override
        public final GeneratedLiteMessage.Builder copy() {
            final Builder builder = new Builder();
            builder.mergeFrom(this.buildPartial());
            return builder;
        }

        /**
         * Both stream entry points go through readFrom and return this builder for chaining.
         */
        @Override
        public final AbstractLiteMessage.Builder mergeFromStream(final CodedReader input, final ExtensionLookup extensions) throws IOException {
            this.readFrom(input, extensions);
            return this;
        }

        @Override
        public final GeneratedLiteMessage.Builder mergeFromMessage(final GeneratedLiteMessage message) {
            this.mergeFrom((SyncRequest) message);
            return this;
        }

        /**
         * Merging the shared default instance does nothing, and level is overwritten only when the
         * source marked it present.
         */
        public final void mergeFrom(final SyncRequest syncRequest) {
            if (syncRequest == SyncRequest.DEFAULT_INSTANCE) {
                return;
            }
            if ((syncRequest.bitField0 & 0x1) == 0x1) {
                final int level = syncRequest.level;
                this.bitField0 |= 0x1;
                this.level = level;
            }
            // An empty builder list adopts the source list by reference and clears its ownership
            // bit; otherwise the list is copied to an ArrayList once and the source appended.
            // Example: own items [a] and source [b, c] give a new list [a, b, c] with bit 0x2 set,
            // and a second merge appends without copying again.
            if (!syncRequest.items.isEmpty()) {
                if (this.items.isEmpty()) {
                    this.items = syncRequest.items;
                    this.bitField0 &= 0xFFFFFFFD;
                }
                else {
                    if ((this.bitField0 & 0x2) != 0x2) {
                        this.items = new ArrayList<SyncItem>(this.items);
                        this.bitField0 |= 0x2;
                    }
                    this.items.addAll(syncRequest.items);
                }
            }
            // Codes, entries and tags follow the same rule with bits 0x4, 0x8 and 0x10.
            if (!syncRequest.codes.isEmpty()) {
                if (this.codes.isEmpty()) {
                    this.codes = syncRequest.codes;
                    this.bitField0 &= 0xFFFFFFFB;
                }
                else {
                    if ((this.bitField0 & 0x4) != 0x4) {
                        this.codes = new ArrayList<Integer>(this.codes);
                        this.bitField0 |= 0x4;
                    }
                    this.codes.addAll(syncRequest.codes);
                }
            }
            if (!syncRequest.entries.isEmpty()) {
                if (this.entries.isEmpty()) {
                    this.entries = syncRequest.entries;
                    this.bitField0 &= 0xFFFFFFF7;
                }
                else {
                    if ((this.bitField0 & 0x8) != 0x8) {
                        this.entries = new ArrayList<SyncEntry>(this.entries);
                        this.bitField0 |= 0x8;
                    }
                    this.entries.addAll(syncRequest.entries);
                }
            }
            if (!syncRequest.tags.isEmpty()) {
                if (this.tags.isEmpty()) {
                    this.tags = syncRequest.tags;
                    this.bitField0 &= 0xFFFFFFEF;
                }
                else {
                    if ((this.bitField0 & 0x10) != 0x10) {
                        this.tags = new ArrayList<SyncTag>(this.tags);
                        this.bitField0 |= 0x10;
                    }
                    this.tags.addAll(syncRequest.tags);
                }
            }
            this.mergeExtensionFields(syncRequest);
            // Unknown bytes accumulate: this builder's come first, then the source's.
            this.unknownFields = this.unknownFields.concat(syncRequest.unknownFields);
        }

        /**
         * Parses a whole message and merges it. If parsing fails with InvalidMessageException,
         * which also covers wrapped I/O errors, the partial message is merged before the exception
         * is rethrown, so fields read before the error stay in the builder. Any other throwable
         * leaves syncRequest null, and nothing is merged.
         */
        public final void readFrom(final CodedReader input, final ExtensionLookup extensions) throws IOException {
            SyncRequest syncRequest = null;
            final SyncRequest syncRequest2;
            try {
                try {
                    syncRequest2 = new SyncRequest(input, extensions);
                }
                catch (final InvalidMessageException ex) {
                    syncRequest = (SyncRequest) ex.unfinishedMessage;
                    throw ex;
                }
            }
            catch (final Throwable ex) {
                if (syncRequest != null) {
                    this.mergeFrom(syncRequest);
                }
                throw ex;
            }
            this.mergeFrom(syncRequest2);
        }

        @Override
        public final ProtoMessage.Builder mergeFromReader(final CodedReader input, final ExtensionLookup extensions) throws IOException {
            this.readFrom(input, extensions);
            return this;
        }
    }
}
