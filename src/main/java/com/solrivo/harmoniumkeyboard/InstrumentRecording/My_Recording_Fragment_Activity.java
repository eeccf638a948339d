/*
 * Shows one recordings list per instrument inside the container R.id.layout and switches between
 * the lists with a row of eight tab buttons, each with an indicator strip under it. onCreate
 * creates all eight fragments, sets up the toolbar, opens the tab picked by the static
 * PlaybackState.selectedInstrument, and wires each button to swap in its fragment and recolor
 * every tab. A banner view is then built in a posted Runnable, with its width from getAdSize. Back
 * and the toolbar's up arrow both go through onBackPressed, which starts a follow-up activity
 * chosen from PlaybackState.sourceMode and selectedInstrument. The options menu adds share and
 * rate actions.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.solrivo.harmoniumkeyboard.Flutes.FluteActivity;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;
import com.solrivo.harmoniumkeyboard.drumset.DrumSetActivity;
import com.solrivo.harmoniumkeyboard.guitar.Guitar_Activity;

import app.recording.controls.FragmentBannerLoader;
import playback.PlaybackState;

/**
 * Tab host whose selection state is only the colors of its buttons and indicators; no field
 * records which tab is open.
 */
public class My_Recording_Fragment_Activity extends AppCompatActivity {
    /**
     * Tab buttons, assigned from the layout in onCreate before the start switch runs. The
     * listeners set the selected button's text to #EF712E and all the others to #2D2E30.
     */
    public Button obrelixButton,pianoButton,drumpadButton,ludWingButton,electricButton,rollUpDrumButton,fluteButton,guitarButton;
    /**
     * Indicator strips, one per button in the same order. The selected strip gets colorAccent and
     * the other seven get gnt_white.
     */
    public View obrelixIndicator,pianoIndicator,drumpadIndicator,ludWingIndicator,electricIndicator,rollUpDrumIndicator,fluteIndicator,guitarIndicator;
        /**
         * Container that receives the banner view. It is assigned in onCreate and then read inside
         * the Runnable posted to it.
         */
        public FrameLayout adContainer;
        public f3.b_2 adxBannerView;
        /**
         * Holds 0, the value the start switch maps to the obrelix tab.
         */
        public static final int INITIAL_TAB=0;
        /**
         * Assigned only when the Runnable posted to adContainer runs, so it is null until that
         * first post has executed.
         */
        public e3.g_2 adView;

    /**
     * Sets up the screen in a fixed order: layout, fragments, toolbar, button and indicator
     * lookups, initial tab, click listeners, then the banner. The lookups must come before the
     * switch, because every case writes to those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called first so the AppCompat setup is done before setContentView and
        // setSupportActionBar use it.
        super.onCreate(savedInstanceState);
        // Inflates the layout that holds R.id.layout, the toolbar, the eight buttons, their
        // indicators and the ad container. Every findViewById below depends on this call.
        setContentView(R.layout.activity_fragment_recording);
       // One fragment instance per instrument is created here and captured by the click listeners,
       // so repeated taps on a tab reuse the same instance instead of making a new one. These
       // locals must stay effectively final for the anonymous listeners to capture them.
       ObrelixRecordingsFragment obrelix = new ObrelixRecordingsFragment();
        PianoRecordingsFragment piano = new PianoRecordingsFragment();
       DrumPadRecordingsFragment drumPad = new DrumPadRecordingsFragment();
       // The local is named LudWing, and the LudWing tab's listener captures it by that name.
       LudwigRecordingsFragment LudWing  = new LudwigRecordingsFragment();
       ElectricRecordingFragment electric  = new ElectricRecordingFragment();
      RollUpRecordingsFragment rollUpDrum  = new RollUpRecordingsFragment();
       FluteRecordingFragment flute  = new FluteRecordingFragment();
       GuitarRecordingsFragment guitar = new GuitarRecordingsFragment();

        // Installing the toolbar as the support action bar is what gives getSupportActionBar a
        // value on the following lines.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        // This title is not shown, because setDisplayShowTitleEnabled(false) runs right after the
        // toolbar is installed.
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        // Shows the up arrow. Its taps reach onOptionsItemSelected as android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25f);
        }

        // The buttons are stored here, and the listeners below find the same IDs again. Both
        // lookups return the same views, so recoloring a field affects the tapped button.
        obrelixButton=findViewById(R.id.obrelix);
        pianoButton=findViewById(R.id.piano);
        drumpadButton=findViewById(R.id.drumpad);
        ludWingButton=findViewById(R.id.LudWing);
        electricButton=findViewById(R.id.elec);
        rollUpDrumButton=findViewById(R.id.RollUpDrum);
        fluteButton=findViewById(R.id.flut);
        guitarButton=findViewById(R.id.guitar);

        // Indicators pair with buttons by position: view1 obrelix, view2 piano, view3 drumpad,
        // view4 LudWing, view5 elec, view6 RollUpDrum, view7 flut, view8 guitar.
        obrelixIndicator=findViewById(R.id.view1);
        pianoIndicator=findViewById(R.id.view2);
        drumpadIndicator=findViewById(R.id.view3);
        ludWingIndicator=findViewById(R.id.view4);
        electricIndicator=findViewById(R.id.view5);
        rollUpDrumIndicator=findViewById(R.id.view6);
        fluteIndicator=findViewById(R.id.view7);
        guitarIndicator=findViewById(R.id.view8);

        // Picks the starting tab from the shared PlaybackState. The numbering is 0 obrelix, 1
        // piano, 2 drum pad, 5 flute and 8 guitar. It must agree with onBackPressed, which uses 2,
        // 5 and 8 for the same instruments. Any other value starts on obrelix.
        switch (PlaybackState.selectedInstrument) {
            case 0:
                //initial instrument obrelix
                    FragmentTransaction fragment_manager = getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout, obrelix);
                    // In the numbered cases only the chosen button's text color is set. The other
                    // buttons keep the text color the layout gives them.
                    obrelixButton.setTextColor(Color.parseColor("#EF712E"));
                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                // commit schedules the replacement, which runs on the main thread after onCreate
                // returns, not at this call.
                fragment_manager.commit();
                 break;
            case 1:
                // Switch cases share one scope in Java, so the fragment_manager declared in case 0
                // is reassigned here instead of declared again.
                fragment_manager = getSupportFragmentManager().beginTransaction();
                fragment_manager.replace(R.id.layout, piano);
                pianoButton.setTextColor(Color.parseColor("#EF712E"));
                obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                pianoIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                fragment_manager.commit();
                break;

            // Starting on value 2 shows the same drumPad instance the drum pad listener uses.
            case 2:
                //Initialize selected recording as Drum pad
                fragment_manager = getSupportFragmentManager().beginTransaction();
                fragment_manager.replace(R.id.layout, drumPad);
                drumpadButton.setTextColor(Color.parseColor("#EF712E"));
                obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));

                ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                fragment_manager.commit();
                break;

            case 5:
                //Initialize selected recording as Flute
                fragment_manager = getSupportFragmentManager().beginTransaction();
                // Flute, value 5, reuses the flute instance that the flute listener captures
                // later.
                fragment_manager.replace(R.id.layout,flute);

                fluteButton.setTextColor(Color.parseColor("#EF712E"));

                obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fluteIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fragment_manager.commit();

                break;

            case 8:
                //Initialize selected recording as Guitar
                fragment_manager = getSupportFragmentManager().beginTransaction();
                // Guitar, value 8, is one of the three values onBackPressed also recognizes.
                fragment_manager.replace(R.id.layout,guitar);
                guitarButton.setTextColor(Color.parseColor("#EF712E"));

                obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                guitarIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                fragment_manager.commit();
                break;

            default:
                //initial instrument obrelix
                try {
                    // Unlike the numbered cases, the default path resets every button's text color
                    // as well as the indicators, the same way a tap on the obrelix tab does.
                    obrelixButton.setTextColor(Color.parseColor("#EF712E"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));
                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));


                    // The transaction is built only after all the coloring. If a coloring call
                    // throws one of the caught types, control jumps to the catch first and no
                    // fragment is placed here.
                    FragmentTransaction fragment_manager5 = getSupportFragmentManager().beginTransaction();
                    fragment_manager5.replace(R.id.layout, obrelix);
                    fragment_manager5.commit();

                    // This break leaves the switch. The catch path reaches the end of the switch
                    // anyway, because default is the last label.
                    break;
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {

                    // Failures are only printed. onCreate goes on to attach the listeners and the
                    // banner.
                    ex.printStackTrace();
                }
        }



        // Each tab listener follows one pattern: replace the container with its captured fragment,
        // set the tapped button to #EF712E and the other seven to #2D2E30, and give only its own
        // indicator colorAccent.
        findViewById(R.id.obrelix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // The commit comes before the recoloring, so an exception while coloring still
                    // leaves this fragment scheduled while the tab colors may be only partly
                    // updated.
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,obrelix);
                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#EF712E"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    // A caught failure is printed and the tap has no other effect beyond what
                    // already ran.
                    ex.printStackTrace();
                }
            }
        });

        // The piano handler recolors first and builds the transaction last, the reverse of the
        // other tabs. A failure while coloring here means the piano fragment is never scheduled.
        findViewById(R.id.piano).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#EF712E"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                    // Uses its own variable name, fragment_manager1, because the transaction is
                    // declared inside this anonymous class's method and not in the switch scope.
                    FragmentTransaction fragment_manager1 = getSupportFragmentManager().beginTransaction();
                    fragment_manager1.replace(R.id.layout, piano);
                    fragment_manager1.commit();
                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }

            }
        });
        // Drum pad tab, using the drumPad instance that the start switch also shows for value 2.
        findViewById(R.id.drumpad).setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {

                     try {
                         FragmentTransaction fragment_manager = getSupportFragmentManager().beginTransaction();
                         fragment_manager.replace(R.id.layout, drumPad);
                         fragment_manager.commit();
                         obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                         pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                         drumpadButton.setTextColor(Color.parseColor("#EF712E"));
                         ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                         electricButton.setTextColor(Color.parseColor("#2D2E30"));
                         rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                         fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                         guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                         obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                         ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                         guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                     } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                             | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
                         e.printStackTrace();
                     }


                 }

        });
        // The start switch has no value for this tab, so it opens only when tapped.
        findViewById(R.id.LudWing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,LudWing);
                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#EF712E"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }

            }

        });

        // Like LudWing, the electric tab has no start value and is reached only by a tap.
        findViewById(R.id.elec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,electric);
                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#EF712E"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));

                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Roll-up drum is the third tab with no start value, so only a tap opens it.
        findViewById(R.id.RollUpDrum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,rollUpDrum);
                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#EF712E"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));


                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Shares the flute instance with start value 5, so a tap after starting on flute replaces
        // the container with the same object.
        findViewById(R.id.flut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,flute);

                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#EF712E"));
                    guitarButton.setTextColor(Color.parseColor("#2D2E30"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));


                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Shares the guitar instance with start value 8, the last of the start values.
        findViewById(R.id.guitar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FragmentTransaction fragment_manager=getSupportFragmentManager().beginTransaction();
                    fragment_manager.replace(R.id.layout,guitar);

                    fragment_manager.commit();
                    obrelixButton.setTextColor(Color.parseColor("#2D2E30"));
                    pianoButton.setTextColor(Color.parseColor("#2D2E30"));
                    drumpadButton.setTextColor(Color.parseColor("#2D2E30"));
                    ludWingButton.setTextColor(Color.parseColor("#2D2E30"));
                    electricButton.setTextColor(Color.parseColor("#2D2E30"));
                    rollUpDrumButton.setTextColor(Color.parseColor("#2D2E30"));
                    fluteButton.setTextColor(Color.parseColor("#2D2E30"));
                    guitarButton.setTextColor(Color.parseColor("#EF712E"));

                    obrelixIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    pianoIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    drumpadIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    ludWingIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    electricIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    rollUpDrumIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    fluteIndicator.setBackgroundColor(getResources().getColor(R.color.gnt_white));
                    guitarIndicator.setBackgroundColor(getResources().getColor(R.color.colorAccent));


                } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException
                        | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex) {
                    ex.printStackTrace();
                }

            }
        });
        // Banner ad
        adContainer = findViewById(R.id.ad_view_container);

        // post defers this work until the container's message queue runs it, after onCreate
        // returns. Anything that reads adView before then sees null.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                    // Create a new ad view.
                    adView = new e3.g_2(My_Recording_Fragment_Activity.this);
                    // The unit id comes from the ad_id_banner string resource, read with the
                    // activity's getString.
                    adView.setAdUnitId(getString(R.string.ad_id_banner));

                    // Replace ad container with new ad view.
                    adContainer.removeAllViews();
                    // The container is emptied first, so after this call it holds exactly one
                    // child, the new view.
                    adContainer.addView(adView);

                    // Calculate the size of the ad view
                    e3.f_2 adSize = getAdSize();

                    // Set the ad size to the ad view.
                    adView.setAdSize(adSize);

                    // Start loading the ad.
                    e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
                    // The request is passed before the listener is attached, and the listener gets
                    // this activity as its constructor argument.
                    adView.a(adRequest);
                    adView.setAdListener(new FragmentBannerLoader(My_Recording_Fragment_Activity.this));
            }
        });

    }

    //banner
    public e3.f_2 getAdSize() {
        // The width in dp is the screen width in pixels divided by density. For example, 1080 px
        // at density 3.0 gives 360, which is passed with this activity to e3.f_2.a.
        int adWidth;
        // Ad width in dp; falls back to 0 on failure
        try {
            // Reads the default display's metrics into a new DisplayMetrics object, so the width
            // describes the display rather than adContainer.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // The cast truncates toward zero. For example, 1080 / 2.625 = 411.43 becomes 411.
            adWidth = (int) (widthPixels / density);
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
            adWidth = 0;
        }
        // Also runs when measurement failed, so e3.f_2.a can receive a width of 0.
        return e3.f_2.a(this, adWidth);
    }
    /**
     * Back handling that also serves the toolbar's up arrow, which onOptionsItemSelected routes
     * here.
     */
    @Override
    public void onBackPressed() {

        // The default behavior runs first and by default finishes this activity. The startActivity
        // calls below still run from it afterwards.
        super.onBackPressed();
        // With sourceMode 1 this returns to the instrument screen, using the same numbering as
        // onCreate: 2 drum set, 5 flute, 8 guitar. Any other instrument value in this mode
        // launches nothing. Every other sourceMode goes to Activity_Obrelix_Main, whatever the
        // instrument.
        if(PlaybackState.sourceMode==1){
            try {
                if(PlaybackState.selectedInstrument==2){
                    // The intents are built with the application context, but startActivity is
                    // called on this activity, so no new-task flag is needed. None of the launches
                    // adds extras or flags.
                    Intent i =new Intent(getApplicationContext(), DrumSetActivity.class);
                    startActivity(i);
                }else if(PlaybackState.selectedInstrument==5){
                    Intent i=new Intent(getApplicationContext(), FluteActivity.class);
                    startActivity(i);
                }else if(PlaybackState.selectedInstrument==8){
                    Intent i=new Intent(getApplicationContext(), Guitar_Activity.class);
                    startActivity(i);
                }
            } catch (OutOfMemoryError | Exception e) {
                // Any failure to start the instrument screen is only printed. The screen still
                // closes through the earlier super call.
                e.printStackTrace();
            }
        }
        else {
            try {
                // The main screen is started with a plain intent whenever sourceMode is anything
                // other than 1.
                Intent i=new Intent(getApplicationContext(), Activity_Obrelix_Main.class);
                startActivity(i);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Returning true lets the inflated menu_main be shown in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Handles the up arrow and the share_app and rate_us items. The up case returns true at once,
     * and the other two fall through to the call to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends the up arrow through onBackPressed, so it follows the same sourceMode routing as
        // the system back key.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {

                e.printStackTrace();
            }
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.share_app) {
            // Builds a text/plain ACTION_SEND intent whose text is a promotional message ending
            // with the app's store listing address. It is started directly, without a chooser.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz" +
                            " with Ragas, Obrelix Lite is the app for you." +
                            "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(sendIntent);
        } else if (id == R.id.rate_us) {
            // Opens the store listing address with ACTION_VIEW. If no activity can handle it, a
            // long toast is shown instead.
            Uri uri = Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Share and rate also reach the superclass handler, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

}
