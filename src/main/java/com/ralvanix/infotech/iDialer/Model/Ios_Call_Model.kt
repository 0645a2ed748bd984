/*
 * Wraps one telecom Call, or only its Details, together with display data such as name, number,
 * photo and SIM label, and can hold child models for conference legs. The companion keeps a
 * caller-owned list of models in step with live calls: addNewCallModel reuses the model that
 * matches a call or appends a new one. Matching also binds a details-only model to a call when
 * their phone numbers agree. Assigning call through its setter refreshes callDetails, which the
 * sim getter reads lazily.
 */
package com.ralvanix.infotech.iDialer.Model

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.SystemClock
import android.telecom.Call
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat
import com.ralvanix.infotech.iDialer.Utill.Ios_Call_Application
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility

class Ios_Call_Model(call: Call?) {

    var name: String? = null
    var phnNumber: String? = null
    var isPartOfConfressCall: Boolean = false
    var isConfressCall: Boolean = false
    var childCallModel: MutableList<Ios_Call_Model> = ArrayList()
    public var sim:String?=null
    get():String? {
        // The label is looked up once and cached in the field. It returns null when
        // READ_PHONE_STATE is not granted or fewer than two call-capable accounts exist. It
        // returns an empty string when there are no details or the lookup threw.
        if (field == null && callDetails != null) {
            val telecomManager = Ios_Call_Application.getApplication().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (ContextCompat.checkSelfPermission(Ios_Call_Application.getApplication(),android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || telecomManager.getCallCapablePhoneAccounts().size < 2) {
                return null
            }
            try {
                field=(Ios_Call_Application.getApplication().getSystemService(Context.TELECOM_SERVICE) as TelecomManager).getPhoneAccount(callDetails!!.getAccountHandle()).getLabel().toString()
            }
            catch(ignored:Exception)
            {}
        }
        if(field==null)
        {
            return ""
        }
        return field
    }

    var userImg: Bitmap? = null
    var isUserImgFetched: Boolean = false
    var callDetails: Call.Details? = null
    // The constructor stores the call as is; only the setter also refreshes callDetails
    var call: Call? = call
        set(value) {
            callDetails = value!!.details
            field = value
        }
    /**
     * Moves the wall-clock connect time onto the elapsedRealtime timebase, for example 100000
     * minus 5000 ms since connect gives 95000. It is 0 when there is no call or no details.
     */
    val baseTime: Long
        get() {
            if (call == null || call!!.details == null) {
                return 0
            }
            return  (SystemClock.elapsedRealtime() - (System.currentTimeMillis() - call!!.details.connectTimeMillis))
        }

    constructor() : this(null)


    companion object
    {
        /*
    * Add new model to list
    * */
        fun addNewCallModel(list: MutableList<Ios_Call_Model>, newCall: Call): Ios_Call_Model {
            var model = callModelForCall(list, newCall)

            if (model == null) {
                model = Ios_Call_Model()
                list.add(model)
            }

            model.call = newCall
            return model
        }

        // Always appends a new details-only model, without looking for an existing match.
        fun addNewCallModel(list: MutableList<Ios_Call_Model>, newCall: Call.Details?): Ios_Call_Model {
            val model = Ios_Call_Model()
            list.add(model)
            model.callDetails = newCall
            return model
        }


        // A model that has details but no call matches by phone number, and as a side effect it is
        // bound to newCall. Any other model matches only by equality with its own call.
        private fun isCallModelSame(model: Ios_Call_Model, newCall: Call): Boolean {
            if (model.call == null && model.callDetails != null &&
                Ios_Utility.getPhoneNumberOfCall(model, Ios_Call_Application.getApplication()) == Ios_Utility.numberFromCall(
                    newCall
                )
            ) {
                model.call=newCall
                return true
            }
            return model.call != null && model.call==newCall
        }

        // Checks each top-level model and then its direct children before moving on, so the first
        // match in that order wins. Returns null when nothing matches.
        fun callModelForCall(list: List<Ios_Call_Model>, call: Call): Ios_Call_Model? {
            for (model in list) {
                if (isCallModelSame(model, call)) {
                    return model
                }
                if (model.childCallModel.isNotEmpty()) {
                    for (childModel in model.childCallModel) {
                        if (isCallModelSame(childModel, call)) {
                            return childModel
                        }
                    }
                }
            }

            return null
        }

    }
}
