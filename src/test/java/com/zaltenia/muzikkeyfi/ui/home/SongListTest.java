/*
 * Tests the song list that a page hands to HomeFragment.showSongs. The tests cover rows with names
 * and photos, replacing the list, playback with its time text, seek bar and notification,
 * formatDuration, and Song's parceling. json builds the page's JSON for these tests and for
 * MainActivityTest.
 */
package com.zaltenia.muzikkeyfi.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.home.ui.Song;
import com.mp3dinleindircom.R;
import com.sun.net.httpserver.HttpServer;
import com.zaltenia.muzikkeyfi.MainActivity;
import com.zaltenia.muzikkeyfi.MainActivityTest;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    /** A page's JSON array of songs, given as name, photoUrl, musicUrl triples. */
    public static String json(String... songs) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < songs.length; i += 3) {
            json.append(i == 0 ? "" : ",").append(String.format(
                    "{\"name\":\"%s\",\"photoUrl\":\"%s\",\"musicUrl\":\"%s\"}", songs[i], songs[i + 1], songs[i + 2]));
        }
        return json.append("]").toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void songsFromThePageShowWithTheirPhotos() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A real PNG is served so the photo loader can decode it into a bitmap.
        String photo = DownloadTest.serve(server,
                Files.readAllBytes(Paths.get("src/main/res/drawable/icon_play.png")), new AtomicInteger());
        try {
            HomeFragment fragment = MainActivityTest.start().homeFragment;
            // The second song has an empty photo URL and still gets a row.
            fragment.showSongs(json("A", photo, "m1", "B", "", "m2"));
            MainActivityTest.idle(1);
            assertEquals(View.VISIBLE, fragment.recyclerView.getVisibility());
            assertEquals(View.GONE, fragment.webView.getVisibility());
            assertEquals(2, fragment.recyclerView.getChildCount());
            assertEquals("A", text(fragment.recyclerView.getChildAt(0), R.id.name));
            assertEquals("B", text(fragment.recyclerView.getChildAt(1), R.id.name));
            ImageView view = fragment.recyclerView.getChildAt(0).findViewById(R.id.photo);
            // Photos load asynchronously, so await polls until the first row's image has become a
            // bitmap.
            DownloadTest.await(() -> view.getDrawable() instanceof BitmapDrawable);

            // A second call replaces the list: two rows become one.
            fragment.showSongs(json("C", "", "m3"));
            MainActivityTest.idle(1);
            assertEquals(1, fragment.recyclerView.getChildCount());
            assertEquals("C", text(fragment.recyclerView.getChildAt(0), R.id.name));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void playShowsTheBarProgressAndNotificationAndReleasesTheLastPlayer() {
        MainActivity activity = MainActivityTest.start();
        HomeFragment fragment = activity.homeFragment;
        String music = "http://127.0.0.1/a.mp3";
        // ShadowMediaPlayer needs media info for a data source before it can be prepared. Here the
        // media is 125000 ms long and prepares with no delay, so the total reads "02:05".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(music)),
                new ShadowMediaPlayer.MediaInfo(125000, 0));
        fragment.showSongs(json("A", "", music));
        MainActivityTest.idle(1);
        View play = fragment.recyclerView.getChildAt(0).findViewById(R.id.playBtn);
        play.performClick();
        MediaPlayer first = fragment.getMediaPlayer();
        assertTrue(first.isPlaying());
        assertEquals(View.VISIBLE, fragment.mediaPlayerView.getVisibility());
        assertEquals("A", fragment.name.getText().toString());
        assertEquals("00:00", fragment.currentDuration.getText().toString());
        assertEquals("02:05", fragment.maxDuration.getText().toString());
        assertEquals(125000, fragment.seekBar.getMax());

        // One second of looper time moves the shadow player's position to about 1000 ms and runs
        // progressRunnable's next update, giving "00:01".
        MainActivityTest.idle(1);
        assertEquals("00:01", fragment.currentDuration.getText().toString());
        assertNotEquals(0, fragment.seekBar.getProgress());

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1200);
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away while music plays;
        // tapping it opens MainActivity.
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second play replaces the first player: the old one ends released and a new one plays.
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertNotSame(first, fragment.getMediaPlayer());
        assertTrue(fragment.getMediaPlayer().isPlaying());
    }

    @Test
    public void formatDurationGivesMinutesAndSeconds() {
        // formatDuration touches no views, so a fragment that was never attached works.
        HomeFragment fragment = new HomeFragment();
        assertEquals("00:00", fragment.formatDuration(0));
        assertEquals("00:59", fragment.formatDuration(59999));
        assertEquals("01:00", fragment.formatDuration(60000));
        // 3661000 ms is 61 minutes and 1 second; the minutes go past 59 instead of rolling into
        // hours.
        assertEquals("61:01", fragment.formatDuration(3661000));
    }

    @Test
    public void songGoesThroughAParcelAndRefusesANullField() {
        Parcel parcel = Parcel.obtain();
        // Written to and read back from the same parcel, with the position reset to the start in
        // between.
        new Song("name", "photo", "music").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Song song = Song.CREATOR.createFromParcel(parcel);
        assertEquals("name", song.name);
        assertEquals("photo", song.photoUrl);
        assertEquals("music", song.musicUrl);
        try {
            // The constructor is expected to reject a null field with a NullPointerException whose
            // message names the parameter.
            new Song("name", null, "music");
            throw new AssertionError("a null photoUrl was taken");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage().contains("photoUrl"));
        }
    }
}
