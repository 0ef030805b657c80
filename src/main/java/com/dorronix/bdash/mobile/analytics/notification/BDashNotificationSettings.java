/*
 * A settings screen that toggles push-notification registration, notification sound and vibration
 * through the BDashNotification singleton. onCreate applies an optional theme from the intent,
 * colours the toolbar, seeds all three checkboxes from the singleton's current state and registers
 * a state listener, which onDestroy removes. Toggling registration shows a modal progress dialog
 * and records the box's pre-click state in currentUse. The listener callbacks later dismiss the
 * dialog and, on failure, restore the box to currentUse. Sound and vibration toggles write
 * straight through, with no progress dialog and no rollback.
 */
package com.dorronix.bdash.mobile.analytics.notification;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorronix.bdash.mobile.analytics.R;
import com.dorronix.bdash.mobile.analytics.util.LogUtil;

/**
 * BDash Notification Service Settings.
 * <p>
 * Setting screen for the {@link BDashNotification} function: enabling push notifications,
 * sound and vibration.
 */
public class BDashNotificationSettings extends AppCompatActivity {
    /**
     * Intent extra that specifies the theme ID.
     */
    public static final String EXTRA_THEME = "theme";
    /**
     * Delay in milliseconds that the onFCMErrorNotInitialized, onEnable and onDisable callbacks
     * wait, through handler, before touching the UI.
     */
    private static final int DEBUG_DELAY_TIME = 300;
    private static final int ACTION_BAR_SIZE = 58;
    /**
     * Fraction of the usable window width given to the progress dialog; for example, a 1080 px
     * width gives (int)(1080 * 0.85) = 918 px.
     */
    private static final float SHOWPROGRESS_WIDTH_MAGNIFICATION = 0.85f;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the delayed runnables posted by the listener run on that thread.
     */
    Handler handler = new Handler();
    /**
     * Created in onCreate and shared by showProgress, the listener callbacks and onDestroy.
     */
    ProgressDialog progress;
    LinearLayout toolBar;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is the sentinel for "no extra". The theme is set before setContentView so that the
        // layout and the colorPrimary lookup below use it. Any failure is swallowed and the
        // default theme stays.
        int theme = getIntent().getIntExtra(EXTRA_THEME, -1);
        if (theme != -1) {
            try {
                setTheme(theme);
            } catch (Throwable e) {
            }
        }
        progress = new ProgressDialog(BDashNotificationSettings.this, R.style.BDashSDK_Theme_Progress);
        // Consumes Back and Search so the user cannot dismiss the dialog while a registration
        // change is pending. Returning false for other keys lets them through.
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        setContentView(R.layout.com_dorronix_bdash_mobile_notification);

        toolBar = findViewById(R.id.toolbar);
        // Reads colorPrimary from the active theme and uses its drawable as the toolbar
        // background. setBackground exists from API 16; older releases use setBackgroundDrawable.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        if(typedArray != null) {
            LogUtil.s(">>has array");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                toolBar.setBackground(typedArray.getDrawable(0));
            }else {
                toolBar.setBackgroundDrawable(typedArray.getDrawable(0));
            }
        } else {
            LogUtil.s(">>null array");
        }

        // Registered here, before any click on the enable box can start a registration change, so
        // that the callbacks below can dismiss the dialog.
        BDashNotification.getInstance(getApplicationContext()).addStateListener(stateListener);

        final CheckBox enable = findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
        enable.setChecked(BDashNotification.getInstance(getApplicationContext()).isRegisterNotification());
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                final boolean checked = check.isChecked();
                // By the time onClick runs, isChecked already holds the new state, so its negation
                // is the state before the click. For example, clicking an unchecked box gives
                // checked=true and currentUse=false, which failure paths restore.
                currentUse = !checked;
                try {
                    // If the register or cancel call throws synchronously, the catch dismisses the
                    // dialog and reverts the box. Otherwise the dialog stays up until a listener
                    // callback dismisses it.
                    showProgress();
                    if (checked) {
                        BDashNotification.getInstance(getApplicationContext()).registerNotification();
                    } else {
                        BDashNotification.getInstance(getApplicationContext()).cancelNotification();
                    }
                } catch (Exception e) {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    check.setChecked(currentUse);
                }
            }
        });
        CheckBox sound = findViewById(R.id.com_dorronix_bdash_mobile_check_sound);
        sound.setChecked(BDashNotification.getInstance(getApplicationContext()).isEnableSound());
        // Any exception from setEnableSound is ignored, and the checkbox keeps whatever state the
        // user clicked.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                boolean checked = check.isChecked();
                try {
                    if (checked) {
                        BDashNotification.getInstance(getApplicationContext()).setEnableSound(true);
                    } else {
                        BDashNotification.getInstance(getApplicationContext()).setEnableSound(false);
                    }
                } catch (Exception e) {
                }
            }
        });

        CheckBox vib = findViewById(R.id.com_dorronix_bdash_mobile_check_vib);
        vib.setChecked(BDashNotification.getInstance(getApplicationContext()).isEnableVibration());
        // Same write-through pattern as the sound box: no progress dialog, and the box is not
        // reverted on an exception.
        vib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox check = (CheckBox) v;
                boolean checked = check.isChecked();
                try {
                    if (checked) {
                        BDashNotification.getInstance(getApplicationContext()).setEnableVibration(true);
                    } else {
                        BDashNotification.getInstance(getApplicationContext()).setEnableVibration(false);
                    }
                } catch (Exception e) {
                }
            }
        });
        setTitle(R.string.com_dorronix_bdash_mobile_notification_title);

        // Tapping anywhere on the toolbar acts like the Back key.
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void showProgress() {
        // Runs on the UI thread. The isShowing guard means repeated calls neither reset the
        // message nor resize the dialog.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!progress.isShowing()) {
                    progress.setMessage(getResources().getString(R.string.com_dorronix_bdash_mobile_notification_connecting));
                    progress.show();
                    DisplayMetrics metrics = new DisplayMetrics();
                    int width = 0;
                    // On API 30 and later, the usable width is the window bounds minus the left
                    // and right system-bar insets. On earlier releases it is the display's
                    // widthPixels.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        WindowMetrics windowmetrics = getWindowManager().getCurrentWindowMetrics();
                        Insets insets = windowmetrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
                        width = windowmetrics.getBounds().width() - insets.left - insets.right;
                    } else {
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        width = metrics.widthPixels;
                    }

                    int maxWidth = (int) ((float) width * SHOWPROGRESS_WIDTH_MAGNIFICATION);
                    // Applied after show(), with the height left to wrap the content.
                    progress.getWindow().setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progress != null) {
            // Dismissed so the dialog does not outlive the activity's window.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
        BDashNotification.getInstance(getApplicationContext()).removeStateListener(stateListener);
    }

    /**
     * When true, a successful onEnable also checks the enable box and then clears this flag.
     */
    boolean isCallService;
    /**
     * State of the enable box before its last click. onFCMErrorNotInitialized, onError and the
     * click handler's catch write it back to the box.
     */
    boolean currentUse;
    BDashNotification.NotificationStateListener stateListener = new BDashNotification.NotificationStateListener() {
        @Override
        public void onFCMStart() {
            // FCMの起動を開始する.
            LogUtil.s("onFCMStart");
        }

        @Override
        public void onFCMErrorNotInitialized() {
            // 処理実行不可.
            LogUtil.s("onFCMErrorNotInitialized");

            // After the delay, dismisses the dialog and reverts the enable box to its pre-click
            // state.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    CheckBox enable = (CheckBox) findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
                    enable.setChecked(currentUse);
                }
            }, DEBUG_DELAY_TIME);
        }

        @Override
        public void onEnable() {
            // プッシュ通知の受信有効化が成功.
            LogUtil.s("onEnable");
            // On success the box already shows what the user chose, so only the dialog is
            // dismissed, unless isCallService asks for the box to be checked.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (isCallService) {
                        CheckBox enable = (CheckBox) findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
                        enable.setChecked(true);
                        isCallService = false;
                    }
                }
            }, DEBUG_DELAY_TIME);
        }

        @Override
        public void onDisable() {
            // プッシュ通知の受信無効化が成功.
            LogUtil.s("onDisable");
            // Disabling succeeded; the box is already unchecked by the user's click, so only the
            // dialog is dismissed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            }, DEBUG_DELAY_TIME);
        }

        @Override
        public void onError(final int type, final Throwable e) {
            // エラー発生
            LogUtil.s("onError");
            // Uses runOnUiThread rather than the delayed handler, so the rollback runs immediately
            // when already on the UI thread and is otherwise posted there. Every error type
            // reverts the enable box, but only type 0 also shows a toast.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                    CheckBox enable = findViewById(R.id.com_dorronix_bdash_mobile_check_enable);
                    enable.setChecked(currentUse);

                    // type 0: FCM error
                    if(type == 0){
                        try {
                            // The string lookup and toast are wrapped so that a failure here still
                            // lets the stack trace below be printed.
                            String error = getResources().getString(R.string.com_dorronix_bdash_mobile_notification_fcm_error);
                            Toast.makeText(BDashNotificationSettings.this, error, Toast.LENGTH_SHORT).show();
                        } catch (Exception ee) {
                        }
                    }
                    if (e != null) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };
}
