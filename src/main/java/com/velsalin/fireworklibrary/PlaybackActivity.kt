/*
 * Hosts the player fragment full-screen or windowed and relays hardware volume changes into a
 * shared view model. onCreate picks the window style before inflating the layout, records through
 * FwSDK whether the status bar stays, reads the position and feed ids from the intent and hands
 * them to the fragment. onResume then applies either the immersive flags or the windowed flags
 * chosen earlier. onStart and the volume keys read the music stream volume so the view model's
 * mute state follows it. Back presses tell the fragment to send its dismiss event before the
 * activity finishes.
 */
package com.velsalin.fireworklibrary

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.velsalin.fireworklibrary.views.FeedFactory
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment

class PlaybackActivity : AppCompatActivity() {

    //if true, will always set FullScreen mode for playerActivity
    private var enablePlayerFullScreen: Boolean = false
    /**
     * Start position for the fragment, replaced by the intent extra in onCreate when that extra is
     * present.
     */
    private var currentPos: Int = 0
    /**
     * Placeholder until onCreate reads the feed_id extra, which defaults to 0.
     */
    private var feedId = Integer.MIN_VALUE
    /**
     * Null only before onCreate; afterwards it holds the parent feed id, or -1 when the extra is
     * absent.
     */
    private var playlistGroupFeedId: Int? = null

    /**
     * Created on first use and scoped to this activity, so anything asking this activity's
     * ViewModelProvider gets the same instance.
     */
    private val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(this).get(PlaybackViewModel::class.java)
    }

    /**
     * True when the visible height below the status bar is at least the height a 9:16 video needs
     * at full width. For example, 1080 wide needs 1080*16/9 = 1920, so a 2340 tall screen with a
     * 63 pixel bar (2277 visible) gives true. A 720 by 1280 screen with a 48 pixel bar (1232
     * visible) against 1280 needed gives false.
     */
    private fun hasShortScreen(): Boolean  {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels

        // getIdentifier returns 0 when the platform dimension is not found, so the bar height then
        // counts as 0.
        val statusBarHeightId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight= if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
        val visibleAreaHeight = screenHeight - statusBarHeight

        // Height needed for a 9:16 video at full width
        val screenAspectRatio = screenWidth * 16 / 9

        return screenAspectRatio <= visibleAreaHeight
    }

    /**
     * Immersive sticky mode hides the status and navigation bars while keeping the layout stable,
     * and bars swiped into view hide again on their own.
     */
    private fun hideSystemUi() {
        findViewById<ConstraintLayout>(R.id.parent_layout).apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Windowed mode: the layout follows the choice onCreate made, keeping the status bar on a
     * short screen and hiding it otherwise, and leaves the navigation bar in place.
     */
    private fun setupActivityView(activity: AppCompatActivity) {
        activity.findViewById<ConstraintLayout>(R.id.parent_layout).systemUiVisibility =
            if (FwSDK.getDisplayStatusBar()) View.SYSTEM_UI_FLAG_VISIBLE
            else View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    /**
     * Rebuilds the insets with the same four system window values, lets the view apply them
     * through its default handling and returns them, so the listener leaves the inset amounts
     * unchanged.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val newInsets = insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom)
        ViewCompat.onApplyWindowInsets(v, newInsets)
        return newInsets
    }

    private fun syncVolumeState() : Unit {
        val audioManager: AudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // Per onVolumeChanged, a volume of 0 marks the player muted and a positive volume unmutes
        // it.
        playbackViewModel.onVolumeChanged(currentVolume)
    }

    override fun onBackPressed() {
        // On API 29, a task-root activity whose primary navigation fragment and activity back
        // stacks are both empty first finishes with its exit transition.
        if (Build.VERSION.SDK_INT == 29 &&
            isTaskRoot &&
            (supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.backStackEntryCount ?: 0) == 0 &&
            supportFragmentManager.backStackEntryCount == 0) {
            finishAfterTransition()
        }

        // Lets the player fragment report the dismissal before the activity finishes.
        if(supportFragmentManager.findFragmentById(R.id.player_fragment) != null)   {
            (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).sendDismissEvent()
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Read once here; onResume uses the same value to choose between immersive and windowed
        // flags.
        enablePlayerFullScreen = VideoPlayerProperties.fullScreenPlayer
        //Set the activity to use the selected VideoPlayer properties
        if(enablePlayerFullScreen)  {
            // requestWindowFeature and setTheme must run before setContentView, so the window
            // style is settled first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setTheme(R.style.FireworkSDK_NoActionBar_FullScreen)
            // setupActivityView reads this flag later to decide whether the status bar stays
            // visible.
            FwSDK.setDisplayStatusBar(false)
        } else  {
            // A screen tall enough for a 9:16 video below the status bar keeps the bar; otherwise
            // the window goes full screen, as the full-screen player does.
            if(hasShortScreen())   {
                setTheme(R.style.Theme_AppCompat_NoActionBar)
                FwSDK.setDisplayStatusBar(true)
            }  else {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                setTheme(R.style.FireworkSDK_NoActionBar_FullScreen)
                FwSDK.setDisplayStatusBar(false)
            }
        }

        // The extra key is used as it stands; without it the earlier position is kept.
        currentPos = intent?.getIntExtra("poisition", currentPos) ?: currentPos

        // The player fragment exists only after the layout is inflated, so the casts to
        // FireworkPlayerFragment must follow this call.
        setContentView(R.layout.fw_activity_playback)
        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).currentPos = currentPos
        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).retainInstance = false

        feedId = intent?.getIntExtra("feed_id", 0) ?: 0
        // -1 means no parent feed id was passed.
        intent?.let { playlistGroupFeedId = it.getIntExtra("embedinstance_parent_feed_id", -1) } //Grab parent feed Id for retrieving the PlaylisItemGroupFeed.
        // When FeedFactory holds no feed for this id, the activity is told to finish.
        if(FeedFactory.getFeed(feedId) == null) {
            finish() //Destroy active instance
        }

        (supportFragmentManager.findFragmentById(R.id.player_fragment) as FireworkPlayerFragment).loadFeed(feedId, playlistGroupFeedId)

    }

    /*
        OnKeyDown captures the hardware volume key buttons for the activity
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val isShown = super.onKeyDown(keyCode, event)

        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // Posted so the stream volume is read on a later pass of the UI thread rather than
                // during key dispatch.
                window.decorView.post { syncVolumeState() }
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                window.decorView.post { syncVolumeState() }
            }
        }

        // Returns the default handling's result unchanged.
        return isShown
    }

    override fun onResume()   {
        super.onResume()

        // Runs on each resume so the chosen system UI flags are set again whenever the activity
        // comes back.
        if (!enablePlayerFullScreen) {
            setupActivityView(this)
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.parent_layout)) { v, insets ->
                applyWindowInsets(v, insets)
            }
        } else {
            hideSystemUi()
        }
    }

    override fun onStart() {
        super.onStart()

        // Brings the mute state in line with the current music volume each time the activity
        // becomes visible.
        syncVolumeState()
    }
}
