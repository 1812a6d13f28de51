// Stand-in for the JPush SDK (not served): a plain push stand-in. It gives this install a registration id and
// answers setAliasAndTags on the main thread: 0 for a valid alias, 6002 (timed out) with no network, 6003 for an
// alias that the service does not take. It receives no pushes.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init, registration id " + getRegistrationID(context));
        }
    }

    public static void resumePush(Context context) {
        if (debug) {
            Log.d(TAG, "push resumed");
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final int code = network == null || !network.isConnected() ? 6002
                : alias == null || !alias.matches("[\\w@!#$&*+=.|]{0,40}") ? 6003 : 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, alias, tags);
            }
        });
    }
}
