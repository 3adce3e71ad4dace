/*
 * Activity whose creation only inflates the removed_activity_list_qn_answer layout. Its fields
 * hold list, playback and preference handles that start as null, an empty QnAnswer list, empty
 * class and subject IDs, and a selected position of 0. The shown code assigns none of them after
 * construction.
 */
package com.mivirel.views.removed

import android.app.Dialog
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mivirel.R
import com.mivirel.model.QnAnswer
import java.util.ArrayList
import java.util.Timer

class ListQnAnswerActivity : AppCompatActivity() {

    private var viewManager: RecyclerView.LayoutManager? = null
    private var viewAdapter: RecyclerView.Adapter<*>? = null
    private val LAUNCH_SECOND_ACTIVITY: Int = 1
    private var mediaPlayer: MediaPlayer? = null
    private var playingposition: String? = null
    private var dialog: Dialog? = null
    private var recyclerView: RecyclerView? = null
    private var timer: Timer? = null
    private var sharedPreferences: SharedPreferences? = null
    private val MY_PERMISSIONS_REQUEST_STORAGE = 98

    private var classID: String = ""
    private var subjectID: String = ""
    private var selPosition: Int = 0

    /**
     * A java.util.ArrayList, which is mutable and empty until entries are added.
     */
    private var qnAnswerList = ArrayList<QnAnswer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_list_qn_answer)

    }

}
