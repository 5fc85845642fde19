package unnamed;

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

/**
 * Static JSON helpers around one shared mapper; most methods print the error and return null or an
 * empty result instead of throwing.
 */
public final class JsonHelper {
    /**
     * Null until registerTypes runs, so every helper depends on that call happening first.
     */
    public static do5 mapper;

    /**
     * Adapter that keeps JSON keys the model type does not declare, so that writing the object
     * back emits them again.
     */
    public static final class ModelTypeAdapter<T extends UnknownElementsHolder> extends lsc {

        public final Class<T> type;
        /**
         * The inner mapper, built without these adapters, so serializing here does not recurse
         * into this adapter.
         */
        public final do5 gson;

        public ModelTypeAdapter(Class<T> type, do5 gson) {
            this.type = type;
            this.gson = gson;
        }

        @Override
        public final Object b(nx6 reader) {
            // read the value into a raw map
            ex6 content              = pt4.d(reader).a();
            ArrayBackedMap asMap     = toMap(content);

            // The map is handed to the inner mapper after a JSON round trip, so fields the model
            // declares are bound normally while every key, known or not, is kept as the
            // unknown-elements map.
            UnknownElementsHolder blob = this.gson.e(toJson(asMap), new bvc<>(type));
            blob.setUnknownElements(asMap);
            return blob;
        }

        @Override
        public final void c(ly6 out, Object value) {
            UnknownElementsHolder blob = (UnknownElementsHolder) value;
            Map<String, Object> cached = blob.getUnknownElements();
            // hide the existing unknown elements from being serialized
            blob.setUnknownElements(null);
            // build the final map
            String json = this.gson.i(blob);
            StringReader stringReader = new StringReader(json);
            rv6 tree;
            try {
                nx6 treeReader = new nx6(stringReader);
                tree = pt4.d(treeReader);
                // the whole document has to be consumed
                if (!(tree instanceof cx6) && treeReader.o0() != xx6.END_DOCUMENT) {
                    throw new vx6("Did not consume the entire document.");
                }
            } catch (ky7 | NumberFormatException x) {
                throw new vx6(x);
            } catch (IOException x) {
                throw new mw6(x);
            }
            ArrayBackedMap asMap = toMap(tree.a());
            // Declared fields are put last, so they overwrite stale copies of the same key kept
            // from the original input.
            if (cached != null && !cached.isEmpty()) {
                ArrayBackedMap merged = new ArrayBackedMap();
                merged.putAll(cached);
                merged.putAll(asMap);
                asMap = merged;
            }
            mapper.k(asMap, Map.class, out);
            // Restored after writing so the caller's object keeps its unknown elements.
            blob.setUnknownElements(cached);
        }
    }

    public static <T> T fromBytes(byte[] json, Class<T> type) {
        return readStreamAs(new ByteArrayInputStream(json), type);
    }

    public static Object fromJson(Class type, String str) {
        try {
            return mapper.e(str, new bvc<>(type));
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> listFromJson(String json, bvc<List<T>> type) {
        try {
            return mapper.e(json, type);
        } catch (Throwable x) {
            x.printStackTrace();
            // Callers get an empty list, never null, on failure; the shared list cannot be
            // modified.
            return Collections.EMPTY_LIST;
        }
    }
    public static void closeQuietly(Closeable closable) {
        try {
            if (closable != null) {
                closable.close();
            }
        } catch (IOException x) {
            x.printStackTrace();
        }
    }

    public static <T> JsonStreamIterator<T> streamReader(InputStream is, Class<T> type) {
        // Uses the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        try {
            return new LineReaderIterator<>(reader, type);
        } catch (Throwable x) {
            x.printStackTrace();
            return new EmptyStreamIterator<>();
        }
    }

    public static <T> JsonStreamIterator<T> streamReaderTyped(InputStream is, bvc<T> type) {
        InputStreamReader streamReader = new InputStreamReader(is);

        nx6 reader = new nx6(streamReader);
        // Lenient so the stream may hold several top-level values in a row.
        reader.G0(gyb.LENIENT);
        try {
            return new TypedStreamIterator<>(reader, mapper, type);
        } catch (Throwable x) {
            x.printStackTrace();
            return new EmptyStreamIterator<>();
        }
    }

    public static String toJson(Object sourceObj) {
        try {
            return mapper.i(sourceObj);
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static <T> T readFile(File file, Class<T> type) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            return (T)mapper.d(reader, new bvc<>(type));
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

    public static <T> T readStream(InputStream inputStream, bvc<T> typeToken) {
        try {
            return (T)mapper.d(new InputStreamReader(inputStream), typeToken);
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    public static <T> T readStreamAs(InputStream inputStream, Class<T> type) {
        try {
            return (T)mapper.d(new InputStreamReader(inputStream), new bvc<>(type));
        } catch (Throwable x) {
            x.printStackTrace();
        } finally {
            closeQuietly(inputStream);
        }
        return null;
    }

    public static byte[] toBytes(Object object) {
        try {
            String json = mapper.i(object);
            // Encodes with the platform default charset, not a fixed one.
            return json.getBytes();
        } catch (Throwable x) {
            x.printStackTrace();
            return null;
        }
    }

    public static Object toJavaObject(rv6 element) {
        if (element instanceof ex6) {
            return toMap(element.a());
        } else if (element instanceof zu6) {
            ArrayList<rv6> el = ((zu6) element).a;
            ArrayList list = new ArrayList(el.size());
            for (rv6 value : el) {
                list.add(toJavaObject(value));
            }
            return list;
        } else if (element instanceof cx6) {
            return null;
        }

        jx6 primitive = element.b();
        Serializable value = primitive.a;
        if (value instanceof  Boolean) {
            return primitive.f();
        } else if (value instanceof String) {
            return primitive.c();
        } else {
            String number = primitive.c();
            // Integral text becomes BigInteger, so "12" stays exact; "1.5" fails there and becomes
            // BigDecimal.
            try {
                return new BigInteger(number);
            } catch (NumberFormatException x) {
                return new BigDecimal(number);
            }
        }
    }

    public static ArrayBackedMap toMap(ex6 element) {
        ArrayBackedMap map = new ArrayBackedMap();
        for (Object item : element.a.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            map.put((String) entry.getKey(), toJavaObject((rv6) entry.getValue()));
        }
        return map;
    }

    public static void writeFile(Object sourceObj, File toFile) {
        try {
            // mkdirs creates the target path itself as a directory; delete then removes that empty
            // directory, which leaves room for createNewFile.
            toFile.mkdirs();
            if (toFile.exists()) {
                toFile.delete();
            }
            toFile.createNewFile();
            BufferedWriter writer = new BufferedWriter(new FileWriter(toFile));
            do5 gson = mapper;
            if (sourceObj != null) {
                try {
                    gson.k(sourceObj, sourceObj.getClass(), gson.h(writer));
                } catch (IOException x) {
                    throw new mw6(x);
                }
            } else {
                cx6 nullElement = cx6.a;
                try {
                    gson.j(nullElement, gson.h(writer));
                } catch (IOException x) {
                    throw new mw6(x);
                }
            }
            // The writer is not closed if serialization throws.
            closeQuietly(writer);
        } catch (Throwable x) {
            x.printStackTrace();
        }
    }

    @SafeVarargs
    public static void registerTypes(Class<? extends UnknownElementsHolder>... typesToRegister) {

        eo5 builder  = new eo5();
        gyb strictness = gyb.LENIENT;
        Objects.requireNonNull(strictness);
        builder.k = strictness;

        // The intermediate mapper has only the Map adapter, which keeps model adapters from
        // calling themselves.
        eo5 intermediate = new eo5();
        Objects.requireNonNull(strictness);
        intermediate.k = strictness;
        intermediate.b(Map.class, new MapTypeAdapter());

        do5 intermediateGson = intermediate.a();

        for (Class type : typesToRegister) {
            ModelTypeAdapter adapter = new ModelTypeAdapter(type, intermediateGson);
            Objects.requireNonNull(type);
            if ((Object) adapter instanceof rx6 || (Object) adapter instanceof qv6) {
                qpc.b factory = new qpc.b(adapter, null, false, type);
                builder.f.add(factory);
            }
            qsc typeAdapters = osc.a;
            tsc typeFactory = new tsc(type, adapter);
            builder.e.add(typeFactory);
        }
        mapper = builder.a();
    }
}
