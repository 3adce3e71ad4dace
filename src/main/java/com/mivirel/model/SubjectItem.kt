/*
 * A serializable subject entry with id, name and image, all of which default to empty strings.
 */
package com.mivirel.model

import java.io.Serializable

class SubjectItem : Serializable{

    var subjectID: String= ""
    var subjectName: String= ""
    var subjectImage: String= ""
}
