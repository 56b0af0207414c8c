/*
 * Hosts a web page that is loaded with a token header and can hand the fragment a song list, which
 * then replaces the page in a RecyclerView. Page scripts reach showSongs through the JavaScript
 * bridge named "Android"; the page's downloads go to the download listener, and list rows go to
 * the playback listener, both built around this fragment. The fragment keeps one MediaPlayer at a
 * time, and progressRunnable, posted on the main-thread handler, mirrors its position into the
 * seek bar and time text until releasePlayer removes it. FileDownloadTask and its MediaStore
 * subclass fetch a URL off the main thread, store it, and pass a content uri to a notification
 * task on the UI thread.
 */
package com.zaltenia.muzikkeyfi.ui.home

import android.app.NotificationManager
import android.content.ContentValues
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home.ui.DownloadStartListener
import app.home.ui.HomeViewModel
import app.home.ui.PlaybackListener
import app.home.ui.ShareNotificationTask
import app.home.ui.Song
import app.home.ui.SongListAdapter
import app.home.ui.UrlOverrideClient
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mp3dinleindircom.R

import org.json.JSONArray

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.util.Locale

class HomeFragment : Fragment() {

    lateinit var webView: WebView
    lateinit var recyclerView: RecyclerView
    lateinit var mediaPlayerView: View
    lateinit var name: TextView
    lateinit var seekBar: SeekBar
    lateinit var currentDuration: TextView
    lateinit var maxDuration: TextView
    lateinit var rewardedAd: RewardedAd
    lateinit var mInterstitialAd: InterstitialAd

    // Which ad the next download shows: the rewarded one when true, the interstitial when false.
    @JvmField
    var showRewardedAdNext = false
    var mediaPlayer: MediaPlayer? = null
    /**
     * Bound to the main looper, so progress updates and song list changes posted here run on the
     * UI thread, whichever thread posts them.
     */
    val handler = Handler(Looper.getMainLooper())
    // Every page and every link followed in it is loaded with these headers.
    val headers = HashMap<String, String>()
    val songs = ArrayList<Song>()

    /**
     * Copies the player's position, in milliseconds, into the seek bar and the elapsed-time text,
     * then reposts itself one second later while the player is still playing. Once playback pauses
     * or ends, the loop stops until something posts it again. At 61500 ms the text reads "01:01".
     */
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            seekBar.progress = player.currentPosition
            currentDuration.text = formatDuration(player.currentPosition.toLong())
            if (player.isPlaying) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        val textView: TextView = root.findViewById(R.id.text_home)
        ViewModelProvider(this).get(HomeViewModel::class.java).text.observe(viewLifecycleOwner, Observer {
            textView.text = it
        })
        webView = root.findViewById(R.id.webView)
        recyclerView = root.findViewById(R.id.recyclerView)
        mediaPlayerView = root.findViewById(R.id.mediaPlayerView)
        name = mediaPlayerView.findViewById(R.id.name)
        seekBar = root.findViewById(R.id.seekBar)
        currentDuration = root.findViewById(R.id.currentDuration)
        maxDuration = root.findViewById(R.id.maxDuration)

        // Set before the first load, so the home page request already carries the token.
        headers["token"] = getString(R.string.token)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = UrlOverrideClient(headers)
        webView.setDownloadListener(DownloadStartListener(this))
        // Exposes this fragment to page scripts as the object "Android"; only its
        // @JavascriptInterface methods, here showSongs, can be called from the page.
        webView.addJavascriptInterface(this, "Android")

        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is given the same songs list that showSongs refills, so notifyDataSetChanged
        // is enough to show the new contents.
        recyclerView.adapter = SongListAdapter(songs, PlaybackListener(this))
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user seek; progressRunnable's own progress updates also reach
                // this listener and must not seek the player.
                if (fromUser) {
                    mediaPlayer?.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {}
        })

        // Both ads start loading here so that one is ready by the time a download asks for it.
        mInterstitialAd = InterstitialAd(requireContext())
        mInterstitialAd.loadAd(AdRequest.Builder().build())
        rewardedAd = RewardedAd(requireContext())
        rewardedAd.loadAd(AdRequest.Builder().build(), null)

        loadUrlWithToken(getString(R.string.home_url))
        return root
    }

    override fun onDestroy() {
        // Runs before super, so the player and its pending progress callbacks are gone when the
        // fragment is destroyed.
        releasePlayer()
        super.onDestroy()
    }

    /** Shows the web page, hiding the list, and loads url with the token header. */
    fun loadUrlWithToken(url: String) {
        recyclerView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        webView.loadUrl(url, headers)
    }

    /** Called by the page with a JSON array of songs (name, photoUrl, musicUrl), which replace the list. */
    @JavascriptInterface
    fun showSongs(json: String) {
        // Bridge calls arrive on a thread other than the UI thread, so parsing happens here and
        // only the view changes are posted. Malformed JSON, or an object missing any of the three
        // keys, throws JSONException before the post and leaves the shown list as it was.
        val array = JSONArray(json)
        val list = (0 until array.length()).map {
            val song = array.getJSONObject(it)
            Song(song.getString("name"), song.getString("photoUrl"), song.getString("musicUrl"))
        }
        handler.post {
            // The new list replaces the old one rather than being appended: two songs followed by
            // one leave exactly one row.
            songs.clear()
            songs.addAll(list)
            recyclerView.adapter!!.notifyDataSetChanged()
            recyclerView.visibility = View.VISIBLE
            webView.visibility = View.GONE
        }
    }

    /** Gives a length in milliseconds as "mm:ss". */
    fun formatDuration(millis: Long): String =
        String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60)

    /** Stops and releases the player and ends its progress updates. */
    fun releasePlayer() {
        // Removed first, so a queued update cannot run against a player that is about to be
        // released.
        handler.removeCallbacks(progressRunnable)
        mediaPlayer?.run {
            // stop is called only while playing; release then frees the player in any state. The
            // field is cleared, so a later call only removes callbacks.
            if (isPlaying) {
                stop()
            }
            release()
        }
        mediaPlayer = null
    }

    /** The file of that name in the public Downloads folder. */
    fun getDownloadFile(fileName: String) =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)

    /** Downloads its URL into file, then posts notification 1231, which opens the saved file. */
    open inner class FileDownloadTask(val fileName: String, val file: File) : AsyncTask<String, Void, Unit>() {
        @JvmField
        val homeFragment = this@HomeFragment
        @JvmField
        val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        override fun doInBackground(vararg urls: String) {
            try {
                // Only the first URL is used, and use closes the network stream after save
                // returns. An IOException from connecting, reading or writing is printed, and no
                // notification is built.
                val uri = URL(urls[0]).openStream().use { save(it) }
                val builder = NotificationCompat.Builder(requireContext(), "Genel")
                    .setContentTitle(fileName)
                    .setSmallIcon(R.drawable.icon_play)
                    .setAutoCancel(true)
                // The notification work is handed to the UI thread, since this method runs on the
                // task's background thread.
                requireActivity().runOnUiThread(ShareNotificationTask(this, uri, builder))
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        /** Writes the download and returns the content: uri that opens it. */
        open fun save(input: InputStream): Uri {
            // Creates the Downloads folder if it is missing, so the output stream can be opened.
            file.parentFile?.mkdirs()
            file.outputStream().use { input.copyTo(it) }
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that provider authority.
            return FileProvider.getUriForFile(requireContext(), "com.mp3dinleindircom.fileprovider", file)
        }
    }

    /** The same from API 29 on, through MediaStore's Downloads; hasExtension is false for a song's title. */
    inner class ScopedStorageDownloadTask(fileName: String, file: File, val hasExtension: Boolean) :
        FileDownloadTask(fileName, file) {

        override fun save(input: InputStream): Uri {
            val values = ContentValues()
            // A page download passes its own file name; a list download passes a title and gets
            // ".mp3" added, so "Song One" is stored as "Song One.mp3".
            values.put(MediaStore.Downloads.DISPLAY_NAME, if (hasExtension) fileName else "$fileName.mp3")
            val resolver = requireContext().contentResolver
            // insert creates an empty Downloads entry and returns its uri; the bytes are then
            // written through the resolver, with no direct file path involved.
            val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)!!
            resolver.openOutputStream(uri)!!.use { input.copyTo(it) }
            return uri
        }
    }
}
