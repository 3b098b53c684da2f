/*
 * Shows a dialog anchored to the bottom of the screen. It lists four report entries, a price, an
 * end time and a start label, and lets the user either join for free or go on to a payment choice.
 * The caller must call setJson before the dialog is created, because onCreateDialog calls
 * init_view, which reads the fields that setJson fills. An agreement toggle, whose state lives in
 * xieyi_b, gates the join button. The join itself is handed to the addAntHomepage object taken
 * from the JSON, and on dismissal the view the caller passed in is re-enabled.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.bean.approveinfo
import brisanix.think.com.aunt.utils.Sp
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.addAntHomepage

import java.util.ArrayList

import org.json.JSONException
import org.json.JSONObject

class fufei_join_Bottom_push () : DialogFragment(), View.OnClickListener {
    /**
     * Set only from the "this" entry in setJson, so a join click before setJson does nothing.
     */
    var addAntHomepage_class: addAntHomepage ?= null
    var id_title_1: TextView ?= null
    var id_title_2: TextView ?= null
    var id_title_3: TextView ?= null
    var id_title_4: TextView ?= null
    var id_num_1: TextView ?= null
    var id_num_2: TextView ?= null
    var id_num_3: TextView ?= null
    var id_num_4: TextView ?= null
    var id_text_1: TextView ?= null
    var id_text_2: TextView ?= null
    var id_text_3: TextView ?= null
    var id_text_4: TextView ?= null
    var id_show_time: TextView ?= null
    var id_to_time: TextView ?= null
    var id_price: TextView ?= null
    var id_click_select: RadioButton?= null
    var id_click_xieyi_big:View ?= null
    var id_xieyi_bottomline: TextView ?= null
    var id_click_join: TextView ?= null
    /**
     * Starts true, so joining is allowed until the user first toggles the agreement off.
     */
    var xieyi_b: Boolean = true
    /**
     * Must hold at least four entries when init_view runs, because it reads indices 0 to 3. A
     * shorter list throws IndexOutOfBoundsException.
     */
    var object_str : ArrayList<approveinfo.approveinfo_been> ?= null
    var idClickJoin: RelativeLayout ?= null
    var price: String = ""
    var createtime:String = ""
    var endtime: String = ""
    /**
     * The value "1" shows today as the start, and any other value shows createtime instead.
     */
    var paycont_type: String = "1"
    /**
     * Only "0" counts as free. The default empty string and every other value lead to the payment
     * path.
     */
    var needpay: String = ""

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.id_click_select,
            R.id.id_click_xieyi_big -> {
                // The radio button and the larger area flip the same flag. The radio's checked
                // state is set by hand so it follows xieyi_b rather than its own click.
                if(xieyi_b){

                    id_click_select?.isChecked = false
                    xieyi_b = false
                    id_click_join?.background = context?.resources?.getDrawable(R.drawable.back_90cir_unlike)
                    // A disabled view gets no clicks, so the join branch below runs only while the
                    // agreement is accepted.
                    id_click_join?.isEnabled = false
                }else{

                    id_click_select?.isChecked = true
                    xieyi_b = true
                    id_click_join?.background = context?.resources?.getDrawable(R.drawable.back_90cir_add)
                    id_click_join?.isEnabled = true
                }
            }
            R.id.id_xieyi_bottomline -> {
                Mywebview_dialog_notext(context!!,Sp.antuser_xieix).show()
            }
            R.id.id_click_join ->{
                // For example, needpay "0" calls freeJoin, while "1" or "" calls show_pay_way.
                if (needpay == "0"){
                    addAntHomepage_class?.freeJoin()
                }else{
                    addAntHomepage_class?.show_pay_way()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Re-enables the view handed to setJson. If setJson was never called, idClickJoin is null
        // and nothing happens.
        idClickJoin?.isEnabled = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached. The window settings below make the
        // dialog span the full width at the bottom and use the AnimBottom animations.
        val dialog = Dialog(activity!!, R.style.BottomDialog_fufei)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_fufei_joinview)
        dialog.setCanceledOnTouchOutside(true)

        val window = dialog.window
        window!!.setWindowAnimations(R.style.AnimBottom)
        val lp = window.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // Runs after setContentView, because findViewById in init_view only finds views once the
        // layout is set.
        init_view(dialog)

        return dialog
    }
    private fun init_view(dialog: Dialog) {
        id_title_1 = dialog.findViewById(R.id.id_title_1)
        id_title_2 = dialog.findViewById(R.id.id_title_2)
        id_title_3 = dialog.findViewById(R.id.id_title_3)
        id_title_4 = dialog.findViewById(R.id.id_title_4)
        id_num_1 = dialog.findViewById(R.id.id_num_1)
        id_num_2 = dialog.findViewById(R.id.id_num_2)
        id_num_3 = dialog.findViewById(R.id.id_num_3)
        id_num_4 = dialog.findViewById(R.id.id_num_4)
        id_text_1 = dialog.findViewById(R.id.id_text_1)
        id_text_2 = dialog.findViewById(R.id.id_text_2)
        id_text_3 = dialog.findViewById(R.id.id_text_3)
        id_text_4 = dialog.findViewById(R.id.id_text_4)
        id_show_time = dialog.findViewById(R.id.id_show_time)
        id_price = dialog.findViewById(R.id.id_price)
        id_click_select = dialog.findViewById(R.id.id_click_select)
        id_click_xieyi_big = dialog.findViewById(R.id.id_click_xieyi_big)
        id_to_time = dialog.findViewById(R.id.id_to_time)
        id_xieyi_bottomline = dialog.findViewById(R.id.id_xieyi_bottomline)
        id_click_join = dialog.findViewById(R.id.id_click_join)

        id_click_select?.setOnClickListener(this)
        id_click_xieyi_big?.setOnClickListener(this)
        id_xieyi_bottomline?.setOnClickListener(this)
        id_click_join?.setOnClickListener(this)
        // Entries fill the four rows in list order. If object_str is null, every row's texts are
        // set from null and show as empty.
        id_title_1?.text = object_str?.get(0)?.title
        id_num_1?.text = object_str?.get(0)?.number
        id_text_1?.text = object_str?.get(0)?.text
        id_title_2?.text = object_str?.get(1)?.title
        id_num_2?.text = object_str?.get(1)?.number
        id_text_2?.text = object_str?.get(1)?.text
        id_title_3?.text = object_str?.get(2)?.title
        id_num_3?.text = object_str?.get(2)?.number
        id_text_3?.text = object_str?.get(2)?.text
        id_title_4?.text = object_str?.get(3)?.title
        id_num_4?.text = object_str?.get(3)?.number
        id_text_4?.text = object_str?.get(3)?.text

        id_price?.text = price
        id_show_time?.text = endtime
        if (paycont_type=="1"){//即刻开始
            id_to_time?.text = "今日"
        }else{//从哪天几点开始
            id_to_time?.text = createtime

        }

    }

    /**
     * Must run before the dialog is shown. A missing key makes get or getString throw
     * JSONException, and "reportInfo" and "this" must hold an ArrayList and an addAntHomepage, or
     * the casts throw ClassCastException.
     */
    @Throws(JSONException::class)
    fun setJson(json: JSONObject,idClickJoin:RelativeLayout){
        this.idClickJoin = idClickJoin
        object_str = json.get("reportInfo")as ArrayList<approveinfo.approveinfo_been>
        price = json.getString("show_price")
        endtime = json.getString("endtime")
        createtime = json.getString("createtime")
        paycont_type = json.getString("paycont_type")
        needpay = json.getString("needpay")
        addAntHomepage_class = json.get("this") as addAntHomepage
    }
}
