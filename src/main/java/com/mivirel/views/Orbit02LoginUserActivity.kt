/*
 * An AppCompatActivity with no overrides; several tests expect other screens to start it.
 */
package com.mivirel.views

import androidx.appcompat.app.AppCompatActivity

class Orbit02LoginUserActivity : AppCompatActivity()
