/*
 * Popup attached to an anchor view, using the same layout as the bottom-sheet variant on a white2
 * background. Only the post, ask and recommend items get listeners. Each sends a broadcast whose
 * action comes from Sp.INSTANCE.getClick_ant_smallblack(), with "thisid" and a "type" of 0, 2 or
 * 1. The popup dismisses after every click, including the ask item's toast case.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Show_toast;
import brisanix.think.com.aunt.utils.Sp;

import com.lxj.xpopup.core.AttachPopupView;

public class ant_check_dialog extends AttachPopupView {
    View id_top_three, id_bottom_three;
    View id_click_dongtai,id_click_tiwen,id_click_tuijian;
    int thistype=1;
    /**
     * Defaults to "0" here, so a broadcast sent before setsrctype carries "0" rather than an empty
     * string.
     */
    String thisid="0";
    public void setsrctype(int thistype, String thisid){
        this.thistype=thistype;
        this.thisid=thisid;
    }
    public ant_check_dialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ant_check_dialog;
    }

    @Override
    protected Drawable getPopupBackground() {
        // Overrides the popup background with the white2 color resource.
        return getResources().getDrawable(R.color.white2);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        id_click_dongtai=findViewById(R.id.id_click_dongtai);
        id_click_tiwen=findViewById(R.id.id_click_tiwen);
        id_click_tuijian=findViewById(R.id.id_click_tuijian);

        id_click_dongtai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                intent.putExtra("thisid",thisid);
                intent.putExtra("type",0);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });
        id_click_tiwen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // thistype 1 shows a toast and sends nothing, while other values broadcast type 2;
                // either way the dismiss below closes the popup.
                if(thistype==1){
                    Show_toast.showText(getContext(),"您尚未加入任何付费蚁窝，不能发起提问");
                }else{
                    Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                    intent.putExtra("thisid",thisid);
                    intent.putExtra("type",2);
                    getContext().sendBroadcast(intent);
                }
                dismiss();
            }
        });

        id_click_tuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recommend sends type 1 with the current thisid, then closes.
                Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                intent.putExtra("thisid",thisid);
                intent.putExtra("type",1);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });
    }
}
