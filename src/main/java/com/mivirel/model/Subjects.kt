/*
 * A serializable subject with price, as held in Courses.subjects.
 */
package com.mivirel.model

import java.io.Serializable

class Subjects : Serializable{

    var subject_id: String= ""
    var subject: String= ""
    var image: String= ""
    var price: String= ""
    /**
     * This starts true, so each new instance counts as selected until a caller clears it.
     */
    var selected = true
}
