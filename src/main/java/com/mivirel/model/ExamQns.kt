/*
 * A serializable exam question with four text options, the correct answer and a hint.
 */
package com.mivirel.model

import java.io.Serializable

class ExamQns : Serializable{

    var idn: String = ""
    var exam_id: String = ""
    var qn_type: String= ""
    var question: String= ""
    var ans_type: String= ""
    var option_a: String= ""
    var option_b: String= ""
    var option_c: String= ""
    var option_d: String= ""
    var correct_answer: String= ""
    var hint: String= ""

    /**
     * This sits apart from the question data above and starts empty until a caller stores the
     * chosen option.
     */
    var selected_answer = ""

}
