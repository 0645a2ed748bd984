package com.ralvanix.infotech.iDialer.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_Audio_Model
import com.ralvanix.infotech.iDialer.R

/**
 * The adapter keeps the caller's list itself, so addNewSong changes the caller's list too.
 */
class Ios_Audio_Adapter(
    private val context: Context,
    private val ios_audio_model: MutableList<Ios_Audio_Model>,
    private val onClick: (Ios_Audio_Model) -> Unit
) : RecyclerView.Adapter<Ios_Audio_Adapter.ViewHolder>() {

    // ViewHolder class to hold references to item views
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val txt_ring_name: TextView = view.findViewById(R.id.txt_ring_name)
        val txt_ring_time: TextView = view.findViewById(R.id.txt_ring_time)

        override fun toString(): String {
            return super.toString()
        }
    }

    // Expose a ClickListener interface for selection callbacks
    interface ClickListener {
        fun onClick(audioModel: Ios_Audio_Model?)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        // Create a new view
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_select_ringtone, viewGroup, false)
        return ViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
        // The tag lets code that holds only the item view reach its holder.
        viewHolder.itemView.tag = viewHolder

        // Set data to views
        viewHolder.txt_ring_name.text = ios_audio_model[i].stringAudioTitle
        viewHolder.txt_ring_time.text = ios_audio_model[i].audioDuration

        // Set click listeners
        viewHolder.itemView.setOnClickListener { onClick(ios_audio_model[i]) }
    }

    // Return the size of the dataset
    override fun getItemCount(): Int {
        return ios_audio_model.size
    }

    fun addNewSong(audioModel: Ios_Audio_Model) {
        ios_audio_model.add(audioModel)
        // After the add, the new item sits at size - 1. A list of 3 becomes 4 and the insert is
        // reported at index 3.
        notifyItemInserted(ios_audio_model.size - 1)
    }
}
