/*
 * Holds one folder's display name, path, cover image path and the images added to it. Images are
 * only ever appended, and the count is exposed as text for display.
 */
package com.ralvanix.infotech.iDialer.Gallery

import java.util.ArrayList

class Ios_Folder_Item {
    var stringCoverIv: String
    var stringName: String
    var stringPath: String
    var arrayList = ArrayList<Ios_ImageItem>()

    constructor(stringName: String, stringPath: String, stringCoverIv: String) {
        this.stringCoverIv = stringCoverIv
        this.stringName = stringName
        this.stringPath = stringPath
    }

    fun addImageItem(item: Ios_ImageItem) {
        arrayList.add(item)
    }

    /**
     * Built freshly on each read, so it always matches the current list size; for example 12
     * images give "12".
     */
    val numOfImages: String
        get() = "" + arrayList.size

    override fun toString(): String {
        return ("FolderItem{" +
                "coverImagePath='" + stringCoverIv + '\'' +
                ", name='" + stringName + '\'' +
                ", path='" + stringPath + '\'' +
                ", numOfImages=" + arrayList.size +
                '}')
    }
}
