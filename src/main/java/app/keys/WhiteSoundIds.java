/*
 * Lists the raw sound resources for ObrelixLayout's white row, left to right, with one WhiteKey
 * made per entry. Each id also becomes that key's view id, which recordings store and replay looks
 * up.
 */
package app.keys;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;

/**
 * 49 ids, seven per octave. They must never be null, because ObrelixLayout unboxes each one into
 * an int.
 */
final public class WhiteSoundIds extends ArrayList<Integer> {
  /**
   * The order c, d, e, f, g, a, b repeats for octaves 1 to 7, so index i holds octave i / 7 + 1.
   * For example, index 10 is R.raw.f2.
   */
  public WhiteSoundIds() {
    add(R.raw.c1);
    add(R.raw.d1);
    add(R.raw.e1);
    add(R.raw.f1);
    add(R.raw.g1);
    add(R.raw.a1);
    add(R.raw.b1);
    add(R.raw.c2);
    add(R.raw.d2);
    add(R.raw.e2);
    add(R.raw.f2);
    add(R.raw.g2);
    add(R.raw.a2);
    add(R.raw.b2);
    add(R.raw.c3);
    add(R.raw.d3);
    add(R.raw.e3);
    add(R.raw.f3);
    add(R.raw.g3);
    add(R.raw.a3);
    add(R.raw.b3);
    add(R.raw.c4);
    add(R.raw.d4);
    add(R.raw.e4);
    add(R.raw.f4);
    add(R.raw.g4);
    add(R.raw.a4);
    add(R.raw.b4);
    add(R.raw.c5);
    add(R.raw.d5);
    add(R.raw.e5);
    add(R.raw.f5);
    add(R.raw.g5);
    add(R.raw.a5);
    add(R.raw.b5);
    add(R.raw.c6);
    add(R.raw.d6);
    add(R.raw.e6);
    add(R.raw.f6);
    add(R.raw.g6);
    add(R.raw.a6);
    add(R.raw.b6);
    add(R.raw.c7);
    add(R.raw.d7);
    add(R.raw.e7);
    add(R.raw.f7);
    add(R.raw.g7);
    add(R.raw.a7);
    add(R.raw.b7);
  }
}
