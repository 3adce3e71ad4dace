/*
 * Drives the YouTube player screen under Robolectric by calling the library's JavaScript bridge
 * directly in place of the page inside its WebView, and reads what the player sends back as the
 * WebView's last loaded URL. One case loads a video at a reported position of 30 s and checks
 * seeking by 10 s each way, full screen with landscape and the fullscreen UI flag, back leaving
 * full screen before it finishes the screen, and the ask icon. The other checks that an empty id
 * loads no video.
 */
package com.mivirel.views

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.mivirel.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Orbit13YoutubePlayerActivityTest {

    /**
     * Runs every task queued on the main looper, so work posted there by the bridge or the player
     * reaches the views.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Depth-first search returning the first WebView inside the given view, or null.
     */
    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    // Starts the screen and plays the part of YouTube's iframe page through the player's JavaScript bridge.
    private fun startPlayer(videoId: String): Pair<Orbit13YoutubePlayerActivity, WebView> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, Orbit13YoutubePlayerActivity::class.java)
            .putExtra("youtube_video_id", videoId).putExtra("video_db_id", "42").putExtra("video_name", "Lesson 1")
        val activity = Robolectric.buildActivity(Orbit13YoutubePlayerActivity::class.java, intent).setup().get()
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idle()
        // The player view wraps its WebView, so it is searched out rather than found by id.
        val webView = webViewIn(activity.findViewById(R.id.youtube_player_view))!!
        // The object registered on the WebView under this name, through which page events reach
        // the player.
        val bridge = shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // These two calls report the iframe API and then the player as ready; only after them does
        // the screen load the video.
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        idle()
        // A reported position of 30 s, the base for both seek checks below.
        bridge.sendVideoCurrentTime("30")
        idle()
        return activity to webView
    }

    @Test
    fun playsTheLessonWithSeekActionsFullScreenAndAsk() {
        val (activity, webView) = startPlayer("abc123")
        assertEquals("Lesson 1", activity.findViewById<TextView>(R.id.videoNameTV).text.toString())
        // The id from youtube_video_id is loaded from 0.0 s.
        assertEquals("javascript:loadVideo('abc123', 0.0)", shadowOf(webView).lastLoadedUrl)

        activity.findViewById<View>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.custom_action_right_button).performClick()
        idle()
        // Both seeks start from the last reported 30 s: 30 + 10 = 40 here and 30 − 10 = 20 below.
        assertEquals("javascript:seekTo(40.0)", shadowOf(webView).lastLoadedUrl)
        activity.findViewById<View>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.custom_action_left_button).performClick()
        idle()
        assertEquals("javascript:seekTo(20.0)", shadowOf(webView).lastLoadedUrl)

        val playerView = activity.findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        activity.findViewById<View>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button).performClick()
        idle()
        // Full screen asks for landscape and sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertNotEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        // While in full screen, back only leaves it: portrait again, the flag cleared, the
        // activity still running.
        activity.onBackPressed()
        assertFalse(playerView.isFullScreen())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertEquals(0, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_FULLSCREEN)
        assertFalse(activity.isFinishing)

        // The ask icon starts Orbit14QnAnswerActivity with the video_db_id extra passed on as
        // video_id.
        activity.findViewById<ImageView>(R.id.askQnsPlayerIV).performClick()
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(Orbit14QnAnswerActivity::class.java.name, asked.component!!.className)
        assertEquals("42", asked.getStringExtra("video_id"))
        // Out of full screen, back finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptyVideoIdLoadsNothing() {
        val (activity, webView) = startPlayer("")
        assertFalse(activity.isFinishing)
        // lastLoadedUrl is null when the WebView loaded nothing.
        val url = shadowOf(webView).lastLoadedUrl ?: ""
        // Neither loadVideo nor cueVideo may have run; the URL itself is the failure message.
        assertFalse(url, url.startsWith("javascript:loadVideo") || url.startsWith("javascript:cueVideo"))
    }
}
