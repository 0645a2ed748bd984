/*
 * Holds an audio item's URI, title, duration text and extension, each nullable.
 */
package com.ralvanix.infotech.iDialer.Model.Setting

import android.net.Uri

class Ios_Audio_Model {
    var uri: Uri? = null
    var stringAudioTitle: String? = null
    var audioDuration: String? = null
    var stringExtension: String? = null
}
