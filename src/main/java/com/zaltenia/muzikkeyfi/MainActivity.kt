/*
 * Hosts the app's single-activity shell: it builds the navigation drawer with a locale-dependent
 * menu, loads a banner ad, configures the global image loader, and routes drawer picks, title taps
 * and the back key to the HomeFragment inside the navigation host. The listeners set up in
 * onCreate read homeFragment, which is only assigned in onResumeFragments, so they work only once
 * fragments have resumed. Both onResumeFragments and onKeyDown find that fragment as the first
 * child of the first fragment and cast it, so any other fragment in that spot makes the cast
 * throw. Leaving through finish also cancels all of the app's notifications.
 */
package com.zaltenia.muzikkeyfi

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.mp3dinleindircom.R
import com.zaltenia.muzikkeyfi.ui.home.HomeFragment
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ImageScaleType
import com.nostra13.universalimageloader.utils.StorageUtils

import java.util.HashSet
import java.util.Locale

class MainActivity : AppCompatActivity() {

    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var homeFragment: HomeFragment

    /**
     * Cancels all of this app's notifications before the normal finish, so back-key exits through
     * onKeyDown also remove them.
     */
    override fun finish() {
        val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        super.finish()
    }

    override fun onResume() {
        super.onResume()
        intent.data
    }

    @SuppressLint("RtlHardcoded")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        val menu = navView.menu
        // Clears the menu inflated by the layout, so that only one of the two locale menus below
        // is present.
        menu.clear()


        Locale.getDefault().apply {
            // isO3Language gives the three-letter ISO 639 code. For example, a device set to
            // Azerbaijani reports "aze" and gets the Turkish menu, while any other language gets
            // menu_en. The title set in this branch is overwritten by the empty title later in
            // onCreate.
            if (isO3Language == "tur" || isO3Language == "aze") {
                navView.inflateMenu(R.menu.menu_tr)

                supportActionBar!!.title = resources.getString(R.string.app_name)
            } else {
                navView.inflateMenu(R.menu.menu_en)
            }
        }
        // Starts the Mobile Ads SDK before the banner below requests its first ad.
        MobileAds.initialize(this)

        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)


        // NavController bağlama
        val navController = findNavController(R.id.nav_host_fragment)
        // Ana açılış destinasyonunun kimlikleri artık yukarı düğmesine sahip değil
        // Dolayısıyla çekmece açma düğmesi, her zaman yukarı düğmesi olmalıdır.
        val anahtarlar = HashSet<Int>()
        anahtarlar.add(R.id.nav_home)
        appBarConfiguration = AppBarConfiguration(
            anahtarlar, drawerLayout
        )

        setupActionBarWithNavController(navController, appBarConfiguration)
        toolbar.menu.clear()

        // RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an
        // integer-divided size, so both cut the memory each bitmap takes.
        val defaultOptions = DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .resetViewBeforeLoading(true)
            .cacheOnDisk(true)
            .build()
        val diskCacheDir = StorageUtils.getCacheDirectory(this)
        // Disk entries expire after 3*24*60*60 = 259200 seconds. The memory cache is capped at
        // 1*1024*1024 = 1048576 bytes and evicts the least recently used bitmaps first.
        val config = ImageLoaderConfiguration.Builder(applicationContext)
            .defaultDisplayImageOptions(defaultOptions)
            // maximum age of three days, in seconds
            .diskCache(LimitedAgeDiskCache(diskCacheDir, (3 * 24 * 60 * 60).toLong()))
            .memoryCache(LruMemoryCache(1 * 1024 * 1024)).build()
        // Installs this configuration on the process-wide ImageLoader singleton, which later image
        // display calls use.
        ImageLoader.getInstance().init(config)

        navView.setNavigationItemSelectedListener(object: NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                // Each known item looks up its URL string resource and hands it to
                // homeFragment.loadUrlWithToken. Unknown ids do nothing, but the drawer still
                // closes and the item is still reported as handled.
                when (menuItem.itemId) {
                    R.id.nav_contact -> {
                        val url = this@MainActivity.resources.getString(R.string.contact_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_foreign_songs -> {
                        val url = this@MainActivity.resources.getString(R.string.foreign_songs_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_hit_songs -> {
                        val url = this@MainActivity.resources.getString(R.string.hit_songs_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_home -> {
                        val url = this@MainActivity.resources.getString(R.string.home_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_kurdish_songs -> {
                        val url = this@MainActivity.resources.getString(R.string.kurdish_songs_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_new_albums -> {
                        val url = this@MainActivity.resources.getString(R.string.new_albums_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_newest_songs -> {
                        val url = this@MainActivity.resources.getString(R.string.newest_songs_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_singers -> {
                        val url = this@MainActivity.resources.getString(R.string.singers_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_song_types -> {
                        val url = this@MainActivity.resources.getString(R.string.song_types_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    R.id.nav_turkish_songs -> {
                        val url = this@MainActivity.resources.getString(R.string.turkish_songs_url)
                        homeFragment.loadUrlWithToken(url)
                    }
                    else -> {}

                }
                drawerLayout.closeDrawer(Gravity.LEFT)
                return true

            }
        })
        // Clears the action bar title for both locale branches, which leaves the toolbar's own
        // titleView as the visible title.
        supportActionBar!!.title = ""
        val titleView = toolbar.findViewById<TextView>(R.id.titleView)
        titleView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val fragment = homeFragment
                // A hidden web view means the list is showing, so a tap scrolls the list back to
                // its first item; otherwise the tap reloads the home URL in the web view.
                if (fragment.webView.visibility != View.VISIBLE) {
                    fragment.recyclerView.smoothScrollToPosition(0)
                } else {
                    val homeUrl = fragment.activity!!.resources.getString(R.string.home_url)
                    fragment.loadUrlWithToken(homeUrl)
                }
            }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returns true without inflating anything, so the toolbar carries no option items;
        // onCreate also clears toolbar.menu.
        return true
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Reassigned every time fragments resume, so the field points at the current fragment
        // instance. The cast fails if the current destination is not a HomeFragment.
        homeFragment = supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as HomeFragment
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the ACTION_DOWN of the back key is intercepted; all other keys and actions fall
        // through to the default handling.
        if ((event.action == KeyEvent.ACTION_DOWN)) {
            when (keyCode) {
                KeyEvent.KEYCODE_BACK -> {
                    val fragment = supportFragmentManager.fragments[0].childFragmentManager.fragments[0] as HomeFragment
                    // Back walks the web view's history first. With no history left, the activity
                    // is finished, which also cancels notifications. Returning false here skips
                    // the superclass back handling.
                    if (fragment.webView.canGoBack()) {
                        fragment.webView.goBack()
                    } else {
                        val activity = fragment.activity
                        if (activity != null)
                            activity.finish()
                    }
                    return false
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // navigateUp uses appBarConfiguration, so at the top-level nav_home destination it opens
        // the drawer. If the controller cannot navigate, the default up handling runs instead.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }
}
