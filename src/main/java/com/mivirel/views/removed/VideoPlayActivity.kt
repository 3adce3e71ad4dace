/*
 * Activity whose onCreate only calls the superclass, so it sets no layout.
 */
package com.mivirel.views.removed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class VideoPlayActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
