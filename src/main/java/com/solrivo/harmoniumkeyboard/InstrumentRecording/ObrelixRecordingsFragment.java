/*
 * Builds a list of recordings from the MediaStore audio table for one directory and opens a player
 * when a row is tapped. Ad objects are requested in onResume, and only while a network is
 * connected, so each return to the fragment starts a new request. onCreateView inflates the views,
 * resets the shared list and starts RecordingsLoadTask, which shows loadingLayout, runs
 * loadRecordings on a worker thread and then hides the layout. loadRecordings posts the view
 * update to the main thread. There, a tap stores the title in PlaybackState.currentPath and either
 * shows an ad object, whose callback later opens the player, or opens the player directly.
 */
package com.solrivo.harmoniumkeyboard.InstrumentRecording;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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

/**
 * Lists audio whose stored path contains Activity_Obrelix_Main.obrelixDirectory, and opens
 * Play_Obrelix_Recording_Activity on tap, after an interstitial if one is loaded. recordings and
 * interstitialAd are static, so all instances share them and each view creation replaces the list.
 */
@SuppressLint({"ValidFragment"})
public class ObrelixRecordingsFragment extends Fragment {
    // Reassigned in each onCreateView; a load still running adds its rows to whichever list the
    // field holds when it reaches add.
    public static ArrayList<RecordingMeta> recordings;
    // Because this field is shared by all instances, its ObrelixAdDismissCallback holds the
    // instance whose request returned last, and that instance's openRecordingActivity is what b()
    // calls.
    public static o3.a_2 interstitialAd;
    public RecyclerView recyclerView;
    public RelativeLayout loadingLayout;
    public LinearLayout emptyLayout;
    public TextView noDataText;
    // Per instance; set by the second request's e override, and cleared by that request's c
    // override and by ObrelixAdxDismissCallback.b().
    public f3.c_2 adxInterstitial;

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not once per view, so returning to the fragment starts a new
        // request whose result replaces what interstitialAd held.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // disconnected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            e3.e_2 adRequest = new e3.e_2(new e3.e_2.a_2());

            // Its e override stores and wires the returned object; its c override clears the field
            // and starts the second request.
            o3.a_2.b(getContext(),
                    getString(R.string.ad_id_interstitial),
                    adRequest,
                    new f3.d_2() {
                        @Override
                        public void e(Object ad) {
                            interstitialAd = (o3.a_2) ad;
                            // Attached at once, so this callback's b() clears the static field and
                            // opens the player from this instance.
                            interstitialAd.c(new ObrelixAdDismissCallback(ObrelixRecordingsFragment.this));
                        }

                        @Override
                        public void c(e3.j_2 adError) {
                            // Cleared so a tap skips it and tries adxInterstitial next or opens
                            // the player directly.
                            interstitialAd = null;
                            f3.a_2 adRequest = new f3.a_2.a_3().c();

                            // Fall back to the Ad Manager interstitial when the first one fails to load
                            f3.c_2.f(ObrelixRecordingsFragment.this.getContext(), ObrelixRecordingsFragment.this.getString(R.string.adx_id_interstitial), adRequest,
                                    new f3.d_2() {
                                        @Override
                                        public void e(Object ad) {
                                            // Only this instance sees it; other instances keep
                                            // their own field.
                                            adxInterstitial = (f3.c_2) ad;
                                            adxInterstitial.c(new ObrelixAdxDismissCallback(ObrelixRecordingsFragment.this));

                                        }

                                        @Override
                                        public void c(e3.j_2 adError) {
                                            // With both fields null, taps open the player without
                                            // an ad.
                                            adxInterstitial = null;

                                        }
                                    });

                        }
                    });
        } else {
            // No request is made, and both ad fields keep their values, which may still hold
            // objects from an earlier resume.
            Toast.makeText(getContext(), "else", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tabla_records_activity, container, false);

        this.loadingLayout = (RelativeLayout) v.findViewById(R.id.rlloading);
        this.emptyLayout = (LinearLayout) v.findViewById(R.id.llempty);
        this.noDataText = (TextView) v.findViewById(R.id.tvnodate);
        this.recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Must be assigned before the task starts, since loadRecordings adds to it without a null
        // check; rows from an earlier completed load are dropped rather than listed twice.
        recordings = new ArrayList();
        // Started once the views and the list exist: the background step fills recordings, and
        // the views are set on the main thread.
        new RecordingsLoadTask().execute("");
        // Separate from loadingLayout: a dialog the user cannot close, dismissed by the thread
        // below after two seconds whether or not loading has finished.
        final ProgressDialog p = new ProgressDialog(getContext());
        p.setMessage("Loading Please Wait");
        p.setCancelable(false);
        p.show();
        // Dismiss the loading dialog after two seconds
        new Thread() {
            public void run() {
                super.run();
                try {
                    Thread.sleep(2000);
                    if (p.isShowing()) {
                        p.dismiss();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return v;
    }

    // Splits milliseconds into hours, minutes and seconds, dropping leftover milliseconds, and
    // adds an hour field only when non-zero. E.g. 7,384,900 ms gives h=2, m=123%60=3,
    // s=4900/1000=4, so "02:03:04"; 59,999 ms gives "00:59".
    public final String formatDuration(long durationMs) {
        int ms = (int) durationMs;
        int h = ms / 3600000;
        int m = ms / 60000 % 60;
        int s = ms % 60000 / 1000;
        if (h > 0) {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
        return String.format("%02d:%02d", m, s);
    }

    // Called from doInBackground, so every MediaStore query and metadata read stays off the main
    // thread; rows are appended in title-descending order.
    public final void loadRecordings() {
        try {
            // From Q on, the primary external volume is named explicitly; the same Uri is the base
            // of each row's content Uri.
            Uri contentUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // _id must stay first in the projection because getLong(0) reads it below. The % on
            // both sides matches obrelixDirectory anywhere in the stored path.
            Cursor c = getActivity().getContentResolver().query(contentUri, new String[]{"_id", "_data", "title"}, "_data like ?", new String[]{"%" + Activity_Obrelix_Main.obrelixDirectory + "%"}, "title DESC");
            // A null cursor or no rows leaves recordings empty, and the UI step then shows the
            // empty layout.
            if (c != null && c.moveToFirst()) {
                do {
                    // Per-row try: a row that throws is printed and skipped, and the loop
                    // continues with the next one.
                    try {
                        String title = c.getString(c.getColumnIndex("title"));
                        String path = c.getString(c.getColumnIndex("_data"));
                        RecordingMeta song = new RecordingMeta();
                        song.name = title;
                        File file = new File(path);
                        // date receives the file's last-modified date as month name, day and
                        // year. A missing file gives 0, which formats as the epoch date.
                        song.date = new SimpleDateFormat("MMMM dd, yyyy").format(new Date(file.lastModified()));
                        // Appends the row's _id to the volume Uri, e.g. id 7 gives the base Uri
                        // followed by /7; the retriever builds the same Uri again.
                        song.uri = ContentUris.withAppendedId(contentUri, c.getLong(0));
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(getContext(), ContentUris.withAppendedId(contentUri, c.getLong(0)));
                            // A null duration makes Long.parseLong throw NumberFormatException, an
                            // IllegalArgumentException subclass, so the catch below skips the row.
                            song.duration = formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                        } finally {
                            // In finally, so the retriever is released even when reading the
                            // duration throws.
                            retriever.release();
                        }
                        // Reached only after every field is set, so a failing row adds nothing.
                        recordings.add(song);
                    } catch (IllegalArgumentException | NullPointerException | SecurityException | OutOfMemoryError | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
            // Runs on the background thread; the views are set on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recordings == null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else if (recordings.size() != 0) {
                        emptyLayout.setVisibility(View.INVISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        TablaRecordsAdapter mAdapter = new TablaRecordsAdapter(getContext(), recordings);
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The row's title, not its path or Uri, goes into the shared
                                // PlaybackState.currentPath before any ad or activity starts.
                                PlaybackState.currentPath = recordings.get(position).name;
                                // Show a loaded interstitial first; its dismiss callback opens the player
                                if (ObrelixRecordingsFragment.interstitialAd != null) {
                                    // The player is not opened here; ObrelixAdDismissCallback.b()
                                    // opens it and clears the static field so the next tap does
                                    // not reuse the object.
                                    ObrelixRecordingsFragment.interstitialAd.e(getActivity());
                                } else if (adxInterstitial != null) {
                                    adxInterstitial.e(getActivity());
                                } else {
                                    openRecordingActivity();
                                }
                            }
                        };
                        return;
                    } else {
                        // Empty result: both empty views become visible and control falls through
                        // to hide recyclerView.
                        emptyLayout.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException exc) {
            exc.printStackTrace();
        }
    }

    // Used on a tap when no ad object is set, and from both Obrelix dismiss callbacks. The intent
    // has no extras, so the tapped item reaches the player only through PlaybackState.currentPath.
    // A failed start of one of the listed types is printed and the list stays shown.
    public final void openRecordingActivity() {
        try {
            startActivity(new Intent(getContext(), Play_Obrelix_Recording_Activity.class));
        } catch (OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException exc) {
            exc.printStackTrace();
        }
    }

    // doInBackground runs loadRecordings off the main thread; loadRecordings sets the views on the
    // main thread.
    public final class RecordingsLoadTask extends AsyncTask<String, Void, String> {
        RecordingsLoadTask() {
        }

        /**
         * Runs on the main thread before doInBackground. noDataText is hidden during loading, and
         * the UI step in loadRecordings shows it again only for an empty result.
         */
        public final void onPreExecute() {
            ObrelixRecordingsFragment.this.loadingLayout.setVisibility(View.VISIBLE);
            ObrelixRecordingsFragment.this.noDataText.setVisibility(View.GONE);
        }

        public final String doInBackground(String... params) {
            ObrelixRecordingsFragment.this.loadRecordings();
            return "Executed";
        }

        /**
         * Runs on the main thread after doInBackground returns and only hides loadingLayout; the
         * runnable that loadRecordings posted decides which of the list and empty views stays
         * visible.
         */
        public final void onPostExecute(String result) {
            try {
                ObrelixRecordingsFragment.this.loadingLayout.setVisibility(View.GONE);
            } catch (OutOfMemoryError | RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
