package com.mivirel.utils

import android.app.Activity
import android.view.View

// Hides the system bars while the player is full screen and shows them again after.
class FullScreenHelper(private val activity: Activity) {

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
     */
    fun enterFullScreen() {
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    fun exitFullScreen() {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag, not just these three.
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }
}
