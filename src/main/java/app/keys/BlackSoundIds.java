/*
 * Lists the raw sound resources for ObrelixLayout's black row in left-to-right order. A null entry
 * becomes a hidden key that keeps its slot but has no sound.
 */
package app.keys;

import com.solrivo.harmoniumkeyboard.R;

import java.util.ArrayList;

final public class BlackSoundIds extends ArrayList<Integer> {
  public BlackSoundIds() {
    add(R.raw.c1_);
    add(R.raw.d1_);
    // Nulls fall at each index whose remainder by 7 is 2 or 6, such as 2, 6, 9 and 13. That gives
    // 13 gaps among the 48 entries.
    add(null);
    add(R.raw.f1_);
    add(R.raw.g1_);
    add(R.raw.a1_);
    add(null);
    add(R.raw.c2_);
    add(R.raw.d2_);
    add(null);
    add(R.raw.f2_);
    add(R.raw.g2_);
    add(R.raw.a2_);
    add(null);
    add(R.raw.c3_);
    add(R.raw.d3_);
    add(null);
    add(R.raw.f3_);
    add(R.raw.g3_);
    add(R.raw.a3_);
    add(null);
    add(R.raw.c4_);
    add(R.raw.d4_);
    add(null);
    add(R.raw.f4_);
    add(R.raw.g4_);
    add(R.raw.a4_);
    add(null);
    add(R.raw.c5_);
    add(R.raw.d5_);
    add(null);
    add(R.raw.f5_);
    add(R.raw.g5_);
    add(R.raw.a5_);
    add(null);
    add(R.raw.c6_);
    add(R.raw.d6_);
    add(null);
    add(R.raw.f6_);
    add(R.raw.g6_);
    add(R.raw.a6_);
    add(null);
    add(R.raw.c7_);
    add(R.raw.d7_);
    add(null);
    add(R.raw.f7_);
    add(R.raw.g7_);
    add(R.raw.a7_);
  }
}
