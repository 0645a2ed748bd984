/*
 * Shows a consent screen whose accept button continues only when both checkboxes are ticked. It
 * then stores isFirstRun as false in the "PREFERENCE" preferences and opens
 * Ios_Call_Permission_Activity. Otherwise a long toast asks the user to tick them.
 */
package com.ralvanix.infotech.iDialer.Activity

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ralvanix.infotech.iDialer.R

class Privacy_Activity : AppCompatActivity() {
    var first_check: CheckBox? = null
    var second_check: CheckBox? = null
    var accept_button: TextView? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        first_check = findViewById<CheckBox>(R.id.first_check)
        second_check = findViewById<CheckBox>(R.id.second_check)
        accept_button = findViewById<TextView>(R.id.accept_button)
        // The nullable view fields are all assigned above, before the listener can fire, so the !!
        // reads here find them set.
        accept_button!!.setOnClickListener {
            if (first_check!!.isChecked && second_check!!.isChecked) {
                // apply writes asynchronously, and this activity is not finished, so back returns
                // to the consent screen.
                getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                    .putBoolean("isFirstRun", false).apply()
                startActivity(
                    Intent(
                        this,
                        Ios_Call_Permission_Activity::class.java
                    )
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "Check above options to continue",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
