/*
 * A settings screen with two list rows, the number of keys and whether subtitles are shown;
 * tapping a row opens a dialog of choices. The chosen dialog index goes to saveKeysCount or
 * saveSubtitles, which store the value both in a static field and in shared preferences, then
 * relaunch the keyboard activity and finish this one. Settings live in static fields so other
 * classes can read them without an instance; TextViewEx reads subtitlesOn on every draw. onCreate
 * also builds the toolbar, passes the interstitial id to o3.a_2.b with a callback, and queues a
 * runnable on the ad container.
 */
package com.solrivo.harmoniumkeyboard.pianokeyboard.options;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.solrivo.harmoniumkeyboard.AppOpenManager;
import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.pianokeyboard.Piano_Keyboard_Activity;

import app.listitems.OptionItem;

import app.options.InterstitialLoadCallback;
import app.options.KeysCountChoiceListener;
import app.options.OptionsAdapter;
import app.options.SetupAdsRunnable;
import app.options.SubtitlesChoiceListener;

import androidx.appcompat.app.AppCompatActivity;

import f3.c_2;

import java.util.Locale;

public class Piano_Setting_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
	/**
	 * Assigned only at the end of onCreate, so both save methods need an activity that has already
	 * been created, or prefs.edit() throws on null.
	 */
	public static SharedPreferences prefs;
	public static o3.a_2 interstitialAd;
	public c_2 backupInterstitial;
	public static final Boolean alwaysFalse = false;
	/**
	 * Read by TextViewEx on each draw and size change; when false, those labels keep whatever
	 * visibility they already have.
	 */
	public static boolean subtitlesOn = false;
	/**
	 * Keys shown on the keyboard, within the 8 to 21 offered by the dialog; it starts at 12 until
	 * saveKeysCount sets it.
	 */
	public static int keysCount = 12;

	public ListView optionsList;
	public Piano_Setting_Activity activityRef;

	// --- Ads fields ---
	public e3.g_2 bannerView;
	public FrameLayout adContainer;
	public f3.b_2 bannerAd;

	/**
	 * Calls e on the static interstitialAd if set, otherwise on the instance's backupInterstitial;
	 * in either case it then clears the AppOpenManager flag and its stored ad, and with neither
	 * set it does nothing.
	 */
	public static void showInterstitial(Piano_Setting_Activity activityRef) {
		 if (interstitialAd != null) {
			 interstitialAd.e(activityRef);
			 AppOpenManager.isShowingAd = false;
			 AppOpenManager.appOpenAd = null;
		 } else if (activityRef.backupInterstitial != null) {
			 activityRef.backupInterstitial.e(activityRef);
			 AppOpenManager.isShowingAd = false;
			 AppOpenManager.appOpenAd = null;
		 }
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityRef = this;
		setContentView(R.layout.listview_main);

		// Build options items
		String labelKeys = getString(R.string.options_keyscount_text) + " " + keysCount;
		// Subtitles option: show current status in value text
		int subEnabledOrDisabled = (subtitlesOn) ? R.string.enabled : R.string.disabled;
		// The row order here fixes the positions onItemClick switches on: 0 is keys count, 1 is
		// subtitles.
		OptionItem[] items = new OptionItem[] {
				new OptionItem(getString(R.string.options_keyscount), labelKeys),
				new OptionItem(getString(R.string.options_subtitles), getString(subEnabledOrDisabled))
		};

		OptionsAdapter adapter = new OptionsAdapter(this, items);
		optionsList = findViewById(R.id.listview_list);
		optionsList.setOnItemClickListener(this);
		optionsList.setAdapter(adapter);

		final Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.app_name);
		TextView title = toolbar.findViewById(R.id.toolbar_title);
		title.setText(R.string.app_name);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			actionbar.setElevation(25);
		}

		// ==== AD IMPLEMENTATION (INTERSTITIAL) ====
		e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());
		// The callback gets this activity, so any result it receives can be stored on the
		// activity's fields.
		o3.a_2.b(this, getString(R.string.ad_id_interstitial), adRequest,
				new InterstitialLoadCallback(this));

		adContainer = findViewById(R.id.ad_view_container);
		// Posting defers the runnable until the container's message queue runs it, rather than
		// during onCreate.
		adContainer.post(new SetupAdsRunnable(this));

		// Coming after the ad setup, prefs is still null while anything above runs.
		prefs = getSharedPreferences("myPreferences", MODE_PRIVATE);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id)
	{
		// Positions other than 0 and 1 fall through the switch and do nothing.
		if (itemClicked != null) {
			switch (position) {
				case 0: // keys count
					AlertDialog.Builder builder1 = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					builder1.setTitle(getString(R.string.options_alertkeys_title));
					// The dialog index maps to these labels in order, so index 0 means 8 keys and
					// index 13 means 21.
					builder1.setItems(new String[] { "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21" },
							new KeysCountChoiceListener(this));
					builder1.create().show();
					break;

				case 1: // subtitles on/off
					AlertDialog.Builder builder2 = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
					builder2.setTitle(getString(R.string.options_subtitles));
					builder2.setItems(new String[] { getString(R.string.enabled), getString(R.string.disabled) },
							new SubtitlesChoiceListener(this));
					builder2.create().show();
					break;
			}
		}
	}

	public static void saveKeysCount(Piano_Setting_Activity activityRef, int count) {
		// Turns the dialog index back into a key count: index 4 is the label "12", giving 4 + 8 =
		// 12. commit writes synchronously, so the value is saved before the keyboard relaunches.
		keysCount = count + 8;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("keysCount", keysCount);
		editor.commit();
		try {
			// openKeyboard already catches its own exceptions; these handlers only print the
			// trace.
			activityRef.openKeyboard();
		} catch (IllegalStateException | IllegalArgumentException | OutOfMemoryError
				 | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException
				 | NullPointerException | StackOverflowError ex) {
			ex.printStackTrace();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public static void saveSubtitles(Piano_Setting_Activity activityRef, int choiceIndex) {
		// enabled index 0, disabled index 1
		if (choiceIndex != 0 && choiceIndex != 1) {
			return;
		}
		subtitlesOn = (choiceIndex == 0);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sub", subtitlesOn);
		editor.commit();

		// Unlike saveKeysCount, this call has no try block, but openKeyboard catches its own
		// exceptions.
		activityRef.openKeyboard();
	}

	/**
	 * Sets the JVM default locale and pushes a Configuration carrying it into the context's
	 * resources, keeping the current display metrics.
	 */
	public static void setLocale(Locale locale, Context context)
	{
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	/**
	 * Starts the keyboard activity with no transition animation and finishes this one, so the
	 * keyboard is rebuilt fresh after a setting changes; failures are printed and the screen stays
	 * open.
	 */
	public final void openKeyboard() {
		try {
			Intent intent = new Intent(activityRef, Piano_Keyboard_Activity.class);
			activityRef.startActivity(intent);
			activityRef.overridePendingTransition(0, 0);
			activityRef.finish();
		} catch (IllegalStateException | IllegalArgumentException | OutOfMemoryError
				 | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException
				 | NullPointerException | StackOverflowError ex) {
			ex.printStackTrace();
		} catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public final e3.f_2 getAdSize() {
		int adWidth;
		try {
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			float widthPixels = outMetrics.widthPixels;
			float density = outMetrics.density;
			// Width in density-independent pixels, truncated: 1080 px at density 2.75 gives 392.7,
			// stored as 392. Any exception gives 0, which is still passed to f_2.a.
			adWidth = (int) (widthPixels / density);
		} catch (Exception e) {
			e.printStackTrace();
			adWidth = 0;
		}
		return e3.f_2.a(this, adWidth);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow behaves like the back button and the event is consumed here.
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
				// With no app to handle the view intent, a toast is shown instead of the exception
				// escaping.
				startActivity(gotoMarket);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
			}
		}
		// The share and rate branches both end here rather than returning true.
		return super.onOptionsItemSelected(item);
	}
}
