// Stand-in for the NetworkBench agent (not served): click tracing, reduced to a log line per click.
package com.networkbench.agent.impl.instrumentation;

import android.util.Log;
import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object listener) {
        Log.d("NBSEventTrace", "click " + view.getId() + " on " + listener.getClass().getName());
    }

    public static void onClickEventExit() {
    }
}
