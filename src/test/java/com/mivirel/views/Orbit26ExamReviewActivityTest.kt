/*
 * Checks the closures run after the exam review result. The first opens Orbit02LoginUserActivity
 * and finishes the activity given to it, the third only finishes it, and the second and fourth
 * take no activity and leave the one built here running.
 */
package com.mivirel.views

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Orbit26ExamReviewActivityTest {

    /**
     * Builds the exam review screen with no intent extras and returns it after setup.
     */
    private fun examReview() = Robolectric.buildActivity(Orbit26ExamReviewActivity::class.java).setup().get()

    @Test
    fun closureOpensLoginAndFinishesTheTask() {
        val activity = examReview()
        Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure(activity).invoke()
        assertEquals(Orbit02LoginUserActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closure3FinishesAndTheOthersDoNothing() {
        val activity = examReview()
        // These two are objects invoked without an activity, so they cannot finish the one built
        // above.
        Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure2.invoke()
        Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure4.invoke()
        assertFalse(activity.isFinishing)
        Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure3(activity).invoke()
        assertTrue(activity.isFinishing)
    }
}
