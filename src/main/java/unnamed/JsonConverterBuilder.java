/*
 * Collects settings and type adapters and builds a JsonConverter from them. registerAdapter
 * appends factories. create puts the registered factories in reverse registration order, appends
 * the hierarchy factories in reverse, then adds date adapters when the date or time style differs
 * from 2. The converter receives new copies of the creator map and factory lists, so later
 * registrations on the builder do not change a converter already built.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public final class JsonConverterBuilder {
    public final int dateStyle;
    public final FieldExclusionRules excluder;
    public final NamingPolicy fieldNamingPolicy;
    public final ConversionStrategy fieldNamingStrategy;
    public final ArrayList factories;
    public final ArrayList hierarchyFactories;
    public final HashMap instanceCreators;
    public final ConversionStrategy longSerializationPolicy;
    public NumberReadStrategy numberToNumberStrategy;
    public NumberStrategy objectToNumberStrategy;
    public final ArrayDeque<AccessFilter> reducedAdapters;
    public final LongFormatPolicy versionStrategy;
    public final boolean htmlSafe = true;
    public boolean serializeNulls = true;
    public final int timeStyle = 2;

    public JsonConverterBuilder() {
        NumberStrategy defaultNumberStrategy = JsonConverter.DEFAULT_OBJECT_TO_NUMBER;
        this.excluder = FieldExclusionRules.DEFAULT;
        this.versionStrategy = LongFormatPolicy.DEFAULT;
        this.fieldNamingPolicy = NamingPolicy.IDENTITY;
        this.objectToNumberStrategy = defaultNumberStrategy;
        this.numberToNumberStrategy = null;
        this.instanceCreators = new HashMap();
        this.factories = new ArrayList();
        this.hierarchyFactories = new ArrayList();
        this.longSerializationPolicy = JsonConverter.DEFAULT_LONG_SERIALIZATION;
        this.fieldNamingStrategy = JsonConverter.DEFAULT_FIELD_NAMING;
        this.reducedAdapters = new ArrayDeque();
        this.dateStyle = 2;
    }

    public final JsonConverter create() {
        TypeBindingFactory firstExtraFactory;
        TypeBindingFactory secondExtraFactory;
        // The capacity covers every registered and hierarchy factory plus the three date factories
        // the branch below can add.
        ArrayList adapterFactories = new ArrayList((this.hierarchyFactories.size() + this.factories.size()) + 3);
        adapterFactories.addAll(this.factories);
        // Reversing puts the latest registration first. Registering A then B gives [B, A], and
        // hierarchy factories [H1, H2] follow as H2, H1, giving [B, A, H2, H1].
        Collections.reverse(adapterFactories);
        ArrayList reversedHierarchy = new ArrayList(this.hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        adapterFactories.addAll(reversedHierarchy);
        int dateStyle = this.dateStyle;
        int timeStyle = this.timeStyle;
        boolean extraTypesAvailable = ExtraDateTypes.AVAILABLE;
        // Date adapters are only added when a non-default style is set
        if (dateStyle != 2 || timeStyle != 2) {
            // A Date factory is always added in this branch, followed by two more for the extra
            // date kinds only when ExtraDateTypes.AVAILABLE is set.
            DateFormatAdapter dateAdapter = new DateFormatAdapter(DateFormatAdapter.Kind.DEFAULT, dateStyle, timeStyle);
            TypeBindingFactory baseFactory = BuiltinAdapters.BASE_FACTORY;
            TypeBindingFactory dateFactory = new TypeBindingFactory(Date.class, dateAdapter);
            if (extraTypesAvailable) {
                DateFormatAdapter.Kind firstKind = ExtraDateTypes.FIRST;
                firstKind.getClass();
                firstExtraFactory = new TypeBindingFactory(firstKind.type, new DateFormatAdapter(firstKind, dateStyle, timeStyle));
                DateFormatAdapter.Kind secondKind = ExtraDateTypes.SECOND;
                secondKind.getClass();
                secondExtraFactory = new TypeBindingFactory(secondKind.type, new DateFormatAdapter(secondKind, dateStyle, timeStyle));
            } else {
                firstExtraFactory = null;
                secondExtraFactory = null;
            }
            adapterFactories.add(dateFactory);
            if (extraTypesAvailable) {
                adapterFactories.add(firstExtraFactory);
                adapterFactories.add(secondExtraFactory);
            }
        }
        // adapterFactories is the ordered list built above, while factories and hierarchyFactories
        // are passed in registration order.
        return new JsonConverter(this.excluder, this.fieldNamingPolicy, new HashMap(this.instanceCreators), this.serializeNulls, this.objectToNumberStrategy, this.numberToNumberStrategy, this.htmlSafe, this.versionStrategy, new ArrayList(this.factories), new ArrayList(this.hierarchyFactories), adapterFactories, this.longSerializationPolicy, this.fieldNamingStrategy, new ArrayList(this.reducedAdapters));
    }

    /**
     * Registers the adapter for exactly cls. Object.class is never registered and is handed to
     * ArgChecks.rejectClass with the message instead.
     */
    public final void registerAdapter(Class cls, JsonAdapterType adapter) {
        if (cls != Object.class) {
            // An adapter that also creates instances is stored as the instance creator for cls as
            // well, replacing any earlier one for that class.
            if (adapter instanceof InstanceFactory) {
                this.instanceCreators.put(cls, (InstanceFactory) adapter);
            }
            TypeRef typeRef = new TypeRef(cls);
            // The flag is true when the TypeRef's declared and erased types are the same object.
            this.factories.add(new TreeAdapter.ExactTypeFactory(adapter, typeRef, typeRef.declaredType == typeRef.erasedType, null));
            // A TypeConverter adapter gets a second ConverterFactory after the exact-type one, so
            // cls ends up with two entries in registration order.
            if (adapter instanceof TypeConverter) {
                TypeRef typeRef2 = new TypeRef(cls);
                TypeConverter converter = (TypeConverter) adapter;
                TypeBindingFactory baseFactory = BuiltinAdapters.BASE_FACTORY;
                this.factories.add(new ConverterFactory(converter, typeRef2));
            }
            return;
        }
        ArgChecks.rejectClass(cls, "Cannot override built-in adapter for ");
    }
}
