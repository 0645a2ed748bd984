/*
 * Lists the videos of one named category in a two-column grid. onCreate reads the category name
 * and an optional contact number from the launching intent. It looks up that category's array in
 * the JSON stored under the list preference, sorts the names, and hands them to
 * Ios_Video_List_Adapter with the stored url, the root layout and both strings. When a child
 * screen started with request code 9 reports success, this screen returns code 200 to its own
 * caller and closes.
 */
package com.ralvanix.infotech.iDialer.Main_Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.Adapter.Ios_Video_List_Adapter
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Save_Preference

import org.json.JSONException
import org.json.JSONObject

class Ios_Video_Category_Activity : AppCompatActivity() {
    var iosVideoListAdapter: Ios_Video_List_Adapter? = null
    var savePreference: Save_Preference? = null
    var stringl: String = "Funny"
    var rl_main: RelativeLayout? = null
    /**
     * Passed to the adapter unchanged when the intent carries no ContactNumber extra.
     */
    var stringm: String = "checkNum"
    var rv_videoCategory: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ios_video_category)
        val llBack = findViewById<View>(R.id.ll_back)
        llBack.setOnClickListener { onBackPressed() }
        rv_videoCategory = findViewById(R.id.rv_videoCategory)
        rl_main = findViewById(R.id.rl_main)
        rv_videoCategory!!.layoutManager = GridLayoutManager(
            this, 2
        ).apply {
            // View type 2 spans the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // An item of view type 2 takes both of the grid's two spans and fills the row;
                // every other item takes one span, so two sit side by side.
                override fun getSpanSize(position: Int): Int {
                    return if (iosVideoListAdapter!!.getItemViewType(position) != 2) {
                        1
                    } else 2
                }
            }
        }
        rv_videoCategory!!.visibility = View.VISIBLE
        savePreference = Save_Preference(this)
        // This extra is required: if it is missing, the !! throws and the screen fails to open.
        stringl = intent.getStringExtra("categoryName")!!
        val title = findViewById<TextView>(R.id.txt_title)
        title.text = stringl
        if (intent.getStringExtra("ContactNumber") != null) {
            stringm = intent.getStringExtra("ContactNumber")!!
        }
        val stringArrayList = ArrayList<String>()
        try {
            // A missing list entry, malformed JSON, or no array named after the category throws
            // JSONException. The catch below handles it, and the grid is left with no adapter.
            val json = JSONObject(savePreference!!.getStringEmpty("list"))
            val array = json.getJSONArray(stringl)
            val string = savePreference!!.getString("url")
            for (i in 0 until  array.length()) {
                // An Abstract category gets IOSDefault.jpg added once, on the first pass. An empty
                // array skips the loop, so nothing is added.
                if (stringl.contains("Abstract")) {
                    if(i == 0) {
                        stringArrayList.add("IOSDefault.jpg")
                    }
                }
                stringArrayList.add(array.getString(i))
            }
            // Sorts in plain string order by character code, so uppercase sorts before lowercase.
            // For example, an Abstract category with [b.mp4, a.mp4] becomes [IOSDefault.jpg,
            // a.mp4, b.mp4].
            stringArrayList.sortWith(Comparator { obj1, obj2 -> obj1.compareTo(obj2) })
            iosVideoListAdapter = Ios_Video_List_Adapter(this, stringArrayList, string!!, rl_main!!, stringl, stringm)
            rv_videoCategory!!.adapter = (iosVideoListAdapter)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only a successful result for request code 9 is handled. Result code 200 passes that
        // success on to whoever opened this screen, and finish closes it.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            try {
                setResult(200)
                finish()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
