/*
 * When invoked, it only finishes the exam review activity it was given.
 */
package com.mivirel.views

internal class Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure3(
    private val activity: Orbit26ExamReviewActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
