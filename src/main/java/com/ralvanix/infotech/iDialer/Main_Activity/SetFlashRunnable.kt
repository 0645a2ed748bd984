/*
 * Runnable whose run method always throws a NullPointerException when invoked.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

internal class SetFlashRunnable : Runnable {
    override fun run() {
        throw NullPointerException()
    }

}
