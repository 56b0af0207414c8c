/*
 * Tests the download paths end to end: a JDK HttpServer on the loopback address serves BODY, the
 * app fetches it, and the test checks the saved bytes and the notification the app posts. setUp
 * registers MediaProvider under the media authority, so MediaStore inserts land in a temporary
 * folder the test can read. Page downloads enter through the WebView's download listener, list
 * downloads through a row's download button, and one test runs FileDownloadTask directly. serve
 * and await are also used by SongListTest.
 */
package com.zaltenia.muzikkeyfi.ui.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;
import com.zaltenia.muzikkeyfi.MainActivity;
import com.zaltenia.muzikkeyfi.MainActivityTest;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    static final byte[] BODY = "ID3 served bytes".getBytes();

    HttpServer server;
    /**
     * Counts the server's requests, so the test without permission can show that nothing was
     * fetched.
     */
    final AtomicInteger requests = new AtomicInteger();
    MainActivity activity;
    NotificationManager notifications;

    /** A minimal MediaStore provider, which Robolectric lacks: it keeps each entry as a file named by it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp resets both
         * fields before each test.
         */
        static File dir;
        static final List<String> names = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the entry's 1-based position. The first insert into the Downloads uri
            // returns ".../downloads/1", and openFile maps id 1 back to names[0].
            names.add(values.getAsString(MediaStore.Downloads.DISPLAY_NAME));
            return ContentUris.withAppendedId(uri, names.size());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            File file = new File(dir, names.get((int) ContentUris.parseId(uri) - 1));
            // parseMode turns the resolver's mode string, such as "w", into open flags.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Serves BODY on 127.0.0.1 and returns its URL. */
    public static String serve(HttpServer server, byte[] body, AtomicInteger requests) {
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 400 × 25 ms, about ten seconds. Each round idles the main looper, so
        // work a download posts to the UI thread, such as notifying, gets to run. The final assert
        // fails if the condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        MediaProvider.dir = Files.createTempDirectory("media").toFile();
        MediaProvider.names.clear();
        // Registered under "media", the authority of MediaStore uris, before the activity starts,
        // so the resolver's insert and openOutputStream reach this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        activity = MainActivityTest.start();
        notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits for notification 1231 and checks that it views uri as audio. */
    void downloaded(String uri) throws Exception {
        await(() -> shadowOf(notifications).getNotification(1231) != null);
        Notification notification = shadowOf(notifications).getNotification(1231);
        // The saved intent of the notification's PendingIntent carries the action, type and data
        // checked below.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("audio/*", intent.getType());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    void granted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void pageDownloadSavesUnderTheContentDispositionName() throws Exception {
        granted();
        String url = serve(server, BODY, requests);
        // Read first because each download toggles the flag, so the check below holds whatever its
        // starting value was.
        boolean rewardedNext = activity.homeFragment.showRewardedAdNext;
        shadowOf(activity.homeFragment.webView).getDownloadListener()
                .onDownloadStart(url, "ua", "attachment; filename=\"dir/a b.mp3\"", "audio/mpeg", BODY.length);
        assertEquals(!rewardedNext, activity.homeFragment.showRewardedAdNext);
        downloaded("content://media/external/downloads/1");
        assertEquals(List.of("a b.mp3"), MediaProvider.names);
        assertArrayEquals(BODY, Files.readAllBytes(new File(MediaProvider.dir, "a b.mp3").toPath()));
    }

    @Test
    public void pageDownloadWithoutANameTakesTheSongString() throws Exception {
        granted();
        String url = serve(server, BODY, requests);
        // When the disposition gives no file name, the download is stored as "song.mp3".
        shadowOf(activity.homeFragment.webView).getDownloadListener().onDownloadStart(url, "ua", "attachment", "audio/mpeg", 1);
        downloaded("content://media/external/downloads/1");
        assertEquals(List.of("song.mp3"), MediaProvider.names);
    }

    @Test
    public void withoutThePermissionItIsAskedForAndNothingIsFetched() throws Exception {
        String url = serve(server, BODY, requests);
        // No permission was granted in this test, so the listener asks for it instead of
        // downloading.
        shadowOf(activity.homeFragment.webView).getDownloadListener().onDownloadStart(url, "ua", "", "audio/mpeg", 1);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The sleep gives any fetch that had started time to reach the server before the request
        // count is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests.get());
        assertNull(shadowOf(notifications).getNotification(1231));
    }

    @Test
    public void listDownloadSavesTheSongAsMp3() throws Exception {
        granted();
        String url = serve(server, BODY, requests);
        HomeFragment fragment = activity.homeFragment;
        fragment.showSongs("[{\"name\":\"Song One\",\"photoUrl\":\"\",\"musicUrl\":\"" + url + "\"}]");
        MainActivityTest.idle(1);
        // The first row's download button stores a song whose title has no extension as "Song
        // One.mp3".
        fragment.recyclerView.getChildAt(0).findViewById(com.mp3dinleindircom.R.id.downloadBtn).performClick();
        downloaded("content://media/external/downloads/1");
        assertArrayEquals(BODY, Files.readAllBytes(new File(MediaProvider.dir, "Song One.mp3").toPath()));
    }

    @Test
    public void fileDownloadTaskSavesToDownloadsAndSharesThroughTheFileProvider() throws Exception {
        String url = serve(server, BODY, requests);
        // As on a device, the public Downloads folder lies inside external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeFragment fragment = activity.homeFragment;
        File file = fragment.getDownloadFile("b.mp3");
        // Runs without the listener, so no permission is granted first. The Java form fragment.new
        // creates the inner task bound to this fragment. The expected uri maps the Downloads
        // folder under external storage through the provider's path configuration.
        fragment.new FileDownloadTask("b.mp3", file).execute(url);
        downloaded("content://com.mp3dinleindircom.fileprovider/external/Download/b.mp3");
        assertArrayEquals(BODY, Files.readAllBytes(file.toPath()));
    }
}
