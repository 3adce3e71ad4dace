/*
 * Activity that, when created, inflates its removed_activity_answer_question layout and hides the
 * support action bar, and does nothing else. Its fields hold an audio recorder and file, a
 * QnAnswer, gesture coordinates and offsets, timers, a media player, and dialog and preference
 * handles, each starting as null, zero, false or empty. Two nested enums list recording states and
 * user-behaviour states.
 */
package com.mivirel.views.removed

import android.app.Dialog
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import com.github.piasy.rxandroidaudio.AudioRecorder
import com.mivirel.R
import com.mivirel.model.QnAnswer
import com.mivirel.utils.PermissionManager
import com.mivirel.utils.SessionManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class AnswerQuestionActivity : AppCompatActivity() {

    private var handler: Handler? = null

    private var mAudioRecorder: AudioRecorder? = null
    private var mAudioFile: File? = null
    private var qnAnswer = QnAnswer()
    private var REQUEST_AUDIO_RECORD = 13
    private var WRITE_EXTERNAL_STORAGE = 14
    private var READ_EXTERNAL_STORAGE = 15
    private var permissionManager: PermissionManager? = null

    private var animJump: Animation? = null
    private var animJumpFast: Animation? = null
    private var animBlink: Animation? = null

    private var isLocked: Boolean = false
    /**
     * Starts as NONE, the neutral member of UserBehaviour.
     */
    private var userBehaviour = UserBehaviour.NONE
    private var isDeleting: Boolean = false

    private var firstX: Float = 0f
    private var firstY: Float = 0f
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var cancelOffset: Float = 0f
    private var lockOffset: Float = 0f
    private var directionOffset: Float = 0f
    private var dp: Float = 0f

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var time: Long = 0

    private var audioTimer: Timer? = null
    private var audioTotalTime: Int = 0
    /**
     * Uses the default locale. The m:ss pattern gives unpadded minutes and two-digit seconds, so
     * 65000 ms from the epoch prints as 1:05 in UTC.
     */
    private val timeFormatter = SimpleDateFormat("m:ss", Locale.getDefault())

    private var mediaPlayer: MediaPlayer? = null
    private var playingposition: String? = null
    private var dialog: Dialog? = null

    private var sharedPreferences: SharedPreferences? = null
    private var sessionManager: SessionManager? = null
    private val MY_PERMISSIONS_REQUEST_STORAGE = 98
    private var stopTrackingAction: Boolean = false

    var answer: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_answer_question)

        // This is a safe call: if the theme supplies no action bar, supportActionBar is null and
        // nothing is hidden.
        supportActionBar?.hide()
    }

    /**
     * Four states with no properties or methods, so the declared order gives ordinals 0 to 3.
     */
    enum class RecordingBehaviour {
        CANCELED,
        LOCKED,
        LOCK_DONE,
        RELEASED
    }

    enum class UserBehaviour {
        CANCELING, LOCKING, NONE
    }
}
