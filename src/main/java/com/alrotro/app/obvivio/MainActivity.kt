/*
 * Hosts the main screen. On creation it stores known intent extras in AppPreferences, initialises
 * MobileAds, builds the view model, makes the status bar transparent, adds SplashFragment and
 * attaches a slide listener to the sliding panel, then calls viewModel.checkStatus as its last
 * step. A new intent stores its extras the same way, and the stored values then go to
 * StorePageHelper.openStorePage. Views are looked up through findCachedView, which keeps
 * findViewById results in a map that is created on first use. Back press collapses the sliding
 * panel while SearchViewHelper reports it as expanded.
 */
package com.alrotro.app.obvivio

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.ads.MobileAds
import app.util.StorePageHelper
import app.binding.ViewIds
import app.binding.PlayerPanelSlideListener
import app.ui.widget.SearchViewHelper
import app.ui.fragment.SplashFragment
import core.music.app.main.preferences.AppPreferences
import app.factory.ViewModelFactory
import app.viewmodel.MainActivityViewModel
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/**
 * Main activity class of application
 * */
class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MainActivityViewModel
    /**
     * Maps view ids to the views found for them; stays null until the first findCachedView call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Stores the launching intent's extras before the rest of the setup runs.
        handleIntent(intent)

        // You can do this in your Application#onCreate() or your Launcher Activity#onCreate()
        val adAppId = getString(R.string.admob_app_id_release)
        MobileAds.initialize(this, adAppId)

        viewModel = ViewModelFactory.mainActivityViewModel(this)

        // set color of status bar to transparent
        setStatusBarTransparent()
        // Add fragment to main container
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Puts the splash screen into the main_fragment container with no tag; commit schedules
        // the transaction rather than running it at once.
        transaction.add(R.id.main_fragment, SplashFragment(), null)
        transaction.commit()
        // Add panel slide listeners
        (findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout).addPanelSlideListener(PlayerPanelSlideListener(this))

        // Runs after the view model, fragment and panel listener are all in place.
        viewModel.checkStatus()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)

        // Read after handleIntent, so extras carried by this intent replace older stored values;
        // if the intent lacks a key, the value stored earlier is used.
        val isRemoved = AppPreferences.getInstance().get("app_removed", Boolean::class.java)
        val appPackage = AppPreferences.getInstance().get("app_package", String::class.java)
        StorePageHelper.openStorePage(this, isRemoved, appPackage)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Only the keys app_package and app_removed are kept, and any other extra is ignored.
     * app_removed is stored via toString().toBoolean(), so "true" in any case becomes true and
     * every other value, null included, becomes false.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    when(key) {
                        "app_package" -> {
                            AppPreferences.getInstance().put(key, value)
                        }
                        "app_removed" -> {
                            AppPreferences.getInstance().put(key, value.toString().toBoolean())
                        }
                    }
                }
            }
        }
    }

    /**
     * Perform on back pressed actions.
     */
    override fun onBackPressed() {
        // if the slide up panel is expanded, collapse it
        if (SearchViewHelper.isExpanded(findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout)) {
            // Collapsing the panel takes the place of the default back action, so the activity
            // stays open.
            SearchViewHelper.collapsePanel(findCachedView(ViewIds.sliding_layout) as SlidingUpPanelLayout)
        }
        // else default back press action is implemented
        else {
            super.onBackPressed()
        }
    }

    /**
     * Does nothing below API 19. On 19–20 it sets the translucent-status flag; on 21+ it lays
     * content out behind the status bar and paints it transparent. It then makes sure the content
     * view holds one placeholder view with the status bar's height.
     */
    private fun setStatusBarTransparent() {
        val color = ContextCompat.getColor(this, android.R.color.transparent)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                val window = this.window
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS )
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // keep only the light status bar flag of the current state
                        val lightStatusBar = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        // Keeps only the light-status-bar bit of the current flags, so dark icons
                        // stay dark while the layout flags change.
                        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or lightStatusBar
                    } else {
                        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    }
                    // statusBarColor can only be set on API 21+, which is why this sits inside the
                    // Lollipop branch.
                    window.statusBarColor = Color.TRANSPARENT
                } else {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }
            }
            // Despite its name, this holds the activity's content ViewGroup, not the window's
            // decor view.
            val decorView = findViewById<View>(android.R.id.content) as ViewGroup
            // Looking the placeholder up by tag lets repeated calls reuse one view instead of
            // stacking new ones.
            var statusBar: View? = decorView.findViewWithTag("TAG_STATUS_BAR")
            if (statusBar != null) {
                // A placeholder hidden earlier is shown again before it is recoloured.
                if (statusBar!!.visibility == View.GONE) {
                    statusBar!!.visibility = View.VISIBLE
                }
                statusBar!!.setBackgroundColor(color)
            } else {
                statusBar = View(this)
                // Full width and exactly as tall as the system status bar, so content below it
                // starts under the bar.
                val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight())
                statusBar!!.layoutParams = params
                statusBar!!.setBackgroundColor(color)
                statusBar!!.tag = "TAG_STATUS_BAR"
                decorView.addView(statusBar)
            }
        }
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels; if that identifier is missing,
     * getIdentifier returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    private fun getStatusBarHeight(): Int {
        val system = Resources.getSystem()
        return system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"))
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A null result is stored too, but since only null triggers a lookup, an id with
     * no view is searched for again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            cachedView = this.findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

}
