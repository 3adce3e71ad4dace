/*
 * Activity that, when created, inflates removed_activity_subject_teacher and hides the action bar.
 * Its list, class ID and view fields start empty or null.
 */
package com.mivirel.views.removed

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mivirel.R
import java.util.ArrayList

class SubjectTeacherActivity : AppCompatActivity() {

    var subjectList  =  ArrayList<SubjectItem>()
    var classID: String = ""
    private var viewManager: RecyclerView.LayoutManager? = null
    private var viewAdapter: RecyclerView.Adapter<*>? = null
    private var sharedPreferences: SharedPreferences? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_subject_teacher)

        supportActionBar?.hide()

    }

    /**
     * Plain mutable holder of three strings, each starting empty, and the element type of
     * subjectList.
     */
    class SubjectItem
    {
        var subjectID = ""
        var subjectName = ""
        var subjectImage = ""
    }
}
