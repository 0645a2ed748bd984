/*
 * Callback that receives a folder item, which may be null.
 */
package com.ralvanix.infotech.iDialer.Gallery

interface onClick_Folder {
    fun onFolderItemInteraction(iosFolderItem: Ios_Folder_Item?)
}
