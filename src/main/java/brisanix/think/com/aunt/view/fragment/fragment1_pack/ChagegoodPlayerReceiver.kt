/*
 * Receives broadcasts for the book_detail_chagegood screen and routes each by its action string
 * from Sp: phone interruptions, the share dialog, the overlay dialog, the big play view, and
 * playback events from the floating window. Playback events update the screen's play button icon,
 * time label, seek bar and current_progress, which keeps those views in step with the floating
 * player. The receiver keeps no state of its own and changes the screen's fields directly.
 */
package brisanix.think.com.aunt.view.fragment.fragment1_pack

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.SeekBar
import brisanix.think.com.aunt.R
import brisanix.think.com.aunt.utils.Sp

class ChagegoodPlayerReceiver(private val book_detail_chagegood: book_detail_chagegood):BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        var action=intent.action
        // Sets play_status to false first, so play() runs with the status already cleared.
        if (action==Sp.phonelail){
            book_detail_chagegood.play_status=false
            book_detail_chagegood.play()
        }else if (action==Sp.WXshareBroadcast){
            book_detail_chagegood.sharedialog?.dismiss()

        }else if(action==Sp.kecshowzhezhao){
            //显示蒙层
            book_detail_chagegood.dialog_zhezhao_play?.show()
        }else if (action==Sp.kechiddlezhezhao){
            book_detail_chagegood.dialog_zhezhao_play?.dismiss()

        }else if (action==Sp.floatclickbigplayview){
            book_detail_chagegood.showdialog_playview()
        }else if (action==Sp.floatclickbigplayviewhidler){
            book_detail_chagegood.hidlerdialog_playview()
        } else if (action == Sp.floatwindowbackprep){
            //准备,准备成功后
            book_detail_chagegood.id_play_but?.setImageResource(R.mipmap.icon_book_pause)
            //拖动进度条
            book_detail_chagegood.timeline_seekbar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    //progress 为当前进度
                    if (fromUser) {
                        book_detail_chagegood.mediaPlayer?.seekTo(progress)
                        //刷新悬浮窗口播放控件
                        book_detail_chagegood.floatwindowprogress(progress)

                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }

            })
        }
        else if (action==Sp.floatwindowprogress){
            //刷新进度
            var pro=intent.getIntExtra("progress", 0)
            //进度更改
            println("-----1----${pro}")


            // pro is read as milliseconds: 125000 gives second 125 % 60 = 5 and minute 2, shown as
            // 02:05. Minutes do not wrap at 60.
            val second = (pro / 1000) % 60
            val minute = pro / 60000

            // mm:ss
            var m: String
            var s: String

            if (minute < 10) m =  "0" + minute
            else m=""+minute

            if (second < 10) s = "0" + second
            else s=""+second
            book_detail_chagegood.id_start_time?.text = m + ":" + s
            book_detail_chagegood.timeline_seekbar?.progress = pro
            // current_progress is stored next to the seek bar, so both hold the same position.
            book_detail_chagegood.current_progress = pro
        }
        else if (action==Sp.floatwindowbackplay){
            book_detail_chagegood.id_play_but?.setImageResource(R.mipmap.icon_book_pause)
        }else if (action==Sp.floatwindowbackpause){
            book_detail_chagegood.id_play_but?.setImageResource(R.mipmap.icon_book_play)

        }else if (action==Sp.floatwindowbackfinish){
            //完成此大节---刷新界面
            book_detail_chagegood.id_start_time?.text="00:00"
            book_detail_chagegood.id_play_but?.setImageResource(R.mipmap.icon_book_play)
            book_detail_chagegood.timeline_seekbar?.progress = 0
            book_detail_chagegood.current_progress=0
        }


    }

}
