/*
 * A labelled button that plays one raw clip through a SoundPool handed to it by load. load records
 * the clip id, volume and pool, queues the clip for loading, and picks the label and text colour
 * from the clip id. play and playSustained start the clip once and keep the returned stream id in
 * playingId, which stop later ends; ObrelixLayout's releaseAllKeys calls stop on every key. The
 * key's width comes from the static ObrelixLayout.keySize at each measure, so changing that value
 * resizes all white keys on the next layout pass.
 */
package app.keys;

import android.content.Context;
import android.content.res.Resources;
import android.media.SoundPool;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrivo.harmoniumkeyboard.R;

/**
 * Piano-style white key that plays one SoundPool clip. Call load before any sound method; until
 * then clipId and soundId are 0, soundPool is null and volume is 0.
 */
public final class WhiteKey
        extends androidx.appcompat.widget.AppCompatButton implements PlayableKey
{

    /**
     * The layout params ask for full height and zero margins, but onMeasure ignores the width
     * request. Any error while styling is printed, and the key is still created.
     */
    public WhiteKey(Context context)
    {
        super(context, null);
        try {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0,0,0,0);
            setLayoutParams(layoutParams);
            setBackgroundResource(R.drawable.white_key_bg);
            setTextSize(19);
        }catch (OutOfMemoryError | RuntimeException r){
            r.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Raw resource id given to load; it also becomes the key's view id once ObrelixLayout calls
     * setId.
     */
    public int clipId;
    /**
     * Sample id returned by SoundPool.load; play and playSustained pass this value to the pool.
     */
    public int soundId;
    /** The stream that play started, which stop ends. */
    public int playingId;
    /**
     * Pool passed in by load, which in ObrelixLayout is the shared keySoundPool. playSustained and
     * stop do nothing while it is null.
     */
    public SoundPool soundPool;
    /**
     * Used as both the left and the right channel volume.
     */
    public float volume;

    /**
     * Plays the clip once (loop 0) at rate 2 with priority 0. There is no null check, so a call
     * before load throws NullPointerException, which the RuntimeException catch prints. Each call
     * overwrites playingId, so stop reaches only the latest stream.
     */
    @Override
    public final void play() {
        try {
            playingId = soundPool.play(soundId,volume,volume,0,0,2);
        }catch (OutOfMemoryError | RuntimeException r){
            r.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the same pool call as play, but is guarded so it does nothing before load. Its loop
     * count is also 0, so the clip plays once.
     */
    @Override
    public final void playSustained() {
        if (soundPool != null) {
            try {
                playingId = soundPool.play(soundId,volume,volume,0,0,2);
            }catch (OutOfMemoryError | RuntimeException r){
                r.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the stream stored in playingId, which is 0 before any play. The log line prints
     * soundId, not the stream id.
     */
    @Override
    public final void stop() {
        if (soundPool != null) {
            try {
                soundPool.stop(playingId);
                Log.e("KeyWhite", "stop " + soundId);
            }catch (OutOfMemoryError | RuntimeException r){
                r.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Labels the key with the note of its sound clip, each in its own colour
    private void setTextAccordingToRes(Integer clipId){

        // Each case sets the text, text colour and centred alignment for one clip id. All 49 ids
        // in WhiteSoundIds have a case, and any other id leaves the key blank. Colours repeat
        // between notes: A3, A7, C1 and f5 all use colorAccent.
        try {
            // Switching on the Integer unboxes it, so a null id throws NullPointerException, which
            // the catch below prints.
            switch (clipId)
            {
                case R.raw.a1:{
                    setText("A1");setTextColor(getResources().getColor(R.color.background));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a2:{
                    setText("A2");setTextColor(getResources().getColor(R.color.text_outline));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a3:{
                    setText("A3");setTextColor(getResources().getColor(R.color.colorAccent));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a4:{
                    setText("A4");setTextColor(getResources().getColor(R.color.com_facebook_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a5:{
                    setText("A5");setTextColor(getResources().getColor(R.color.gnt_gray));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a6:{
                    setText("A6");setTextColor(getResources().getColor(R.color.design_default_color_primary));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.a7:{
                    setText("A7");setTextColor(getResources().getColor(R.color.colorAccent));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c1:{
                    setText("C1");setTextColor(getResources().getColor(R.color.colorAccent));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c2:{
                    // Only C2 also calls setHeight(30), but onMeasure ignores that and still takes
                    // the full offered height.
                    setText("C2");setTextAlignment(TEXT_ALIGNMENT_CENTER);setTextColor(getResources().getColor(R.color.colorPrimary));setHeight(30);
                    break;
                }
                case R.raw.c3:{
                    setText("C3");setTextColor(getResources().getColor(R.color.com_facebook_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c4:{
                    setText("C4");setTextColor(getResources().getColor(R.color.fontDialog));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c5:{
                    setText("C5");setTextColor(getResources().getColor(R.color.gnt_red));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c6:{
                    setText("C6");setTextColor(getResources().getColor(R.color.piano_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.c7:{
                    setText("C7");setTextColor(getResources().getColor(R.color.progress));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d1:{
                    setText("D1");setTextColor(getResources().getColor(R.color.gnt_red));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d2:{
                    setText("D2");setTextColor(getResources().getColor(R.color.text_outline));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d3:{
                    setText("D3");setTextColor(getResources().getColor(R.color.fontDialog));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d4:{
                    setText("D4");setTextColor(getResources().getColor(R.color.piano_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d5:{
                    setText("D5");setTextColor(getResources().getColor(R.color.design_default_color_primary));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d6:{
                    setText("D6");setTextColor(getResources().getColor(R.color.background));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.d7:{
                    setText("D7");setTextColor(getResources().getColor(R.color.progress));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f1:{
                    // The F labels are written in lowercase, unlike the other letters.
                    setText("f1");setTextColor(getResources().getColor(R.color.text_outline));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f2:{
                    setText("f2");setTextColor(getResources().getColor(R.color.progress));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f3:{
                    setText("f3");setTextColor(getResources().getColor(R.color.gnt_red));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f4:{
                    setText("f4"); setTextColor(getResources().getColor(R.color.background));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f5:{
                    setText("f5");setTextColor(getResources().getColor(R.color.colorAccent));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f6:{
                    setText("f6");setTextColor(getResources().getColor(R.color.dialogBackground));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.f7:{
                    setText("f7");setTextColor(getResources().getColor(R.color.fontDialog));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g1:{
                    setText("G1");setTextColor(getResources().getColor(R.color.regular_text));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g2:{
                    setText("G2");setTextColor(getResources().getColor(R.color.progress));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g3:{
                    setText("G3");setTextColor(getResources().getColor(R.color.com_facebook_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g4:{
                    setText("G4");setTextColor(getResources().getColor(R.color.pianoGreen));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g5:{
                    setText("G5");setTextColor(getResources().getColor(R.color.colorPrimary));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g6:{
                    setText("G6");setTextColor(getResources().getColor(R.color.text_outline));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.g7:{
                    setText("G7");setTextColor(getResources().getColor(R.color.gnt_red));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b1:{
                    setText("B1");setTextColor(getResources().getColor(R.color.colorPrimary));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b2:{
                    setText("B2");setTextColor(getResources().getColor(R.color.piano_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b3:{
                    setText("B3");setTextColor(getResources().getColor(R.color.gnt_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b4:{
                    setText("B4");setTextColor(getResources().getColor(R.color.pianoGreen));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b5:{
                    setText("B5");setTextColor(getResources().getColor(R.color.regular_text));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b6:{
                    setText("B6");setTextColor(getResources().getColor(R.color.gnt_ad_green));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.b7:{
                    setText("B7"); setTextColor(getResources().getColor(R.color.com_facebook_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e1:{
                    setText("E1");setTextColor(getResources().getColor(R.color.gnt_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e2:{
                    setText("E2");setTextColor(getResources().getColor(R.color.colorPrimary));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e3:{
                    setText("E3");setTextColor(getResources().getColor(R.color.fontDialog));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e4:{
                    setText("E4");setTextColor(getResources().getColor(R.color.gnt_ad_green));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e5:{
                    setText("E5");setTextColor(getResources().getColor(R.color.design_default_color_primary_dark));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e6:{
                    setText("E6");setTextColor(getResources().getColor(R.color.pianoGreen));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
                case R.raw.e7:{
                    setText("E7");setTextColor(getResources().getColor(R.color.piano_blue));setTextAlignment(TEXT_ALIGNMENT_CENTER);
                    break;
                }
            }
        }catch (Resources.NotFoundException r){
            r.printStackTrace();
        }
        catch (IllegalArgumentException r){
            r.printStackTrace();
        }
        catch (IllegalStateException r){
            r.printStackTrace();
        }
        catch (NullPointerException r){
            r.printStackTrace();
        }
        catch (OutOfMemoryError r){
            r.printStackTrace();
        }
        catch (RuntimeException r){
            r.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the try, so gravity is applied even when no case matched or the switch threw.
        setGravity(90);
    }

    public final void load(SoundPool soundPool, Integer clipId, float volume) {
        try {
            // Unboxing clipId comes first, so a null clipId throws before any field is stored. A
            // null pool instead throws at load, after clipId, volume and the null pool are stored,
            // leaving soundId 0 and the label unset.
            this.clipId = clipId; this.volume = volume;
            this.soundPool = soundPool;
            // Loading runs in the background: the returned id can be stored at once, but the
            // sample may not be ready to play yet.
            soundId = soundPool.load(getContext(), clipId, 1);
            // The label is chosen from the same id as the sound, so the text always names the clip
            // the key plays.
            setTextAccordingToRes(clipId);
        }catch (OutOfMemoryError | RuntimeException r){
            r.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Every white key has the same fixed width and fills the offered height
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is ignored. With keySize 140, each key is 140 pixels wide, so the 49
        // white keys make a row 6860 pixels wide.
        setMeasuredDimension(ObrelixLayout.keySize, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public int getClipId() {
        // 0 until load runs. ObrelixLayout passes this value to recordTouch, which stores the
        // view's id instead; the two are equal after setId.
        return clipId;
    }
}
