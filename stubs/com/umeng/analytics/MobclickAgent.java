// Stand-in for the Umeng analytics SDK, a remote service that is not rebuilt here: each event is only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public final class MobclickAgent {

    public static void onEvent(Context context, String event) {
        Log.i("MobclickAgent", event);
    }

    public static void onEvent(Context context, String event, String label) {
        Log.i("MobclickAgent", event + " " + label);
    }
}
