/*
 * Shows a calendar dialog anchored to the bottom of the screen that lets the user pick a date
 * after today, and reports the pick by broadcast. Callers configure it through setstring, setfrom
 * and setflag before it is shown, because init_view reads those values only once, when
 * onCreateDialog builds the dialog. The calendar library then drives the listener callbacks. Month
 * and year changes refresh the header labels, and intercept blocks past dates and today. A clicked
 * date is sent as a year-month-day string with the thisfrom and flag extras, and then the dialog
 * closes.
 */
package brisanix.think.com.aunt.customview

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Show_toast
import brisanix.think.com.aunt.utils.Sp

import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

class calendar_bottom : DialogFragment(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener , CalendarView.OnCalendarInterceptListener {
    var tv_day_day: TextView? = null
    var calendarView: CalendarView? = null
    var tv_month_day: TextView? = null
    var tv_year_day: TextView? = null
    /**
     * Passed through unchanged as the "thisfrom" broadcast extra; this class never reads it
     * otherwise.
     */
    var thisfrom = false
    /**
     * An empty select_year means no preset date; init_view tests only this field, so a preset must
     * fill all three.
     */
    var select_year = ""
    var select_month = ""
    var select_day = ""


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity when the dialog is created.
        val dialog = Dialog(this.activity!!, R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_calendar_bottom_view)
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

    /**
     * Expects at least three "-"-separated parts, or indexing [2] throws; the parts are stored as
     * text without checking that they are numbers.
     */
    fun setstring(str: String) {
        select_year = str.split("-")[0]
        select_month = str.split("-")[1]
        select_day = str.split("-")[2]
    }

    private fun init_view(dialog: Dialog?) {
        tv_day_day = dialog?.findViewById(R.id.tv_day_day)
        calendarView = dialog?.findViewById(R.id.calendarView)
        tv_month_day = dialog?.findViewById(R.id.tv_month_day)
        tv_year_day = dialog?.findViewById(R.id.tv_year_day)
        calendarView?.setOnCalendarSelectListener(this)
        calendarView?.setOnMonthChangeListener(this)
        calendarView?.setOnYearChangeListener(this)
        calendarView?.setOnCalendarInterceptListener(this)
        System.out.println(
        "日期"+calendarView?.curYear.toString() + "," + calendarView?.curMonth.toString()+calendarView?.curDay.toString())
        // With no preset, the labels fall back to the calendar's current year, month and day.
        if ("" != select_year) {
            tv_month_day?.text = select_month
            tv_year_day?.text = select_year
            tv_day_day?.text = select_day
        } else {
            tv_month_day?.text = calendarView?.curMonth.toString()
            tv_year_day?.text = calendarView?.curYear.toString()
            tv_day_day?.text = calendarView?.curDay.toString()
        }
    }


    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        tv_month_day?.text = calendar?.month.toString()
        tv_year_day?.text = calendar?.year.toString()
        // Non-click selections only refresh the labels; only a user click broadcasts and
        // dismisses.
        if (!isClick) return
        val intent = Intent(Sp.select_calendar)
        intent.putExtra("thisfrom", thisfrom)
        intent.putExtra("flag", flag)
        // Numbers are joined without zero padding, so month 3 and day 7 end in "-3-7".
        intent.putExtra("time", calendar?.year.toString() + "-" + calendar?.month.toString() + "-" + calendar?.day.toString())
        activity?.sendBroadcast(intent)
        dismiss()
    }

    override fun onYearChange(year: Int) {
        tv_year_day?.text = year.toString() + ""
    }

    override fun onMonthChange(year: Int, month: Int) {
        tv_month_day?.text = month.toString() + ""
        tv_year_day?.text = year.toString() + ""
    }

    fun setfrom(b: Boolean) {
        thisfrom = b
    }

    /**
     * Sent as the "flag" extra; the value 1, the default, also enables the toast on blocked
     * clicks.
     */
    var flag = 1
    fun setflag(fl: Int) {
        flag = fl
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    // Dates up to and including today cannot be picked
    override fun onCalendarIntercept(calendar: Calendar?): Boolean {
       // Returning true blocks the date. If today is month 5, day 10, then month 4 or day 10 of
       // this year is blocked, and day 11 or any day next year is allowed.
       if(calendar!!.year<calendarView!!.curYear){
           return true;
       }

       else if(calendarView!!.curYear==calendar!!.year&&calendar!!.month<calendarView!!.curMonth){
           return true
       }
       else if(calendarView!!.curYear==calendar!!.year&&calendarView!=null&&calendarView!!.curMonth==calendar!!.month&&calendar!!.day<=calendarView!!.curDay){
           return true;
       }
        return false;
    }

    override fun onCalendarInterceptClick(calendar: Calendar?, isClick: Boolean) {
        // Runs when the user taps a blocked date; the toast is shown only when flag is 1.
        if(flag==1){
            Show_toast.showText(activity as Context?,"开营时间要晚于今天")
        }
    }
}
