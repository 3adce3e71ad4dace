/*
 * Plays a single YouTube video whose id, database id and title arrive as intent extras, with a
 * title bar, a back button and a button that opens the question screen for the video. The player
 * view follows the activity lifecycle, and its ready callback stores the player, attaches the
 * tracker, builds the default controller UI and adds two seek buttons. Full-screen events swap the
 * locked orientation between portrait and landscape and delegate window changes to the helper.
 * Back presses leave full screen first and only then close the activity.
 */
package com.mivirel.views

import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mivirel.R
import com.mivirel.utils.FullScreenHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

class Orbit13YoutubePlayerActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var backIV: ImageView
    private lateinit var askQnsPlayerIV: ImageView
    private lateinit var videoNameTV: TextView
    private lateinit var youtubePlayerView: YouTubePlayerView

    private var youtubeVideoId: String? = null
    private var videoName: String? = null
    /**
     * Database id of the video, forwarded to the question screen rather than used for playback.
     */
    private var videoDBID: String? = null

    /**
     * Only set inside the ready callback, so it stays null if no video id was supplied or the
     * player never becomes ready.
     */
    private var player: YouTubePlayer? = null
    /**
     * Records playback time reported by the player; the seek buttons read it to compute their
     * targets.
     */
    private var tracker = YouTubePlayerTracker()
    private val fullScreenHelper = FullScreenHelper(this)
    private lateinit var playerUiController: DefaultPlayerUiController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orbit13_youtube_player)

        // Starts locked to portrait; the full-screen listener switches to landscape and back.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        try {
            youtubeVideoId = intent.getStringExtra("youtube_video_id")
            videoDBID = intent.getStringExtra("video_db_id")
            videoName = intent.getStringExtra("video_name")
        } catch (e: Exception) {
            e.printStackTrace()
            onBackPressed()
        }

        sharedPreferences =
            getSharedPreferences("orbit_prefs", MODE_PRIVATE)

        backIV = findViewById(R.id.backIV)
        askQnsPlayerIV = findViewById(R.id.askQnsPlayerIV)
        videoNameTV = findViewById(R.id.videoNameTV)
        youtubePlayerView = findViewById(R.id.youtube_player_view)

        // Routes through the overridden back handling, so a tap while in full screen only leaves
        // full screen.
        backIV.setOnClickListener { onBackPressed() }
        videoNameTV.text = videoName
        askQnsPlayerIV.setOnClickListener {
            // The database id travels under the key "video_id", not the YouTube id.
            startActivity(
                Intent(
                    this,
                    Orbit14QnAnswerActivity::class.java
                ).putExtra("video_id", videoDBID)
            )
        }

        // Lets the player view react to this activity's lifecycle events.
        lifecycle.addObserver(youtubePlayerView)
        // With a null or empty id no listener is added, so the player, tracker hookup, controller
        // and seek buttons are never set up.
        if (!youtubeVideoId.isNullOrEmpty()) {
            youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The lifecycle argument decides between loading and only cueing the video,
                    // starting from 0 seconds.
                    youTubePlayer.loadOrCueVideo(
                        lifecycle,
                        youtubeVideoId!!,
                        0f
                    )
                    addFullScreenListenerToPlayer()
                    youTubePlayer.addListener(tracker)
                    player = youTubePlayer
                    // The controller is created only here, so the custom actions below must run
                    // after this assignment.
                    playerUiController = DefaultPlayerUiController(youtubePlayerView, youTubePlayer)
                    youtubePlayerView.setCustomPlayerUi(playerUiController.rootView)
                    addCustomActionsToPlayer()
                }
            })
        }

    }

    private fun addFullScreenListenerToPlayer() {
        youtubePlayerView.addFullScreenListener(object : YouTubePlayerFullScreenListener {
            override fun onYouTubePlayerEnterFullScreen() {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                fullScreenHelper.enterFullScreen()
            }

            override fun onYouTubePlayerExitFullScreen() {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                fullScreenHelper.exitFullScreen()
            }
        })
    }

    // Adds rewind / fast-forward buttons that seek 10 seconds back or ahead
    private fun addCustomActionsToPlayer() {
        val customBackward =
            ContextCompat.getDrawable(this, R.drawable.ic_fast_rewind_white_24dp)
        val customForward =
            ContextCompat.getDrawable(this, R.drawable.ic_fast_forward_white_24dp)

        // Each button is set only if its drawable resolves; with the tracker at 42.5 s, rewind
        // seeks to 32.5 and forward to 52.5.
        customBackward?.let { drawable ->
            playerUiController.setCustomAction1(
                drawable
            ) { _ -> player?.seekTo(tracker.currentSecond - 10) }
        }

        customForward?.let { drawable ->
            playerUiController.setCustomAction2(
                drawable
            ) { _ -> player?.seekTo(tracker.currentSecond + 10) }
        }
    }

    private fun removeCustomActionsFromPlayer() {
        playerUiController.showCustomAction1(false)
        playerUiController.showCustomAction2(false)
    }

    /**
     * Back first exits full screen, which also restores portrait through the full-screen listener;
     * a second press closes the activity.
     */
    override fun onBackPressed() {
        if (youtubePlayerView.isFullScreen()) {
            youtubePlayerView.exitFullScreen()
        } else {
            super.onBackPressed()
        }
    }

}
