/*
 * Stand-in for the B-Dash SDK's push notification manager (outside code no registry serves): keeps the FCM
 * token, the registration state and the sound/vibration choices in the app's preferences, reports state
 * changes to its listeners, and shows a B-Dash push as a system notification that launches the app with the
 * SDK's launch extras. Only the members the app calls.
 */
package com.dorronix.bdash.mobile.analytics.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.dorronix.bdash.mobile.analytics.R;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDashNotification {
    private static final String PREFS = "com_dorronix_bdash_mobile_notification";
    private static final String CHANNEL_ID = "com_dorronix_bdash_mobile_notification";
    private static BDashNotification instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final List<NotificationStateListener> listeners = new CopyOnWriteArrayList<>();

    public abstract static class NotificationStateListener {
        public void onFCMStart() {}

        public void onFCMErrorNotInitialized() {}

        public abstract void onEnable();

        public abstract void onDisable();

        public abstract void onError(int type, Throwable e);
    }

    private BDashNotification(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = this.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized BDashNotification getInstance(Context context) {
        if (instance == null) instance = new BDashNotification(context);
        return instance;
    }

    public void addStateListener(NotificationStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeStateListener(NotificationStateListener listener) { listeners.remove(listener); }

    public String getRegistrationId() { return prefs.getString("registration_id", null); }

    public void storeFCMToken(Context context, String token) { prefs.edit().putString("registration_id", token).apply(); }

    public boolean isRegisterNotification() { return prefs.getBoolean("registered", false); }

    /** Registers the stored FCM token for B-Dash pushes; without a token the listeners hear it could not start. */
    public void registerNotification() {
        for (NotificationStateListener l : listeners) l.onFCMStart();
        String token = getRegistrationId();
        if (token == null || token.isEmpty()) {
            for (NotificationStateListener l : listeners) l.onFCMErrorNotInitialized();
            return;
        }
        prefs.edit().putBoolean("registered", true).apply();
        for (NotificationStateListener l : listeners) l.onEnable();
    }

    public void cancelNotification() {
        prefs.edit().putBoolean("registered", false).apply();
        for (NotificationStateListener l : listeners) l.onDisable();
    }

    public boolean isEnableSound() { return prefs.getBoolean("sound", true); }

    public void setEnableSound(boolean enable) { prefs.edit().putBoolean("sound", enable).apply(); }

    public boolean isEnableVibration() { return prefs.getBoolean("vibration", true); }

    public void setEnableVibration(boolean enable) { prefs.edit().putBoolean("vibration", enable).apply(); }

    /**
     * Shows a B-Dash push (extras "title", "message", "dId" and the Base64 JSON "custom_payload") as a
     * notification that opens the app's launcher activity with the SDK's launch extras.
     */
    public void displayNotifyMessage(Bundle extras) {
        if (extras == null || !isRegisterNotification()) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.com_dorronix_bdash_mobile_notification_title),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) return;
        launch.putExtra("bdash_launch_notification", 1);
        launch.putExtra("bdash_launch_did", extras.getString("dId"));
        String payload = extras.getString("custom_payload");
        if (payload != null) {
            launch.putExtra("bdash_launch_custom_payload",
                    new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8));
        }
        String did = extras.getString("dId", "0");
        int requestCode = did.hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, requestCode, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.sym_def_app_icon)
                .setContentTitle(extras.getString("title"))
                .setContentText(extras.getString("message"))
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setSilent(!isEnableSound());
        if (isEnableVibration()) builder.setVibrate(new long[]{0, 250});
        manager.notify(requestCode, builder.build());
    }
}
