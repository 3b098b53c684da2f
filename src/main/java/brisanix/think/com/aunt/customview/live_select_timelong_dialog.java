/*
 * Shows an XPopup attached popup with six options. Tapping one broadcasts an Intent whose action
 * comes from Sp.INSTANCE.getLive_select_timelong(), with the tapped TextView's visible text under
 * the extra "time_long", and then dismisses the popup. onClick reads the TextViews stored in
 * onCreate, so clicks depend on onCreate having run.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;

import com.lxj.xpopup.core.AttachPopupView;

//选择直播时长的弹出框
public class live_select_timelong_dialog extends AttachPopupView implements View.OnClickListener {
  /**
   * Null until onCreate finds them; onClick reads their text.
   */
  TextView id_select_30=null,id_select_60=null,id_select_90=null,id_select_120=null,id_select_150=null,id_select_180=null;
  public live_select_timelong_dialog(Context context) {
    super(context);
  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.layout_live_select_timelong;
  }

  @Override
  protected Drawable getPopupBackground() {
    // A color resource, so the popup background is a plain color.
    return getResources().getDrawable(R.color.color_main_searchback);
  }

  @Override
  protected void onCreate() {
    super.onCreate();
     // The layout must contain all six ids, since each view is used below with no null check.
     id_select_30=(TextView) findViewById(R.id.id_select_30);
     id_select_60=(TextView)findViewById(R.id.id_select_60);
     id_select_90=(TextView) findViewById(R.id.id_select_90);
     id_select_120=(TextView) findViewById(R.id.id_select_120);
     id_select_150=(TextView) findViewById(R.id.id_select_150);
     id_select_180=( TextView)findViewById(R.id.id_select_180);

    //设置监听器
    id_select_30.setOnClickListener(this);
    id_select_60.setOnClickListener(this);
    id_select_90.setOnClickListener(this);
    id_select_120.setOnClickListener(this);
    id_select_150.setOnClickListener(this);
    id_select_180.setOnClickListener(this);
    }


  //广播所选时长，然后关闭弹出框
  @Override
  public void onClick(View v) {
    // The value sent is the label's text, not a number, so changing a label in the layout changes
    // what receivers get.
    switch (v.getId()){
      case  R.id.id_select_30:
        Intent id_select_30 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        // The local Intent shadows the field of the same name, so the qualified this is needed to
        // reach the TextView.
        id_select_30.putExtra("time_long", live_select_timelong_dialog.this.id_select_30.getText().toString());
        getContext().sendBroadcast(id_select_30);   break;
      case  R.id.id_select_60:
        Intent id_select_60 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        id_select_60.putExtra("time_long", live_select_timelong_dialog.this.id_select_60.getText().toString());
        getContext().sendBroadcast(id_select_60);
        break;
      case  R.id.id_select_90:
        Intent id_select_90 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        id_select_90.putExtra("time_long", live_select_timelong_dialog.this.id_select_90.getText().toString());
        getContext().sendBroadcast(id_select_90);
        break;
      case  R.id.id_select_120:
        Intent id_select_120 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        id_select_120.putExtra("time_long", live_select_timelong_dialog.this.id_select_120.getText().toString());
        getContext().sendBroadcast(id_select_120);
        break;
      case R.id.id_select_150:
        Intent id_select_150 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        id_select_150.putExtra("time_long", live_select_timelong_dialog.this.id_select_150.getText().toString());
        getContext().sendBroadcast(id_select_150);    break;
      case R.id.id_select_180:
        Intent id_select_180 = new Intent(Sp.INSTANCE.getLive_select_timelong());
        id_select_180.putExtra("time_long", live_select_timelong_dialog.this.id_select_180.getText().toString());
        getContext().sendBroadcast(id_select_180);    break;
      default:
        break;
    }

    // Runs after every click, including ids that match no case.
    dismiss();
  }
}
