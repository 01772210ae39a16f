// Stand-in for the push service's listener base class, which no package registry serves. A
// message arrives as this service's start intent, its JSON text in the extra MESSAGE (an empty
// message is "{}"), and is handed to onMessageReceived.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {
    public static final String MESSAGE = "message";

    public abstract void onMessageReceived(JSONObject json, JSONObject messageContent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String text = intent == null ? null : intent.getStringExtra(MESSAGE);
        if (text != null) {
            try {
                JSONObject json = new JSONObject(text);
                onMessageReceived(json, json);
            } catch (JSONException e) {
                Log.w("Pushe", "not a JSON message: " + text);
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
