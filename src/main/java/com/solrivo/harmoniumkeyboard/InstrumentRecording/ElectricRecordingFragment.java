/*
 * Shows a tappable list of the MediaStore audio files whose stored path contains
 * Activity_Obrelix_Main.electricDrumDirectory, and opens Play_Electric_Recording_Activity from a
 * tap. onCreateView binds the views, replaces the static recordings list, starts
 * LoadElectricRecordingsTask, then requests the primary interstitial. Only if that load fails does
 * it request a second ad kind, kept in adxInterstitialAd. The task calls loadRecordings on a
 * background thread, which fills recordings row by row and posts the view changes to the main
 * thread. A tap saves the row's title in PlaybackState.currentPath, then shows whichever ad is
 * loaded, or opens the player at once when none is.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import playback.PlaybackState;
import app.recording.controls.RecordingMeta;

/**
 * Lists audio files from MediaStore whose path contains electricDrumDirectory, and may show an ad
 * before opening the electric player.
 */
@SuppressLint("ValidFragment")
public class ElectricRecordingFragment extends Fragment {
    /**
     * Static, so every instance shares it: onCreateView replaces it with a new list,
     * loadRecordings appends to it, and the click listener reads it by the tapped position.
     */
    public static ArrayList<RecordingMeta> recordings;

    public RecyclerView recyclerView;

    /**
     * Static primary ad: set by a successful load in onCreateView and set to null when that load
     * fails; a tap checks it first.
     */
    public static o3.a_2 interstitialAd;

    public LinearLayout emptyLayout;

    public TextView noDataText;

    public RelativeLayout loadingLayout;

    /**
     * Fallback ad, requested only after the primary load fails; it stays null until that request
     * succeeds, and again after it fails.
     */
    public f3.c_2 adxInterstitialAd;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The same layout backs the flute list; the four ids looked up below must exist in it, or
        // the later setVisibility calls have no view to act on.
        View view = layoutInflater.inflate(R.layout.tabla_records_activity, viewGroup, false);

        loadingLayout = view.findViewById(R.id.rlloading);

        emptyLayout = view.findViewById(R.id.llempty);

        noDataText = view.findViewById(R.id.tvnodate);

        this.recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Reset before the task starts, so rows from an earlier view are dropped and the
        // background load appends to this fresh list.
        recordings = new ArrayList<>();
        // Started once the views and the list exist: the background step fills recordings, and
        // the views are set on the main thread.
        new LoadElectricRecordingsTask().execute("");

        // Ad request from a default builder; the result arrives later in the listener below, whose
        // e stores a loaded ad and whose c handles a failed load.
        e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
        o3.a_2.b(getContext(), getString(R.string.ad_id_interstitial), adRequest,
                new f3.d_2() {
                    // Stores the ad in the static field and attaches ElectricAdDismissCallback
                    // bound to this fragment, so the callback acts on this instance.
                    @Override
                    public final void e(Object ad) {
                        ElectricRecordingFragment.interstitialAd = (o3.a_2) ad;
                        ElectricRecordingFragment.interstitialAd.c(new ElectricAdDismissCallback(ElectricRecordingFragment.this));
                    }

                    @Override
                    public final void c(e3.j_2 loadAdError) {
                        // With this null, a click falls back to adxInterstitialAd, or opens
                        // the player directly.
                        interstitialAd = null;
                        // Second attempt with its own request; its listener mirrors the first,
                        // keeping the ad on success and nulling it on failure.
                        f3.a_2 adRequestAdx = new f3.a_2.a_3().c();
                        f3.c_2.f(ElectricRecordingFragment.this.getContext(), getString(R.string.adx_id_interstitial), adRequestAdx, new f3.d_2() {
                            @Override
                            public final void e(Object loadedAd) {
                                f3.c_2 ad = (f3.c_2) loadedAd;
                                adxInterstitialAd = ad;
                                // The fallback ad gets ElectricAdxDismissCallback bound to this
                                // fragment.
                                ad.c(new ElectricAdxDismissCallback(ElectricRecordingFragment.this));
                            }

                            @Override
                            public final void c(e3.j_2 adError) {
                                // With both loads failed, a tap opens the player directly.
                                adxInterstitialAd = null;
                            }
                        });
                    }
                });
        return view;
    }

    // Opens the electric recording player
    public final void openRecordingActivity() {
        // Launch failures of the caught types are only printed, leaving the user on the list.
        try {
            Intent intent = new Intent(getContext(), Play_Electric_Recording_Activity.class);
            startActivity(intent);
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException |
                 ActivityNotFoundException | Resources.NotFoundException | NullPointerException |
                 StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Load recordings from MediaStore
    public final void loadRecordings() {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            // _ID is first, so cursor.getLong(0) below reads the row id that each content Uri is
            // built from.
            String[] columns = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE
            };

            Uri collection;
            // From Android Q on, the query targets the primary external volume by name; earlier
            // versions use the legacy external audio Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            // LIKE with % on both sides matches the directory string anywhere in the file path, so
            // a folder whose name merely contains it also matches, and any % or _ inside the
            // string act as wildcards; rows come sorted by title, descending.
            cursor = contentResolver.query(collection, columns, MediaStore.Audio.Media.DATA + " like ?",
                    new String[]{"%" + Activity_Obrelix_Main.electricDrumDirectory + "%"}, MediaStore.Audio.Media.TITLE + " DESC");

            // A null cursor or one with no rows skips the loop and leaves recordings empty, which
            // selects the empty state below.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Per-row try: a failure in one row skips only that row and the loop moves on
                    // to the next.
                    try {
                        int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                        String name = cursor.getString(titleColumn);

                        int columnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                        String path = cursor.getString(columnIndex);

                        // Create a new Recording object for each recording
                        RecordingMeta recording = new RecordingMeta();
                        recording.name = name;

                        // The date comes from the file on disk, not from MediaStore; if the path
                        // cannot be read, lastModified returns 0 and the shown date is the epoch
                        // in the device time zone.
                        File file = new File(path);
                        long timeModified = file.lastModified();
                        Date date = new Date(timeModified);
                        // A new formatter per row, using the default locale for month names.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                        // The modified date as month name, day, year.
                        recording.date = dateFormat.format(date);
                        // Content Uri for the row: the collection Uri with the _ID from column 0
                        // appended.
                        recording.uri = ContentUris.withAppendedId(collection, cursor.getLong(0));

                        // Duration is read from the file's own metadata; release runs in finally,
                        // so the retriever is freed even when parsing throws.
                        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
                        try {
                            metaRetriver.setDataSource(getContext(), ContentUris.withAppendedId(collection, cursor.getLong(0)));
                            // If the duration key is missing, extractMetadata gives null and
                            // Long.parseLong throws NumberFormatException, an
                            // IllegalArgumentException caught below, so the row is dropped.
                            recording.duration = formatDuration(Long.parseLong(metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                        } finally {
                            metaRetriver.release();
                        }

                        // Added only after every field is set, so a failure above leaves no
                        // partial entry in the list.
                        recordings.add(recording);
                    } catch (IllegalArgumentException | NullPointerException | SecurityException |
                             OutOfMemoryError | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            // Runs on the background thread; the views are set on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Null, empty and filled lists each pick a state: the empty view without text,
                    // the empty view with the no-data text, or the list itself.
                    if (recordings == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else if (recordings.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        // Set up the adapter and listener
                        TablaRecordsAdapter recordingAdapter = new TablaRecordsAdapter(getContext(), recordings);
                        recyclerView.setAdapter(recordingAdapter);
                        recordingAdapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int i) {
                                // The title, not the DATA path, is what goes into currentPath.
                                PlaybackState.currentPath = recordings.get(i).name;
                                // The primary ad wins over the fallback when both are set.
                                o3.a_2 ad = interstitialAd != null ? interstitialAd : adxInterstitialAd;
                                if (ad != null) {
                                    // Nothing opens the player here; any launch after the ad is
                                    // left to the callback attached when the ad loaded.
                                    ad.e(getActivity());
                                } else {
                                    openRecordingActivity();
                                }
                            }
                        };
                    }
                }
            });
        } catch (
                OutOfMemoryError | ArrayIndexOutOfBoundsException |
                ActivityNotFoundException | Resources.NotFoundException | NullPointerException |
                StackOverflowError | IllegalArgumentException e) {
            // A detached fragment gives null from getActivity(); the resulting
            // NullPointerException ends here and the views are not updated.
            e.printStackTrace();
        }
    }

    // Format the duration of the recording
    public final String formatDuration(long durationMs) {
        // The cast to int wraps durations above Integer.MAX_VALUE ms, about 24.8 days. Example:
        // 3725000 ms gives 1 h, 3725000 / 60000 = 62 % 60 = 2 min, 3725000 % 60000 = 5000 / 1000 =
        // 5 s, so "01:02:05".
        int duration = (int) durationMs;
        int hours = duration / 3600000;
        int minutes = duration / 60000 % 60;
        int seconds = duration % 60000 / 1000;

        // Hours appear only from one hour up: 125000 ms gives 0 h, 2 min, 5 s, so "02:05".
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * doInBackground runs loadRecordings off the main thread; loadRecordings sets the views on
     * the main thread.
     */
    public final class LoadElectricRecordingsTask extends AsyncTask<String, Void, String> {

        @Override
        public final void onPreExecute() {
            // Runs on the main thread before doInBackground: shows the spinner and hides the
            // no-data text until the load settles the state.
            loadingLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }

        @Override
        public final String doInBackground(String... params) {
            // The returned string only marks completion; onPostExecute ignores it.
            loadRecordings();
            return "Executed";
        }

        @Override
        public final void onPostExecute(String result) {
            try {
                // Hides the spinner once loadRecordings has returned; the list or empty state
                // comes from the runnable that loadRecordings posted.
                loadingLayout.setVisibility(View.GONE);
            } catch (OutOfMemoryError | RuntimeException e) {
                // Handle the OutOfMemoryError
                e.printStackTrace();
            } catch (Exception e) {
                // Handle other exceptions
                e.printStackTrace();
            }
        }
    }
}
