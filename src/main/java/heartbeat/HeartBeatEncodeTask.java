/*
 * Reads every stored heartbeat, clears the storage, and builds JSON shaped as
 * {"heartbeats":[{"agent":...,"dates":[...]}],"version":"2"}. It then gzips that JSON's UTF-8
 * bytes and returns them as Base64 text. The whole step holds the controller's monitor.
 */
package heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatEncodeTask implements Callable {
    public final HeartBeatController controller;

    public HeartBeatEncodeTask(HeartBeatController controller) {
        this.controller = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        HeartBeatController controller = this.controller;
        // Locking the controller makes the read and the clear atomic against any other code that
        // synchronizes on the same controller.
        synchronized (controller) {
            HeartBeatStorage heartBeatStorage = controller.storage.get();
            ArrayList heartbeats = heartBeatStorage.getHeartbeats();
            // Storage is emptied before encoding starts, so if the JSON or stream steps throw, the
            // records read here are lost.
            heartBeatStorage.clear();
            JSONArray heartbeatArray = new JSONArray();
            for (int i = 0; i < heartbeats.size(); i++) {
                HeartBeatInfo heartBeatResult = (HeartBeatInfo) heartbeats.get(i);
                JSONObject entry = new JSONObject();
                entry.put("agent", heartBeatResult.getUserAgent());
                entry.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                heartbeatArray.put(entry);
            }
            JSONObject payload = new JSONObject();
            payload.put("heartbeats", heartbeatArray);
            payload.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Bytes flow from gzip into Base64 and then into the byte array. The flags select the
            // URL-safe alphabet with no line breaks and no '=' padding.
            try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                // Try-with-resources closes gzip first, which writes its trailer, and then Base64,
                // which flushes its final characters. Reading the buffer inside these blocks would
                // give truncated output.
                try (OutputStream gzipStream = new GZIPOutputStream(base64OutputStream)) {
                    gzipStream.write(payload.toString().getBytes("UTF-8"));
                }
            }
            return byteArrayOutputStream.toString("UTF-8");
        }
    }
}
