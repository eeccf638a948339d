/*
 * Lists the audio recordings whose media-store path contains the app's guitar music directory, and
 * opens a player for a tapped one, either directly or after an interstitial ad. onCreateView
 * builds the views, starts LoadRecordingsTask, shows a short non-cancellable dialog that
 * DismissDialogThread closes, and requests an interstitial. The task runs loadRecordings off the
 * main thread; that method fills the static recordings list and posts the adapter and visibility
 * changes back to the main thread. A tap stores the entry's title in PlaybackState. It then opens
 * the player or calls showAd, whose dismiss hooks open the player after the ad.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import app.recording.controls.RecordingMeta;
import playback.PlaybackState;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"ValidFragment"})
public class GuitarRecordingsFragment extends androidx.fragment.app.Fragment {
    // Static list that loadRecordings fills and that the adapter and the click handler index by
    // position; each onCreateView replaces it with a new empty list.
    public static ArrayList<RecordingMeta> recordings;
    // Static so showAd and GuitarAdDismissCallback can reach it; it is set to null on load failure
    // and after it is closed, so a loaded ad shows at most once.
    public static o3.a_2 interstitialAd;
    // Fallback ad stored by AdxLoadCallback when the regular load fails; it is kept per fragment
    // instance, unlike the static interstitialAd.
    public f3.c_2 adxInterstitial;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public TextView emptyText;
    // Shown by onPreExecute and hidden by onPostExecute while the recordings load.
    public RelativeLayout loadingLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tabla_records_activity, container, false);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rlloading);
        emptyLayout = (LinearLayout) view.findViewById(R.id.llempty);
        emptyText = (TextView) view.findViewById(R.id.tvnodate);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Replaced before the task starts, because loadRecordings only appends; a recreated view
        // would otherwise show earlier entries twice.
        recordings = new ArrayList<>();
        // Started once the views and the list exist: the background step fills recordings, and
        // the views are set on the main thread.
        new LoadRecordingsTask().execute("");
        final Context context = getContext();
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Please Wait");
        // Not cancellable by the user, so the dialog stays up for the full two seconds unless
        // something else closes it; its timing is independent of the loading task.
        dialog.setCancelable(false);
        dialog.show();
        new DismissDialogThread(dialog).start();
        e3.e_2.a_2 adRequestBuilder = new e3.e_2.a_2();
        e3.e_2 adRequest = new e3.e_2(adRequestBuilder);
        // Starts the regular interstitial load; InterstitialLoadCallback either keeps the ad or
        // requests the fallback.
        o3.a_2.b(getContext(), getString(R.string.ad_id_interstitial), adRequest, new InterstitialLoadCallback(this));
        return view;
    }


    // Starts the player with no extras; the chosen recording travels only in
    // PlaybackState.currentPath, which the click handler sets before any route reaches here. A
    // failed launch is printed and ignored, so the tap then does nothing.
    public final void openPlayer() {
        try {
            startActivity(new Intent(getContext(), Play_Guitar_Recording_Activity.class));
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e2) {
            e2.printStackTrace();
        }
    }

    // doInBackground runs loadRecordings, and so the query, off the main thread; loadRecordings
    // sets the views on the main thread.
    public final class LoadRecordingsTask extends AsyncTask {
        LoadRecordingsTask() {
        }

        @Override
        public final Object doInBackground(Object[] params) {
            loadRecordings();
            // The returned value is not read by onPostExecute.
            return "Executed";
        }

        @Override
        public final void onPostExecute(Object result) {
            try {
                loadingLayout.setVisibility(View.GONE);
            } catch (OutOfMemoryError | RuntimeException e2) {
                e2.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        public final void onPreExecute() {
            loadingLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    // Falls back to the ad manager interstitial when the regular one fails to load.
    public static class InterstitialLoadCallback extends f3.d_2 {
        public final GuitarRecordingsFragment fragment;

        public InterstitialLoadCallback(GuitarRecordingsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void c(e3.j_2 error) {
            GuitarRecordingsFragment.interstitialAd = null;
            f3.a_2 adRequest = new f3.a_2.a_3().c();
            f3.c_2.f(fragment.getContext(), fragment.getString(R.string.adx_id_interstitial), adRequest, new AdxLoadCallback(this));
        }

        @Override
        public final void e(Object obj) {
            o3.a_2 interstitialAd = (o3.a_2) obj;
            GuitarRecordingsFragment.interstitialAd = interstitialAd;
            interstitialAd.c(new GuitarAdDismissCallback(this));
        }

        /**
         * Second stage; if it also fails, both ads stay null and showAd opens the player directly.
         */
        public static class AdxLoadCallback extends f3.d_2 {
            public final InterstitialLoadCallback interstitialCallback;

            public AdxLoadCallback(InterstitialLoadCallback interstitialCallback) {
                this.interstitialCallback = interstitialCallback;
            }

            @Override
            public final void c(e3.j_2 error) {
                interstitialCallback.fragment.adxInterstitial = null;
            }

            @Override
            public final void e(Object obj) {
                f3.c_2 adxAd = (f3.c_2) obj;
                interstitialCallback.fragment.adxInterstitial = adxAd;
                adxAd.c(new GuitarAdxDismissCallback(this));
            }
        }
    }

    // Shows whichever interstitial is loaded; without one the player opens directly.
    public static void showAd(GuitarRecordingsFragment fragment) {
        // The regular ad takes priority; the fallback is used only when the static one is null.
        o3.a_2 ad = GuitarRecordingsFragment.interstitialAd;
        if (ad == null) {
            ad = fragment.adxInterstitial;
            if (ad == null) {
                fragment.openPlayer();
                return;
            }
        }
        // The player is not opened here; the hook registered on whichever ad is shown opens it.
        ad.e(fragment.getActivity());
    }

    // Queries audio rows and builds one RecordingMeta per readable row, sorted by title
    // descending. The directory value is wrapped in % on both sides, so any path containing it
    // matches, including deeper subfolders.
    public final void loadRecordings() {
        try {
            ContentResolver musicResolver = getActivity().getContentResolver();
            String[] proj = new String[]{"_id", "_data", "title"};
            Uri normalUri;
            // From Android 10 the primary external volume is named explicitly; older versions use
            // the fixed external URI. The chosen URI also forms each row's content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                normalUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            } else {
                normalUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            Uri musicUri = normalUri;
            String path = Activity_Obrelix_Main.guitarMusicDirectory;
            // The path is a bound argument, but % and _ inside it still act as LIKE wildcards.
            Cursor musicCursor = musicResolver.query(musicUri, proj, "_data like ?", new String[]{"%" + path + "%"}, "title DESC");
            // A null or empty cursor skips the loop and leaves recordings empty, which the posted
            // Runnable shows as the empty state.
            if (musicCursor != null && musicCursor.moveToFirst()) {
                int titleColumn = musicCursor.getColumnIndex("title");
                do {
                    // A single unreadable entry is skipped instead of aborting the whole list.
                    try {
                        String thisTitle = musicCursor.getString(titleColumn);
                        String thisPath = musicCursor.getString(musicCursor.getColumnIndex("_data"));
                        RecordingMeta recordingMeta = new RecordingMeta();
                        recordingMeta.name = thisTitle;
                        Date date = new Date(new File(thisPath).lastModified());
                        // date holds the file's last-modified date as month name, two-digit
                        // day and year. A missing file reports 0, which formats as the epoch date.
                        recordingMeta.date = new SimpleDateFormat("MMMM dd, yyyy").format(date);
                        // Column 0 is _id, the first projected column; appending it to the volume
                        // URI gives the row's content URI, which is used both for playback and for
                        // reading the duration.
                        recordingMeta.uri = ContentUris.withAppendedId(musicUri, musicCursor.getLong(0));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(getContext(), ContentUris.withAppendedId(musicUri, musicCursor.getLong(0)));
                            // The duration is in milliseconds. If the value is null,
                            // parseLong throws NumberFormatException; it is caught below and the
                            // entry is skipped.
                            recordingMeta.duration = formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                        } finally {
                            // Runs even when reading the duration throws, freeing the retriever
                            // before the exception reaches the catch.
                            retriever.release();
                        }
                        // Added only after every field is set, so a failure anywhere above leaves
                        // no half-filled entry.
                        recordings.add(recordingMeta);
                    } catch (IllegalArgumentException | NullPointerException | SecurityException | OutOfMemoryError | IndexOutOfBoundsException e2) {
                        e2.printStackTrace();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                } while (musicCursor.moveToNext());
            }
            if (musicCursor != null) {
                musicCursor.close();
            }
            // Runs on the background thread; the views are set on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArrayList<RecordingMeta> arrayList = recordings;
                    if (arrayList == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        // A non-empty list installs the adapter and returns early; the null and
                        // empty cases both fall through to hide the list.
                        if (arrayList.size() != 0) {
                            // INVISIBLE: the empty layout is hidden but keeps its space.
                            emptyLayout.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            TablaRecordsAdapter adapter = new TablaRecordsAdapter(getContext(), recordings);
                            recyclerView.setAdapter(adapter);
                            // The listener is set after the adapter is attached and reads the
                            // shared recordings list, the same list the adapter was given.
                            adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                                @Override
                                public final void onItemClick(int position) {
                                    // The entry's title, not its URI or file path, is what goes
                                    // into currentPath.
                                    PlaybackState.currentPath = recordings.get(position).name;
                                    // The ad is skipped only when both flags are set.
                                    if (PlaybackState.skipAds && PlaybackState.skipAdsEnabled) {
                                        Intent intent = new Intent(getContext(), Play_Guitar_Recording_Activity.class);
                                        startActivity(intent);
                                        return;
                                    }
                                    try {
                                        // Failures while showing the ad are printed, and the tap
                                        // then does nothing further.
                                        GuitarRecordingsFragment.showAd(GuitarRecordingsFragment.this);
                                    } catch (OutOfMemoryError | SecurityException | IllegalStateException | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            };
                            return;
                        }
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    // Reached for both the null list and the empty list.
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // Splits milliseconds into hours, minutes and seconds, showing hours only when non-zero;
    // leftover milliseconds are dropped, not rounded. For example, 3,725,000 gives 1 h, 2 min, 5
    // s, formatted 01:02:05, while 125,000 gives 02:05.
    public final String formatDuration(long duration) {
        // Values up to Integer.MAX_VALUE milliseconds, about 596 hours, fit; larger ones wrap in
        // the cast.
        int duration2 = (int) duration;
        int hours = duration2 / 3600000;
        int minutes = (duration2 / 60000) % 60;
        int seconds = (duration2 % 60000) / 1000;
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }


}
