/*
 * Provides static Gson helpers around one shared mapper that registerTypes builds. Registered
 * model types keep the JSON keys their fields do not cover. ModelTypeAdapter reads the whole
 * object into an ArrayBackedMap and binds the fields through a second Gson. On write, it merges
 * that stored map back under the freshly serialized fields. toJavaObject and toMap turn Gson trees
 * into plain maps, lists and values for that map. The read, write and stream helpers catch
 * failures, print the stack trace and return null, an empty result or nothing instead of throwing.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class JsonHelper {
    /**
     * Stays null until registerTypes runs. Each helper reads it at call time, so a helper that
     * catches Throwable returns its fallback before registration.
     */
    public static Gson mapper;

    /**
     * Bound to the intermediate Gson from registerTypes, which has no ModelTypeAdapter, so the
     * binding inside read and write never calls back into this adapter.
     */
    public static final class ModelTypeAdapter<T extends UnknownElementsHolder> extends TypeAdapter {

        public final Class<T> type;
        public final Gson gson;

        public ModelTypeAdapter(Class<T> type, Gson gson) {
            this.type = type;
            this.gson = gson;
        }

        @Override
        public final Object read(JsonReader reader) {
            // read the value into a raw map
            JsonElement element      = JsonParser.parseReader(reader);
            if (element.isJsonNull()) {
                return null;
            }
            // Any non-null value that is not a JSON object makes getAsJsonObject throw
            // IllegalStateException.
            JsonObject content       = element.getAsJsonObject();
            ArrayBackedMap asMap     = toMap(content);

            // The map is turned back into text by the shared mapper and bound to the type by the
            // intermediate Gson. The whole map, known keys included, is then attached as unknown
            // elements.
            UnknownElementsHolder blob = this.gson.fromJson(JsonHelper.toJson(asMap), TypeToken.get(type));
            blob.setUnknownElements(asMap);
            return blob;
        }

        @Override
        public final void write(JsonWriter out, Object value) {
            if (value == null) {
                mapper.toJson(JsonNull.INSTANCE, out);
                return;
            }
            UnknownElementsHolder blob = (UnknownElementsHolder) value;
            // The cached map is put back at the end, so the object is left as it was.
            Map<String, Object> cached = blob.getUnknownElements();
            // hide the existing unknown elements from being serialized
            blob.setUnknownElements(null);
            // build the final map
            String json = this.gson.toJson(blob);
            StringReader stringReader = new StringReader(json);
            JsonElement tree;
            try {
                JsonReader treeReader = new JsonReader(stringReader);
                tree = JsonParser.parseReader(treeReader);
                // the whole document has to be consumed
                if (!(tree instanceof JsonNull) && treeReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
            } catch (MalformedJsonException | NumberFormatException x) {
                throw new JsonSyntaxException(x);
            } catch (IOException x) {
                throw new JsonIOException(x);
            }
            ArrayBackedMap asMap = toMap(tree.getAsJsonObject());
            // Cached keys go in first and serialized fields overwrite them: cached {a:1, b:2} with
            // fields {b:3} writes {a:1, b:3}. The intermediate Gson serializes nulls, so a null
            // field replaces a cached value with null.
            if (cached != null && !cached.isEmpty()) {
                ArrayBackedMap merged = new ArrayBackedMap();
                merged.putAll(cached);
                merged.putAll((Map) asMap);
                asMap = merged;
            }
            mapper.toJson(asMap, Map.class, out);
            blob.setUnknownElements(cached);
        }
    }

    /**
     * Returns null for bad input instead of throwing, because readStreamAs catches every failure.
     */
    public static <T> T fromBytes(byte[] json, Class<T> type) {
        return readStreamAs(new ByteArrayInputStream(json), type);
    }

    public static <T> T fromJson(Class<T> type, String str) {
        try {
            // Any Throwable, including malformed text or an unset mapper, gives null after its
            // stack trace is printed.
            return mapper.fromJson(str, TypeToken.get(type));
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> listFromJson(String json, TypeToken<List<T>> type) {
        try {
            return mapper.fromJson(json, type);
        } catch (Throwable x) {
            x.printStackTrace();
            // The fallback is the shared immutable empty list, so callers cannot add to it.
            return Collections.EMPTY_LIST;
        }
    }
    public static void closeQuietly(Closeable closable) {
        // A null argument is ignored. Only IOException is swallowed; other exceptions propagate.
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (IOException x) {
            x.printStackTrace();
        }
    }

    public static <T> JsonStreamIterator<T> streamReader(InputStream is, Class<T> type) {
        // InputStreamReader without a charset decodes with the platform default.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try {
            return new LineReaderIterator<>(reader, type);
        } catch (Throwable x) {
            x.printStackTrace();
            return new EmptyStreamIterator<>();
        }
    }

    public static <T> JsonStreamIterator<T> streamReaderTyped(InputStream is, TypeToken<T> type) {
        InputStreamReader streamReader = new InputStreamReader(is);

        JsonReader reader = new JsonReader(streamReader);
        // Lenient mode accepts input that strict JSON parsing rejects, such as unquoted names.
        reader.setStrictness(Strictness.LENIENT);
        try {
            return new TypedStreamIterator<>(reader, mapper, type);
        } catch (Throwable x) {
            x.printStackTrace();
            return new EmptyStreamIterator<>();
        }
    }

    public static String toJson(Object sourceObj) {
        try {
            return mapper.toJson(sourceObj);
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static <T> T readFile(File file, Class<T> type) {
        BufferedReader reader = null;
        try {
            // FileReader throws for a missing file; that lands in the catch and gives null, and
            // the reader is closed either way.
            reader = new BufferedReader(new FileReader(file));
            return mapper.fromJson(reader, TypeToken.get(type));
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

    /**
     * Takes ownership of inputStream, which is closed in the finally block on both success and
     * failure.
     */
    public static <T> T readStream(InputStream inputStream, TypeToken<T> typeToken) {
        try {
            return mapper.fromJson(new InputStreamReader(inputStream), typeToken);
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    /**
     * Closes inputStream in the finally block on every path, just like readStream.
     */
    public static <T> T readStreamAs(InputStream inputStream, Class<T> type) {
        try {
            return mapper.fromJson(new InputStreamReader(inputStream), TypeToken.get(type));
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    public static byte[] toBytes(Object object) {
        try {
            String json = mapper.toJson(object);
            // getBytes without a charset encodes with the platform default.
            return json.getBytes();
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static Object toJavaObject(JsonElement element) {
        // Objects become an ArrayBackedMap and arrays an ArrayList, each converted recursively;
        // JSON null becomes Java null.
        if (element instanceof JsonObject) {
            return toMap(element.getAsJsonObject());
        } else if (element instanceof JsonArray) {
            List<JsonElement> el = ((JsonArray) element).asList();
            ArrayList list = new ArrayList(el.size());
            for (JsonElement value : el) {
                list.add(toJavaObject(value));
            }
            return list;
        } else if (element instanceof JsonNull) {
            return null;
        }

        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        } else if (primitive.isString()) {
            return primitive.getAsString();
        } else {
            // Numbers try BigInteger first and fall back to BigDecimal. "42" gives BigInteger 42,
            // while "4.2" or "1e3" make BigInteger throw NumberFormatException and come back as
            // BigDecimal.
            String number = primitive.getAsString();
            try {
                return new BigInteger(number);
            } catch (NumberFormatException x) {
                return new BigDecimal(number);
            }
        }
    }

    public static ArrayBackedMap toMap(JsonObject element) {
        ArrayBackedMap map = new ArrayBackedMap();
        // Entries are added in the JsonObject's iteration order, and each value is converted by
        // toJavaObject.
        for (Object item : element.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            map.put((String) entry.getKey(), toJavaObject((JsonElement) entry.getValue()));
        }
        return map;
    }

    public static void writeFile(Object sourceObj, File toFile) {
        try {
            // mkdirs creates the parent folders and also a directory at the target path itself.
            // The delete then removes that empty directory or an old file, so createNewFile can
            // make the file. If the target is a non-empty directory, the later steps fail and the
            // error is printed.
            toFile.mkdirs();
            if (toFile.exists()) {
                toFile.delete();
            }
            toFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(toFile));
            Gson gson = mapper;
            // A null object is written as the literal null.
            if (sourceObj != null) {
                try {
                    gson.toJson(sourceObj, sourceObj.getClass(), gson.newJsonWriter(writer));
                } catch (IOException x) {
                    throw new JsonIOException(x);
                }
            } else {
                JsonNull nullElement = JsonNull.INSTANCE;
                try {
                    gson.toJson(nullElement, gson.newJsonWriter(writer));
                } catch (IOException x) {
                    throw new JsonIOException(x);
                }
            }
            closeQuietly(writer);
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    @SafeVarargs
    public static void registerTypes(Class<? extends UnknownElementsHolder>... typesToRegister) {

        // builder becomes the shared mapper, while intermediate becomes the Gson handed to each
        // ModelTypeAdapter.
        GsonBuilder builder  = new GsonBuilder();
        Strictness strictness = Strictness.LENIENT;
        builder.setStrictness(strictness);

        GsonBuilder intermediate = new GsonBuilder();
        intermediate.setStrictness(strictness);
        intermediate.serializeNulls();
        intermediate.registerTypeAdapter(Map.class, new MapTypeAdapter());

        Gson intermediateGson = intermediate.create();

        // Every call replaces mapper entirely, so types registered earlier are dropped unless they
        // are passed again. A call with no types leaves no model adapters.
        for (Class type : typesToRegister) {
            ModelTypeAdapter adapter = new ModelTypeAdapter(type, intermediateGson);
            builder.registerTypeAdapter(type, adapter);
        }
        mapper = builder.create();
    }
}
