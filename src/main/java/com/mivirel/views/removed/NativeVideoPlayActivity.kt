/*
 * Activity that only inflates removed_activity_native_video_play when created, and keeps no fields
 * or listeners.
 */
package com.mivirel.views.removed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivirel.R

class NativeVideoPlayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_native_video_play)
    }



}
