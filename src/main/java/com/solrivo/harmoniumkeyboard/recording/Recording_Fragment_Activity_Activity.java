/*
 * Shows the recordings screen: a toolbar with up navigation, a view built from e3.g_2 placed in
 * ad_view_container, and a pager of eight recordings fragments with matching tabs. onCreate builds
 * these in a fixed order: layout, toolbar, ShowControlsTimer, the e3.g_2 view, the pager adapter,
 * then the tabs, whose icons are set by position. The static PlaybackState flags are shared with
 * other screens. recordingActive is cleared on creation, and both playback flags are cleared on
 * back. The options menu handles up, share and rate.
 */
package com.solrivo.harmoniumkeyboard.recording;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.RollUpRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.GuitarRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.ObrelixRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.LudwigRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.PianoRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.DrumPadRecordingsFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.ElectricRecordingFragment;
import com.solrivo.harmoniumkeyboard.InstrumentRecording.FluteRecordingFragment;
import com.solrivo.harmoniumkeyboard.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import e3.f_2;

import java.util.ArrayList;

import playback.PlaybackState;

public class Recording_Fragment_Activity_Activity extends AppCompatActivity {
    public int selectedTab = -1;
    public ShowControlsTimer showControlsTimer;
    public e3.g_2 adView;
    public FrameLayout adContainer;

    /**
     * Sizes adView through getAdSize and then passes a newly built e3.e_2 request to its a method.
     * It must run after onCreate creates adView; if adView is still null, the NullPointerException
     * is only logged.
     */
    public final void loadAd() {
        try {

            e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
            f_2 adSize = this.getAdSize();
            this.adView.setAdSize(adSize);
            this.adView.a(adRequest);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError | Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.records_fragment_activity);
        // Resets the shared static flag each time this screen is created, whatever another screen
        // left in it.
        PlaybackState.recordingActive = Boolean.FALSE;
        // The title goes into the toolbar's own TextView, and the built-in action bar title is
        // hidden below so only that text shows.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("My Recording");
        // Must come before the getSupportActionBar calls so that they act on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Elevation is set only on API 21 and later; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }
        // Started here and cancelled in onBackPressed, so both calls use this one field.
        this.showControlsTimer = new ShowControlsTimer(this);
        this.showControlsTimer.start();

        // A failure while creating or attaching the view is logged, and the rest of onCreate still
        // runs.
        try {
            this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            this.adView = new e3.g_2(this);
            this.adView.setAdUnitId(getString(R.string.ad_id_banner));
            // The view is attached to its container before loadAd sets its size and request.
            this.adContainer.addView(this.adView);
            loadAd();
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError | Exception e){
            e.printStackTrace();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
       try {
           if (viewPager != null) {

               // Fragments are added in tab order, so adapter position i becomes tab i; the icon
               // calls below rely on this order.
               TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());

               tabAdapter.addFragment(new ObrelixRecordingsFragment(), "Obrelix");
               tabAdapter.addFragment(new PianoRecordingsFragment(), "Piano");
               tabAdapter.addFragment(new DrumPadRecordingsFragment(),"DrumPad");
               tabAdapter.addFragment(new LudwigRecordingsFragment(),"Ludwing");
               tabAdapter.addFragment(new ElectricRecordingFragment(),"Ele Drum");
               tabAdapter.addFragment(new RollUpRecordingsFragment(),"Roll Up");
               tabAdapter.addFragment(new FluteRecordingFragment(),"Flute");
               tabAdapter.addFragment(new GuitarRecordingsFragment(),"Guitar");
               viewPager.setAdapter(tabAdapter);

           }
       }catch (SecurityException | OutOfMemoryError | IllegalStateException | NullPointerException e){
           e.printStackTrace();
       }catch (RuntimeException e){
           e.printStackTrace();
       }catch (Exception e){
           e.printStackTrace();
       }
        // Creates one tab per adapter page, titled from getPageTitle, which gives eight tabs once
        // the adapter is set.
        tabLayout.setupWithViewPager(viewPager);
        // Register the listeners with the tab layout and the pager
        TabSelectedListener tabSelectedListener = new TabSelectedListener();
        // addOnTabSelectedListener keeps the same listener instance from being registered twice.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // The page listener is registered only when the pager was found in the layout.
        if (viewPager != null) {
            PageChangeListener pageChangeListener = new PageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        // Icons are set by positions 0 to 7 and must follow the addFragment order. getTabAt gives
        // null for a position that has no tab, so with fewer tabs these calls fail.
        tabLayout.getTabAt(0).setIcon(R.drawable.frag_obrelix);
        tabLayout.getTabAt(1).setIcon(R.drawable.frag_ludwing);
        tabLayout.getTabAt(2).setIcon(R.drawable.frag_drumpad);
        tabLayout.getTabAt(3).setIcon(R.drawable.frag_ludwing);
        tabLayout.getTabAt(4).setIcon(R.drawable.frag_electricdrum);
        tabLayout.getTabAt(5).setIcon(R.drawable.frag_drumpad);
        tabLayout.getTabAt(6).setIcon(R.drawable.frag_flute);
        tabLayout.getTabAt(7).setIcon(R.drawable.frag_guitar);
        // GRAVITY_FILL spreads the tabs across the full width of the layout.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
       try {
           tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FB8C76"));
           // Converts 2 dp to pixels, truncated by the int cast: density 3.0 gives 6 px, and
           // density 2.625 gives 5.25, which becomes 5.
           tabLayout.setSelectedTabIndicatorHeight((int) (2.0f * getResources().getDisplayMetrics().density));
           // The normal and selected text colors are the same, so only the indicator marks the
           // current tab.
           tabLayout.setTabTextColors(Color.parseColor("#FB8C76"), Color.parseColor("#FB8C76"));

       }catch (NullPointerException | OutOfMemoryError | IllegalStateException | SecurityException e){
           e.printStackTrace();
       }catch (RuntimeException e){
           e.printStackTrace();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Converts the display width from pixels to density-independent units. For example, 1080 px at
     * density 2.75 gives 392.7, which the cast makes 392. If reading the metrics fails, adWidth
     * stays 0 and that value is still passed to f_2.a.
     */
    public final f_2 getAdSize() {
        int adWidth = 0;
        try {
            // Determine the screen width (less decorations) to use for the ad width.
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            adWidth = (int) (widthPixels / density);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (OutOfMemoryError | Exception e){
            e.printStackTrace();
        }
        // Get the ad size for this width and return it for setting on the ad view.
        return f_2.a(this, adWidth);
    }

    /**
     * onOptionsItemSelected also calls this for the up button, so up and back clear the same
     * state.
     */
    @Override
    public final void onBackPressed() {
        // The default back handling runs first. The timer is then cancelled and both playback
        // flags are cleared.
        super.onBackPressed();
        showControlsTimer.cancel();
        PlaybackState.playbackActive=PlaybackState.playbackStarted=Boolean.FALSE;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem itemId) {
        // android.R.id.home is the up arrow enabled in onCreate. This branch returns true without
        // calling the superclass.
        if (itemId.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId.getItemId() == R.id.share_app) {
            // Hands the plain-text message to an app that accepts ACTION_SEND. Unlike the home
            // branch, this one falls through to the superclass result.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            startActivity(intent);
        } else if (itemId.getItemId() == R.id.rate_us) {

            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only a missing handler is caught, and the user then sees a long toast.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Reached by the share and rate branches and by any other menu item.
        return super.onOptionsItemSelected(itemId);
    }

    /**
     * Registered on the tab layout in onCreate. All three callbacks have empty bodies, so tab and
     * page stay in step only through setupWithViewPager.
     */
    public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
        
        @Override 
        public final void onTabSelected(TabLayout.Tab tab) {
        }
        
        @Override 
        public final void onTabUnselected(TabLayout.Tab tab) {
        }
        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }
    }

    /**
     * Registered on the pager in onCreate. Its callbacks have empty bodies, so page changes start
     * no action here.
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override 
        public final void onPageScrollStateChanged(int i) {
        }
        
        @Override 
        public final void onPageScrolled(int i, float f, int i2) {
        }
        
        @Override 
        public final void onPageSelected(int i) {
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so index i in
     * each refers to the same page, and getCount reads the fragment list.
     */
    public static final class TabAdapter extends FragmentPagerAdapter {
        public final ArrayList titles = new ArrayList<>();
        public final ArrayList fragments = new ArrayList<>();

        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int position) {
            // A position at or beyond getCount makes the list throw IndexOutOfBoundsException.
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return (CharSequence) this.titles.get(position);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        public final void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

    }
}
