/*
 * A serializable notification with title, message, related id and the class and subject it refers
 * to.
 */
package com.mivirel.model

import java.io.Serializable

class Notfns : Serializable{

    /**
     * This is the only Int field and starts at 0, while every other field is an empty string.
     */
    var is_read = 0
    var idn: String= ""
    var student_id: String= ""
    var message: String= ""
    var related_id: String= ""
    var title: String= ""
    var class_id: String= ""
    var class_name: String= ""
    var subject_id: String= ""
    var subject_name: String= ""
    var date: String= ""
}
