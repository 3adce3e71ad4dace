/*
 * A serializable exam result row that pairs a question and its options, each with type and file
 * fields, with the correct answer and the given answer.
 */
package com.mivirel.model

import java.io.Serializable

class ExamRes : Serializable{

    var idn : String = ""
    var exam_id: String = ""
    var question_type: String = ""
    var question: String = ""
    var question_file: String = ""
    var option_type: String = ""
    var option_a: String = ""
    var option_b: String = ""
    var option_c: String = ""
    var option_d: String = ""
    var option_file: String = ""
    var correct_answer: String = ""
    var given_ans: String = ""
    var corre_ans: String = ""
}
