/*
 * Runs a phone dialer keypad screen. It binds the keypad views from the host activity and builds
 * the typed number in a text view. After each change it looks up a matching contact name and shows
 * it in the add-number line. Click and long-click listeners are created with an integer code and
 * reach the static handlers in the companion object, which append characters, place calls, copy,
 * paste or manage speed-dial keys. Speed-dial entries are stored per key in Ios_Tiny_db under
 * SPEED_DIAL_PREF plus the key, and the hasResult flag left by search decides whether tapping the
 * name line opens the add-contact screen.
 */
package com.ralvanix.infotech.iDialer.Main_Controller

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.cardview.widget.CardView
import androidx.core.widget.TextViewCompat

import com.ralvanix.infotech.iDialer.Activity.Ios_Main_Activity
import com.ralvanix.infotech.iDialer.KeypadClickListener
import com.ralvanix.infotech.iDialer.KeypadLongClickListener
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_SpeedDial_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Ios_Constant
import com.ralvanix.infotech.iDialer.Utill.Ios_Dialog
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Repeat_Listener
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db
import com.ralvanix.infotech.iDialer.Utill.Ios_Utility
import com.ralvanix.infotech.iDialer.Utill.Ios_Utils
import com.ralvanix.infotech.iDialer.MultiClickListener
import com.ralvanix.infotech.iDialer.SwitchRunnable
import com.ralvanix.infotech.iDialer.MultiCallbackAdapter

import io.github.florent37.shapeofview.shapes.BubbleView

/**
 * Holds no number state of its own beyond the text of txt_phone_number, so every handler reads and
 * writes that view directly; the constructor must run on the UI thread after the activity's
 * content view is set, because init looks views up immediately.
 */
class Ios_Keypad(
    private val activity: Ios_Main_Activity,
    private val iosRecents: Ios_Recent,
    private val activityLauncher: Ios_ActivityResult<Intent, ActivityResult>
) {
    lateinit var rl_keypad: RelativeLayout
    lateinit var ll_keypad: LinearLayout
    lateinit var bubble_view: BubbleView
    lateinit var iv_clear: ImageView
    lateinit var iv_callBtn: ImageView
    lateinit var cv_haseTag: CardView
    lateinit var cv_zero: CardView
    lateinit var cv_star: CardView
    lateinit var cv_nine: CardView
    lateinit var cv_eight: CardView
    lateinit var cv_seven: CardView
    lateinit var cv_six: CardView
    lateinit var cv_five: CardView
    lateinit var cv_four: CardView
    lateinit var cv_three: CardView
    lateinit var cv_two: CardView
    lateinit var cv_one: CardView
    lateinit var txt_phone_number: TextView
    lateinit var txt_add_number: TextView
    lateinit var txt_copy: TextView
    lateinit var txt_paste: TextView
    /**
     * Key-value store for speed-dial entries, read by callSpeedDial and written by
     * callSpeedDialLauncher.
     */
    lateinit var iosTinyDb: Ios_Tiny_db
    /**
     * True while search found a contact name for the current number; onAddNumberClick does nothing
     * in that case.
     */
    private var hasResult = false
    /**
     * Set once loadAds sees enough spare height; after that loadAd stops posting.
     */
    private var loadAd = false

    init {
        // Must come first: every lateinit view below is used in this block and would throw if read
        // before assignment.
        bindViews()
        iosTinyDb = Ios_Tiny_db(activity)
        // Shrinks long numbers from 34sp down to 12sp in 2sp steps so they stay on one line width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(txt_phone_number, 12, 34, 2, TypedValue.COMPLEX_UNIT_SP)
        txt_phone_number.setIncludeFontPadding(false)
        // The codes are not in key order (the add-number line uses 11 while six uses 12), so check
        // KeypadClickListener before changing any of them.
        txt_add_number.setOnClickListener(KeypadClickListener(this, 11))
        txt_phone_number.setOnClickListener(KeypadClickListener(this, 2))
        txt_copy.setOnClickListener(KeypadClickListener(this, 3))
        txt_paste.setOnClickListener(KeypadClickListener(this, 4))
        cv_zero.setOnClickListener(KeypadClickListener(this, 5))
        cv_one.setOnClickListener(KeypadClickListener(this, 6))
        cv_two.setOnClickListener(KeypadClickListener(this, 7))
        cv_three.setOnClickListener(KeypadClickListener(this, 8))
        cv_four.setOnClickListener(KeypadClickListener(this, 9))
        cv_five.setOnClickListener(KeypadClickListener(this, 10))
        cv_six.setOnClickListener(KeypadClickListener(this, 12))
        cv_seven.setOnClickListener(KeypadClickListener(this, 13))
        cv_eight.setOnClickListener(KeypadClickListener(this, 14))
        cv_nine.setOnClickListener(KeypadClickListener(this, 15))
        cv_star.setOnClickListener(KeypadClickListener(this, 16))
        cv_haseTag.setOnClickListener(KeypadClickListener(this, 0))
        iv_callBtn.setOnClickListener(KeypadClickListener(this, 1))
        // Holding clear deletes one character per repeat callback; when doSearch is true the
        // bubble hides and a lookup runs on each deletion, and on release a final lookup always
        // runs on what is left.
        iv_clear.setOnTouchListener(Ios_Repeat_Listener(200, 100, object : Ios_Repeat_Listener.OnRepeatTouchListener {
                override fun onTouchMove(doSearch: Boolean) {
                    if (doSearch) {
                        bubble_view.setVisibility(View.GONE)
                    }
                    txt_phone_number.setText(removeLastNumber(txt_phone_number.getText().toString(), doSearch))
                }
                override fun onTouchUp() {
                    search(txt_phone_number.getText().toString())
                }
            }))
        // Only the digit keys get long-press codes 0 to 9; star and hash have no long-press
        // action.
        cv_zero.setOnLongClickListener(KeypadLongClickListener(this, 0))
        cv_one.setOnLongClickListener(KeypadLongClickListener(this, 1))
        cv_two.setOnLongClickListener(KeypadLongClickListener(this, 2))
        cv_three.setOnLongClickListener(KeypadLongClickListener(this, 3))
        cv_four.setOnLongClickListener(KeypadLongClickListener(this, 4))
        cv_five.setOnLongClickListener(KeypadLongClickListener(this, 5))
        cv_six.setOnLongClickListener(KeypadLongClickListener(this, 6))
        cv_seven.setOnLongClickListener(KeypadLongClickListener(this, 7))
        cv_eight.setOnLongClickListener(KeypadLongClickListener(this, 8))
        cv_nine.setOnLongClickListener(KeypadLongClickListener(this, 9))
        this.loadAd()
    }

    /**
     * Each id must exist in the activity's current layout, otherwise the lookup yields no view for
     * these non-null fields.
     */
    private fun bindViews() {
        rl_keypad = activity.findViewById(R.id.rl_keypad)
        ll_keypad = activity.findViewById(R.id.ll_keypad)
        bubble_view = activity.findViewById(R.id.bubble_view)
        iv_clear = activity.findViewById(R.id.iv_clear)
        iv_callBtn = activity.findViewById(R.id.iv_callBtn)
        cv_haseTag = activity.findViewById(R.id.cv_haseTag)
        cv_zero = activity.findViewById(R.id.cv_zero)
        cv_star = activity.findViewById(R.id.cv_star)
        cv_nine = activity.findViewById(R.id.cv_nine)
        cv_eight = activity.findViewById(R.id.cv_eight)
        cv_seven = activity.findViewById(R.id.cv_seven)
        cv_six = activity.findViewById(R.id.cv_six)
        cv_five = activity.findViewById(R.id.cv_five)
        cv_four = activity.findViewById(R.id.cv_four)
        cv_three = activity.findViewById(R.id.cv_three)
        cv_two = activity.findViewById(R.id.cv_two)
        cv_one = activity.findViewById(R.id.cv_one)
        txt_phone_number = activity.findViewById(R.id.txt_phone_number)
        txt_add_number = activity.findViewById(R.id.txt_add_number)
        txt_copy = activity.findViewById(R.id.txt_copy)
        txt_paste = activity.findViewById(R.id.txt_paste)
    }
    /**
     * Appends to the shown text and searches the full new string, e.g. "12" plus "3" gives "123"
     * and search("123"); the clear button and name line are revealed only when clear was hidden,
     * so repeated taps don't reset them.
     */
    private fun appendNumber(digit: String) {
        this.bubble_view.visibility = View.GONE
        val s = this.txt_phone_number.text.toString() + digit
        this.txt_phone_number.text = s
        this.search(s)
        if (this.iv_clear.visibility == View.GONE) {
            this.iv_clear.visibility = View.VISIBLE
            this.txt_add_number.visibility = View.VISIBLE
        }
    }

    /**
     * For key "5" this reads the entry saved under SPEED_DIAL_PREF + "5"; a saved entry with an
     * empty number returns silently, and only a missing entry prompts the user to set one.
     */
    private fun callSpeedDial(key: String) {
        val obj =
            this.iosTinyDb.getObject(Ios_Speed_Dial_Activity.SPEED_DIAL_PREF + key, Ios_SpeedDial_Model::class.java)
        if (obj != null) {
            val stringNumber = obj.stringNumber
            if (stringNumber == "") {
                return
            }
            Ios_Phone_Book.makeCall(this.activity, stringNumber)
        } else {
            Ios_Dialog.openAlertDialog(
                this.activity, "Speed Dial", "set speed dial number", "Set", "Cancel",
                MultiClickListener(6, this, key)
            )
        }
    }

    /**
     * Any result other than RESULT_OK, or one without data, stores nothing and leaves the key
     * unchanged.
     */
    fun callSpeedDialLauncher(str: String, activityResult: ActivityResult) {
        var intent: Intent? = null
        if (activityResult.resultCode == Activity.RESULT_OK) {
            intent = activityResult.data
        }
        if (intent == null) {
            return
        }
        // The picker must return a contact_id extra; a result without it throws here before
        // anything is stored.
        val stringExtra = intent.getStringExtra("contact_id")!!
        val displayNameByID =
            Ios_Phone_Book.getDisplayNameByID(this.activity, stringExtra)
        val numberByID = Ios_Phone_Book.getNumberByID(this.activity, stringExtra)
        // Overwrites any earlier entry for the same key with the contact's current name and
        // number.
        this.iosTinyDb.putObject(
            Ios_Speed_Dial_Activity.SPEED_DIAL_PREF + str,
            Ios_SpeedDial_Model(displayNameByID, numberByID)
        )
    }

    // Maps a letter to its keypad digit; digits and dial symbols pass through, other characters are dropped.
    fun letterToInt(str: String): String {
        var name2 = str
        // Uses substring containment, so it is meant for one character at a time, as onPasteClick
        // calls it; e.g. "k" falls in "JKLjkl" and becomes "5".
        if ("ABCabc".contains(name2)) {
            name2 = "2"
        } else if ("DEFdef".contains(name2)) {
            name2 = "3"
        } else if ("GHIghi".contains(name2)) {
            name2 = "4"
        } else if ("JKLjkl".contains(name2)) {
            name2 = "5"
        } else if ("MNOmno".contains(name2)) {
            name2 = "6"
        } else if ("PQRSpqrs".contains(name2)) {
            name2 = "7"
        } else if ("TUVtuv".contains(name2)) {
            name2 = "8"
        } else if ("WXYZwxyz".contains(name2)) {
            name2 = "9"
        } else if ("0123456789*+#".contains(name2)) {
        } else if (name2.contains(" ")) {
            name2 = " "
        } else {
            name2 = ""
        }
        return name2
    }

    /**
     * Posting defers the check until rl_keypad has been laid out, since heights read before layout
     * are zero.
     */
    fun loadAd() {
        if (this.loadAd) {
            return
        }
        this.rl_keypad.post(SwitchRunnable(13, this))
    }

    /**
     * Example with 3 px per dp: the caller passes 60dp as 180px and 10dp adds 30px, so a 950px
     * container over a 700px keypad leaves 250px, which exceeds 210px and sets loadAd; 900px would
     * leave 200px and not.
     */
    fun loadAds(measuredHeight: Int, dpToPx: Int) {
        if (measuredHeight - this.ll_keypad.getHeight() > dpToPx + Ios_Constant.dpToPx(10)) {
            this.loadAd = true
        }
    }

    /**
     * Drops one trailing character, e.g. "123" becomes "12"; null or empty input gives "". With
     * doSearch false the caller is expected to search later, as the clear listener does on
     * release.
     */
    fun removeLastNumber(number: String?, doSearch: Boolean): String {
        var str = number
        str = if ((str != null) && (str.length > 0)) str.substring(0, str.length - 1) else ""
        if (doSearch) {
            search(str)
        }
        // Once the number is empty the name line becomes INVISIBLE rather than GONE, so it keeps
        // its space and the layout does not jump.
        if (str == "" && this.iv_clear.visibility == View.VISIBLE) {
            this.iv_clear.visibility = View.GONE
            this.txt_add_number.visibility = View.INVISIBLE
        }
        return str
    }

    fun search(phoneNumber: String?) {
        // A found name replaces the label and blocks the add-contact action; no match restores
        // "Add Number" and re-enables it.
        val number = Ios_Phone_Book.searchDisplayName(this.activity, phoneNumber)
        if (number != null) {
            this.txt_add_number.text = number
            this.hasResult = true
            return
        }
        this.txt_add_number.text = "Add Number"
        this.hasResult = false
    }


    /**
     * Unlike appendNumber, this replaces the whole text and shows the clear button and name line
     * unconditionally, even when the new number is empty.
     */
    fun setNumber(number: String?) {
        this.bubble_view.visibility = View.GONE
        this.txt_phone_number.text = number
        search(number)
        this.iv_clear.visibility = View.VISIBLE
        this.txt_add_number.visibility = View.VISIBLE
    }

    /**
     * Clears the number without calling search, so the name line text and hasResult keep whatever
     * the last lookup left until the next key press.
     */
    fun show() {
        this.bubble_view.visibility = View.GONE
        this.rl_keypad.visibility = View.VISIBLE
        this.rl_keypad.bringToFront()
        this.txt_phone_number.text = ""
        if (this.iv_clear.visibility == View.VISIBLE) {
            this.iv_clear.visibility = View.GONE
            this.txt_add_number.visibility = View.INVISIBLE
        }
    }

    // Handlers invoked by the keypad listener classes.
    companion object {
        @JvmStatic
        fun onCopyClick(keypad: Ios_Keypad, view: View) {
            keypad.bubble_view.visibility = View.GONE
            Ios_Utility.copyText(keypad.activity, "phoneNumber", keypad.txt_phone_number.text.toString())
        }

        @JvmStatic
        fun onAddNumberClick(keypad: Ios_Keypad, view: View) {
            keypad.bubble_view.visibility = View.GONE
            if (!keypad.hasResult) {
                try {
                    val number = keypad.txt_phone_number.text.toString()
                    val intent = Intent("android.intent.action.INSERT", ContactsContract.Contacts.CONTENT_URI)
                    intent.putExtra("finishActivityOnSaveCompleted", true)
                    intent.putExtra("phone", Ios_Utils.formatPhoneNo(number.trim { it <= ' ' }))
                    keypad.activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    Toast.makeText(keypad.activity, keypad.activity.getString(R.string.add_contact_not_supported), Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JvmStatic
        fun onPhoneNumberClick(keypad: Ios_Keypad, view: View) {
            if (keypad.txt_phone_number.text.toString() == "") {
                keypad.txt_copy.visibility = View.GONE
            } else {
                keypad.txt_copy.visibility = View.VISIBLE
            }
            keypad.bubble_view.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onPasteClick(keypad: Ios_Keypad, view: View) {
            keypad.bubble_view.visibility = View.GONE
            try {
                val clipboardManager = keypad.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val itemAt = clipboardManager.primaryClip!!.getItemAt(0)
                if (itemAt.text == null) return

                val charSequence = itemAt.text.toString()
                val sb = StringBuilder()
                for (c in charSequence) {
                    sb.append(keypad.letterToInt(c.toString()))
                }
                val s = sb.toString()
                keypad.setNumber(s)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun onCallClick(keypad: Ios_Keypad, view: View) {
            keypad.bubble_view.visibility = View.GONE
            val obj = keypad.txt_phone_number.text.toString()
            if (obj != "") {
                Ios_Phone_Book.makeCall(keypad.activity, obj)
            } else {
                val adapter = keypad.iosRecents.recentAllAdapter
                if (adapter == null || adapter.itemCount <= 0) return
                val s = keypad.iosRecents.recentAllAdapter!!.getContactDetails()[0]!!.phoneNumber
                keypad.txt_phone_number.text = s
                keypad.search(s)
                if (keypad.iv_clear.visibility == View.GONE) {
                    keypad.iv_clear.visibility = View.VISIBLE
                    keypad.txt_add_number.visibility = View.VISIBLE
                }
            }
        }

        @JvmStatic
        fun onPlusLongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.appendNumber("+")
            return true
        }

        @JvmStatic
        fun onSpeedDial1LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("1")
            return true
        }

        @JvmStatic
        fun onSpeedDial2LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("2")
            return true
        }

        @JvmStatic
        fun onSpeedDial3LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("3")
            return true
        }

        @JvmStatic
        fun onSpeedDial4LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("4")
            return true
        }

        @JvmStatic
        fun onSpeedDial5LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("5")
            return true
        }

        @JvmStatic
        fun onSpeedDial6LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("6")
            return true
        }

        @JvmStatic
        fun onSpeedDial7LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("7")
            return true
        }

        @JvmStatic
        fun onSpeedDial8LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("8")
            return true
        }

        @JvmStatic
        fun onSpeedDial9LongClick(keypad: Ios_Keypad, view: View): Boolean {
            keypad.callSpeedDial("9")
            return true
        }

        @JvmStatic
        fun onDigit0Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("0")
        }

        @JvmStatic
        fun onDigit1Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("1")
        }

        @JvmStatic
        fun onDigit2Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("2")
        }

        @JvmStatic
        fun onDigit3Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("3")
        }

        @JvmStatic
        fun onDigit4Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("4")
        }

        @JvmStatic
        fun onDigit5Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("5")
        }

        @JvmStatic
        fun onDigit6Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("6")
        }

        @JvmStatic
        fun onDigit7Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("7")
        }

        @JvmStatic
        fun onDigit8Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("8")
        }

        @JvmStatic
        fun onDigit9Click(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("9")
        }

        @JvmStatic
        fun onStarClick(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("*")
        }

        @JvmStatic
        fun onHashClick(keypad: Ios_Keypad, view: View) {
            keypad.appendNumber("#")
        }

        @JvmStatic
        fun onSpeedDialClick(keypad: Ios_Keypad, key: String, view: View) {
            val intent = Intent(keypad.activity, Ios_Favourite_Add_Activity::class.java)
            intent.putExtra("from", "speedDial")
            keypad.activityLauncher.launch(intent, @Suppress("UNCHECKED_CAST") (MultiCallbackAdapter(18, keypad, key) as Ios_ActivityResult.OnActivityResult<ActivityResult>))
        }

        @JvmStatic
        fun onSpeedDialResult(keypad: Ios_Keypad, key: String, result: ActivityResult) {
            keypad.callSpeedDialLauncher(key, result)
        }

        @JvmStatic
        fun onKeypadLaidOut(keypad: Ios_Keypad) {
            val measuredHeight = keypad.rl_keypad.getHeight()
            val dpToPx = Ios_Constant.dpToPx(60)
            keypad.ll_keypad.post {
                keypad.loadAds(measuredHeight, dpToPx)
            }
        }
    }
}
