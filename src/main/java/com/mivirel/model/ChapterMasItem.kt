/*
 * A serializable chapter record holding its id, name and video count as text, plus its list of
 * ChapterSubItem videos.
 */
package com.mivirel.model

import java.io.Serializable
import java.util.ArrayList

class ChapterMasItem : Serializable {

    var chapterId: String =""
    var chapterName: String = ""
    var videoCount: String = ""
    var videoItemList =  ArrayList<ChapterSubItem>()

}
