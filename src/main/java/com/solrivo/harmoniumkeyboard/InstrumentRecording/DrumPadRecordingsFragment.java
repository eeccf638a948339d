/*
 * Lists the audio files whose path contains the drum pad directory and opens the playback activity
 * when one is tapped. onCreateView sets up the views, resets the static recordings list, starts
 * LoadRecordingsTask, shows a two-second dialog and sends a request whose outcome reaches
 * InterstitialEventHandler. The task's background step calls loadRecordings, which queries
 * MediaStore, builds one RecordingMeta per readable row and posts the view update to the main
 * thread. The handlers store a loaded object in the static interstitialAd or, after a failure,
 * send a second request whose result lands in secondaryAd. An item click uses whichever of the two
 * is set, or calls startPlayback when neither is.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import app.recording.controls.RecordingMeta;
import playback.PlaybackState;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("ValidFragment")
public class  DrumPadRecordingsFragment extends Fragment {

    /**
     * Static, so every onCreateView replaces the list for all instances. loadRecordings fills it
     * on the background thread, and the click handler reads it by adapter position.
     */
    public static ArrayList<RecordingMeta> recordings;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    /**
     * Static and shared with DrumPadAdDismissCallback, which clears it after the ad closes.
     */
    public static o3.a_2 interstitialAd;
    public LinearLayout emptyLayout;
    /**
     * Hidden in onPreExecute and shown again only when loadRecordings finds no rows.
     */
    public TextView noDataText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabla_records_activity, container, false);
        emptyLayout = view.findViewById(R.id.llempty);
        loadingLayout = view.findViewById(R.id.rlloading);
        noDataText = view.findViewById(R.id.tvnodate);


        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A fresh list for each view creation, set before the task starts so that loadRecordings
        // adds to it.
        recordings = new ArrayList<RecordingMeta>();
        // Started once the views and the list exist: the background step fills recordings, and
        // the views are set on the main thread.
        new LoadRecordingsTask().execute(""); // Start loading the audio recordings

        // The dialog cannot be cancelled by the user and is closed by DialogDismissThread after
        // two seconds, whether or not loading has finished.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new DialogDismissThread(progressDialog).start();


        e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(adRequestBuilder);

        // The handler's e() keeps the loaded object, and its c() clears interstitialAd and sends
        // the second request.
        o3.a_2.b(getContext(), getString(R.string.ad_id_interstitial), adRequest, new InterstitialEventHandler(this));

        return view;
    }

    /**
     * Set by AdxEventHandler.e and cleared by its c. onItemClick uses it only when interstitialAd
     * is null.
     */
    public f3.c_2 secondaryAd;

    /**
     * Holds the fragment so that the second request can use its context and string resources, and
     * the dismiss callback can reach startPlayback.
     */
    static final class InterstitialEventHandler extends f3.d_2 {
        final DrumPadRecordingsFragment fragment;

        private InterstitialEventHandler(DrumPadRecordingsFragment recordingsFragment) {
            this.fragment = recordingsFragment;
        }

        // Falls back to the ADX interstitial when the main one fails to load
        @Override
        public void c(e3.j_2 loadAdError) {
            // Cleared so that item clicks do not use an earlier object; the outcome of the second
            // request goes to secondaryAd instead.
            interstitialAd = null;

            f3.a_2 adxRequest = new f3.a_2.a_3().c();

            f3.c_2.f(fragment.getContext(), fragment.getString(R.string.adx_id_interstitial), adxRequest, new AdxEventHandler(this));
        }

        @Override
        public void e(Object loadedAd) {
            // Closing this ad starts playback through DrumPadAdDismissCallback.
            interstitialAd = (o3.a_2) loadedAd;
            interstitialAd.c(new DrumPadAdDismissCallback(this));
        }
    }

    /**
     * Reaches the fragment through the parent handler's field.
     */
    static final class AdxEventHandler extends f3.d_2 {
        final InterstitialEventHandler parent;

        private AdxEventHandler(InterstitialEventHandler interstitialEventHandler) {
            this.parent = interstitialEventHandler;
        }

        @Override
        public void e(Object loadedAd) {
            f3.c_2 adxInterstitialAd = (f3.c_2) loadedAd;
            // Stored on this fragment instance rather than statically, unlike interstitialAd.
            parent.fragment.secondaryAd = adxInterstitialAd;

            adxInterstitialAd.c(new DrumPadAdxDismissCallback(this));
        }

        @Override
        public void c(e3.j_2 loadAdError) {
            parent.fragment.secondaryAd = null;
        }
    }

    /**
     * Shows the loading layout while doInBackground runs loadRecordings off the main thread;
     * loadRecordings sets the views on the main thread.
     */
    public final class LoadRecordingsTask extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground. Hiding noDataText keeps an earlier
            // empty message from showing during loading.
            loadingLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }

        @Override
        public String doInBackground(String... strArr) {
            // The String arguments are ignored, and onPostExecute does not read the returned
            // value.
            loadRecordings();
            return "Executed";
        }

        @Override
        public void onPostExecute(String str) {
            try {
                loadingLayout.setVisibility(View.GONE);
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            } catch (Exception res) {
                res.printStackTrace();
            }
        }
    }

    /**
     * Reached directly from onItemClick when no object is held, or from
     * DrumPadAdDismissCallback.b. In the click path, PlaybackState.currentPath is already set when
     * this runs.
     */
    public void startPlayback() {
        try {
            startActivity(new Intent(getContext(), Play_DrumPad_Recording_Activity.class));
        } catch (OutOfMemoryError | RuntimeException e) {
            e.printStackTrace();
        } catch (Exception res) {
            res.printStackTrace();
        }
    }

    /**
     * Runs on the LoadRecordingsTask background thread. Each row's failures are caught inside the
     * loop, so a bad file is skipped and the remaining rows still load.
     */
    public void loadRecordings() {
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            // _id must stay first, because cursor.getLong(0) reads it to build each content URI.
            String[] projection = {"_id", "_data", "title"};

            Uri contentUri;
            // From Android Q the primary external volume is named explicitly; earlier versions use
            // EXTERNAL_CONTENT_URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                contentUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            else
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            // Matches rows whose _data path contains drumPadDirectory anywhere, because it is
            // wrapped in % wildcards; results are sorted by title descending.
            Cursor cursor = contentResolver.query(contentUri, projection, "_data like ?",
                    new String[]{"%" + Activity_Obrelix_Main.drumPadDirectory + "%"},
                    "title DESC");
            // A null cursor or zero rows skips the loop, but the Runnable still runs and shows the
            // empty views.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        RecordingMeta recordingMeta = new RecordingMeta();
                        recordingMeta.setName(title);
                        File file = new File(path);
                        Date date = new Date(file.lastModified());
                        @SuppressLint("SimpleDateFormat") DateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd, yyyy");
                        // This stores the file's last-modified date as
                        // full month name, day and year. File.lastModified gives 0 for a missing
                        // file.
                        recordingMeta.setDate(simpleDateFormat.format(date));
                        // Appends the row id to the collection URI, so id 42 gives contentUri
                        // followed by /42.
                        recordingMeta
                                .setUri(
                                        ContentUris.withAppendedId(contentUri, cursor.getLong(0))
                                );

                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        try {
                            mediaMetadataRetriever.setDataSource(getContext(),
                                    ContentUris.withAppendedId(contentUri, cursor.getLong(0)));

                            String durationStr = mediaMetadataRetriever
                                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // A file without a duration makes parseLong throw
                            // NumberFormatException, an IllegalArgumentException caught below, so
                            // that row is never added.
                            long millSecond = Long.parseLong(durationStr);
                            recordingMeta.setDuration(formatDuration(millSecond));
                        } finally {
                            // In finally, so the retriever is released even when reading or
                            // parsing throws.
                            mediaMetadataRetriever.release();
                        }
                        // Reached only when every field above has been set without an exception.
                        recordings.add(recordingMeta);
                    } catch (IllegalArgumentException | NullPointerException | SecurityException | OutOfMemoryError | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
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
                    if (recordings == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    } else if (recordings.size() != 0) {
                        emptyLayout.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        TablaRecordsAdapter existingRecordsAdpter = new TablaRecordsAdapter(getContext(), recordings);
                        recyclerView.setAdapter(existingRecordsAdpter);
                        existingRecordsAdpter.setItemClickListener(new TablaRecordsAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int songIndex) {
                                // Stores the tapped entry's name in the shared PlaybackState
                                // before either path below runs.
                                PlaybackState.currentPath = recordings.get(songIndex).name;

                                // Prefers the object from the first request and falls back to
                                // secondaryAd. For example, if the first request failed and the
                                // second loaded, secondaryAd is used.
                                o3.a_2 interstitialAd2 = interstitialAd == null ? secondaryAd : interstitialAd;
                                // With neither object loaded, playback opens at once. Otherwise
                                // e(getActivity()) is called, and startPlayback is left to the
                                // callback set on that object.
                                if (interstitialAd2 == null) {
                                    startPlayback();
                                } else {
                                    interstitialAd2.e(getActivity());
                                }
                            }
                        });
                    } else {
                        // Zero rows: both empty views are shown and the list is hidden.
                        emptyLayout.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For example, 3725000 gives hours 1,
     * minutes 62 % 60 = 2 and seconds 5, which formats as 01:02:05. 65000 gives hours 0, so the
     * short form 01:05 is used.
     */
    public String formatDuration(long milliseconds) {
        int totalMillis = (int) milliseconds;
        int hours = totalMillis / 3600000;
        int minutes = totalMillis / 60000 % 60;
        int seconds = totalMillis % 60000 / 1000;
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


}
