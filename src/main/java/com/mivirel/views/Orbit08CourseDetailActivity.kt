/*
 * Lists the subjects of one course, passed in through the "course_arr" extra, and lets the user
 * tick or untick each one before moving on. onCreate reads the Courses object once. The inner
 * adapter binds each entry of courses.subjects to a row. Row taps flip that subject's selected
 * flag and move selCount. The Next button forwards the same, now modified, Courses object to
 * Orbit09CompleteSubActivity, but only while selCount is above zero, so the adapter and the button
 * share both courses and selCount.
 */
package com.mivirel.views

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivirel.R
import com.mivirel.model.Courses
import com.mivirel.model.Subjects

class Orbit08CourseDetailActivity : AppCompatActivity() {

    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var backIV: ImageView
    private lateinit var courseTitle: TextView
    private lateinit var courseCountTV: TextView
    private lateinit var courseDetailRecyclerView: RecyclerView
    private lateinit var nextButton: Button
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: LinearLayoutManager
    private lateinit var courseDetailConstraintLayout: ConstraintLayout
    /**
     * Holds a default Courses() until the extra is read, so the adapter always has a non-null
     * object to index.
     */
    private var courses: Courses = Courses()
    /**
     * This is the running count that the Next button checks. It is seeded in onCreate and changes
     * by one on each row tap.
     */
    private var selCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orbit08_course_detail)
        sharedPreferences = getSharedPreferences("orbit_prefs", Context.MODE_PRIVATE)
        try {
            courses = intent.getSerializableExtra("course_arr") as Courses
        } catch (ignored: Exception) {
            // finish() only schedules the close, so onCreate keeps going and binds the views to
            // the default Courses().
            finish()
        }
        backIV = findViewById(R.id.backIV)
        courseTitle = findViewById(R.id.courseTitle)
        courseCountTV = findViewById(R.id.courseCountTV)
        courseDetailRecyclerView = findViewById(R.id.courseDetailRecyclerView)
        courseDetailConstraintLayout = findViewById(R.id.courseDetailConstraintLayout)
        nextButton = findViewById(R.id.nextButton)
        nextButton.setOnClickListener {
            // Example: with 3 subjects, selCount starts at 3. Three taps that each clear a tick
            // bring it to 0, and Next then does nothing.
            if (selCount > 0) startActivity(Intent(this, Orbit09CompleteSubActivity::class.java).putExtra("course_arr", courses))
        }
        backIV.setOnClickListener { onBackPressed() }
        viewManager = LinearLayoutManager(this)
        viewAdapter = CourseDetailAdapter()
        courseDetailRecyclerView.apply {
            // This tells the RecyclerView that its own size does not depend on the adapter's
            // content, so item changes need not trigger a relayout of the list itself.
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
        courseTitle.text = courses.class_name
        courseCountTV.text = courses.subjects.size.toString() + " " + getString(R.string.no_of_courses)
        // The seed is the full subject count, not the number of subjects whose selected flag is
        // already true.
        selCount = courses.subjects.size
    }

    /**
     * As an inner class it reads and writes the activity's courses and selCount directly, so no
     * list is copied into it.
     */
    inner class CourseDetailAdapter : RecyclerView.Adapter<CourseDetailAdapter.ViewHolder>() {

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            var courseIV: ImageView = v.findViewById(R.id.courseIV)
            var courseTitleTV: TextView = v.findViewById(R.id.courseTitleTV)
            var courseDetailTV: TextView = v.findViewById(R.id.courseDetailTV)
            var addSubjectImageView: ImageView = v.findViewById(R.id.addSubjectImageView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_orbit08_course_detail, parent, false)
            return ViewHolder(v)
        }

        /**
         * The tick or plus icon is rebuilt from subjects.selected on every bind. A recycled row
         * therefore shows the state stored on the model, not the state left over from the row it
         * last displayed.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val subjects = courses.subjects[position]
            // Any image key not listed here falls back to icon_sub_default.
            when (subjects.image) {
                "english" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_english))
                }
                "civics" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_civics))
                }
                "computer" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_computer))
                }
                "physics" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_physics))
                }
                "biology" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_biology))
                }
                "maths" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_maths))
                }
                "chemistry" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_chemistry))
                }
                "history" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_history))
                }
                "geography" -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_geography))
                }
                else -> {
                    holder.courseIV.setImageDrawable(ContextCompat.getDrawable(this@Orbit08CourseDetailActivity, R.drawable.icon_sub_default))
                }
            }
            holder.courseTitleTV.text = subjects.subject
            // The price is inserted as-is into a fixed "Rs …/Year" label, with no number
            // formatting applied.
            holder.courseDetailTV.text = "Rs ${subjects.price}/Year"
            holder.addSubjectImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    this@Orbit08CourseDetailActivity,
                    if (subjects.selected) R.drawable.v2_ico_trans_checked else R.drawable.ic_baseline_add_24
                )
            )
            // The listener captures this bind's subjects object and is replaced on the next bind,
            // so a tap always toggles the item the row currently shows.
            holder.addSubjectImageView.setOnClickListener {
                if (subjects.selected) {
                    // Each tap changes selCount by exactly one and flips the flag on the shared
                    // model, which the Next button later sends on.
                    selCount -= 1
                    subjects.selected = false
                    holder.addSubjectImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@Orbit08CourseDetailActivity,
                            R.drawable.ic_baseline_add_24
                        )
                    )
                } else {
                    selCount += 1
                    subjects.selected = true
                    holder.addSubjectImageView.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@Orbit08CourseDetailActivity,
                            R.drawable.v2_ico_trans_checked
                        )
                    )
                }
            }
        }

        /**
         * The count follows courses.subjects, which is assigned before the adapter is created, so
         * the row count matches whichever Courses was read.
         */
        override fun getItemCount(): Int {
            return courses.subjects.size
        }
    }
}
