/*
 * Activity that inflates its layout, hides the action bar and reads the class_id and subject_id
 * extras. It leaves the screen when either extra is absent.
 */
package com.mivirel.views.removed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mivirel.R

class TeacherOptionsActivity : AppCompatActivity() {

    var classID: String = ""
    var subjectID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_teacher_options)

        supportActionBar?.hide()

        try {
            // A missing extra makes getStringExtra return null, so the cast to String throws and
            // the catch calls onBackPressed. In that case subject_id is never read.
            classID = intent.getStringExtra("class_id") as String
            subjectID = intent.getStringExtra("subject_id") as String
        } catch (e: Exception){
            e.printStackTrace()
            onBackPressed()
        }

    }
}
