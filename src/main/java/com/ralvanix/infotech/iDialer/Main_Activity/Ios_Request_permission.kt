package com.ralvanix.infotech.iDialer.Main_Activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Trace
import android.widget.Toast

/**
 * Activity launched if permission has not been granted. It launches a permissions request for
 * Permissions needed by the app. If all permissions are granted, re-launches the App. Otherwise,
 * the request is made again.
 */
class Ios_Request_permission : Activity() {
    private var previousIntent: Intent? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws without extras. Start this activity through startPermissionActivity, which
        // supplies the intent.
        previousIntent = intent.extras!![PREVIOUS_ACTIVITY_INTENT] as Intent?
        requestPermissions()
    }

    public override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        if (isAllGranted(grantResults)) {
            // The flags are overwritten, not added, so any flags on the original intent are
            // dropped.
            previousIntent!!.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_FORWARD_RESULT
            startActivity(previousIntent)
            finish()
            // Zero for both transitions, so the relaunch is not animated.
            overridePendingTransition(0, 0)
            return
        }
        // Any denial asks again, so this screen stays until every permission is granted.
        requestPermissions()
    }

    /**
     * Checks if all permissions have been granted
     */
    private fun isAllGranted(grantResults: IntArray): Boolean {
        // An empty result array counts as all granted.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestPermissions() {
        Trace.beginSection("requestPermissions")
        requestPermissions(permissions, PERMISSION_REQUEST_CODE)
        Trace.endSection()
    }

    companion object {
        const val PREVIOUS_ACTIVITY_INTENT = "previous_intent"
        private const val PERMISSION_REQUEST_CODE = 1
        /**
         * This same list drives both hasPermissions and the request.
         */
        private val permissions = arrayOf(
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
        )

        fun hasPermissions(context: Context): Boolean {
            Trace.beginSection("hasPermission")
            try {
                for (permission in permissions) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
                return true
            } finally {
                // finally closes the trace section even when the loop returns early.
                Trace.endSection()
            }
        }

        /**
         * Launches the permission activity and finishes the current activity if the App does not have
         * one of the permissions that the Apps need to function. Does nothing if the App has all the
         * required permissions.
         *
         * @return true if a permissions check was required, false otherwise
         */
        fun startPermissionActivity(activity: Activity): Boolean {
            if (hasPermissions(activity)) {
                return false
            }
            val intent = Intent(activity, Ios_Request_permission::class.java).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            // The caller's intent is carried along so it can be restarted once access is granted.
            intent.putExtra(PREVIOUS_ACTIVITY_INTENT, activity.intent)
            activity.startActivity(intent)
            // The caller is finished; it only returns through that relaunched intent.
            activity.finish()
            Toast.makeText(activity, "csc", Toast.LENGTH_SHORT).show()

            return true
        }
    }
}
