/*
 * When invoked, opens the login screen and finishes every activity in the task below it.
 */
package com.mivirel.views

import android.content.Intent

internal class Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure(
    private val activity: Orbit26ExamReviewActivity
) : () -> Unit {

    override fun invoke() {
        activity.startActivity(Intent(activity, Orbit02LoginUserActivity::class.java))
        activity.finishAffinity()
    }
}
