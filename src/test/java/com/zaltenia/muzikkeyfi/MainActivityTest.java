/*
 * Robolectric tests of the main activity and the home fragment it shows. They cover the drawer
 * menu in two locales, each drawer item's URL and token header, the title view's tap, the back
 * key, the up button, link loading through the web client, and BooleanFunctionAdapter as a
 * fallback for navigateUp. Each test starts a fresh activity through start, and the static helpers
 * start, idle, settle and page are shared with the download and song list tests. ShadowWebView
 * records the last URL, the headers and the goBack calls that the tests check.
 */
package com.zaltenia.muzikkeyfi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.predicate.BooleanFunctionAdapter;
import com.google.android.material.navigation.NavigationView;
import com.mp3dinleindircom.R;
import com.zaltenia.muzikkeyfi.ui.home.HomeFragment;
import com.zaltenia.muzikkeyfi.ui.home.SongListTest;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup drives the activity through create, start, resume and visible, so the home fragment's
     * view and its first page load exist when this returns.
     */
    public static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock and runs every task due in that time, such as the
     * one-second progress updates or a delayed scroll.
     */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the drawer's slide as frames would, since Robolectric draws none. */
    static void settle(DrawerLayout drawer) {
        // Twenty 50 ms steps cover one second. computeScroll after each step moves the drawer's
        // scroller to the new time, and the last idle runs the callbacks posted once the drawer
        // stops.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        idle(1);
    }

    static ShadowWebView page(MainActivity activity) {
        return shadowOf(activity.homeFragment.webView);
    }

    @Test
    public void startShowsMenuHomePageAndModelText() {
        MainActivity activity = start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(10, menu.size());
        assertEquals("Home", menu.findItem(R.id.nav_home).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0) instanceof HomeFragment);
        // The home URL is loaded when the fragment's view is created, before any menu item is
        // touched.
        assertEquals("https://example.com/", page(activity).getLastLoadedUrl());
        assertEquals("muzik-app", page(activity).getLastAdditionalHttpHeaders().get("token"));
        TextView text = activity.homeFragment.getView().findViewById(R.id.text_home);
        assertEquals("This is home Fragment", text.getText().toString());
    }

    @Test
    public void turkishLocaleGetsTurkishMenu() {
        Locale locale = Locale.getDefault();
        // Set before start so the activity resolves its resources in Turkish; the finally block
        // restores the old default so later tests in the same process see it.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Menu menu = ((NavigationView) start().findViewById(R.id.nav_view)).getMenu();
            assertEquals(10, menu.size());
            assertEquals("Ana Sayfa", menu.findItem(R.id.nav_home).getTitle().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void eachDrawerItemLoadsItsUrlAndClosesTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each row pairs a menu item with the string resource of the URL it must load; all ten
        // items of the menu are covered.
        int[][] items = {{R.id.nav_home, R.string.home_url}, {R.id.nav_newest_songs, R.string.newest_songs_url},
            {R.id.nav_hit_songs, R.string.hit_songs_url}, {R.id.nav_turkish_songs, R.string.turkish_songs_url},
            {R.id.nav_foreign_songs, R.string.foreign_songs_url}, {R.id.nav_kurdish_songs, R.string.kurdish_songs_url},
            {R.id.nav_new_albums, R.string.new_albums_url}, {R.id.nav_singers, R.string.singers_url},
            {R.id.nav_song_types, R.string.song_types_url}, {R.id.nav_contact, R.string.contact_url}};
        for (int[] item : items) {
            // Opened again in every round without animation, because the previous item closed it.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(item[0], 0);
            // Closing the drawer animates, so settle runs the animation before isDrawerOpen is
            // checked.
            settle(drawer);
            assertEquals(activity.getString(item[1]), page(activity).getLastLoadedUrl());
            assertEquals("muzik-app", page(activity).getLastAdditionalHttpHeaders().get("token"));
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void titleTapReloadsHomeWhileThePageShows() {
        MainActivity activity = start();
        // Puts another page on screen first, so the home URL check below can pass only through the
        // title tap.
        activity.homeFragment.loadUrlWithToken(activity.getString(R.string.contact_url));
        activity.findViewById(R.id.titleView).performClick();
        assertEquals("https://example.com/", page(activity).getLastLoadedUrl());
    }

    @Test
    public void titleTapScrollsTheListToTheTopWhileTheListShows() {
        MainActivity activity = start();
        HomeFragment fragment = activity.homeFragment;
        // Ninety strings make thirty songs named s0, s3 and so on up to s87, each with an empty
        // photo and music URL "m". Thirty rows are more than fit on screen, so the list can
        // scroll.
        String[] songs = new String[90];
        for (int i = 0; i < songs.length; i += 3) {
            songs[i] = "s" + i;
            songs[i + 1] = "";
            songs[i + 2] = "m";
        }
        fragment.showSongs(SongListTest.json(songs));
        idle(1);
        fragment.recyclerView.scrollToPosition(29);
        idle(1);
        LinearLayoutManager layout = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        // Confirms the scroll took effect; otherwise the final check for position 0 would prove
        // nothing.
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        activity.findViewById(R.id.titleView).performClick();
        // Five seconds leave time for the scroll back to the top to finish.
        idle(5);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void backKeyGoesBackInThePageHistory() {
        MainActivity activity = start();
        // Gives the page a history, so back steps through it instead of leaving the activity.
        page(activity).setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyWithoutHistoryFinishesAndCancelsNotifications() {
        MainActivity activity = start();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1200 is the id the playback notification uses in SongListTest; the back key must cancel
        // it as the activity finishes.
        manager.notify(1200, new android.app.Notification());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void upOnTheHomeDestinationOpensTheDrawer() {
        MainActivity activity = start();
        // Home is the top-level destination, so there is nothing to go up to and the up action
        // opens the drawer instead. The opening animates, hence settle.
        assertTrue(activity.onSupportNavigateUp());
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void linksInThePageLoadWithTheHeaders() {
        MainActivity activity = start();
        WebView webView = activity.homeFragment.webView;
        // true means the client handled the link itself by loading it in the same WebView with the
        // headers, as the following checks show.
        assertTrue(page(activity).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/a"));
        assertEquals("https://example.com/a", page(activity).getLastLoadedUrl());
        // A dynamic WebResourceRequest whose getUrl gives /b; every other method answers the
        // String "request", which only suits methods returning a String or Object.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("https://example.com/b") : "request");
        assertTrue(page(activity).getWebViewClient().shouldOverrideUrlLoading(webView, request));
        assertEquals("https://example.com/b", page(activity).getLastLoadedUrl());
        assertEquals("muzik-app", page(activity).getLastAdditionalHttpHeaders().get("token"));
    }

    @Test
    public void booleanFunctionAdapterAnswersWhenNavigationCannotGoUp() {
        MainActivity activity = start();
        // navigateUp from the top-level home destination has nowhere to go, so it returns whatever
        // the fallback listener answers. Both true and false are tried, so a constant answer would
        // fail.
        for (boolean answer : new boolean[] {true, false}) {
            AppBarConfiguration configuration = new AppBarConfiguration.Builder(R.id.nav_home)
                    .setFallbackOnNavigateUpListener(new BooleanFunctionAdapter(() -> answer)).build();
            assertEquals(answer, NavigationUI.navigateUp(
                    Navigation.findNavController(activity, R.id.nav_host_fragment), configuration));
        }
    }
}
