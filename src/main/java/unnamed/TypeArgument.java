/*
 * Protocol-buffer message for a type argument, with scalar fields typeId, outerTypeId, nullable
 * and projection, repeated arguments, argumentIds and annotations, plus extensions and preserved
 * unknown fields. Instances other than DEFAULT_INSTANCE come from the parsing constructor, used by
 * PARSER, or from Builder.buildPartial. The bitField presence bits decide which scalars are sized,
 * written, merged and required. getSerializedSize must run before writeTo, since it caches
 * packedSize, the packed length of argumentIds. Lists held by a message are read-only and may be
 * shared with builders, which copy before appending.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TypeArgument extends GeneratedMessage.ExtendableMessage<TypeArgument> {
   /**
    * Shared default with every field at its default and no unknown fields; the static block fills
    * in the list and enum defaults after construction.
    */
   public static final TypeArgument DEFAULT_INSTANCE = new TypeArgument(0);
   /**
    * Builds a message through the parsing constructor; a partial result travels on the thrown
    * exception.
    */
   public static final AbstractParser PARSER = new AbstractParser() {
      @Override
      public final Object parsePartialFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
         return new TypeArgument(input, extensionRegistry);
      }
   };
   public List<Annotation> annotations;
   public List<Integer> argumentIds;
   public List<Type> arguments;
   /**
    * Presence bits: 1 typeId, 2 outerTypeId, 4 nullable, 8 projection; a scalar is sized, written
    * and merged only when its bit is set.
    */
   public int bitField;
   /**
    * Cached isInitialized result: -1 not yet computed, 0 false, 1 true.
    */
   public byte memoizedIsInitialized;
   /**
    * Cached getSerializedSize result, -1 until first computed and reused on later calls.
    */
   public int memoizedSerializedSize;
   public boolean nullable;
   public int outerTypeId;
   /**
    * Byte length of the packed argumentIds payload, set by getSerializedSize and read by writeTo.
    */
   public int packedSize;
   public Projection projection;
   public final UnknownFieldSet unknownFields;
   public int typeId;

   static {
      DEFAULT_INSTANCE.typeId = 0;
      DEFAULT_INSTANCE.outerTypeId = 0;
      DEFAULT_INSTANCE.nullable = false;
      DEFAULT_INSTANCE.projection = TypeArgument.Projection.INV;
      List emptyList = Collections.EMPTY_LIST;
      DEFAULT_INSTANCE.arguments = emptyList;
      DEFAULT_INSTANCE.argumentIds = emptyList;
      DEFAULT_INSTANCE.annotations = emptyList;
   }

   /**
    * Builder path: scalars and lists are filled in afterwards by buildPartial; only the unknown
    * fields come from the builder here.
    */
   public TypeArgument(TypeArgument.Builder builder) {
      super(builder);
      this.packedSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = builder.unknownFields;
   }

   /**
    * Reads fields until tag 0 or until parseUnknownField declines a tag. Each tag is the field
    * number shifted left three bits plus the wire type, so 8, 16, 24 and 32 are fields 1 to 4 as
    * varints, 42 is field 5, 48 and 50 are field 6 unpacked and packed, and 802 is field 100.
    */
   public TypeArgument(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
      this.packedSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.typeId = 0;
      this.outerTypeId = 0;
      this.nullable = false;
      this.projection = TypeArgument.Projection.INV;
      List emptyList = Collections.EMPTY_LIST;
      this.arguments = emptyList;
      this.argumentIds = emptyList;
      this.annotations = emptyList;
      // Unknown tags, including unrecognised projection numbers, are rewritten into this builder
      // so they survive a round trip.
      UnknownFieldSet.Builder unknownFieldsBuilder = new UnknownFieldSet.Builder();
      CodedOutput unknownFieldsOutput = CodedOutput.newInstance(unknownFieldsBuilder, 1);
      boolean done = false;
      // bits 16, 32 and 64 mark repeated fields that now hold a mutable list
      int mutableBits = 0;

      try {
         while (!done) {
            try {
               int tag = input.readTag();
               if (tag == 0) {
                  done = true;
               } else if (tag == 8) {
                  this.bitField |= 1;
                  this.typeId = input.readInt32();
               } else if (tag == 16) {
                  this.bitField |= 2;
                  this.outerTypeId = input.readInt32();
               } else if (tag == 24) {
                  this.bitField |= 4;
                  this.nullable = input.readInt64() != 0L;
               } else if (tag == 32) {
                  int rawValue = input.readInt32();
                  TypeArgument.Projection parsedProjection = TypeArgument.Projection.valueOf(rawValue);
                  // A projection number outside 0 to 2 is kept as an unknown field and leaves bit
                  // 8 clear, so projection stays INV.
                  if (parsedProjection == null) {
                     unknownFieldsOutput.writeRawVarint32(tag);
                     unknownFieldsOutput.writeRawVarint32(rawValue);
                  } else {
                     this.bitField |= 8;
                     this.projection = parsedProjection;
                  }
               } else if (tag == 42) {
                  // Lists start as the shared immutable empty list and are replaced by an
                  // ArrayList on the first element.
                  if ((mutableBits & 16) != 16) {
                     this.arguments = new ArrayList<>();
                     mutableBits |= 16;
                  }

                  this.arguments.add(input.readMessage(Type.PARSER, extensionRegistry));
               } else if (tag == 48) {
                  if ((mutableBits & 32) != 32) {
                     this.argumentIds = new ArrayList<>();
                     mutableBits |= 32;
                  }

                  this.argumentIds.add(input.readInt32());
               } else if (tag == 50) {
                  // Packed form: the length prefix bounds the loop, and values append to any ids
                  // already read in unpacked form; an empty packed run allocates nothing.
                  int oldLimit = input.pushLimit(input.readInt32());
                  if ((mutableBits & 32) != 32 && input.getBytesUntilLimit() > 0) {
                     this.argumentIds = new ArrayList<>();
                     mutableBits |= 32;
                  }

                  while (input.getBytesUntilLimit() > 0) {
                     this.argumentIds.add(input.readInt32());
                  }

                  input.popLimit(oldLimit);
               } else if (tag == 802) {
                  if ((mutableBits & 64) != 64) {
                     this.annotations = new ArrayList<>();
                     mutableBits |= 64;
                  }

                  this.annotations.add(input.readMessage(Annotation.PARSER, extensionRegistry));
               } else if (!this.parseUnknownField(input, unknownFieldsOutput, extensionRegistry, tag)) {
                  done = true;
               }
            } catch (InvalidProtocolBufferException e) {
               // The partly filled message rides on the exception so callers such as
               // mergeFromInput can still merge what was read.
               e.unfinishedMessage = this;
               throw e;
            } catch (IOException e) {
               InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
               wrapped.unfinishedMessage = this;
               throw wrapped;
            }
         }
      } finally {
         // Runs even after a failure, so the unfinished message also ends with read-only lists,
         // built unknown fields and immutable extensions.
         if ((mutableBits & 16) == 16) {
            this.arguments = Collections.unmodifiableList(this.arguments);
         }

         if ((mutableBits & 32) == 32) {
            this.argumentIds = Collections.unmodifiableList(this.argumentIds);
         }

         if ((mutableBits & 64) == 64) {
            this.annotations = Collections.unmodifiableList(this.annotations);
         }

         try {
            unknownFieldsOutput.flush();
         } catch (IOException ignored) {
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
         }

         this.makeExtensionsImmutable();
      }
   }

   /**
    * Bare constructor for DEFAULT_INSTANCE: fields keep Java defaults until the static block sets
    * them, and unknown fields are empty.
    */
   public TypeArgument(int noInit) {
      this.packedSize = -1;
      this.memoizedIsInitialized = -1;
      this.memoizedSerializedSize = -1;
      this.unknownFields = UnknownFieldSet.EMPTY;
   }

   @Override
   public final int getSerializedSize() {
      // Returns the cached size when present; the first call also sets packedSize.
      int size = this.memoizedSerializedSize;
      if (size != -1) {
         return size;
      }

      size = 0;
      if ((this.bitField & 1) == 1) {
         // Plain assignment works here because size is still 0.
         size = CodedOutput.computeInt32Size(1, this.typeId);
      }

      if ((this.bitField & 2) == 2) {
         size += CodedOutput.computeInt32Size(2, this.outerTypeId);
      }

      if ((this.bitField & 4) == 4) {
         size += CodedOutput.computeBoolSize(3) + 1;
      }

      if ((this.bitField & 8) == 8) {
         size += CodedOutput.computeEnumSize(4, this.projection.getNumber());
      }

      for (int i = 0; i < this.arguments.size(); i++) {
         size += CodedOutput.computeMessageSize(5, this.arguments.get(i));
      }

      // argumentIds are sized in packed form: e.g. [1, 300] gives 1 + 2 = 3 payload bytes, plus
      // one tag byte and one length byte, 5 in all; an empty list adds nothing.
      int dataSize = 0;
      for (int i = 0; i < this.argumentIds.size(); i++) {
         dataSize += CodedOutput.computeInt32SizeNoTag(this.argumentIds.get(i).intValue());
      }

      size += dataSize;
      if (!this.argumentIds.isEmpty()) {
         size++;
         size += CodedOutput.computeInt32SizeNoTag(dataSize);
      }

      this.packedSize = dataSize;

      for (int i = 0; i < this.annotations.size(); i++) {
         size += CodedOutput.computeMessageSize(100, this.annotations.get(i));
      }

      // Extension and unknown-field bytes are added last, then the total is cached.
      size = this.getExtensionsSerializedSize() + size;
      size = this.unknownFields.size() + size;
      this.memoizedSerializedSize = size;
      return size;
   }

   @Override
   public final ProtoMessage.Builder newBuilderForType() {
      return new Builder();
   }

   @Override
   public final ProtoMessage.Builder toBuilder() {
      // Lists are shared with the builder until it appends, when mergeFrom copies them first.
      TypeArgument.Builder builder = new TypeArgument.Builder();
      builder.mergeFrom(this);
      return builder;
   }

   @Override
   public final ProtoMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final void writeTo(CodedOutput output) throws IOException {
      // Called first because it sets packedSize, the length written before the argumentIds
      // payload.
      this.getSerializedSize();
      // Fields are written in ascending field-number order, matching the sizes summed in
      // getSerializedSize.
      GeneratedMessage.ExtendableMessage.ExtensionWriter extensionWriter = new GeneratedMessage.ExtendableMessage.ExtensionWriter();
      if ((this.bitField & 1) == 1) {
         output.writeInt32(1, this.typeId);
      }

      if ((this.bitField & 2) == 2) {
         output.writeInt32(2, this.outerTypeId);
      }

      if ((this.bitField & 4) == 4) {
         int nullableValue = this.nullable ? 1 : 0;
         output.writeTag(3, 0);
         output.writeBoolNoTag(nullableValue);
      }

      if ((this.bitField & 8) == 8) {
         output.writeEnum(4, this.projection.getNumber());
      }

      for (int i = 0; i < this.arguments.size(); ++i) {
         output.writeMessage(5, this.arguments.get(i));
      }

      if (this.argumentIds.size() > 0) {
         // 50 is the packed tag for field 6, the same tag the parsing constructor reads as a
         // packed run.
         output.writeRawVarint32(50);
         output.writeRawVarint32(this.packedSize);
      }

      for (int i = 0; i < this.argumentIds.size(); ++i) {
         output.writeInt32NoTag(this.argumentIds.get(i).intValue());
      }

      for (int i = 0; i < this.annotations.size(); ++i) {
         output.writeMessage(100, this.annotations.get(i));
      }

      // Extensions go through the writer with the bound 1000 before the preserved unknown bytes
      // are appended.
      extensionWriter.writeUntil(1000, output);
      output.writeRawBytes(this.unknownFields);
   }

   @Override
   public final boolean isInitialized() {
      // Cached answer first; otherwise typeId and outerTypeId must both be present and every
      // nested argument, annotation and extension must be initialized.
      byte isInitialized = this.memoizedIsInitialized;
      if (isInitialized == 1) {
         return true;
      } else if (isInitialized == 0) {
         return false;
      } else if ((this.bitField & 1) == 1 && (this.bitField & 2) == 2) {
         for (int i = 0; i < this.arguments.size(); ++i) {
            if (!this.arguments.get(i).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         for (int i = 0; i < this.annotations.size(); ++i) {
            if (!this.annotations.get(i).isInitialized()) {
               this.memoizedIsInitialized = 0;
               return false;
            }
         }

         if (this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 1;
            return true;
         } else {
            this.memoizedIsInitialized = 0;
            return false;
         }
      } else {
         this.memoizedIsInitialized = 0;
         return false;
      }
   }

   /**
    * Builder whose bitField reuses the message's presence bits 1 to 8 and adds 16, 32 and 64 to
    * mark that arguments, argumentIds or annotations is its own mutable ArrayList rather than a
    * shared list.
    */
   public static final class Builder extends GeneratedMessage.ExtendableBuilder {
      public List<Annotation> annotations;
      public List<Integer> argumentIds;
      public List<Type> arguments;
      public int bitField;
      public boolean nullable;
      public int outerTypeId;
      public Projection projection;
      public int typeId;

      public Builder() {
         this.projection = TypeArgument.Projection.INV;
         List emptyList = Collections.EMPTY_LIST;
         this.arguments = emptyList;
         this.argumentIds = emptyList;
         this.annotations = emptyList;
      }

      @Override
      public final GeneratedMessage.MessageBuilder copyBuilder() {
         TypeArgument.Builder copy = new TypeArgument.Builder();
         TypeArgument partial = this.buildPartial();
         copy.mergeFrom(partial);
         return copy;
      }

      @Override
      public final ProtoMessage build() {
         // Throws when typeId or outerTypeId is unset or a nested message is incomplete;
         // buildPartial skips this check.
         TypeArgument result = this.buildPartial();
         if (result.isInitialized()) {
            return result;
         } else {
            throw new UninitializedMessageException();
         }
      }

      /**
       * Scalars are copied whatever their bits; presence bits 1 to 8 pass through unchanged. An
       * owned list is wrapped read-only and its ownership bit cleared, so message and builder
       * share it and a later append copies first. -17, -33 and -65 are ~16, ~32 and ~64.
       */
      public final TypeArgument buildPartial() {
         TypeArgument result = new TypeArgument(this);
         int fromBits = this.bitField;
         int toBits = 1;
         if ((fromBits & 1) != 1) {
            toBits = 0;
         }

         result.typeId = this.typeId;
         if ((fromBits & 2) == 2) {
            toBits |= 2;
         }

         result.outerTypeId = this.outerTypeId;
         if ((fromBits & 4) == 4) {
            toBits |= 4;
         }

         result.nullable = this.nullable;
         if ((fromBits & 8) == 8) {
            toBits |= 8;
         }

         result.projection = this.projection;
         if ((fromBits & 16) == 16) {
            this.arguments = Collections.unmodifiableList(this.arguments);
            this.bitField &= -17;
         }

         result.arguments = this.arguments;
         if ((this.bitField & 32) == 32) {
            this.argumentIds = Collections.unmodifiableList(this.argumentIds);
            this.bitField &= -33;
         }

         result.argumentIds = this.argumentIds;
         if ((this.bitField & 64) == 64) {
            this.annotations = Collections.unmodifiableList(this.annotations);
            this.bitField &= -65;
         }

         result.annotations = this.annotations;
         result.bitField = toBits;
         return result;
      }

      @Override
      public final Object clone() {
         TypeArgument.Builder copy = new TypeArgument.Builder();
         TypeArgument partial = this.buildPartial();
         copy.mergeFrom(partial);
         return copy;
      }

      /**
       * Set scalars in other overwrite this builder's values; unset ones are left alone.
       */
      public final void mergeFrom(TypeArgument other) {
         // The default instance holds nothing to merge, so extensions and unknown fields are
         // skipped too.
         if (other == TypeArgument.DEFAULT_INSTANCE) {
            return;
         }

         int otherBits = other.bitField;
         if ((otherBits & 1) == 1) {
            int otherTypeId = other.typeId;
            this.bitField = 1 | this.bitField;
            this.typeId = otherTypeId;
         }

         if ((otherBits & 2) == 2) {
            int otherOuterTypeId = other.outerTypeId;
            this.bitField = 2 | this.bitField;
            this.outerTypeId = otherOuterTypeId;
         }

         if ((otherBits & 4) == 4) {
            boolean otherNullable = other.nullable;
            this.bitField = 4 | this.bitField;
            this.nullable = otherNullable;
         }

         if ((otherBits & 8) == 8) {
            TypeArgument.Projection otherProjection = other.projection;
            if (otherProjection == null) {
               throw new NullPointerException();
            }
            this.bitField = 8 | this.bitField;
            this.projection = otherProjection;
         }

         // An empty local list simply adopts other's list; otherwise the list is copied into an
         // owned ArrayList once and other's elements appended, e.g. [a] plus [b, c] gives [a, b,
         // c].
         if (!other.arguments.isEmpty()) {
            if (this.arguments.isEmpty()) {
               this.arguments = other.arguments;
               this.bitField &= -17;
            } else {
               if ((this.bitField & 16) != 16) {
                  this.arguments = new ArrayList<>(this.arguments);
                  this.bitField |= 16;
               }

               this.arguments.addAll(other.arguments);
            }
         }

         if (!other.argumentIds.isEmpty()) {
            if (this.argumentIds.isEmpty()) {
               this.argumentIds = other.argumentIds;
               this.bitField &= -33;
            } else {
               if ((this.bitField & 32) != 32) {
                  this.argumentIds = new ArrayList<>(this.argumentIds);
                  this.bitField |= 32;
               }

               this.argumentIds.addAll(other.argumentIds);
            }
         }

         if (!other.annotations.isEmpty()) {
            if (this.annotations.isEmpty()) {
               this.annotations = other.annotations;
               this.bitField &= -65;
            } else {
               if ((this.bitField & 64) != 64) {
                  this.annotations = new ArrayList<>(this.annotations);
                  this.bitField |= 64;
               }

               this.annotations.addAll(other.annotations);
            }
         }

         this.mergeExtensionFields(other);
         this.unknownFields = this.unknownFields.merge(other.unknownFields);
      }

      /**
       * Parses a message and merges it into this builder; on failure the partial message carried
       * by the exception is merged before the exception is rethrown.
       */
      public final void mergeFromInput(CodedInput input, ExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
         TypeArgument parsed = null;
         try {
            parsed = new TypeArgument(input, extensionRegistry);
         } catch (InvalidProtocolBufferException e) {
            parsed = (TypeArgument) e.unfinishedMessage;
            throw e;
         } finally {
            if (parsed != null) {
               this.mergeFrom(parsed);
            }
         }
      }

      @Override
      public final AbstractMessage.Builder mergeFrom(CodedInput input, ExtensionRegistry extensionRegistry) throws IOException {
         this.mergeFromInput(input, extensionRegistry);
         return this;
      }

      @Override
      public final ProtoMessage.Builder mergeFromCoded(CodedInput input, ExtensionRegistry extensionRegistry) throws IOException {
         this.mergeFromInput(input, extensionRegistry);
         return this;
      }

      @Override
      public final GeneratedMessage.MessageBuilder mergeFrom(GeneratedMessage message) {
         this.mergeFrom((TypeArgument) message);
         return this;
      }
   }

   /**
    * Projection numbers 0, 1 and 2; INV is the default for messages and builders.
    */
   public enum Projection implements Internal.EnumLite {
      IN(0),
      OUT(1),
      INV(2);

      public final int value;

      Projection(int value) {
         this.value = value;
      }

      /**
       * Returns null for any number other than 0, 1 or 2, which the parsing constructor keeps as
       * an unknown field.
       */
      public static TypeArgument.Projection valueOf(int number) {
         if (number != 0) {
            if (number != 1) {
               return number != 2 ? null : INV;
            } else {
               return OUT;
            }
         } else {
            return IN;
         }
      }

      @Override
      public final int getNumber() {
         return this.value;
      }
   }
}
