/*
 * Foreground service with an ongoing, low-importance notification that opens MainActivity when
 * tapped. Each start command recreates the channel, rebuilds the notification and calls
 * startForeground again. The notification is removed when the service is destroyed, and binding is
 * refused because onBind returns null.
 */
package app.core

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.bluetooth.MainActivity
import com.sysalin.wonderfultouch.R

class ForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NotificationManager::class.java)!!
        // Creating a channel whose id already exists does not add a second one, so repeating this
        // on every start still leaves one channel.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, getString(R.string.keep_connection_background), NotificationManager.IMPORTANCE_LOW)
        )
        // Android 12 and later require PendingIntents to declare mutability, hence FLAG_IMMUTABLE.
        val contentIntent = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = Notification.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_devices)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.keep_connection_background))
            .setContentIntent(contentIntent)
            .setOngoing(true)
            .build()
        startForeground(NOTIFICATION_ID, notification)
        // START_STICKY asks the system to recreate the service after it is killed, possibly with a
        // null intent, which this method accepts.
        return START_STICKY
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "connection"
        const val NOTIFICATION_ID = 1
    }
}
