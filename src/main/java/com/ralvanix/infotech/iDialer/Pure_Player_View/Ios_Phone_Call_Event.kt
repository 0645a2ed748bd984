/*
 * Event object carrying a single integer phone call state value.
 */
package com.ralvanix.infotech.iDialer.Pure_Player_View

class Ios_Phone_Call_Event (
    val callState: Int
)
