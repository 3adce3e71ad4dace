/*
 * Drives the app's launcher activity under Robolectric with stored login state and checks which
 * screen it opens. Each case writes the preferences, builds whatever activity the launch intent
 * names, checks the version label and that nothing has started yet, then advances the main looper
 * 2 s and returns the class of the activity started.
 */
package com.mivirel.views

import android.app.Activity
import android.content.Context
import android.widget.TextView
import com.mivirel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class Orbit01SplashScreenActivityTest {

    // Starts the app as the launcher does and returns the screen the splash opens 2 s later.
    private fun launch(login: Boolean, accountClass: String, subjects: String): String {
        val context = RuntimeEnvironment.getApplication()
        // commit() returns only after the write, so the values are in place before the launcher is
        // built below.
        context.getSharedPreferences("orbit_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("orbit_user_login", login)
            .putString("orbit_prefs_account_class", accountClass)
            .putString("orbit_prefs_account_subjects", subjects)
            .commit()
        // The launcher class comes from the manifest's launch intent, so the test follows
        // whichever activity is marked as launcher.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, intent).setup().get()

        val version = splash.findViewById<TextView>(R.id.versionTextView).text.toString()
        // The label is the ver string followed by 3.4.
        assertEquals(splash.getString(R.string.ver) + "3.4", version)
        // Nothing may be started before the delay runs out.
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        // The target is started only once 2000 ms of looper time pass, and the splash finishes
        // with it.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    @Test
    fun opensLoginWhenNotLoggedIn() {
        assertEquals(Orbit02LoginUserActivity::class.java.name, launch(false, "10", "1,2"))
    }

    @Test
    fun opensChooseCourseWhenClassOrSubjectsAreBlank() {
        // A class of a single space counts as blank, and so does an empty subjects string.
        assertEquals(Orbit07ChooseCourseActivity::class.java.name, launch(true, " ", "1,2"))
        assertEquals(Orbit07ChooseCourseActivity::class.java.name, launch(true, "10", ""))
    }

    @Test
    fun opensHomeWhenLoggedInWithClassAndSubjects() {
        assertEquals(Orbit10HomeUserActivity::class.java.name, launch(true, "10", "1,2"))
    }
}
