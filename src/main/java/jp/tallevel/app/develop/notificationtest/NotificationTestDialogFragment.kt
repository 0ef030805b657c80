/*
 * Shows a developer dialog that posts a test notification. Tapping that notification opens the
 * main activity, which carries the typed URL as intent data when one is given. onCreateDialog
 * inflates the layout, pre-fills the scheme field and wires the debounced button to testNotify.
 * testNotify reads the title, body and scheme fields, registers the notification channel on
 * Android O and later, and then posts the notification. The binding is assigned in onCreateDialog,
 * and testNotify depends on it, so the dialog must be created before the button can trigger a
 * notification.
 */
package jp.tallevel.app.develop.notificationtest

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.app.NotificationCompat
import androidx.databinding.DataBindingUtil

import jp.tallevel.app.R
import jp.tallevel.app.databinding.DevelopFragmentNotificationTestBinding
import jp.tallevel.core.MGReBaseApplication
import jp.tallevel.core.toolkit.UrlSchemeUtil
import jp.tallevel.util.setOnDebounceClickListener

import kotlin.random.Random

/**
 * NotificationTestDialogFragment
 *
 * 通知をテストするダイアログフラグメント
 *
 * テスト通知から起動させるためのURLを入力して、テスト通知が発行される。
 */
class NotificationTestDialogFragment : AppCompatDialogFragment() {

    companion object {
        fun newInstance(): NotificationTestDialogFragment {
            return NotificationTestDialogFragment()
        }
    }

    private lateinit var binding: DevelopFragmentNotificationTestBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val inflater = LayoutInflater.from(dialog.context)
        binding = DataBindingUtil.inflate(inflater, R.layout.develop_fragment_notification_test, null, false)

        binding.schemeLayout.editText?.setText(UrlSchemeUtil.getSchemeWithSlashes())

        binding.button.setOnDebounceClickListener {
            testNotify()
        }

        dialog.setContentView(binding.root)

        return dialog
    }

    private fun testNotify() {
        val context = context ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val title = binding.titleLayout.editText?.text?.toString()
        val body = binding.bodyLayout.editText?.text?.toString()
        // Trimmed so that stray whitespace around a pasted URL neither reaches Uri.parse nor makes
        // a whitespace-only entry count as a scheme.
        val scheme = binding.schemeLayout.editText?.text.toString().trim()

        // Channels exist only from API 26. Registering the same channel id again on every tap does
        // not create a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.notification_channel_1_id)
            val channelName = getString(R.string.notification_channel_1_name)
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)

            channel.enableLights(true)
            channel.enableVibration(true)
            manager.createNotificationChannel(channel)
        }

        val intent = MGReBaseApplication.instance.activityLocator.getMainActivityIntent()

        // A blank field leaves the intent without data. If parsing throws, a toast reports the bad
        // value, and the notification is still posted without data.
        if (scheme.isNotBlank()) {
            try {
                val uri = Uri.parse(scheme)
                intent.data = uri
            } catch (ignore: Exception) {
                Toast.makeText(context, "given invalid scheme: $scheme", Toast.LENGTH_LONG).show()
            }
        }

        // FLAG_IMMUTABLE stops receivers from altering the intent. Android 12 and later require
        // either this flag or the mutable one.
        val pendingIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_IMMUTABLE)

        @Suppress("DEPRECATION") val builder = NotificationCompat.Builder(
            context,
            getString(R.string.notification_channel_1_id)
        )
        builder.setContentTitle(title)
        builder.setContentText(body + "\n\n" + scheme)
        builder.setSmallIcon(R.drawable.notify)
        builder.setContentIntent(pendingIntent)
        builder.setAutoCancel(true)

        val notification = builder.build()

        // A random id means each tap usually adds a new notification instead of replacing the
        // previous one.
        manager.notify(Random.nextInt(), notification)
    }
}
