/*
 * Shows a layout whose button, when tapped, inflates a popup layout and shows it in a focusable
 * PopupWindow that fills the width of the window.
 */
package brisanix.think.com.aunt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class testactivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_testactiviry);
        findViewById(R.id.id_click_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNoneEffect();
            }
        });
    }

    private void showNoneEffect() {
        View view=  ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow, null, false);
        // The final true makes the popup focusable, so it takes input focus from the activity
        // while it is shown.
        PopupWindow mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		View location=getWindow().getDecorView();//获取已附着到窗口的根视图
        // The decor view only supplies the window to attach to; Gravity.CENTER with offsets of 100
        // and 100 moves the popup off the centre of the screen.
        mPopWindow.showAtLocation(location,Gravity.CENTER,100,100);
    }
}
