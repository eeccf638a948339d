/*
 * Holds static helpers for null-aware equality and for shifting a 16-byte block left by one bit
 * with a conditional reduction. Shared singleton instances implement several interfaces, and most
 * of those methods throw UnsupportedOperationException.
 */
package crypto;

import java.util.List;

import m4.bi0;
import m4.i_2;
import m4.l_2;
import m4.lq0;
import m4.ms0;
import m4.mw2;
import m4.rl1;

import r4.fa;

import v4.h1_2;
import v4.k1_2;

public final class BlockMath implements rl1, mw2, h1_2 {
  public static final bi0 MODE_ZERO = new bi0(0);
  public static final ms0 MODE_TWO = new ms0(2);
  public static final BlockMath INSTANCE = new BlockMath();
  public static final BlockMath SECOND_INSTANCE = new BlockMath();

  @Override
  public Object zza_2() {
    List list = k1_2.a;
    return fa.q.zza_2().j();
  }

  /**
   * The same reference, including both null, gives true. A null first argument with a non-null
   * second gives false; otherwise first.equals decides.
   */
  public static boolean equal(Object first, Object second) {
    if (first != second) {
      if (first == null) {
        return false;
      }
      if (!first.equals(second)) {
        return false;
      }
    }
    return true;
  }

  public static byte[] doubleBlock(byte[] block){
    if(block.length != 16){
      throw new IllegalArgumentException("value must be a block.");
    }
    byte[] buffer = new byte[16];
    for(int i=0; i<16; i++){
      // Shifts each byte left one bit. The mask drops the sign-extended bits.
      buffer[i] = (byte) ((block[i] << 1) & 254);
      if(i < 15){
        // Carries the top bit of the next byte into bit 0.
        buffer[i] |= (byte) ((block[i+1] >> 7) & 1);
      }
    }
    // (block[0] >> 7) is -1 when the top bit is set, so the mask yields 135. For example, 0x80
    // followed by zeros becomes all zeros except a final 0x87.
    buffer[15] ^= ((block[0] >> 7) & 135);
    return buffer;
  }

  @Override
  public l_2 A(int first, int second) {
    throw new UnsupportedOperationException();
  }

  /**
   * Throws ClassCastException unless target is an lq0.
   */
  @Override
  public void f(Object target) {
    ((lq0) target).e();
  }

  @Override
  public void y() {
    throw new UnsupportedOperationException();
  }

  @Override
  public void z(i_2 value) {
    throw new UnsupportedOperationException();
  }
}
