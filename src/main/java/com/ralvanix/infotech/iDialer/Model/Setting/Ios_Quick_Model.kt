/*
 * Serializable pair of a quick message text and its delete flag.
 */
package com.ralvanix.infotech.iDialer.Model.Setting

import java.io.Serializable

class Ios_Quick_Model(var stringMessage: String, var booleanDelete: Boolean) : Serializable
