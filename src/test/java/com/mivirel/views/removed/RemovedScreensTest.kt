/*
 * Checks that screens in the removed package still open under Robolectric. NoLoginActivity starts
 * Orbit02LoginUserActivity with login_type teacher or student and asks for five permissions,
 * finishing once a result has one denied. TeacherOptionsActivity finishes unless given both
 * class_id and subject_id. Each of the others sets a single content view, and the answer screen
 * hides its action bar.
 */
package com.mivirel.views.removed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.widget.Button
import com.mivirel.R
import com.mivirel.views.Orbit02LoginUserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemovedScreensTest {

    @Test
    fun noLoginOpensLoginByRoleAndAsksForMissingPermissions() {
        val activity = Robolectric.buildActivity(NoLoginActivity::class.java).setup().get()
        // Each role button starts the login screen with its role passed as login_type.
        for ((button, role) in listOf(R.id.teacherButton to "teacher", R.id.studentButton to "student")) {
            activity.findViewById<Button>(button).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Orbit02LoginUserActivity::class.java.name, started.component!!.className)
            assertEquals(role, started.getStringExtra("login_type"))
        }

        // The latest permission request; its code and permissions are handed back unchanged in the
        // results below.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS), request.requestedPermissions.toList())
        // One result per requested permission, all granted at first, which keeps the screen open.
        val granted = IntArray(5) { PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertFalse(activity.isFinishing)
        // Denying only RECORD_AUDIO, the first permission, is enough to finish the screen.
        granted[0] = PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun teacherOptionsGoesBackWithoutClassOrSubject() {
        val intent = Intent(RuntimeEnvironment.getApplication(), TeacherOptionsActivity::class.java)
            .putExtra("class_id", "10")
        // class_id alone, without subject_id, makes the screen finish.
        val withoutSubject = Robolectric.buildActivity(TeacherOptionsActivity::class.java, intent).setup().get()
        assertTrue(withoutSubject.isFinishing)
        // The same intent with subject_id added; the new screen keeps it as subjectID.
        intent.putExtra("subject_id", "3")
        val opened = Robolectric.buildActivity(TeacherOptionsActivity::class.java, intent).setup().get()
        assertFalse(opened.isFinishing)
        assertEquals("3", opened.subjectID)
    }

    @Test
    fun theOtherScreensOpenWithTheirLayouts() {
        val withLayouts = listOf(AnswerQuestionActivity::class.java, ExoPlayerActivity::class.java,
            ListQnAnswerActivity::class.java, NativeVideoPlayActivity::class.java,
            SubjectTeacherActivity::class.java, YoutubeWebviewActivity::class.java)
        for (screen in withLayouts) {
            val activity: Activity = Robolectric.buildActivity(screen).setup().get()
            // android.R.id.content holds what setContentView added, so a count of 1 means the
            // layout was set; the class name labels any failure.
            assertEquals(screen.simpleName, 1, activity.findViewById<ViewGroup>(android.R.id.content).childCount)
        }
        val answer = Robolectric.buildActivity(AnswerQuestionActivity::class.java).setup().get()
        // supportActionBar must exist and be hidden on the answer screen.
        assertFalse(answer.supportActionBar!!.isShowing)
        // For VideoPlayActivity the only check is that it does not finish.
        assertFalse(Robolectric.buildActivity(VideoPlayActivity::class.java).setup().get().isFinishing)
    }
}
