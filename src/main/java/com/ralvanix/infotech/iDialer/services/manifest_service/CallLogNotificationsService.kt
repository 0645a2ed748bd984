/*
 * Refreshes the missed-call notification on an IntentService worker thread. notifyMissedCall
 * starts this service with the update action. onHandleIntent then checks whether the application
 * currently holds a call service, and only then runs Ios_Call_Log_Observer. The first entry of the
 * observer's missed-call list goes to that service's notification helper. The number given to
 * notifyMissedCall only decides whether the service starts and is not passed along.
 */
package com.ralvanix.infotech.iDialer.services.manifest_service

import android.app.IntentService
import android.content.Context
import android.content.Intent

import com.ralvanix.infotech.iDialer.Model.recent.Ios_Recent_History_Model
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.observer.Ios_Call_Log_Observer

class CallLogNotificationsService : IntentService(CallLogNotificationsService::class.java.name) {
    override fun onHandleIntent(intent: Intent?) {
        val application = applicationContext as Ios_Call_Application
        val service = application.inIosCallService
        if (intent != null) {
            // action!! throws on an intent that has no action; any action other than the update
            // action is ignored.
            when (intent.action!!) {

                "com.devkrushna.CallerId.service.UPDATE_MISSED_CALL_NOTIFICATIONS" -> {
                    // With no call service held by the application, the call log is not queried
                    // and nothing is posted.
                    if (service != null) {
                        Ios_Call_Log_Observer(applicationContext,true,true)
                            .startObserver(object : Ios_Call_Log_Observer.CallLogAsyncObserverListener{
                               override fun onDone(
                                    list: ArrayList<Ios_Recent_History_Model>?,
                                    miscallList: ArrayList<Ios_Recent_History_Model>?) {
                                   val missCall = miscallList!!
                                   if(missCall.isNotEmpty()){
                                       // Only the entry at index 0 is shown; an empty missed-call
                                       // list posts nothing.
                                       service.iosCallNotificationService?.createMissedCall(missCall.get(0))
                                   }

                               }
                            }
                            )
                    }

                }
            }
        }
    }


    companion object {

        fun notifyMissedCall(context: Context?, Number: String?) {
            if (Number != null) {
                val intent = Intent(context, CallLogNotificationsService::class.java)
                intent.action = "com.devkrushna.CallerId.service.UPDATE_MISSED_CALL_NOTIFICATIONS"
                try {
                    // startService can throw IllegalStateException when the platform refuses to
                    // start a service from the background; the exception is only logged, so that
                    // update is skipped.
                    context?.startService(intent)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }

    }
}
