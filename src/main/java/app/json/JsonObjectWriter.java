/*
 * Streams Java values as JSON through Android's JsonWriter, and is also the context that object
 * encoders and value encoders write into. encodeValue picks a path by type. Null, numbers, arrays,
 * collections and String-keyed maps are written directly. Otherwise the exact class is looked up
 * first in the object-encoder table and then in the value-encoder table, enums become their names,
 * and anything else goes to the fallback encoder. Object encoders call back into the add*Field
 * methods between beginObject and endObject, and nested values recurse through encodeNamedValue
 * and encodeValue, so all output shares one JsonWriter.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

/**
 * JSON data writer.
 */
public final class JsonObjectWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    // Writes are only allowed while this is true.
    public boolean open = true;

    /**
     * The maps and the fallback encoder are stored as given, not copied, so entries added to those
     * maps later are still seen here.
     */
    public JsonObjectWriter(Writer out, HashMap objectEncoders,
                     HashMap valueEncoders, DefaultObjectEncoder fallbackEncoder,
                     boolean ignoreNullValues) {
        this.writer = new JsonWriter(out);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Routes through encodeNamedValue so that object fields get the same null handling and type
     * dispatch as map entries.
     */
    @Override
    public final ObjectEncoderContext addField(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        return encodeNamedValue(value, /*name=*/fieldDescriptor.name);
    }

    /**
     * Primitive fields cannot be null, so they skip encodeNamedValue and write the name and value
     * straight to the JsonWriter.
     */
    @Override
    public final ObjectEncoderContext addBooleanField(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        writer.name(name);
        checkOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLongField(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        writer.name(name);
        checkOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addIntField(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String name = fieldDescriptor.name;
        checkOpen();
        writer.name(name);
        checkOpen();
        writer.value(value);
        return this;
    }

    /**
     * Each branch returns after writing exactly one JSON value, so callers can place the result
     * after a name or inside an array.
     */
    public final JsonObjectWriter encodeValue(Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
            return this;
        }
        if (obj instanceof Number) {
            writer.value((Number) obj);
            return this;
        }
        // A byte[] is written as one Base64 string instead of a JSON array of numbers.
        if (obj.getClass().isArray()) {
            if (obj instanceof byte[]) {
                checkOpen();
                writer.value(Base64.encodeToString((byte[]) obj, 2));
                return this;
            }
            writer.beginArray();
            if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    writer.value(i);
                }
            } else if (obj instanceof long[]) {
                for (long l : (long[]) obj) {
                    checkOpen();
                    writer.value(l);
                }
            } else if (obj instanceof double[]) {
                for (double d : (double[]) obj) {
                    writer.value(d);
                }
            } else if (obj instanceof boolean[]) {
                for (boolean b : (boolean[]) obj) {
                    writer.value(b);
                }
            } else if (obj instanceof Number[]) {
                for (Number n : (Number[]) obj) {
                    encodeValue(n);
                }
            } else {
                for (Object o : (Object[]) obj) {
                    encodeValue(o);
                }
            }
            writer.endArray();
            return this;
        }
        // Any Collection becomes a JSON array in its iteration order, with each element dispatched
        // again through encodeValue.
        if (obj instanceof Collection) {
            Collection<?> collection = (Collection<?>) obj;
            writer.beginArray();
            for (Object o : collection) {
                encodeValue(o);
            }
            writer.endArray();
            return this;
        }
        // Each entry becomes a member named by its key. A non-String key fails the cast and is
        // rethrown as EncodingException naming the key and its class.
        if (obj instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) obj;
            writer.beginObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                Object key = entry.getKey();
                try {
                    encodeNamedValue(entry.getValue(), /*name=*/(String) key);
                } catch (ClassCastException e) {
                    throw new EncodingException(
                            String.format(
                                    "Only String keys are currently supported in maps, "
                                            + "got %s of type %s instead.",
                                    key, key.getClass()),
                            e);
                }
            }
            writer.endObject();
            return this;
        }

        // The lookup uses the exact runtime class, so a subclass of a registered type does not
        // match here and falls through to the later checks.
        ObjectEncoder objectEncoder = objectEncoders.get(obj.getClass());
        if (objectEncoder != null) {
            writer.beginObject();
            objectEncoder.encode(obj, this);
            writer.endObject();
            return this;
        }

        // Value encoders write a bare value with no enclosing object; DateEncoder, for example,
        // calls addString and yields a JSON string.
        ValueEncoder valueEncoder = valueEncoders.get(obj.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(obj, this);
            return this;
        }
        // Enums are checked after both tables, so an encoder registered for an enum class takes
        // precedence over writing its name.
        if (obj instanceof Enum<?>) {
            checkOpen();
            writer.value(((Enum<?>) obj).name());
            return this;
        }
        // Types with no other match are wrapped in an object and handed to the fallback encoder,
        // which adds their fields through this context.
        ObjectEncoder fallbackEncoder = this.fallbackEncoder;
        writer.beginObject();
        fallbackEncoder.encode(obj, this);
        writer.endObject();
        return this;
    }

    /**
     * With ignoreNullValues set, a null drops the whole member, name included; otherwise the name
     * is written and followed by JSON null. For example, a map {a=null, b=1} writes {"b":1} with
     * the flag on and {"a":null,"b":1} with it off.
     */
    public final JsonObjectWriter encodeNamedValue(Object obj, String name) throws IOException {
        if (ignoreNullValues) {
            if (obj == null) {
                return this;
            }
            checkOpen();
            writer.name(name);
            return encodeValue(obj);
        } else {
            checkOpen();
            writer.name(name);
            if (obj == null) {
                writer.nullValue();
                return this;
            }
            return encodeValue(obj);
        }
    }

    @Override
    public final ValueEncoderContext addString(String value) throws IOException {
        checkOpen();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addBoolean(boolean value) throws IOException {
        checkOpen();
        writer.value(value);
        return this;
    }

    /**
     * Each guarded write calls this first, so once open is false the next such write throws before
     * anything reaches the JsonWriter.
     */
    public final void checkOpen() {
        if (!open) {
            throw new IllegalStateException(
                    "Parent context used since this context was created. "
                            + "Cannot use this context anymore.");
        }
    }
}
