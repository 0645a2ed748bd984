/*
 * Keeps the folder list in insertion order alongside a lookup by path, plus the current selection.
 * addItem updates both collections; a repeated path is appended to the list again but replaces the
 * earlier map entry.
 */
package com.ralvanix.infotech.iDialer.Gallery

import kotlin.jvm.JvmField

class Ios_Folder_Content {
    var selectedFolder: Ios_Folder_Item? = null
    @JvmField
    var int_selectedFolder = 0
    @JvmField
    val FOLDERS: MutableList<Ios_Folder_Item> = ArrayList()
    val FOLDERS_MAP: MutableMap<String, Ios_Folder_Item> = HashMap()
    fun setSelectedFolder(selectedFolder: Ios_Folder_Item?, selectedFolderPosition: Int) {
        this.selectedFolder = selectedFolder
        int_selectedFolder = selectedFolderPosition
    }

    fun addItem(item: Ios_Folder_Item) {
        FOLDERS.add(item)
        FOLDERS_MAP[item.stringPath] = item
    }

    fun getItem(path: String?): Ios_Folder_Item? {
        return if (FOLDERS_MAP.containsKey(path)) {
            // An unknown path returns null instead of throwing.
            FOLDERS_MAP[path]
        } else null
    }
}
