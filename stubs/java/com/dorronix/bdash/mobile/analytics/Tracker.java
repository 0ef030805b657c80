/*
 * Stand-in for the B-Dash marketing SDK's tracker (outside code no registry serves): keeps the screen name,
 * login user, user map and relational keys, stamps them on each hit sent, and records the hits in memory;
 * sync() marks the queued hits as delivered. Only the members the app calls.
 */
package com.dorronix.bdash.mobile.analytics;

import android.content.Context;
import android.content.Intent;

import com.dorronix.bdash.mobile.analytics.notification.BDashNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static Tracker instance;

    private final Context context;
    private String screenName;
    private String loginUser;
    private final Map<String, String> userMap = new HashMap<>();
    private final Map<String, String> relationalKeys = new HashMap<>();
    private final List<Map<String, String>> queued = new ArrayList<>();
    private final List<Map<String, String>> delivered = new ArrayList<>();

    private Tracker(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) instance = new Tracker(context);
        return instance;
    }

    /** The launch intent of a B-Dash notification carries its delivery id, kept as a relational key. */
    public static synchronized Tracker getInstance(Context context, Intent intent) {
        Tracker tracker = getInstance(context);
        if (intent != null && intent.getStringExtra("bdash_launch_did") != null) {
            tracker.relationalKeys.put("did", intent.getStringExtra("bdash_launch_did"));
        }
        return tracker;
    }

    public String getScreenName() { return screenName; }

    public void setScreenName(String screenName) { this.screenName = screenName; }

    public void setLoginUser(String loginUser) { this.loginUser = loginUser; }

    public void setUserMap(Map<String, String> map) { userMap.putAll(map); }

    public void setRelationalKey(String key, String value) { relationalKeys.put(key, value); }

    public BDashNotification getNotification() { return BDashNotification.getInstance(context); }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) sent.put("screen_name", screenName);
        if (loginUser != null) sent.put("login_user", loginUser);
        userMap.forEach((k, v) -> sent.put("user." + k, v));
        relationalKeys.forEach((k, v) -> sent.put("relational." + k, v));
        queued.add(sent);
    }

    public synchronized void sync() {
        delivered.addAll(queued);
        queued.clear();
    }

    /** Hits sent, delivered by sync() or still queued, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        List<Map<String, String>> sent = new ArrayList<>(delivered);
        sent.addAll(queued);
        return sent;
    }

    /** Hits delivered by sync(), oldest first. */
    public synchronized List<Map<String, String>> getDeliveredHits() { return new ArrayList<>(delivered); }
}
