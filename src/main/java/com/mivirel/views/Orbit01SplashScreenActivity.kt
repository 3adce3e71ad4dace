/*
 * Shows a splash layout with a version label, then after 2000 ms reads the login flag and the
 * stored class and subjects from the "orbit_prefs" preferences and starts the login, course-choice
 * or home screen. The delayed block is the only routing step, and it closes this screen once the
 * next one is launched.
 */
package com.mivirel.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.mivirel.R

class Orbit01SplashScreenActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences
    private var versionTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orbit01_splash_screen)
        sharedPreferences = getSharedPreferences("orbit_prefs", Context.MODE_PRIVATE)
        versionTextView = findViewById(R.id.versionTextView)
        versionTextView?.text = getString(R.string.ver) + "3.4"
        // Logged-in users without a class or subjects still have to pick a course first
        Handler().postDelayed({
            if (sharedPreferences.getBoolean("orbit_user_login", false)) {
                // Either value counts as missing when it is absent or holds only whitespace,
                // because the "" default makes trim().isEmpty() true.
                if (sharedPreferences.getString("orbit_prefs_account_class", "")!!.trim().isEmpty() || sharedPreferences.getString("orbit_prefs_account_subjects", "")!!.trim().isEmpty()) {
                    startActivity(Intent(this, Orbit07ChooseCourseActivity::class.java))
                } else {
                    startActivity(Intent(this, Orbit10HomeUserActivity::class.java))
                }
            } else {
                startActivity(Intent(this, Orbit02LoginUserActivity::class.java))
            }
            // finishAffinity() also removes any activities below this one in the task, so pressing
            // back on the started screen does not return here.
            finishAffinity()
            finish()
        }, 2000)
    }
}
