/*
 * Lists quick-response messages and keeps them saved in Ios_Tiny_db under the key "quickResList".
 * Each row shows the message and a delete icon, which is enabled only when the model's
 * booleanDelete is true. Deleting a row or calling addQuickResponse changes the caller's list in
 * place, saves the whole list and then tells the RecyclerView what changed.
 */
package com.ralvanix.infotech.iDialer.Adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Quick_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db

import java.util.ArrayList

/**
 * Quick response adapter class
 */
class Ios_Quick_Adapter
    (
    private val activity: Activity,
    private val iosTinyDb: Ios_Tiny_db,
    private val quick_models: ArrayList<Ios_Quick_Model>
) : RecyclerView.Adapter<Ios_Quick_Adapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val v = LayoutInflater.from(this.activity)
            .inflate(R.layout.item_quick_response, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        viewHolder.txt_quick_add.setText(quick_models[i].stringMessage)
        // The enabled state and the icon both follow booleanDelete, so rows that can't be deleted
        // show the second icon and ignore taps.
        if (quick_models[i].booleanDelete) {
            viewHolder.iv_add_quick.setEnabled(true)
            viewHolder.iv_add_quick.setImageResource(R.drawable.icon_delete_dash)
        } else {
            viewHolder.iv_add_quick.setEnabled(false)
            viewHolder.iv_add_quick.setImageResource(R.drawable.icon_delete_dash2)
        }

        viewHolder.iv_add_quick.setOnClickListener {
            // Read the position at click time rather than using the bound i, because earlier
            // removals shift the rows. NO_POSITION means the row is no longer in the adapter, so
            // the click is ignored.
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            // Checked again against the current item, since the holder may have been rebound after
            // this listener was set.
            if (quick_models[position].booleanDelete) {
                quick_models.removeAt(position)
                // The whole list is saved after each removal, so the stored list matches what is
                // shown.
                this.iosTinyDb.putListObject("quickResList", quick_models)
                notifyItemRemoved(position)
                // Once the last response is removed, a full refresh redraws the empty list.
                if (quick_models.size == 0) {
                    notifyDataSetChanged()
                }
            }
        }
    }

    // Appends at the end, so the new index is size - 1. With 3 items the list grows to 4 and the
    // insert is reported at index 3. The updated list is saved after the view is notified.
    fun addQuickResponse(quickResponseModel: Ios_Quick_Model) {
        quick_models.add(quickResponseModel)
        notifyItemInserted(quick_models.size - 1)
        this.iosTinyDb.putListObject("quickResList", quick_models)

    }

    override fun getItemCount(): Int {
        return quick_models.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_quick_add: TextView
        var iv_add_quick: ImageView


        init {
            txt_quick_add = view.findViewById(R.id.txt_quick_add)
            iv_add_quick = view.findViewById(R.id.iv_add_quick)
        }
    }
}
