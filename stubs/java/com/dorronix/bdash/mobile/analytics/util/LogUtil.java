/* Stand-in for the B-Dash SDK's log helper. */
package com.dorronix.bdash.mobile.analytics.util;

import android.util.Log;

public class LogUtil {
    public static void s(String message) { Log.d("BDashSDK", message); }
}
