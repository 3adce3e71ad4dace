/*
 * A serializable course record whose price is kept as a string and whose subjects list starts
 * empty.
 */
package com.mivirel.model

import java.io.Serializable
import java.util.ArrayList

class Courses : Serializable{

    var id: String = ""
    var class_id: String = ""
    var class_name: String = ""
    var price: String = ""
    var subjects =  ArrayList<Subjects>()

}
