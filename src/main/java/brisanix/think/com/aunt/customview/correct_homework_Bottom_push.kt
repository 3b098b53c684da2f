/*
 * Shows a grading dialog for homework, anchored to the bottom of the screen. It displays three
 * preset score texts and a note, lets the user pick a status and an open option through two radio
 * groups, and broadcasts both choices when the confirm view is tapped. setdata must run before the
 * dialog is created, because init_view copies the stored strings into the text views and applies
 * the open flag only once, inside onCreateDialog. The two RadioGroup listeners write this_status
 * and isopen, and onClick reads them as broadcast extras.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

class correct_homework_Bottom_push : DialogFragment(), View.OnClickListener {
    var id_click_correct: View? = null
    var id_group_big: RadioGroup? = null
    var id_radio_five: RadioButton? = null
    var id_radio_four: RadioButton? = null
    var id_check_bigone: RadioGroup? = null
    var id_bad_points: TextView? = null
    var id_complete_points: TextView? = null
    var id_good_points: TextView? = null
    var id_buhege_te1: TextView? = null
    /**
     * Default status, sent as is if the user never changes the id_check_bigone group.
     */
    var this_status = 1
    /**
     * 1 when id_radio_five is checked, 0 when id_radio_four is; starts at 0.
     */
    var isopen = 0
    var complete_points = ""
    var good_points = ""
    var bad_points = ""
    var open = false
    var badExtShowtext = ""
    /**
     * The open argument is unwrapped with !!, so passing null throws here rather than later.
     */
    fun setdata(complete_points: String, good_points: String, bad_points: String, open: Boolean?, badExtShowtext: String) {
        this.complete_points = complete_points
        this.good_points = good_points
        this.bad_points = bad_points
        this.open = open!!
        this.badExtShowtext = badExtShowtext
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.id_click_correct -> {
                // The extras come from fields, so dismissing before building the intent does not
                // lose the chosen values.
                dismiss()
                val intent = Intent(Sp.group_correct_homework)
                intent.putExtra("this_status", this_status)
                intent.putExtra("isopen", isopen)
                activity?.sendBroadcast(intent)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(this.activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_correcthomeworkview)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        init_view(dialog)
        return dialog
    }

    private fun init_view(dialog: Dialog?) {
        id_radio_five = dialog?.findViewById(R.id.id_radio_five)
        id_radio_four = dialog?.findViewById(R.id.id_radio_four)
        id_group_big = dialog?.findViewById(R.id.id_group_big)
        id_check_bigone = dialog?.findViewById(R.id.id_check_bigone)
        id_bad_points = dialog?.findViewById(R.id.id_bad_points)
        id_complete_points = dialog?.findViewById(R.id.id_complete_points)
        id_good_points = dialog?.findViewById(R.id.id_good_points)
        id_click_correct = dialog?.findViewById(R.id.id_click_correct)
        id_buhege_te1 = dialog?.findViewById(R.id.id_buhege_te1)
        // Only the confirm view gets a click listener; the radio groups report through their own
        // change listeners below.
        id_click_correct?.setOnClickListener(this)
        id_bad_points?.text = bad_points
        id_complete_points?.text = complete_points
        id_good_points?.text = good_points
        id_buhege_te1?.text = badExtShowtext
        // Status chosen by the three radio buttons of id_check_bigone
        id_check_bigone?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                2131297936 -> this_status = 1
                2131297937 -> this_status = -3
                2131297938 -> this_status = 2
            }
        }
        // Any other checked id leaves isopen unchanged.
        id_group_big?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.id_radio_five -> isopen = 1
                R.id.id_radio_four -> isopen = 0
            }

        }
        // When open is true, five is forced on and four disabled, so the choice cannot be
        // reverted. Because the group listener is registered above, checking five here sets isopen
        // to 1.
        if (open == true) {
            // Unchecking four before checking five keeps the group from reporting both as selected
            // during the switch.
            id_radio_four?.isChecked = false
            id_radio_five?.isChecked = true
            id_radio_four?.isEnabled = false
        }
    }
}
