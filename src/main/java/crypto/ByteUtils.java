package crypto;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.LinkedHashSet;
import java.util.List;

import m4.aw2;
import m4.ca0;
import m4.da0;
import m4.fr1;
import m4.h00;
import m4.ip0;
import m4.j00;
import m4.k72;
import m4.n01;
import m4.n22;
import m4.nr0;

import o7.j_2;

import org.json.JSONObject;

import r4.fa;

import v4.h1_2;
import v4.k1_2;

/**
 * Collection of helper functions to work with Bytes and ByteBuffers.
 */
public final class ByteUtils implements h00, aw2, nr0, k72, j_2, h1_2 {

  /**
   * Xors two byte arrays.
   *
   * @param x is the first byte array to be xored
   * @param y is the second byte array to be xored
   * @return the result of the xor operation
   * @throws IllegalArgumentException if the lengths of the arrays differ.
   */
  public static final byte[] xor(final byte[] x, final byte[] y) {

    final int xorLength = x.length;
    if (xorLength != y.length) {
      throw new IllegalArgumentException("The lengths of x and y should match.");
    }
    return xorRange(x, 0, y, 0, xorLength);
  }

  /**
   * Xors part of two byte arrays.
   *
   * @param x is the first byte array to be xored
   * @param xOffset is the offset in {@code x} at which the xor operation should be applied.
   * @param y is the second byte array to be xored
   * @param yOffset is the offset in {@code y} at which the xor operation should be applied.
   * @param length the length of the xor operation
   * @return the result of the xor operation
   * @throws IllegalArgumentException if the combination of array, offset, and length result in
   *     out-of-bond operations.
   */
  public static final byte[] xorRange(
      final byte[] x, final int xOffset, final byte[] y, final int yOffset, final int length) {

    // Subtraction avoids int overflow of offset + length. For example, a length-10 array with
    // offset 6 and length 4 passes and touches indices 6 to 9.
    if (x.length - length < xOffset || y.length - length < yOffset) {
      throw new IllegalArgumentException(
          "That combination of buffers, offsets and length to xor " + "result in out-of-bond accesses.");
    }

    final byte[] output = new byte[length];
    for (int i = 0; i < length; i++) {
      output[i] = (byte) ((x[i + xOffset] ^ y[i + yOffset]));
    }
    return output;
  }

  public static final boolean bytesEqual(byte[] p_passwordHash, byte[] enterPassword) {
      byte[] bytes = enterPassword;
      // Null or different lengths return false at once, so only same-length inputs take the full
      // loop. Two empty arrays compare equal.
      if(p_passwordHash==null || bytes==null){
        return false;
      }
      if(p_passwordHash.length != bytes.length){
        return false;
      }
      // Accumulate all differences so the comparison takes the same time for any mismatch
      int result = 0;
      for(int i=0; i<p_passwordHash.length; i++){
        result |= p_passwordHash[i] ^ bytes[i];
      }
      if(result == 0){
        return true;
      }
    return false;
  }

  /**
   * Uses relative get and put, so all three buffers advance by length. A length of 0 changes
   * nothing.
   */
  public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length){
    if (length < 0
        || first.remaining() < length
        || second.remaining() < length
        || output.remaining() < length) {
      throw new IllegalArgumentException(
          "That combination of buffers, offsets and length to xor "
              + "result in out-of-bond accesses.");
    }
    for (int j = 0; j < length; j++) {
      output.put((byte) (first.get() ^ second.get()));
    }
  }

  public static byte[] concat(byte[]... chunks) throws GeneralSecurityException {
    int length = 0;
    for (byte[] chunk : chunks) {
      int chunkLength = chunk.length;
      // Checks before adding so the running total never overflows. A combined size above
      // Integer.MAX_VALUE throws instead of wrapping. No chunks gives an empty array.
      if (length > Integer.MAX_VALUE - chunkLength) {
        throw new GeneralSecurityException("exceeded size limit");
      }
      length += chunkLength;
    }
    byte[] combined = new byte[length];
    int pos = 0;
    for (byte[] chunk : chunks) {
      System.arraycopy(chunk, 0, combined, pos, chunk.length);
      pos += chunk.length;
    }
    return combined;
  }

  public static void dispatch(n22 task, String message) {
    g0.a_2.r(task, new da0(message), ca0.f);
  }

  public static final n01 MODE_TWO = new n01(2);

  public static final fr1 SHARED_INSTANCE = new fr1();

  public ByteUtils(int a){

  }

  public ByteUtils(){

  }

  public static final ByteUtils INSTANCE_A = new ByteUtils();
  public static final ByteUtils INSTANCE_B = new ByteUtils();
  public static final ByteUtils INSTANCE_C = new ByteUtils();
  public static final ByteUtils INSTANCE_D = new ByteUtils();

  /**
   * Throws without a message, so callers get no detail about which check failed.
   */
  public static void checkArgument(boolean expression){
    if (!expression){
      throw new IllegalArgumentException();
    }
  }

  @Override
  public Object zza_2() {
    List list = k1_2.a;
    return fa.q.zza_2().f();
  }

  @Override
  public Object a(JSONObject object) {
    Charset charset = j00.a;
    // The JSON text is encoded with charset j00.a.
    return new ByteArrayInputStream(object.toString().getBytes(j00.a));
  }

  @Override
  public long b(long value) {
    return value;
  }

  @Override
  public Object c() {
    // A new insertion-ordered set on every call.
    return new LinkedHashSet<>();
  }

  @Override
  public void f(Object target) {
    ((ip0) target).i();
  }
}
