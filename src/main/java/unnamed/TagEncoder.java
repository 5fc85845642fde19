/*
 * Abstract kotlinx.serialization encoder that hands each value to a subclass writer keyed by a
 * tag, the element name. Element-level calls build the tag from the descriptor and index and write
 * at once. For nested serializable values, the tag is pushed onto tagStack, and the plain encodeX
 * call the serializer then makes pops it. A plain encodeX call with nothing pushed fails in
 * popTag. Subclasses supply the put writers, element names and JSON object access, which
 * putJsonValue and optValue use to update and look up keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public abstract class TagEncoder implements Encoder, ElementEncoder {
    /**
     * Typed as Object but cast to ArrayList at every use, so an object passed to the second
     * constructor must be an ArrayList.
     */
    public final Object tagStack;

    public TagEncoder() {
        this.tagStack = new ArrayList();
    }

    @Override
    public void encodeDoubleElement(StructureDescriptor desc, int index, double value) {
        putDouble(elementTag(desc, index), value);
    }

    /**
     * Read-modify-write: fetches the current object, sets the key, and hands it back through
     * writeJson; a JSONException or any other throwable is rethrown without being wrapped.
     */
    public void putJsonValue(Object obj, String key) {
        try {
            JSONObject edit = currentJsonObject();
            edit.put(key, obj);
            writeJson(edit);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    @Override
    public void encodeShort(short value) {
        // Plain encodeX methods take their key from the tag pushed by the enclosing element call.
        putShort(popTag(), value);
    }

    @Override
    public void encodeBoolean(boolean value) {
        putBoolean(popTag(), value);
    }

    @Override
    public void encodeFloatElement(SerialDescriptor desc, int index, float value) {
        putFloat(elementTag(desc, index), value);
    }

    @Override
    public void encodeIntElement(SerialDescriptor desc, int i, int index) {
        // The third parameter, though named index, is the value passed to putInt, while i is the
        // element index that forms the tag.
        putInt(index, elementTag(desc, i));
    }

    @Override
    public void encodeFloat(float value) {
        putFloat(popTag(), value);
    }

    @Override
    public void encodeChar(char value) {
        putChar(value, popTag());
    }

    @Override
    public void encodeBooleanElement(SerialDescriptor desc, int index, boolean value) {
        putBoolean(elementTag(desc, index), value);
    }

    @Override
    public void encodeStringElement(SerialDescriptor desc, int index, String str) {
        putString(elementTag(desc, index), str);
    }

    @Override
    public void encodeNullableSerializableElement(SerialDescriptor desc, int index, ValueSerializer serializer, Object value) {
        Object tag = elementTag(desc, index);
        ((ArrayList) tagStack).add(tag);
        // A nullable descriptor lets the serializer write null itself; otherwise null becomes
        // encodeNull, and a present value is preceded by encodeNotNullMark.
        if (serializer.getDescriptor().isNullable()) {
            encodeSerializableValue(serializer, value);
        } else if (value == null) {
            encodeNull();
        } else {
            encodeNotNullMark();
            encodeSerializableValue(serializer, value);
        }
    }

    @Override
    public void encodeCharElement(StructureDescriptor desc, int index, char value) {
        putChar(value, elementTag(desc, index));
    }

    @Override
    public void encodeInt(int i) {
        putInt(i, popTag());
    }

    @Override
    public void encodeLongElement(SerialDescriptor desc, int index, long value) {
        putLong(value, elementTag(desc, index));
    }

    @Override
    public void encodeString(String str) {
        putString(popTag(), str);
    }

    @Override
    public void endStructure(SerialDescriptor desc) {
        // Popping only when a tag remains keeps the end of a top-level structure, which had no tag
        // pushed, from throwing.
        if (!((ArrayList) this.tagStack).isEmpty()) {
            popTag();
        }
        endEncode(desc);
    }

    @Override
    public void encodeDouble(double value) {
        putDouble(popTag(), value);
    }

    @Override
    public void encodeByte(byte value) {
        putByte(popTag(), value);
    }

    @Override
    public void encodeByteElement(StructureDescriptor desc, int index, byte value) {
        putByte(elementTag(desc, index), value);
    }

    @Override
    public void encodeShortElement(StructureDescriptor desc, int index, short value) {
        putShort(elementTag(desc, index), value);
    }

    @Override
    public void encodeEnum(SerialDescriptor desc, int index) {
        // The popped tag, the descriptor and the chosen index all go to the subclass, which
        // decides how an enum is written.
        encodeTaggedIndex(popTag(), desc, index);
    }

    public abstract JSONObject currentJsonObject() throws JSONException;

    public abstract void encodeTaggedIndex(Object obj, SerialDescriptor descriptor, int i);

    public abstract Encoder encodeTaggedInline(Object obj, SerialDescriptor serialDescriptor);

    public abstract void endEncode(SerialDescriptor descriptor);

    public abstract void flush();

    public abstract HashMap getDefaultMap();

    public abstract String getElementName(SerialDescriptor descriptor, int i);

    public Object optValue(Object defaultValue, String key) {
        Object valueOpt;
        try {
            // A missing key gives null from opt, which the check below also turns into
            // defaultValue.
            valueOpt = currentJsonObject().opt(key);
        }
        catch (Exception e) {
            // Any failure while getting the current object also yields the default.
            valueOpt = defaultValue;
        }
        if (valueOpt == null) {
            valueOpt = defaultValue;
        }
        return valueOpt;
    }

    public abstract boolean isInlineValue();

    public abstract boolean isNullable();

    public abstract void putBoolean(Object obj, boolean z);

    public abstract void putByte(Object obj, byte b);

    /**
     * putChar, putInt and putLong take the value first and the tag second; the other writers take
     * the tag first.
     */
    public abstract void putChar(char c, Object obj);

    public abstract void putDouble(Object obj, double d);

    public abstract void putFloat(Object obj, float f);

    public abstract void putInt(int i, Object obj);

    public abstract void putLong(long j, Object obj);

    public abstract void putShort(Object obj, short s);

    public abstract void putString(Object obj, String str);

    @Override
    public void encodeLong(long value) {
        putLong(value, popTag());
    }

    @Override
    public void encodeSerializableElement(SerialDescriptor desc, int index, ValueSerializer serializer, Object value) {
        // Unlike the nullable variant, this pushes the tag and always delegates, with no null
        // handling.
        Object tag = elementTag(desc, index);
        ((ArrayList) tagStack).add(tag);
        encodeSerializableValue(serializer, value);
    }

    @Override
    public Encoder encodeInlineElement(StructureDescriptor desc, int index) {
        // No tag is pushed here: the tag and the element's own descriptor go straight to
        // encodeTaggedInline.
        return encodeTaggedInline(elementTag(desc, index), desc.getElementDescriptor(index));
    }

    /**
     * The returned tag is only the element name from getElementName, so tags are not qualified by
     * their parent path.
     */
    public String elementTag(SerialDescriptor elementDescriptor, int index) {
        String elementName = getElementName(elementDescriptor, index);
        // the parent tag is looked up but not combined into the element's tag
        String parentTag = (String) ListQueries.lastOrNull((ArrayList) this.tagStack);
        return elementName;
    }

    public Object popTag() {
        ArrayList tagStack = (ArrayList) this.tagStack;
        if (!tagStack.isEmpty()) {
            // Removes from the end, so with a stack of [a, b] this returns b and leaves [a].
            return (Object)tagStack.remove(CollectionsKt.getLastIndex(tagStack));
        }
        throw new EncodingException("No tag in stack for requested element");
    }

    public TagEncoder(Object tagStack) {
        this.tagStack = tagStack;
    }

    public boolean isEncodingDefault() {
        return false;
    }

    public abstract void writeJson(JSONObject json);

    public HashMap createMap() {
        return new HashMap();
    }

    public HashMap filterMap(HashMap map) {
        // An input map that ValueChecks.isEmpty reports as empty gives null, while empty defaults
        // give a fresh empty map instead.
        if (ValueChecks.isEmpty(map)) {
            return null;
        }
        HashMap defaultMap = getDefaultMap();
        if (ValueChecks.isEmpty(defaultMap)) {
            return new HashMap();
        }
        HashMap newMap = new HashMap();
        // Iterates the default keys, so entries of map with no default are dropped. Each key is
        // renamed to map's value for it: defaults {x=1} and map {x=a} give {a=1}, provided a
        // passes isNotEmpty.
        for (String key : (Set<String>) defaultMap.keySet()) {
            String newKey = (String)map.get(key);
            if (ValueChecks.isNotEmpty(newKey)) {
                newMap.put(newKey, (String) defaultMap.get(key));
            }
        }
        return newMap;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged, and the
        // RuntimeException return type lets callers write throw rethrowUnchecked(t).
        throw (T) thrown;
    }
}
