/*
 * A serializable leaderboard row whose mark and date are kept as strings, not numbers or dates.
 */
package com.mivirel.model

import java.io.Serializable

class Leaderboard : Serializable{

    var student_id: String= ""
    var student_name: String= ""
    var student_mark: String= ""
    var date: String= ""

}
