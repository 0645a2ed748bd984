/*
 * Shows the device's phone contacts in a searchable list with pinned headers and lets the user
 * pick numbers in one of two modes chosen by the CheckBlockActivity extra. onCreate binds views
 * and wires the handlers. loadContacts runs readContacts on an IO thread, then builds the adapter
 * and the item-click logic on the main thread. In block mode the picked numbers and names go into
 * two parallel lists and are written through Ios_Block_Data when Done is tapped. Otherwise the
 * picked numbers are returned to the caller in the result intent, with a flag instead of the list
 * when every contact is picked.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Adapter.Ios_Contact_List_Adapter
import com.ralvanix.infotech.iDialer.Ads.Banner_Ad_Service
import com.ralvanix.infotech.iDialer.Model.Contact.Ios_Contact_Bean
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Ios_Wallpaper_Dialog
import com.ralvanix.infotech.iDialer.Utill.Save_Preference
import com.ralvanix.infotech.iDialer.extra.Ios_Block_Data
import com.ralvanix.infotech.iDialer.library.Ios_Pinned_Header

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.ArrayList
import java.util.Collections

class Ios_ContactList_Activity : AppCompatActivity() {

    var context: Context? = null
    var ph_listContact: Ios_Pinned_Header? = null
    var mInflater: LayoutInflater? = null

    private var ll_CheckClick: LinearLayout? = null
    private var ll_back: LinearLayout? = null
    var ll_done: LinearLayout? = null
    var rl_pgBar: RelativeLayout? = null
    var iv_checkAll: ImageView? = null
    var txt_Cancel: TextView? = null

    var adapter: Ios_Contact_List_Adapter? = null
    var ios_contact_beans: ArrayList<Ios_Contact_Bean>? = null
    /**
     * Phone numbers picked in normal mode; this is the list returned in Data_V.
     */
    var arrayListi: ArrayList<String>? = null
    /**
     * Phone numbers picked in block mode, kept index-aligned with arrayListk.
     */
    var arrayListj: ArrayList<String>? = null
    /**
     * Display names for arrayListj, at the same index as their number in arrayListj.
     */
    var arrayListk: ArrayList<String>? = null
    /**
     * Phone number of the most recently clicked row.
     */
    var stringq: String? = null
    private var getVideoURI: String? = null
    var my_header_text: TextView? = null
    var et_contcts: EditText? = null
    /**
     * True when launched with CheckBlockActivity; it picks which selection lists the click,
     * check-all and Done handlers use.
     */
    private var boolean_check: Boolean? = null


    private fun Banner_Ad() {
        val instance = Banner_Ad_Service.instance
        instance!!.show_Banner(
            this,
            findViewById<RelativeLayout>(R.id.adView),
            findViewById<LinearLayout>(R.id.banner_container)
        )
    }

    /**
     * Sets the header title and starts the asynchronous contact load; any exception thrown here is
     * reported as a missing contact permission.
     */
    private fun init() {
        try {
            my_header_text!!.text = "Contacts"
            val myAppStoreOpenCount1 = Ios_Constant.PREF_APP_OPEN_COUNT
            loadContacts()
        } catch (e: Exception) {
            Toast.makeText(context, "Please Enable Contact Permission", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    // Resets the selection lists; called from onCreate.
    fun Ios_ContactList_Activity() {
        // Must run before any handler or the adapter touches the selection lists or boolean_check,
        // which is why onCreate calls it first.
        ArrayList<Ios_Contact_Bean>()
        arrayListi = ArrayList()
        arrayListj = ArrayList()
        arrayListk = ArrayList()
        ArrayList<Ios_Contact_Bean>()
        boolean_check = false
    }

    fun back(view: View?) {
        onBackPressed()
    }

    fun getColorWrapper(context: Context, id: Int): Int {
        return context.getColor(id)
    }

    /**
     * Shows a loading dialog, reads the contacts off the main thread, then builds the list UI on
     * the main thread and hides the dialog.
     */
    fun loadContacts() {

        Ios_Wallpaper_Dialog.showLoading(this@Ios_ContactList_Activity)

        // The flatMap returns an empty source, so onNext never fires; readContacts runs on the IO
        // scheduler and onComplete is delivered on the main thread once it has finished.
        Observable.just("")
            .flatMap(object : Function<String, ObservableSource<out Any>> {
                override fun apply(t: String): ObservableSource<out Any> {
                    readContacts()
                    return Observable.fromIterable(ArrayList<Any>())
                }

            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Any> {

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: Any) {
                    //onNext method is never called. Instead, we perform actions on onComplete().
                }

                override fun onError(e: Throwable) {
                }

                // Runs only after readContacts has filled ios_contact_beans, so the adapter and
                // the counts below see the full list.
                override fun onComplete() {
                    // The adapter requires a non-null video URI, so the SetVideoURI extra has to
                    // be present when this runs.
                    adapter = Ios_Contact_List_Adapter(
                        this@Ios_ContactList_Activity,
                        ios_contact_beans!!, arrayListi!!, boolean_check!!, getVideoURI!!
                    )
                    ph_listContact!!.onItemClickListener =
                        AdapterView.OnItemClickListener { adapterView, view, i, j ->
                        val item = adapterView.getItemAtPosition(i) as Ios_Contact_Bean
                        stringq = item.phoneNumber
                        val stringq1 = item.displayName
                        val imageView: ImageView = view.findViewById(R.id.iv_contact_set)
                        // Each click toggles the row: if its number is already picked it is
                        // removed, otherwise it is added, and the row's check icon is set to
                        // match.
                        if (boolean_check!!) {
                            if (arrayListj!!.contains(stringq)) {
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_check_unselected))
                                // The name must be removed at the number's index before the number
                                // itself is removed; for example with j=[111,222] and k=[Ann,Bo],
                                // clicking 222 finds index 1, drops Bo, then drops 222, keeping
                                // both lists aligned.
                                arrayListk!!.removeAt(arrayListj!!.indexOf(stringq))
                                arrayListj!!.remove(stringq)
                            } else {
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_check_selected))
                                arrayListj!!.add(stringq!!)
                                arrayListk!!.add(stringq1!!)
                            }
                            // The check-all icon shows selected only when the picked count equals
                            // the total contact count, for example 5 of 5.
                            if (arrayListj!!.size == ios_contact_beans!!.size) {
                                iv_checkAll!!.setImageDrawable(resources.getDrawable(R.drawable.ic_check_selected))
                            } else {
                                iv_checkAll!!.setImageDrawable(resources.getDrawable(R.drawable.ic_check_unselected))
                            }
                        } else {
                            if (arrayListi!!.contains(stringq)) {
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_check_unselected))
                                arrayListi!!.remove(stringq)
                            } else {
                                imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_check_selected))
                                arrayListi!!.add(stringq!!)
                            }
                            if (arrayListi!!.size == ios_contact_beans!!.size) {
                                iv_checkAll!!.setImageDrawable(resources.getDrawable(R.drawable.ic_check_selected))
                            } else {
                                iv_checkAll!!.setImageDrawable(resources.getDrawable(R.drawable.ic_check_unselected))
                            }
                        }
                    }
                    ph_listContact!!.setAdapter(adapter!!)
                    adapter!!.setPinnedHeaderBackgroundColor(
                        getColorWrapper(
                            context!!,
                            R.color.white
                        )
                    )
                    adapter!!.setPinnedHeaderTextColor(
                        getColorWrapper(
                            context!!,
                            R.color.black
                        )
                    )
                    // The adapter also acts as the scroll listener for the pinned-header list.
                    ph_listContact!!.setOnScrollListener(adapter)
                    adapter!!.notifyDataSetChanged()
                    // The progress bar is hidden and the check-all control shown only once data is
                    // in place.
                    rl_pgBar!!.visibility = View.GONE
                    ll_CheckClick!!.visibility = View.VISIBLE
                    Ios_Wallpaper_Dialog.hideLoading()
                }
            })
    }

    fun nothing(view: View?) {}

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_contact_list)
        // context must be set before init, because init's toast and the adapter's color lookups
        // use it.
        context = this@Ios_ContactList_Activity
        Ios_ContactList_Activity()
        // When the permission screen is started, onCreate returns before any view is bound or the
        // contacts are loaded.
        if (Ios_Request_permission.startPermissionActivity(this)) {
            return
        }
        Banner_Ad()
        my_header_text = findViewById(R.id.my_header_text)
        ll_done = findViewById(R.id.ll_done)
        rl_pgBar = findViewById(R.id.rl_pgBar)
        iv_checkAll = findViewById(R.id.iv_checkAll)
        ll_CheckClick = findViewById(R.id.ll_CheckClick)
        ph_listContact = findViewById(R.id.ph_listContact)
        et_contcts = findViewById(R.id.et_contcts)
        txt_Cancel = findViewById(R.id.txt_Cancel)
        ll_back = findViewById(R.id.ll_back)
        Save_Preference(this)
        val intent = intent
        // Defaults to normal mode when the extra is missing.
        boolean_check = intent.getBooleanExtra("CheckBlockActivity", false)
        getVideoURI = intent.getStringExtra("SetVideoURI")
        init()
        val block_Data = Ios_Block_Data(this)
        // The check-all control starts hidden; onComplete is posted to the main thread later, so
        // its VISIBLE setting wins over this one.
        ll_CheckClick!!.visibility = View.GONE
        ll_back!!.setOnClickListener { onBackPressed() }
        // Check-all is refused in block mode; otherwise it clears the selection if every contact
        // is picked, or replaces it with every contact's number.
        ll_CheckClick!!.setOnClickListener {
            if (boolean_check!!) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.Not_Add_All_Contact_In_BlockList),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (arrayListi!!.size == ios_contact_beans!!.size) {
                arrayListi!!.clear()
                iv_checkAll!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.ic_check_unselected,
                        context!!.applicationContext.theme
                    )
                )
            } else {
                arrayListi!!.clear()
                // Rebuilds the selection from scratch, so a number picked earlier is not added
                // twice.
                for (i in 0 until ios_contact_beans!!.size) {
                    arrayListi!!.add(ios_contact_beans!![i].phoneNumber!!)
                }
                iv_checkAll!!.setImageDrawable(
                    context!!.resources.getDrawable(
                        R.drawable.ic_check_selected,
                        context!!.applicationContext.theme
                    )
                )
            }
            adapter!!.notifyDataSetChanged()
        }
        // Block mode stores the selection directly; otherwise the numbers are returned to the caller.
        ll_done!!.setOnClickListener {
            // In block mode each number is inserted together with the name at the same index, and
            // the activity finishes with result code -2.
            if (boolean_check!!) {
                if (arrayListj!!.size != 0) {
                    var str: String
                    var str2: String
                    for (i in 0 until arrayListj!!.size) {
                        str = arrayListj!![i]
                        str2 = arrayListk!![i]
                        block_Data.InsertData(str, str2)
                    }
                    setResult(-2)
                    finish()
                } else {
                    Toast.makeText(context, "Please Select Any Contact", Toast.LENGTH_SHORT).show()
                }
            } else if (arrayListi!!.size != 0) {
                val resultIntent = Intent()
                // When every contact is picked, the list is cleared and only CheckAllSelect=true
                // is sent, with no Data_V extra; otherwise the picked numbers travel in Data_V.
                if (arrayListi!!.size == ios_contact_beans!!.size) {
                    arrayListi!!.clear()
                    resultIntent.putExtra("CheckAllSelect", true)
                } else {
                    resultIntent.putExtra("CheckAllSelect", false)
                    resultIntent.putExtra("Data_V", arrayListi)
                }
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                Toast.makeText(context, "Please Select Any Contact", Toast.LENGTH_SHORT)
                    .show()
            }
        }
        txt_Cancel!!.setOnClickListener {
            // Clearing the text also fires afterTextChanged with an empty query, so the filter is
            // run again with no text.
            et_contcts!!.setText("")
            Ios_Utility.hideSoftKeyboard(this)
        }
        et_contcts!!.addTextChangedListener(object : TextWatcher {
            // Typing is ignored until the adapter exists and its filtered list is set, which is
            // after loading completes.
            override fun afterTextChanged(editable: Editable?) {
                val listAdapter = adapter
                if (listAdapter != null && listAdapter.contactListFiltered != null) {
                    listAdapter.filter.filter(editable.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Reads every phone-number row, keeps the first row seen for each distinct number string,
     * sorts the result by name and publishes it to ios_contact_beans.
     */
    fun readContacts() {
        val arrayList =
            ArrayList<Ios_Contact_Bean>()
        val arrayList2 =
            ArrayList<Ios_Contact_Bean>()
        val arrayList3 =
            ArrayList<String>()

        // Only phone rows are read, ordered by upper-cased display name; the projection order
        // fixes the column indexes used below.
        val query = contentResolver.query(
            ContactsContract.Data.CONTENT_URI,
            arrayOf(
                "contact_id",
                "display_name",
                "data1",
                "_id",
                "account_type",
                "photo_uri",
                "lookup",
                "data2",
                "data3",
                "starred",
                "times_contacted"
            ),
            "mimetype = 'vnd.android.cursor.item/phone_v2'",
            null,
            "UPPER(display_name) ASC"
        )
        if (query!!.count > 0) {
            while (query.moveToNext()) {
                // Index 0 is contact_id, 3 is the row _id, 1 the display name, 2 the number
                // (data1), 4 the account type, 5 the photo URI and 6 the lookup key.
                val string = query.getString(0)
                val lastPathSegment = query.getString(3)
                val str2 = query.getString(1)
                val str = query.getString(2)
                val string2 = query.getString(4)
                val string3 = query.getString(5)
                val string4 = query.getString(6)
                val favorites = query.getInt(9)
                // Rows are skipped when the number is null or empty, when the exact same number
                // string was already taken, or when the account type contains com.whatsapp; the
                // same number written with different spacing counts as distinct.
                if (str != null && str != "" && !arrayList3.contains(str)
                    && !(string2 != null && string2.contains("com.whatsapp"))
                ) {
                    arrayList3.add(str)
                    val contact = Ios_Contact_Bean()
                    contact.contactId = string
                    contact.rowId = lastPathSegment.toLong()
                    contact.phoneNumber = str
                    contact.displayName = str2
                    // The label comes from the phone type code in data2; for a custom type the
                    // data3 label is used instead.
                    val phoneType = ContactsContract.CommonDataKinds.Phone.getTypeLabel(
                        resources,
                        query.getInt(7),
                        query.getString(8)
                    )
                    contact.type = phoneType as String
                    contact.originalName = str2
                    contact.photoId = string3
                    contact.lookUpKey = string4
                    arrayList.add(contact)
                    if (favorites == 1) {
                        contact.isStarred = 1
                        arrayList2.add(contact)
                    } else if (query.getInt(10) > 0) {
                        arrayList2.add(contact)
                    }
                }
            }
        }
        query.close()
        sortList(arrayList)
        // Assigned only after sorting, and read on the main thread in onComplete.
        ios_contact_beans = arrayList
    }

    /**
     * Sorts in place by display name, ignoring case, with a null name treated as empty, so for
     * example "bob" sorts before "Carl" and a nameless contact comes first.
     */
    fun sortList(list: ArrayList<Ios_Contact_Bean>?) {
        Collections.sort(list, object : Comparator<Ios_Contact_Bean> {
            override fun compare(o1: Ios_Contact_Bean, o2: Ios_Contact_Bean): Int {
                val name1 = o1.displayName ?: ""
                val name2 = o2.displayName ?: ""
                return name1.compareTo(name2, ignoreCase = true)
            }
        })
    }
}
