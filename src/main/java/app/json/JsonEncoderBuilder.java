/*
 * Holds the lookup tables a JSON writer needs: objectEncoders for types written as JSON objects,
 * valueEncoders for types written as a single value, a fallback object encoder and a flag for
 * skipping nulls. The constructor seeds value encoders for String, Boolean and Date.
 * registerEncoder moves a type into the object table.
 */
package app.json;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import config.EncoderConfig;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
  public static final DefaultObjectEncoder DEFAULT_ENCODER = new DefaultObjectEncoder();
  public static final StringValueEncoder STRING_ENCODER = new StringValueEncoder();
  public static final BooleanValueEncoder BOOLEAN_ENCODER = new BooleanValueEncoder();
  public static final DateEncoder DATE_ENCODER = new DateEncoder();

  public final HashMap objectEncoders = new HashMap<>();
  public final HashMap valueEncoders = new HashMap<>();
  public DefaultObjectEncoder fallbackEncoder = DEFAULT_ENCODER;
  public boolean ignoreNullValues = false;

  /**
   * Writes a Date as an ISO-8601 string with milliseconds, e.g. the epoch instant becomes
   * 1970-01-01T00:00:00.000Z.
   */
  public static final class DateEncoder implements ValueEncoder {
    public static final SimpleDateFormat FORMAT;
    static {
      FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // The pattern prints a literal Z, so the zone must be UTC or the text would show local time
      // under a UTC marker.
      FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final void encode(Object object, Object ctx) throws IOException {
      Date date = (Date) object;
      ValueEncoderContext context = (ValueEncoderContext) ctx;
      context.addString(FORMAT.format(date));
    }
  }

  public JsonEncoderBuilder() {
    valueEncoders.put(String.class, STRING_ENCODER);
    objectEncoders.remove(String.class);

    valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
    objectEncoders.remove(Boolean.class);

    valueEncoders.put(Date.class, DATE_ENCODER);
    objectEncoders.remove(Date.class);
  }

  /**
   * Also drops any value encoder for the type, so registering String here replaces the
   * constructor's STRING_ENCODER for it.
   */
  public final EncoderConfig registerEncoder(Class type, ObjectEncoder objectEncoder) {
    objectEncoders.put(type, objectEncoder);
    valueEncoders.remove(type);
    return this;
  }
}
