/*
 * Declares PlayerSurface with a constructor taking a Context plus optional attributes and style,
 * and JvmOverloads generates the shorter overloads.
 */
package com.mivirel.media

import android.content.Context
import android.util.AttributeSet

class PlayerSurface @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0)
