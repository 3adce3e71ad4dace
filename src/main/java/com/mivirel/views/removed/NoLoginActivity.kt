/*
 * Entry screen that checks five runtime permissions on API 23 and later, requests any missing ones
 * in a single batch, and then lets the user pick a login type. checkIfAlreadyHavePermission fills
 * permissionsList, and requestForSpecificPermission sends that list with request code 124.
 * onRequestPermissionsResult finishes the activity when the first answer in the batch is a denial.
 * Each of the two buttons starts Orbit02LoginUserActivity with the extra login_type set to teacher
 * or student.
 */
package com.mivirel.views.removed

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.mivirel.R
import com.mivirel.views.Orbit02LoginUserActivity
import java.util.ArrayList

class NoLoginActivity : AppCompatActivity() {

    private lateinit var teacherButton: Button
    private lateinit var studentButton: Button
    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var permissionsList: MutableList<String>
    private val REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.removed_activity_no_login)

        sharedPreferences = getSharedPreferences("orbit_prefs", Context.MODE_PRIVATE)

        teacherButton = findViewById(R.id.teacherButton)
        studentButton = findViewById(R.id.studentButton)

        // LOLLIPOP_MR1 is API 22, so this branch runs from API 23, where permissions are granted
        // at runtime. Below that level no request is made.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // permissionsList is lateinit, so it must be assigned here before
            // checkIfAlreadyHavePermission appends to it, or that access would throw.
            permissionsList = ArrayList<String>()
            if (!checkIfAlreadyHavePermission()) {
                requestForSpecificPermission()
            }
        }

        teacherButton.setOnClickListener {
            startActivity(Intent(this, Orbit02LoginUserActivity::class.java).putExtra("login_type", "teacher"))
        }


        studentButton.setOnClickListener {
            startActivity(Intent(this, Orbit02LoginUserActivity::class.java).putExtra("login_type", "student"))
        }

    }


    // Collects every missing permission into permissionsList; true only if all are granted
    private fun checkIfAlreadyHavePermission(): Boolean {
        var recordAudio  =  ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
        var fileRead  =  ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        var fileWrite  =  ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        var camera  =  ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        var modifyAudioSettings  =  ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)

        // Any missing permission clears this flag, so a single denial makes the result false.
        var permission = true

        if(recordAudio != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO)
            permission = false
        }

        // The storage permissions are requested as a pair. If only write is missing, read is added
        // to the list as well.
        if(fileRead != PackageManager.PERMISSION_GRANTED || fileWrite != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permission = false
        }

        if(camera != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA)
            permission = false
        }

        if(modifyAudioSettings != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
            permission = false
        }

        return permission
    }

    private fun requestForSpecificPermission() {
        // Sends every collected entry in the order it was added: record audio, the storage pair,
        // camera, then audio settings.
        ActivityCompat.requestPermissions(this, permissionsList.toTypedArray(), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS -> {
                // Only grantResults[0], the answer for the first permission in the list, decides
                // the outcome. For example, the list [CAMERA, MODIFY_AUDIO_SETTINGS] answered
                // [granted, denied] keeps the screen open, and an empty array from a cancelled
                // request does too.
                if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish()
                }
            }

            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
}
