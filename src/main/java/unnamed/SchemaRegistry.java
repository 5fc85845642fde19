/*
 * Process-wide cache that maps message classes to wire schemas, each built on first request. On a
 * miss the class is checked against the supported message bases and its message info is fetched.
 * It then gets a message-set schema or a field schema, built with lite or full helpers. Concurrent
 * misses may each build a schema, but putIfAbsent keeps the first stored one for all callers.
 * Unsupported classes or a missing full extension schema are logged, return null and are not
 * cached.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {
    /**
     * One shared instance, and its cache is a ConcurrentHashMap, so lookups take no lock.
     */
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final MessageFactoryRegistry messageInfoFactory = new MessageFactoryRegistry();
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap<>();

    public final <T> WireSchema<T> getSchema(Class<T> cls) {
        WireSchema<T> newSchema;
        Checks.checkNotNull(cls, "messageType");
        ConcurrentHashMap concurrentHashMap = this.schemaCache;
        WireSchema cachedSchema = (WireSchema) concurrentHashMap.get(cls);
        if (cachedSchema == null) {
            MessageFactoryRegistry messageFactoryRegistry = this.messageInfoFactory;
            messageFactoryRegistry.getClass();
            Class messageClass = SchemaSupport.GENERATED_MESSAGE_CLASS;
            // A class is accepted if it extends LiteMessage, if the generated message class is
            // null, or if it extends that class, and is refused only otherwise.
            if (!LiteMessage.class.isAssignableFrom(cls) && (messageClass = SchemaSupport.GENERATED_MESSAGE_CLASS) != null && !messageClass.isAssignableFrom(cls)) {
                Logger.main.error("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                return null;
            } else {
                PlaybackSource messageInfoFor = messageFactoryRegistry.infoFactory.messageInfoFor(cls);
                // Message-set messages get a SetWireSchema built around the default instance, with
                // lite helpers for lite classes and the full extension schema for the rest.
                if (messageInfoFor.isMessageSetFormat()) {
                    if (LiteMessage.class.isAssignableFrom(cls)) {
                        newSchema = new SetWireSchema<>(SchemaSupport.LITE_UNKNOWN_FIELDS, ExtensionSchemas.LITE, messageInfoFor.getDefaultInstance());
                    } else {
                        FullUnknownFields fullUnknownFields = SchemaSupport.FULL_UNKNOWN_FIELDS;
                        FullExtensions fullExtensions = ExtensionSchemas.FULL;
                        // Without the full extension schema loaded, nothing is built and null is
                        // returned uncached.
                        if (fullExtensions == null) {
                            Logger.main.error("Protobuf runtime is not correctly loaded.");
                            return null;
                        } else {
                            newSchema = new SetWireSchema<>(fullUnknownFields, fullExtensions, messageInfoFor.getDefaultInstance());
                        }
                    }
                } else if (LiteMessage.class.isAssignableFrom(cls)) {
                    LiteInstantiator liteInstantiator = Instantiators.LITE;
                    LiteListFields liteListFields = ListFieldSchemas.LITE;
                    LiteUnknownFields liteUnknownFields = SchemaSupport.LITE_UNKNOWN_FIELDS;
                    LiteExtensions liteExtensions;
                    // Proto3 messages get no extension schema, and every other syntax uses the
                    // lite one.
                    switch (messageInfoFor.getSyntax()) {
                        case PROTO3:
                            liteExtensions = null;
                            break;
                        default:
                            liteExtensions = ExtensionSchemas.LITE;
                            break;
                    }
                    LiteMapFields liteMapFields = MapFieldSchemas.LITE;
                    if (!(messageInfoFor instanceof RawInfo)) {
                        // only raw message info can be turned into a schema here
                        int[] layout = FieldWireSchema.LAYOUT;
                        StructuredInfo structuredInfo = (StructuredInfo) messageInfoFor;
                        throw null;
                    }
                    newSchema = FieldWireSchema.create((RawInfo) messageInfoFor, liteInstantiator, liteListFields, liteUnknownFields, liteExtensions, liteMapFields);
                } else {
                    FullInstantiator fullInstantiator = Instantiators.FULL;
                    FullListFields fullListFields = ListFieldSchemas.FULL;
                    FullUnknownFields fullUnknownFields = SchemaSupport.FULL_UNKNOWN_FIELDS;
                    FullExtensions fullExtensions;
                    // The same choice applies to full messages, except that a missing full
                    // extension schema for non-proto3 syntax is logged and yields null.
                    switch (messageInfoFor.getSyntax()) {
                        case PROTO3:
                            fullExtensions = null;
                            break;
                        default:
                            fullExtensions = ExtensionSchemas.FULL;
                            if (fullExtensions != null) {
                                break;
                            }
                            Logger.main.error("Protobuf runtime is not correctly loaded.");
                            return null;
                    }
                    FullMapFields fullMapFields = MapFieldSchemas.FULL;
                    if (!(messageInfoFor instanceof RawInfo)) {
                        // only raw message info can be turned into a schema here
                        int[] layout = FieldWireSchema.LAYOUT;
                        StructuredInfo structuredInfo = (StructuredInfo) messageInfoFor;
                        throw null;
                    }
                    newSchema = FieldWireSchema.create((RawInfo) messageInfoFor, fullInstantiator, fullListFields, fullUnknownFields, fullExtensions, fullMapFields);
                }
            }
            // If another thread stored a schema first, that one is returned and this one is
            // dropped, so each class shares a single instance.
            WireSchema existingSchema = (WireSchema) concurrentHashMap.putIfAbsent(cls, newSchema);
            if (existingSchema != null) {
                return existingSchema;
            }
            return newSchema;
        }
        return cachedSchema;
    }
}
