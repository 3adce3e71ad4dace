/*
 * A no-op callback that does nothing when invoked.
 */
package com.mivirel.views

internal object Orbit26ExamReviewActivityGetExamReviewOnPostExecuteClosure4 : () -> Unit {

    // Does nothing.
    override fun invoke() {
    }
}
