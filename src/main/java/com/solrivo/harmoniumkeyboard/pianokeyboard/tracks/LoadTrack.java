/*
 * A track picker: onCreate asks TrackFinder for the tracks, shows them in a list, and sets up the
 * toolbar and ads. Tapping a row calls showInterstitial, stores the chosen file in the static
 * selectedTrack with trackSelected set to true, and finishes, so the choice is handed back only
 * through those static fields. The list is filled inside a try block, and a failure there leaves
 * it without an adapter while the toolbar and ad setup still run. Banner work is deferred by
 * posting a runnable to the ad container, and loadBanner builds a fresh banner view inside that
 * container.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard.tracks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.loadtrack.BannerAdListener;
import app.loadtrack.InterstitialAdLoader;
import app.loadtrack.TrackAdapter;
import app.loadtrack.TrackItem;
import app.loadtrack.BannerLoadRunnable;

import app.trackfinder.TrackFinder;

import com.solrivo.harmoniumkeyboard.AppOpenManager;
import com.solrivo.harmoniumkeyboard.R;

import androidx.appcompat.app.AppCompatActivity;

import e3.f_2;

import f3.c_2;

import java.io.File;
import java.util.Vector;

public class LoadTrack extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	public LoadTrack activityRef;
	public ListView tracksList;
	public Vector<TrackItem> tracks;
	public static o3.a_2 interstitialAd;
	public c_2 backupInterstitial;
	/**
	 * Set to true on any tap and never reset here; it stays true with selectedTrack pointing at
	 * the last chosen file.
	 */
	public static boolean trackSelected = false;
	public static File selectedTrack;
	public e3.g_2 bannerView;
	public FrameLayout adContainer;
	public f3.b_2 spareAd;

	/**
	 * removeAllViews runs first so the container holds only this new view. The size comes from
	 * getAdSize, the request is sent through a, and the listener is attached only after that call.
	 */
	public static void loadBanner(LoadTrack activityRef)
	{
		activityRef.bannerView = new e3.g_2(activityRef);
		activityRef.bannerView.setAdUnitId(activityRef.getString(R.string.ad_id_banner));
		activityRef.adContainer.removeAllViews();
		activityRef.adContainer.addView(activityRef.bannerView);
		f_2 adSize = activityRef.getAdSize();
		activityRef.bannerView.setAdSize(adSize);
		e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
		activityRef.bannerView.a(adRequest);
		activityRef.bannerView.setAdListener(new BannerAdListener(activityRef));
	}

	@Override
	public final void onCreate(Bundle b)
	{
		super.onCreate(b);
		activityRef = this;

		// Fullscreen hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.listview_main);

		try
		{
			// Add tracks
			TrackFinder trackFinder = new TrackFinder(activityRef);
			// If loadTracks throws, tracks keeps its earlier value and the catch blocks below only
			// print the trace.
			tracks = trackFinder.loadTracks();
			TrackItem[] items = new TrackItem[tracks.size()];
			int i = 0;
			// items is filled in the order of tracks, so as long as the adapter shows rows in
			// array order, a row's position indexes tracks directly in onItemClick.
			for (TrackItem track: tracks)
			{
				items[i] = track;
				i++;
			}
			TrackAdapter adapt = new TrackAdapter(activityRef, items);
			tracksList = activityRef.findViewById(R.id.listview_list);
			tracksList.setOnItemClickListener(this);	
			tracksList.setAdapter(adapt);
		}
		catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex)
		{
			ex.printStackTrace();
		}
		catch (RuntimeException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}

		final Toolbar toolbar = findViewById(R.id.toolbar);
		TextView title = toolbar.findViewById(R.id.toolbar_title);
		title.setText("Piano Keyboard");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			actionbar.setElevation(25);
		}

		e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
		o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest,
				new InterstitialAdLoader(this));

		adContainer = findViewById(R.id.ad_view_container);
		// Deferred through the container's message queue instead of running during onCreate.
		adContainer.post(new BannerLoadRunnable(this));
	}
	
	public final f_2 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        int adWidth;
        try {
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Width in density-independent pixels, truncated toward zero; 720 px at density 2.0
            // gives 360. Any exception gives 0.
            adWidth = (int) (widthPixels / density);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            adWidth = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
            adWidth = 0;
        }
        return f_2.a(this, adWidth);
    }


	/**
	 * Calls e on the static interstitialAd first, else on backupInterstitial; after either it
	 * clears the AppOpenManager flag and stored ad.
	 */
	public final void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.e(this);
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;
        } else if (backupInterstitial != null) {
            backupInterstitial.e(this);
            AppOpenManager.isShowingAd = false;
            AppOpenManager.appOpenAd = null;

        }
    }

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}


	@Override
	public final void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
	{
		try
		{
			// This runs before the track is recorded, and any exception from it skips the rest of
			// the block, so no track is selected and the screen stays open.
			showInterstitial();
			trackSelected = true;
			// An out-of-range position throws ArrayIndexOutOfBoundsException, which the first
			// catch prints; trackSelected has already been set by then.
			selectedTrack = new File(tracks.elementAt(position).path);
			activityRef.finish();
		}
		catch (IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException ex)
		{
			ex.printStackTrace();
		}
		catch (RuntimeException ex)
		{
			ex.printStackTrace();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}


	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow acts as back and consumes the event.
		if (item.getItemId() == android.R.id.home) {
			try {
				onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		if (item.getItemId() == R.id.share_app) {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check Out Hamonium Keyboard,Obrelix playing skills and helps you riyaz with Ragas, Obrelix Lite is the app for you.https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
			startActivity(sendIntent);
		} else if (item.getItemId() == R.id.rate_us) {
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.solrivo.harmoniumkeyboard");
			Intent gotoMarket = new Intent("android.intent.action.VIEW", uri);
			try {
				// A missing app to handle the view intent produces a toast instead of an
				// exception.
				startActivity(gotoMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		}
		// Share and rate fall through to here rather than returning true.
		return super.onOptionsItemSelected(item);
	}
}
