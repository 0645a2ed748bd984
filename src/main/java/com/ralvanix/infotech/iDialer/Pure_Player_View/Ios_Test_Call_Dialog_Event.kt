/*
 * Event with a show flag and an optional video path that starts null.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

class Ios_Test_Call_Dialog_Event (
    val isShow: Boolean
) {
    var videoPath: String? = null
}
