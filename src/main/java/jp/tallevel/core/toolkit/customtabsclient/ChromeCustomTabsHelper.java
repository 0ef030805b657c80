/*
 * Opens web pages in a Custom Tab, using the browser package chosen by CustomTabsHelper and a
 * session bound to its service. init stores that package and, once the service connects, a session
 * whose callback logs events and calls cancelNextStartup when a tab is shown. Both factory methods
 * share one builder that adds a title, a navigation bar color, a share action button that
 * broadcasts to ChromeCustomTabsBroadCastReceiver, and a close icon. Each factory then pins the
 * intent to the chosen package when there is one. The state is static, so init has to run before
 * intents are built, and until the service connects, intents are built without a session.
 */
package jp.tallevel.core.toolkit.customtabsclient;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.content.ContextCompat;

import jp.tallevel.core.MGReBaseApplication;
import jp.tallevel.core.R;
import jp.tallevel.core.toolkit.log.MGReLogger;
import jp.tallevel.core.toolkit.str.ResourceUtils;

public class ChromeCustomTabsHelper {

    /**
     * Set by init. It is null when no browser package was found, and then intents are not pinned
     * to a package.
     */
    private static String mPackageName;
    /**
     * Written in the connection callback, so it stays null until the connection completes, or for
     * good if it never does.
     */
    private static CustomTabsSession mCustomTabsSession;

    public static void init(Context context) {
        mPackageName = CustomTabsHelper.getPackageNameToUse(context);
        if (mPackageName != null) {
            // Binding is asynchronous, so the session field is filled later in the callback, not
            // before this call returns.
            CustomTabsClient.bindCustomTabsService(context, mPackageName, new CustomTabsServiceConnection() {
                @Override
                public void onCustomTabsServiceConnected(ComponentName packageName, CustomTabsClient client) {
                    MGReLogger.d("END WEBVIEW :packageName=" + packageName);
                    mCustomTabsSession = client.newSession(new CustomTabsCallback() {
                        @Override
                        public void extraCallback(String callbackName, Bundle args) {
                            MGReLogger.d("END WEBVIEW extraCallback: " + callbackName);
                        }

                        @Override
                        public void onMessageChannelReady(Bundle extras) {
                            MGReLogger.d("END WEBVIEW onMessageChannelReady: onMessageChannelReady");
                        }

                        @Override
                        public void onPostMessage(String message, Bundle extras) {
                            MGReLogger.d("END WEBVIEW onPostMessage:" + message);
                        }

                        @Override
                        public void onNavigationEvent(int navigationEvent, Bundle extras) {
                            MGReLogger.d("END WEBVIEW onNavigationEvent:" + navigationEvent);
                            // タブが表示されたら次回の起動処理をキャンセルする
                            if (navigationEvent == CustomTabsCallback.TAB_SHOWN) {
                                // TAB_SHOWN fires each time the tab becomes visible, so the
                                // cancellation can run more than once.
                                MGReBaseApplication.Companion.getInstance().cancelNextStartup();
                            }
                        }
                    });
                }

                @Override
                public void onServiceDisconnected(ComponentName packageName) {
                    MGReLogger.d("END WEBVIEW :" + packageName);
                }
            });
        }
    }


    public static CustomTabsIntent createCustomTabsIntent(Context context) {
        CustomTabsIntent customTabsIntent;
        customTabsIntent = chromeCustomTabsIntentBuilder(context).build();

        if (mPackageName != null) {
            customTabsIntent.intent.setPackage(mPackageName);
        }

        // Custom tabs を新しいタスクに表示
        customTabsIntent.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return customTabsIntent;
    }

    /**
     * Unlike createCustomTabsIntent, this keeps the intent's flags as built, so the tab opens in
     * the calling activity's task.
     */
    public static CustomTabsIntent createCustomTabsIntentAffinity(Activity activity) {
        CustomTabsIntent customTabsIntent;
        customTabsIntent = chromeCustomTabsIntentBuilder(activity).build();

        if (mPackageName != null) {
            customTabsIntent.intent.setPackage(mPackageName);
        }

        return customTabsIntent;
    }

    private static CustomTabsIntent.Builder chromeCustomTabsIntentBuilder(Context context) {
        // The builder accepts a null session and then makes an intent that is not tied to any
        // service connection.
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(mCustomTabsSession);
        builder.setShowTitle(true);
        builder.setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setNavigationBarColor(ContextCompat.getColor(context, R.color.app_view_background_color)).build());

        // カスタムボタンをつける（appWebViewShare）
        int flags;
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, which updates an existing matching
        // PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flags = PendingIntent.FLAG_MUTABLE;
        else
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // A fixed request code and an identical intent mean every builder reuses the same
        // broadcast PendingIntent.
        int requestCode = 0;
        Intent broadcastIntent = new Intent(context, ChromeCustomTabsBroadCastReceiver.class);
        PendingIntent broadcastPendingIntent = PendingIntent.getBroadcast(context, requestCode, broadcastIntent, flags);
        builder.setActionButton(getBitmapFromDrawable(context, R.drawable.ic_action_share_fixed_color), ResourceUtils.INSTANCE.getString(R.string.appWebViewShare), broadcastPendingIntent);
        // 閉じるボタン
        builder.setCloseButtonIcon(getBitmapFromDrawable(context, R.drawable.ic_close_accent_24dp_fixed_color));

        return builder;
    }


    private static Bitmap getBitmapFromDrawable(Context mContext, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(mContext, drawableId);

        // A null drawable fails both instanceof checks and falls back to decoding the resource.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable) {
            return getBitmapFromVectorDrawable((VectorDrawable) drawable);
        } else {
            return BitmapFactory.decodeResource(mContext.getResources(), drawableId);
        }
    }

    private static Bitmap getBitmapFromVectorDrawable(VectorDrawable drawable) {
        // Draws at the drawable's intrinsic size. createBitmap throws if either dimension is zero
        // or negative.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

}
