// Stand-in for the push service's client library, which no package registry serves. It connects
// to no server: a message reaches the app only as the start intent of its PusheListenerService.
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public final class Pushe {
    private Pushe() {
    }

    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "stand-in initialized for " + context.getPackageName());
    }
}
