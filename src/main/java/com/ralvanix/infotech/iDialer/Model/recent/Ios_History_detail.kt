/*
 * Serializable call record: Long date, duration text, Int type and log id.
 */
package com.ralvanix.infotech.iDialer.Model.recent

import java.io.Serializable

class Ios_History_detail(var callDate: Long, var callDuration: String, var callType: Int, var callLogId: String) :
    Serializable {


}
