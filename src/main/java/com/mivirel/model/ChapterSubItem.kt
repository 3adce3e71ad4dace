/*
 * A serializable video entry within a chapter, where every field defaults to an empty string.
 */
package com.mivirel.model

import java.io.Serializable

class ChapterSubItem : Serializable {

    var videoID:  String = ""
    var videoName: String = ""
    var youtubeVideoId: String = ""
    var uploadedDate: String = ""
}
