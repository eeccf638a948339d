/*
 * Builds a list from a media-store query and sends row taps on to Play_Piano_Recording_Activity.
 * onCreateView sets up the views, starts LoadRecordingsTask and requests an ad, with a second
 * request made from the first callback's c method. The task runs loadRecordings off the main
 * thread, which fills the static recordings list and posts the adapter setup to the main thread. A
 * tap stores the row title in PlaybackState, then calls e on whichever ad field is set, or calls
 * openPlayer when neither is.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import playback.PlaybackState;
import app.recording.controls.RecordingMeta;

import com.solrivo.harmoniumkeyboard.R;
import com.solrivo.harmoniumkeyboard.activity.Activity_Obrelix_Main;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists audio files whose path contains Activity_Obrelix_Main.pianoKeyboardDirectory. When an
 * interstitial has loaded, it is shown before the player opens.
 */
@SuppressLint("ValidFragment")
public class PianoRecordingsFragment extends Fragment {

    public RecyclerView recyclerView;
    /**
     * This list is static, so every instance shares it. Each onCreateView replaces it with an
     * empty list that the background load fills, and row taps read it by position.
     */
    public static ArrayList<RecordingMeta> recordings;

    public RelativeLayout loadingLayout;
    public LinearLayout emptyLayout;
    public TextView noDataText;

    // Interstitial ad
    public static o3.a_2 interstitialAd;
    /**
     * Unlike the static interstitialAd, this field belongs to one instance. It is set only inside
     * the nested callback made from the first request's c method, and PianoAdxDismissCallback
     * clears it.
     */
    public f3.c_2 adxInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tabla_records_activity, container, false);

        loadingLayout = (RelativeLayout)v.findViewById(R.id.rlloading);

        emptyLayout = (LinearLayout)v.findViewById(R.id.llempty);
        noDataText = (TextView)v.findViewById(R.id.tvnodate);

        recyclerView = (RecyclerView)v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog can't be cancelled and stays up for a fixed two seconds however long the load
        // takes, while the loading layout covers the load itself.
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setMessage("Loading Please Wait");
        dialog.setCancelable(false);
        dialog.show();

        ProgressDismissThread dismissThread = new ProgressDismissThread(dialog);
        dismissThread.start();

        // The list is replaced before the task starts so the background step appends to an empty
        // list, not to rows from an earlier view.
        recordings = new ArrayList<>();

        // Started once the views and the list exist: the background step fills recordings, and
        // the views are set on the main thread.
        LoadRecordingsTask task = new LoadRecordingsTask();
        task.execute("");

        e3.e_2.a_2 builder = new e3.e_2.a_2();
        e3.e_2 request = new e3.e_2(builder);

        // When the first interstitial fails to load, the second ad unit is tried
        o3.a_2.b(getContext(), getString(R.string.ad_id_interstitial), request, new f3.d_2() {
            @Override
            public void c(e3.j_2 loadAdError) {
                // This is cleared first so that a tap during the second request falls through to
                // adxInterstitialAd or straight to openPlayer.
                interstitialAd = null;

                f3.a_2 adxRequest = new f3.a_2.a_3().c();
                f3.c_2.f(PianoRecordingsFragment.this.getContext(), PianoRecordingsFragment.this.getString(R.string.adx_id_interstitial), adxRequest, new f3.d_2() {
                    @Override
                    public void e(Object ad) {

                        // The ad is stored on the instance that made the request, and it gets a
                        // callback whose b method clears it and opens the player.
                        adxInterstitialAd = (f3.c_2) ad;
                        adxInterstitialAd.c(new PianoAdxDismissCallback(PianoRecordingsFragment.this));
                    }

                    @Override
                    public void c(e3.j_2 loadAdError) {

                        adxInterstitialAd = null;
                    }
                });
            }

            @Override
            public void e(Object ad) {

                // The ad goes into the static field, so taps in any instance use it until
                // PianoAdDismissCallback clears it.
                interstitialAd = (o3.a_2) ad;
                interstitialAd.c(new PianoAdDismissCallback(PianoRecordingsFragment.this));
            }
        });

        return v;
    }

    /**
     * Queries the media store and rebuilds the on-screen list. It runs on the background thread
     * and hands the view updates to the main thread.
     */
    public final void loadRecordings()
    {
        // Failures before the runOnUiThread call, including a null getActivity() after the
        // fragment detaches, are printed by the catches below and leave the views unchanged.
        try {

            ContentResolver resolver = getActivity().getContentResolver();

            String[] projection = {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE
            };

            // From Android Q on, the primary external volume is queried. The same base is reused
            // below to build each row's content Uri.
            Uri mediaSource = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

            String sel = MediaStore.Audio.Media.DATA + " like ?";

            Cursor cursor = resolver.query(mediaSource, projection, sel,
                    new String[] { "%" + Activity_Obrelix_Main.pianoKeyboardDirectory + "%" }, MediaStore.Audio.Media.TITLE + " DESC");

            // A null cursor or an empty result skips the loop and leaves recordings empty, so the
            // empty layout is shown.
            if(cursor != null && cursor.moveToFirst())
            {
                do {
                    try {

                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                        String file = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));

                        RecordingMeta details = new RecordingMeta();
                        details.name = name;

                        File practice = new File(file);
                        // lastModified returns 0 for a missing or unreadable file, so that row
                        // shows the epoch date instead of failing.
                        Date date = new Date(practice.lastModified());
                        SimpleDateFormat format = new SimpleDateFormat("MMMM dd, yyyy");
                        // This holds the file's last-modified date as
                        // text: full month name, two-digit day and four-digit year.
                        details.date = format.format(date);

                        // Column 0 is _ID, the first entry of the projection. Appending it to the
                        // query base gives the content Uri that row taps and sharing use.
                        Uri fileUri = ContentUris.withAppendedId(mediaSource, cursor.getLong(0));
                        details.uri = fileUri;

                        // If no duration is found, parseLong throws NumberFormatException. The
                        // finally still releases the retriever, and the row's catch leaves this
                        // recording out of the list.
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(getContext(), fileUri);
                            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            details.duration = formatDuration(Long.parseLong(duration));
                        } finally {
                            retriever.release();
                        }

                        recordings.add(details);
                    }
                    catch(OutOfMemoryError | Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                while(cursor.moveToNext());
            }
            if(cursor != null)
            {
                cursor.close();
            }

            // Runs on the background thread; the views are set on the main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(recordings == null)
                    {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        if(recordings.size() == 0)
                        {
                            emptyLayout.setVisibility(View.VISIBLE);
                            noDataText.setVisibility(View.VISIBLE);
                        }
                        else{
                            emptyLayout.setVisibility(View.INVISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            TablaRecordsAdapter adapter = new TablaRecordsAdapter(getContext(), recordings);
                            recyclerView.setAdapter(adapter);
                            adapter.itemClickListener = new TablaRecordsAdapter.ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {

                                    // This stores the row title, not its path or Uri. The
                                    // adapter's click handler sets selectedUri only after this
                                    // listener returns.
                                    PlaybackState.currentPath = recordings.get(position).name;

                                    // The static interstitialAd is used first. The instance
                                    // adxInterstitialAd is checked only when it is null, and
                                    // openPlayer runs directly when both are null.
                                    o3.a_2 ad = interstitialAd;
                                    if(ad == null)
                                    {
                                        f3.c_2 adxInterstitialAd = PianoRecordingsFragment.this.adxInterstitialAd;
                                        if(adxInterstitialAd == null)
                                        {
                                            openPlayer();
                                            return;
                                        }

                                        ad = adxInterstitialAd;
                                    }

                                    // The chosen ad gets e with the activity, and the player is
                                    // not opened here. Only the b method of the callback attached
                                    // when that ad was stored opens it.
                                    ad.e(getActivity());
                                }
                            };

                            // Returning here skips the last line, so the RecyclerView is hidden
                            // only in the null and empty cases.
                            return;
                        }
                    }

                    recyclerView.setVisibility(View.INVISIBLE);
                }
            });

        }
        catch(OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError e)
        {
            e.printStackTrace();
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void openPlayer()
    {
        try
        {
            // The intent carries no extras. On a tap, PlaybackState.currentPath is set before this
            // runs, while selectedUri and autoPlay are set by the adapter after the tap listener
            // returns.
            Intent play = new Intent(getContext(), Play_Piano_Recording_Activity.class);
            startActivity(play);
        }
        catch(OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | java.lang.IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch(RuntimeException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds and drops any part under a second. For
     * 3,725,000 ms, hours is 1, minutes is 62 % 60 = 2 and seconds is 5000 / 1000 = 5, giving
     * 01:02:05. For 65,000 ms, hours is 0, giving 01:05.
     */
    public final String formatDuration(long duration)
    {
        int dur = (int)duration;
        int hours = dur / 3600000;
        int minutes = (dur / 60000) % 60;
        int seconds = ((dur % 60000) / 1000);

        // Hours show only when nonzero, so minutes in the short form are always under 60. %02d
        // pads but does not cap, so hours can run past two digits.
        if(hours > 0)
        {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        else{
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Runs loadRecordings in the background and shows the loading layout in the meantime.
     */
    public final class LoadRecordingsTask extends AsyncTask {

        public Object doInBackground(Object[] strings)
        {
            loadRecordings();
            return "Executed";
        }

        public void onPostExecute(Object result){
            try
            {
                // The loading layout is hidden even if loading fails.
                loadingLayout.setVisibility(View.GONE);
            }
            catch(OutOfMemoryError | RuntimeException e)
            {
                e.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * This runs on the main thread before doInBackground, so the loading layout is visible and
         * the no-data text hidden before the query starts.
         */
        public void onPreExecute(){

            loadingLayout.setVisibility(View.VISIBLE);
            noDataText.setVisibility(View.GONE);
        }
    }
}
