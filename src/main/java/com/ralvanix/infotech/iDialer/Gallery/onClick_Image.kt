/*
 * Callback that receives an image item, which may be null.
 */
package com.ralvanix.infotech.iDialer.Gallery

interface onClick_Image {
    fun onImageItemInteraction(iosImageItem: Ios_ImageItem?)
}
