package com.ralvanix.infotech.iDialer.Gallery

import java.util.ArrayList

class Ios_Image_Content() : Any()   {
    // selected images
    val SELECTED_IMAGES  = ArrayList<String>()

    /**
     * @param str the image to look up
     * @return true or false - whether the particular image is selected
     * */
    fun isImageSelected(str : String): Boolean =
            SELECTED_IMAGES.contains(str)

    /**
     * One call adds a missing string and the next removes it; the contains check keeps at most one
     * entry per string.
     */
    fun toggleImageSelected (str : String) : Unit {
        if (SELECTED_IMAGES.contains(str)) {
            SELECTED_IMAGES.remove(str)
        } else {
            SELECTED_IMAGES.add(str)
        }
    }
}
