/*
 * Checks the course detail screen built from a Courses extra: it shows the class name, the subject
 * count and one row per subject with title, yearly price and icon. Clicking a row's add icon
 * changes its drawable and decides whether the next button starts Orbit09CompleteSubActivity; rows
 * reused for another subject show that subject's state. Without a course extra the screen
 * finishes.
 */
package com.mivirel.views

import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivirel.R
import com.mivirel.model.Courses
import com.mivirel.model.Subjects
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Orbit08CourseDetailActivityTest {

    /**
     * Builds a Subjects with the name, image key and price that a row shows.
     */
    private fun subject(name: String, image: String, price: String) =
        Subjects().apply { subject = name; this.image = image; this.price = price }

    /**
     * Which drawable resource the ImageView's drawable was created from, so icons compare by
     * resource id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    @Test
    fun showsTheCourseAndOpensCompleteSubOnlyWhileASubjectIsChosen() {
        val course = Courses().apply {
            class_name = "Class 10"
            subjects.add(subject("English", "english", "500"))
            subjects.add(subject("Art", "art", "300"))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), Orbit08CourseDetailActivity::class.java)
            .putExtra("course_arr", course)
        val activity = Robolectric.buildActivity(Orbit08CourseDetailActivity::class.java, intent).setup().get()

        assertEquals("Class 10", activity.findViewById<TextView>(R.id.courseTitle).text.toString())
        // The count text is the number of subjects, 2, followed by a space and the no_of_courses
        // string.
        assertEquals("2 " + activity.getString(R.string.no_of_courses),
            activity.findViewById<TextView>(R.id.courseCountTV).text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.courseDetailRecyclerView)
        // findViewHolderForAdapterPosition gives null for a row not laid out, so both rows must
        // already be attached.
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals("English", rows[0].findViewById<TextView>(R.id.courseTitleTV).text.toString())
        // A price of 300 is shown as Rs 300/Year.
        assertEquals("Rs 300/Year", rows[1].findViewById<TextView>(R.id.courseDetailTV).text.toString())
        // The english image key maps to icon_sub_english, while the art key gets icon_sub_default.
        assertEquals(R.drawable.icon_sub_english, rows[0].findViewById<ImageView>(R.id.courseIV).resId())
        assertEquals(R.drawable.icon_sub_default, rows[1].findViewById<ImageView>(R.id.courseIV).resId())

        val next = activity.findViewById<Button>(R.id.nextButton)
        val add0 = rows[0].findViewById<ImageView>(R.id.addSubjectImageView)
        // After the first row's icon is clicked it shows ic_baseline_add_24, and next starts
        // Orbit09CompleteSubActivity carrying the same course.
        add0.performClick()
        assertEquals(R.drawable.ic_baseline_add_24, add0.resId())
        next.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Orbit09CompleteSubActivity::class.java.name, started.component!!.className)
        assertEquals("Class 10", (started.getSerializableExtra("course_arr") as Courses).class_name)

        // Once the second row's icon is clicked as well, next starts nothing.
        rows[1].findViewById<ImageView>(R.id.addSubjectImageView).performClick()
        next.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // A second click on the first row's icon switches it to v2_ico_trans_checked.
        add0.performClick()
        assertEquals(R.drawable.v2_ico_trans_checked, add0.resId())

        // A reused row shows the state of the subject now bound to it.
        @Suppress("UNCHECKED_CAST")
        (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(list.findViewHolderForAdapterPosition(0)!!, 1)
        // add0 belongs to the holder just rebound to position 1, so it now shows the second
        // subject's icon.
        assertEquals(R.drawable.ic_baseline_add_24, add0.resId())
    }

    @Test
    fun finishesWithoutACourse() {
        // Built with no intent, so there is no course_arr extra.
        val activity = Robolectric.buildActivity(Orbit08CourseDetailActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }
}
