/*
 * Shows a YouTube video named by the url field of a Menu extra. onCreate sets the toolbar title,
 * then registers a player listener that cues the video once the player view reports ready.
 */
package com.app.sugarcosmetics

import android.os.Bundle
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import kotlinx.android.synthetic.main.activity_you_tube.*

class YouTubeActivity : SugarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_you_tube)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val data = intent
        if (data != null) {
            val menu = data.getParcelableExtra<Menu>(Constants.Intent.menu)
            if (menu != null) {
                toolbar.title = menu.title
                val url = menu.url
                if (!url.isNullOrEmpty()) {
                    // If youtube_player_view is null, no listener is added and nothing is cued.
                    youtube_player_view?.let {
                        it.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                            override fun onReady(youTubePlayer: YouTubePlayer) {
                                // cueVideo loads the video at 0 seconds without starting playback.
                                // menu.url is passed as the video id, so it must hold an id rather
                                // than a full link.
                                youTubePlayer.cueVideo(url, 0f)
                            }
                        })
                    }
                }
            }
        }
    }
}
