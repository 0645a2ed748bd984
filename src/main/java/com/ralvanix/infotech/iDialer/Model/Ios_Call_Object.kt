/*
 * Pairs a telecom Call with an integer state value.
 */
package com.ralvanix.infotech.iDialer.Model

import android.telecom.Call

class Ios_Call_Object(var call: Call, var state: Int) {}
