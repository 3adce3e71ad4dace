/*
 * A serializable question-and-answer pair in which the question and the answer each carry text, a
 * type and a URL, plus a name.
 */
package com.mivirel.model

import java.io.Serializable

class QnAnswer : Serializable{

    var id: String = ""
    var qn: String =  ""
    var qn_type: String = ""
    var qn_url: String = ""
    var ans: String =  ""
    var ans_type: String = ""
    var ans_url: String = ""
    var name: String = ""
}
