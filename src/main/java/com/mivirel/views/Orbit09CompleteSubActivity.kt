/*
 * An AppCompatActivity with no overrides; the course detail screen starts it with the chosen
 * course.
 */
package com.mivirel.views

import androidx.appcompat.app.AppCompatActivity

class Orbit09CompleteSubActivity : AppCompatActivity()
