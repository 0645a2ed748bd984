package com.ralvanix.infotech.iDialer.Ads

import android.content.Context
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant

class ConnectionUtils {
    companion object {
        /** True when the active network is connected (the same check as Ios_Constant.isOnline). */
        fun isConnected(context: Context): Boolean {
            return Ios_Constant.isOnline(context)
        }
    }
}
