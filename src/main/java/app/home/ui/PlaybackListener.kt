/*
 * Handles the two song actions from the list adapter by changing state owned by the home fragment.
 * A play click releases any earlier player and prepares a new one from the song URL. It then fills
 * in the player view, starts the progress updates and posts an ongoing notification that reopens
 * the main activity. A download click needs the storage write permission first. It then alternates
 * between a rewarded and an interstitial ad and starts a download task chosen by platform version.
 */
package app.home.ui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdRequest
import com.mp3dinleindircom.R
import com.zaltenia.muzikkeyfi.MainActivity
import com.zaltenia.muzikkeyfi.ui.home.HomeFragment
import java.io.IOException

class PlaybackListener(val fragment: HomeFragment) : SongListAdapter.SongActionListener {
    override fun onPlayClick(song: Song) {

        // Releasing first keeps only one player alive; the catch block releases again so a
        // half-built player is not left behind.
        fragment.releasePlayer()

        val uri = Uri.parse(song.musicUrl)
        try {
            fragment.mediaPlayer = MediaPlayer()

            fragment.mediaPlayer!!.setDataSource(fragment.activity!!, uri)
            fragment.mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            // prepare() blocks until the source is ready, so the duration read below is valid; an
            // unreadable URL throws IOException into the catch.
            fragment.mediaPlayer!!.prepare()

            fragment.mediaPlayerView.visibility = View.VISIBLE
            fragment.seekBar.max = fragment.mediaPlayer!!.duration
            fragment.currentDuration.text = "00:00"
            fragment.maxDuration.text = fragment.formatDuration(fragment.mediaPlayer!!.duration.toLong())
            fragment.name.text = song.name
            fragment.mediaPlayer!!.start()
            // The first progress tick runs one second after playback starts.
            fragment.handler.postDelayed(fragment.progressRunnable, 1000)

            // Şarkı çalmaya başladığında bildirimi göster
            val notificationBuilder = Notification.Builder(fragment.activity)
                .setContentTitle(song.name)
                .setContentText("Playing...")
                .setSmallIcon(R.drawable.icon_play)

            notificationBuilder.setAutoCancel(false)
            notificationBuilder.setOngoing(true)
            val intent = Intent(fragment.activity!!, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            val pendingIntent = PendingIntent.getActivity(fragment.activity, 0,
                intent, 0)
            notificationBuilder.setContentIntent(pendingIntent)
            val notificationManager = fragment.activity!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A channel of its own, since the download notifications delete and recreate "Genel",
            // which would cancel this ongoing one; low importance posts it without a sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(NotificationChannel("Player", "Player", NotificationManager.IMPORTANCE_LOW))
                notificationBuilder.setChannelId("Player")
            }
            // With the fixed id 1200, each new song's notification replaces the previous one
            // instead of stacking.
            notificationManager.notify(1200,notificationBuilder.build())

        } catch (e: IOException) {
            e.printStackTrace()
            fragment.releasePlayer()
            Toast.makeText(fragment.activity, R.string.play_error, Toast.LENGTH_SHORT).show()
        }

    }

    override fun onDownloadClick(song: Song) {

        if (ContextCompat.checkSelfPermission(fragment.activity!!,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {

            // Eğer izin verilmemişse, dosya indirme işlemi yapılamaz
            ActivityCompat.requestPermissions(fragment.activity!!, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        } else {
            // Her indirmede ödüllü reklam ile geçiş reklamı sırayla gösterilir
            if (fragment.showRewardedAdNext) {
                // The flag flips before any ad shows, so taps alternate: true shows a rewarded ad
                // now and the next tap shows an interstitial.
                fragment.showRewardedAdNext = false
                if (fragment.rewardedAd.isLoaded()) {
                    fragment.rewardedAd.show(fragment.activity, null)
                }
                // A new ad is requested after each turn, whether or not one was shown, so one may
                // be loaded when this branch comes round again.
                fragment.rewardedAd.loadAd(AdRequest.Builder().build(), null)

            } else {
                fragment.showRewardedAdNext = true
                if (fragment.mInterstitialAd.isLoaded()) {
                    fragment.mInterstitialAd.show()
                }
                fragment.mInterstitialAd.loadAd(AdRequest.Builder().build())

            }
            // Below Android 10 the legacy file task runs, and from Android 10 on the
            // scoped-storage task runs; both get the same target named after the song plus ".mp3".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                fragment.FileDownloadTask(song.name, fragment.getDownloadFile(song.name + ".mp3")).execute(song.musicUrl)
            } else {
                fragment.ScopedStorageDownloadTask(song.name, fragment.getDownloadFile(song.name + ".mp3"), false).execute(song.musicUrl)
            }
        }
    }
}
