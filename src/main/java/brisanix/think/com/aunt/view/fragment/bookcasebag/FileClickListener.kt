/*
 * On tap, shows a toast with whether the saved share image file exists, then a comma and the
 * file's absolute path.
 */
package brisanix.think.com.aunt.view.fragment.bookcasebag

import android.view.View
import brisanix.think.com.aunt.utils.Show_toast
import java.io.File

class FileClickListener(private val receiver: BookcaseBroadcastReceiver, private val file: File) : View.OnClickListener {
    override fun onClick(v: View?) {
        Show_toast.showText(receiver.bookcaseDetail,""+file.exists()+","+file.absolutePath)
    }
}
