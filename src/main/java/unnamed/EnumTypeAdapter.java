/*
 * Gson support for enums: the factory builds one adapter per enum type, whose constructor fills
 * three maps from the enum's constant fields. Writing maps a constant to its serialized name;
 * reading tries serialized names and alternates first, then toString texts, and otherwise gives
 * null.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

// Maps enum constants to and from their serialized names.
public final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class rawType = typeToken.getRawType();
            // Returns null for non-enum types and for Enum itself, leaving them to other
            // factories.
            if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
                return null;
            }
            // Constants with bodies are subclasses, so this steps up to the declaring enum.
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            return new EnumTypeAdapter(rawType);
        }
    };
    /**
     * Constant to written name: the SerializedName value if present, otherwise name().
     */
    public final HashMap constantToName = new HashMap<>();
    /**
     * Read lookup for primary serialized names and their alternates.
     */
    public final HashMap nameToConstant = new HashMap<>();
    /**
     * Fallback read lookup keyed by toString; for an enum that does not override toString this
     * matches name().
     */
    public final HashMap stringToConstant = new HashMap<>();

    public EnumTypeAdapter(Class cls) {
        try {
            // getDeclaredFields also returns non-constant fields of the enum class, which the loop
            // below filters out.
            Field[] declaredFields = cls.getDeclaredFields();
            int count = 0;
            for (Field field : declaredFields) {
                if (field.isEnumConstant()) {
                    // Compacts the enum-constant fields to the front of the same array.
                    declaredFields[count] = field;
                    count++;
                }
            }
            // Keeps only the compacted prefix; entries past count are ignored.
            Field[] constantFields = Arrays.copyOf(declaredFields, count);
            // Forced access lets constants of non-public enums be read reflectively.
            AccessibleObject.setAccessible(constantFields, true);
            for (Field constantField : constantFields) {
                // Static fields are read with a null receiver.
                Enum constant = (Enum) constantField.get(null);
                String name = constant.name();
                String text = constant.toString();
                SerializedName annotation = constantField.getAnnotation(SerializedName.class);
                if (annotation != null) {
                    name = annotation.value();
                    // Alternates are stored before the primary name, so the primary name wins on a
                    // clash.
                    for (String alternate : annotation.alternate()) {
                        this.nameToConstant.put(alternate, constant);
                    }
                }
                // Example: FOO annotated with value "foo" and alternate "f" reads from "foo" or
                // "f", and from "FOO" through the toString fallback, and writes as "foo".
                this.nameToConstant.put(name, constant);
                // toString text serves only as a fallback when reading.
                this.stringToConstant.put(text, constant);
                this.constantToName.put(constant, name);
            }
        } catch (IllegalAccessException e) {
            // The fields were made accessible above, so this is treated as impossible.
            throw new AssertionError(e);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and read as null. An unmatched string also reads as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // nextString also accepts a JSON number, so 1 is looked up as the text "1".
        String nextString = jsonReader.nextString();
        Enum constant = (Enum) this.nameToConstant.get(nextString);
        return constant == null ? (Enum) this.stringToConstant.get(nextString) : constant;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        String name;
        Enum constant = (Enum) obj;
        // A null constant is written as JSON null.
        if (constant == null) {
            name = null;
        } else {
            name = (String) this.constantToName.get(constant);
        }
        jsonWriter.value(name);
    }
}
