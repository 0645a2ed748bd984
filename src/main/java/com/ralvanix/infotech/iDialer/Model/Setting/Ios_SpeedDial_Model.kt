/*
 * Serializable speed dial entry holding a nullable name and number.
 */
package com.ralvanix.infotech.iDialer.Model.Setting

import java.io.Serializable

class Ios_SpeedDial_Model(var stringName: String?, var stringNumber: String?) : Serializable {
}
