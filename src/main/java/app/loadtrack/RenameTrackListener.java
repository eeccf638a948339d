package app.loadtrack;


import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.EditText;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;
import java.util.Vector;

import notes.NoteEvent;

/**
 * OK handler of the rename dialog: rewrites the track file with the edited name, then restarts
 * LoadTrack.
 */
public final class RenameTrackListener implements DialogInterface.OnClickListener {
    public final TrackAdapter adapter;
    public final EditText input;
    public final TrackItem item;

    public RenameTrackListener(TrackAdapter trackAdapter, TrackItem trackItem, EditText editText) {
        this.adapter = trackAdapter;
        this.item = trackItem;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The name is taken as typed; an empty input is written as an empty name line.
        this.item.name = this.input.getText().toString();
        TrackItem trackItem = this.item;
        Vector<NoteEvent> events = new Vector<NoteEvent>();
        String fileType = null;
        String dur = null;
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(trackItem.path))) {
            fileType = bufferedReader.readLine();
            if (fileType.contains("pianomusic") || fileType.contains("PianoTrack_v1.0")) {
                bufferedReader.readLine();
                if (fileType.contains("pianomusic")) {
                    dur = bufferedReader.readLine();
                }
                // read returns one UTF-16 char, so count is 0 to 65535, or -1 at end of stream,
                // which skips the loop. The pairs follow as decimal text, as the save writes them.
                int count = bufferedReader.read();
                Scanner tokens = new Scanner(bufferedReader);
                for (int j = 0; j < count; ++j) {
                    events.add(new NoteEvent(Integer.parseInt(tokens.next()), Integer.parseInt(tokens.next())));
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            // Nothing trustworthy was read, so the file is left as it is.
            TrackAdapter.reopenLoadTrack(this.adapter);
            return;
        }
        // Rewrite the header with the new track name, keeping the notes
        String header = fileType + "\n" + trackItem.name + "\n";
        if (fileType.contains("pianomusic")) {
            header = header + dur + "\n";
        }
        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(trackItem.path));
            bufferedWriter.write(header);
            // The count goes out as one char (write(int) keeps its low 16 bits), then keys and
            // times as decimal text, as the save writes them.
            bufferedWriter.write(events.size());
            for (int j = 0; j < events.size(); ++j) {
                bufferedWriter.write(events.elementAt(j).key + " ");
                bufferedWriter.write(events.elementAt(j).time + " ");
            }
            // -1 is written as the char 0xFFFF after the last pair.
            bufferedWriter.write(-1);
            bufferedWriter.close();
        }
        catch (IOException | IllegalStateException | OutOfMemoryError | ArrayIndexOutOfBoundsException | ActivityNotFoundException | Resources.NotFoundException | NullPointerException | StackOverflowError | IllegalArgumentException throwable) {
            throwable.printStackTrace();
        }
        catch (RuntimeException runtimeException) {
            runtimeException.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs even when writing failed, so the list is always reopened.
        TrackAdapter.reopenLoadTrack(this.adapter);
    }
}
