package com.ralvanix.infotech.iDialer.Utill

import android.widget.ImageView
import com.bumptech.glide.Glide

object Ios_Glide_Utils {
    /** Loads the image file at path into the view, scaled to fill it and cropped. */
    fun loadImageWithCenterCrop(imageView: ImageView, path: String) {
        Glide.with(imageView.context).load(path).centerCrop().into(imageView)
    }
}
