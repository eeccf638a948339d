/*
 * Lists audio files from the shared media store whose path contains the roll-up drum directory,
 * and opens a play screen for the one tapped. onCreateView builds the views, resets the static
 * recordings list, starts RecordingsLoadTask, and starts a load with ad_id_interstitial that falls
 * back to adx_id_interstitial when it fails. The task runs loadRecordings on a worker thread,
 * which fills recordings and posts either the list or the empty state to the main thread. A tap
 * stores the recording name in PlaybackState.currentPath, then calls e() on whichever loaded
 * object is set, or calls openPlayActivity directly.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import playback.PlaybackState;
import app.recording.controls.RecordingMeta;

@SuppressLint("ValidFragment")
public class RollUpRecordingsFragment extends Fragment
{
	/**
	 * Static, so every instance shares it; onCreateView replaces it, the background load appends
	 * to it, and the main-thread runnable and the click listener read it by position.
	 */
	public static ArrayList<RecordingMeta> 					recordings;
	public TextView 										emptyDateText;
	public LinearLayout 									emptyLayout;
	public RecyclerView 									recyclerView;
	public RelativeLayout 									loadingLayout;
	/**
	 * Static, unlike adxInterstitialAd, so a value loaded by one instance is seen by every other
	 * instance and outlives this one; it is nulled when its own load reports failure through c().
	 */
	public static o3.a_2 									interstitialAd;
	/**
	 * Set only when the fallback load succeeds; the click handler looks at it only when
	 * interstitialAd is null.
	 */
	public f3.c_2 											adxInterstitialAd;

	public RollUpRecordingsFragment()
	{
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
        View view = inflater.inflate(R.layout.tabla_records_activity, container, false);
		loadingLayout = view.findViewById(R.id.rlloading);
		emptyLayout = (LinearLayout)view.findViewById(R.id.llempty);
        emptyDateText = (TextView)view.findViewById(R.id.tvnodate);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Replaced before the task starts so the background load appends to a fresh list and rows
        // from an earlier view do not carry over.
        recordings = new ArrayList();
		// Started once the views and the list exist: the background step fills recordings, and
		// the views are set on the main thread.
		new RecordingsLoadTask().execute("");

		e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
		e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
		// The result comes back through the f3.d_2 object: e() keeps the loaded object and
		// attaches RollUpAdDismissCallback, while c() clears the field and starts the fallback
		// load.
		o3.a_2.b(getContext(), getString(R.string.ad_id_interstitial), adRequest,
				new f3.d_2()
				{
					@Override
					public void e(Object loadedAd)
					{
						o3.a_2 ad = (o3.a_2)loadedAd;
						interstitialAd = ad;
						ad.c(new RollUpAdDismissCallback(RollUpRecordingsFragment.this));
					}

					@Override
					public void c(e3.j_2 adError)
					{
						// Cleared before the fallback starts, so a tap while the second load is
						// pending skips the first branch of the click handler.
						interstitialAd = null;
						// Adx Ad initiation
						f3.a_2 adxRequest = new f3.a_2.a_3().c();
						f3.c_2.f(RollUpRecordingsFragment.this.getContext(), RollUpRecordingsFragment.this.getString(R.string.adx_id_interstitial), adxRequest, new f3.d_2() {
							@Override
							public void e(Object o) {
								f3.c_2 ad = (f3.c_2)o;
								adxInterstitialAd = ad;
								ad.c(new RollUpAdxDismissCallback(RollUpRecordingsFragment.this));
							}

							@Override
							public void c(e3.j_2 adxError) {
								adxInterstitialAd = null;
							}
						});
					}
				});
		return view;
	}

	/**
	 * Runs on the background thread and hands the view updates to the main thread. Rows that fail
	 * are skipped and logged. A failure outside the row loop returns before any view is updated.
	 */
	public void loadRecordings()
	{
		Cursor musicCursor = null;
		Uri collection = null;
		try
		{
			ContentResolver contentResolver = getActivity().getContentResolver();
			// MediaStore.VOLUME_EXTERNAL_PRIMARY exists only from Android Q (API 29), so older
			// versions use the fixed EXTERNAL_CONTENT_URI.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			{
				collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
			}
			else
			{
				collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			}
			// _ID is listed first because the row loop reads it at index 0 to build each track's
			// content URI.
			String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
			String selection = MediaStore.Audio.Media.DATA + " like ?";
			String sortOrder = MediaStore.Audio.Media.TITLE + " DESC";
			// The argument wraps the directory in % wildcards, so any DATA path containing that
			// text matches at any depth; rows come back sorted by title, descending.
			musicCursor = contentResolver.query(collection, projection, selection, new String[]{"%" + Activity_Obrelix_Main.rollUpDrumDirectory + "%"}, sortOrder);
			if (musicCursor != null && musicCursor.moveToFirst())
			{
				do
				{
					try
					{
						String name = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
						String filePath = musicCursor.getString(musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA));
						RecordingMeta recording = new RecordingMeta();
						recording.setName(name);

						File it = new File(filePath);
						// The date comes from the file's last-modified time on disk, not from the
						// media store; File.lastModified gives 0 for a missing file, which formats
						// as the epoch day.
						Date lastModDate = new Date(it.lastModified());
						// The pattern gives the full month name, a two-digit day and a four-digit
						// year, in the device's default locale.
						DateFormat formater = new SimpleDateFormat("MMMM dd, yyyy");
						recording.setDate(formater.format(lastModDate));
						Uri trackUri = ContentUris.withAppendedId(collection, musicCursor.getLong(0));
						recording.setUri(trackUri);
						MediaMetadataRetriever mmr = new MediaMetadataRetriever();
						try
						{
							mmr.setDataSource(getContext(), trackUri);
							// extractMetadata returns null when no duration is stored;
							// Long.parseLong then throws NumberFormatException, an
							// IllegalArgumentException, so this row is caught below and skipped.
							long millSecond = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
							String finalTimerString = formatDuration(millSecond);
							recording.setDuration(finalTimerString);
						}
						finally
						{
							// Runs in finally so the retriever is freed whether or not the
							// duration could be read.
							mmr.release();
						}
						// Reached only when every step above succeeded, so a row with unreadable
						// metadata never appears in the list.
						recordings.add(recording);
					}
					catch (IllegalArgumentException e)
					{
						e.printStackTrace();
					}
					catch (NullPointerException e)
					{
						e.printStackTrace();
					}
					catch (SecurityException e)
					{
						e.printStackTrace();
					}
					catch (OutOfMemoryError e)
					{
						e.printStackTrace();
					}
					catch (IndexOutOfBoundsException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				while (musicCursor.moveToNext());
			}
			if (musicCursor != null)
			{
				musicCursor.close();
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
			return;
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			return;
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
			return;
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
			return;
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
			return;
		}
		catch (StackOverflowError e)
		{
			e.printStackTrace();
			return;
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		try
		{
			// View changes are posted to the main thread because this method runs on the task's
			// worker thread; if the fragment is detached, getActivity() returns null and the
			// NullPointerException is caught below, so nothing changes on screen.
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (recordings == null)
					{
						emptyLayout.setVisibility(View.VISIBLE);
					}
					else
					{
						// A non-empty list shows the list and returns early, which skips the last
						// line that hides recyclerView; an empty list falls through to show both
						// empty views.
						if (recordings.size() != 0)
						{
							emptyLayout.setVisibility(View.INVISIBLE);
							recyclerView.setVisibility(View.VISIBLE);
							emptyDateText.setVisibility(View.GONE);
							TablaRecordsAdapter adapter = new TablaRecordsAdapter(getContext(), recordings);
							recyclerView.setAdapter(adapter);
							adapter.setItemClickListener(new TablaRecordsAdapter.ItemClickListener()
							{
								@Override
								public void onItemClick(int position)
								{
									// The play screen gets the choice only through this static
									// field, since openPlayActivity adds no extras; it holds the
									// title, not the file path or the URI.
									PlaybackState.currentPath = recordings.get(position).name;

									// The first loaded object is preferred over the fallback; in
									// either of those branches openPlayActivity is not called from
									// here.
									if (interstitialAd != null)
									{
										interstitialAd.e(getActivity());
									}
									else if (adxInterstitialAd != null)
									{
										adxInterstitialAd.e(getActivity());
									}
									else
									{
										openPlayActivity();
									}
								}
							});
							return;
						}
						emptyLayout.setVisibility(View.VISIBLE);
						emptyDateText.setVisibility(View.VISIBLE);
					}
					// Reached for both a null list and an empty one, so the list is hidden
					// whenever the empty layout is shown.
					recyclerView.setVisibility(View.INVISIBLE);
				}
			});
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (StackOverflowError e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * doInBackground runs loadRecordings off the main thread, with the loading layout visible in
	 * between.
	 */
	public final class RecordingsLoadTask extends AsyncTask<String, String, String>
	{
		/**
		 * Runs on the main thread before doInBackground, so the loading layout is visible while
		 * the query runs.
		 */
		public void onPreExecute()
		{
			loadingLayout.setVisibility(View.VISIBLE);
			emptyDateText.setVisibility(View.GONE);
		}

		public String doInBackground(String... urls)
		{
			// The returned string is never read; onPostExecute only hides the loading layout.
			loadRecordings();
			return "Executed";
		}

		public void onPostExecute(String result)
		{
			try
			{
				loadingLayout.setVisibility(View.GONE);
			}
			catch (OutOfMemoryError e)
			{
				e.printStackTrace();
			}
			catch (RuntimeException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens Play_Roll_Up_Recording_Activity with a bare intent, relying on
	 * PlaybackState.currentPath set by the click handler; any failure is logged and no screen
	 * opens.
	 */
	public void openPlayActivity()
	{
		try
		{
			startActivity(new Intent(getContext(), Play_Roll_Up_Recording_Activity.class));
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			e.printStackTrace();
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (StackOverflowError e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Example: 3,725,000 ms gives hours 1, minutes 62 % 60 = 2 and seconds 5000 / 1000 = 5, so
	 * "01:02:05"; 65,000 ms has no hours and gives "01:05". Leftover milliseconds are dropped, not
	 * rounded.
	 */
	public String formatDuration(long millSeconds)
	{
		String finalTimerString = "";
		int hours = (int) millSeconds / 3600000;
		int minutes = (int) millSeconds / 60000 % 60;
		int seconds = (int) millSeconds % 60000 / 1000;
		// The hour field is added only from one hour up, so shorter recordings show minutes and
		// seconds alone.
		if (hours > 0)
		{
			finalTimerString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		else
		{
			finalTimerString = String.format("%02d:%02d", minutes, seconds);
		}
		return finalTimerString;
	}
}
