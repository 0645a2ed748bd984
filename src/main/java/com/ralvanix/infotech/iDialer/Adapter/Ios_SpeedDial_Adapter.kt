/*
 * Shows a fixed list of speed-dial slots in which a slot with a null number renders an "add" view
 * and a filled slot renders its name, number and an overflow menu. Tapping an empty row, or
 * choosing edit from the menu, launches the contact picker through the supplied launcher with a
 * callback bound to that row's holder. The returned contact id is turned into a name and number
 * model, which is written into the caller's list and persisted in the tiny db under the slot's
 * 1-based key. Removal writes an all-null model into the list and null into the db.
 */
package com.ralvanix.infotech.iDialer.Adapter

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.recyclerview.widget.RecyclerView
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Favourite_Add_Activity
import com.ralvanix.infotech.iDialer.Main_Activity.Ios_Speed_Dial_Activity
import com.ralvanix.infotech.iDialer.Model.Setting.Ios_SpeedDial_Model
import com.ralvanix.infotech.iDialer.R
import com.ralvanix.infotech.iDialer.Utill.Ios_ActivityResult
import com.ralvanix.infotech.iDialer.Utill.Ios_Phone_Book
import com.ralvanix.infotech.iDialer.Utill.Ios_Tiny_db

/**
 * The list is held by reference and replaced element by element, so the caller's list reflects
 * every edit and removal; its size fixes the number of slots.
 */
class Ios_SpeedDial_Adapter(
    private val activity: Activity,
    private val iosTinyDb: Ios_Tiny_db,
    private val iosSpeedDialModel: ArrayList<Ios_SpeedDial_Model>,
    private val launcher: Ios_ActivityResult<Intent, ActivityResult>
) : RecyclerView.Adapter<Ios_SpeedDial_Adapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_count_speed: TextView = view.findViewById(R.id.txt_count_speed)
        var ll_ShowData_speed: LinearLayout = view.findViewById(R.id.ll_ShowData_speed)
        var txt_name_speed: TextView = view.findViewById(R.id.txt_name_speed)
        var txt_number_speed: TextView = view.findViewById(R.id.txt_number_speed)
        var ll_addData_speed: LinearLayout = view.findViewById(R.id.ll_addData_speed)
        var view_border: View = view.findViewById(R.id.view_border)
        var ll_menu: LinearLayout = view.findViewById(R.id.ll_menu)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(activity).inflate(R.layout.item_speed_dial, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Labels are 1-based, so position 0 shows "1.".
        holder.txt_count_speed.text = (position + 1).toString() + "."

        // Set border visibility
        holder.view_border.visibility = View.VISIBLE
        if (position == iosSpeedDialModel.size - 1) {
            holder.view_border.visibility = View.GONE
        }

        // Show data or add data view based on null check
        if (iosSpeedDialModel[position]?.stringNumber == null) {
            holder.ll_ShowData_speed.visibility = View.GONE
            holder.ll_addData_speed.visibility = View.VISIBLE
            holder.ll_menu.visibility = View.GONE
        } else {
            holder.ll_ShowData_speed.visibility = View.VISIBLE
            holder.ll_addData_speed.visibility = View.GONE
            holder.ll_menu.visibility = View.VISIBLE
            holder.txt_name_speed.text = iosSpeedDialModel[position].stringName
            holder.txt_number_speed.text = iosSpeedDialModel[position].stringNumber
        }

        // Set click listeners
        holder.itemView.setOnClickListener { onItemClick(holder, holder.itemView) }
        holder.ll_menu.setOnClickListener { view -> showMenu(holder, view) }
    }

    override fun getItemCount(): Int {
        return iosSpeedDialModel.size
    }

    private fun getNullSpeedDialModel(): Ios_SpeedDial_Model {
        // Both fields null matches the empty-slot check in onBindViewHolder.
        return Ios_SpeedDial_Model(null, null)
    }

    private fun onItemClick(holder: ViewHolder, view: View) {
        // Tapping a row acts only when its slot is empty; filled rows are edited through the menu.
        if (iosSpeedDialModel[holder.absoluteAdapterPosition]?.stringNumber == null) {
            setNew(holder)
        }
    }

    private fun showMenu(holder: ViewHolder, view: View) {
        val menu = PopupMenu(activity, view)
        menu.gravity = Gravity.END
        val inflater = menu.menuInflater
        inflater.inflate(R.menu.menu_speed_dial, menu.menu)
        menu.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.edit_dial) {
                setNew(holder)
            } else if (menuItem.itemId == R.id.remove_dial) {
                // The db key adds 1 to the position so it matches the visible label, e.g. the
                // third row uses SPEED_DIAL_PREF + 3.
                iosSpeedDialModel[holder.absoluteAdapterPosition] = getNullSpeedDialModel()
                iosTinyDb.putObject(
                    Ios_Speed_Dial_Activity.SPEED_DIAL_PREF + (holder.absoluteAdapterPosition + 1),
                    null
                )
                // Rebinding makes the row switch to the add view.
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
            true
        }
        menu.show()
    }

    private fun setNew(holder: ViewHolder) {
        val intent = Intent(activity, Ios_Favourite_Add_Activity::class.java)
        intent.putExtra("from", Ios_Favourite_Add_Activity.fromSpeedDial)
        // The callback captures the holder, so the slot to fill is read from its position when the
        // result arrives.
        launcher.launch(intent) { result -> setNews(holder, result) }
    }

    /**
     * A cancelled result or one without data leaves the slot unchanged; an OK result must carry
     * "contact_id" or the !! throws.
     */
    fun setNews(holder: ViewHolder, activityResult: ActivityResult) {
        val data = activityResult.data
        if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
            val id = data.getStringExtra("contact_id")!!
            val iosSpeedDialModel = Ios_SpeedDial_Model(
                Ios_Phone_Book.getDisplayNameByID(activity, id),
                Ios_Phone_Book.getNumberByID(activity, id)
            )
            // List, db and row are updated in that order with the same position, keeping memory
            // and storage keyed alike.
            this.iosSpeedDialModel[holder.absoluteAdapterPosition] = iosSpeedDialModel
            iosTinyDb.putObject(
                Ios_Speed_Dial_Activity.SPEED_DIAL_PREF + (holder.absoluteAdapterPosition + 1),
                iosSpeedDialModel
            )
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
    }
}
