/*
 * Bottom sheet popup like the per-source one, adding a create item that opens the CreateAnt
 * activity. thistype and identity, set before onCreate, decide whether the ask item is shown as
 * disabled with a tip. The post, ask and recommend items broadcast with the action from
 * Sp.INSTANCE.getClick_ant_smallblack(), with "thisid" and a "type" of 0, 2 or 1, then dismiss.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.view.fragment.fragment1_pack.antcreate.CreateAnt;

import com.lxj.xpopup.core.BottomPopupView;

public class ant_bottom_dialog_main extends BottomPopupView {
    View id_click_create_anthome,id_click_dongtai,id_click_tiwen,id_click_tuijian,id_click_cancel;
    /**
     * Defaults to 1, so the ask item stays disabled unless setsrctype passes another value.
     */
    int thistype=1;
    String thisid="";
    TextView id_tip_text, id_tiwen_text;
    ImageView id_img_tiwen;
    int identity = 0;
    public void setsrctype(int thistype, String thisid){
        this.thistype=thistype;
        this.thisid=thisid;
    }
    public void setidentity(int identity){
        this.identity=identity;
    }
    public ant_bottom_dialog_main(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ant_check_dialog_main;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        id_click_create_anthome=findViewById(R.id.id_click_create_anthome);
        id_click_cancel=findViewById(R.id.id_click_cancel);
        id_tip_text=findViewById(R.id.id_tip_text);
        id_tiwen_text=findViewById(R.id.id_tiwen_text);
        id_img_tiwen=findViewById(R.id.id_img_tiwen);
        id_click_dongtai=findViewById(R.id.id_click_dongtai);
        id_click_tiwen=findViewById(R.id.id_click_tiwen);
        id_click_tuijian=findViewById(R.id.id_click_tuijian);
        // With thistype 1 the tip becomes visible but keeps the layout's own text; setText is only
        // called in the identity branch.
        if(thistype==1){
            id_img_tiwen.setImageResource(R.mipmap.icon_tiwen_public2);
            id_tiwen_text.setTextColor(getContext().getResources().getColor(R.color.color_select_uint));
            id_tip_text.setVisibility(View.VISIBLE);
        }else{
            if(identity==1||identity==2){
                id_img_tiwen.setImageResource(R.mipmap.icon_tiwen_public2);
                id_tiwen_text.setTextColor(getContext().getResources().getColor(R.color.color_select_uint));
                id_tip_text.setVisibility(View.VISIBLE);
                id_tip_text.setText("提示：只有普通成员才能发起提问");
            }else{
                id_tip_text.setVisibility(View.GONE);
            }

        }


        // The post item always broadcasts type 0, whatever thistype or identity hold.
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

                // Repeats the enabling rule from onCreate: only when thistype is not 1 and
                // identity is neither 1 nor 2 does a click send type 2 and close; otherwise the
                // popup stays open.
                if(thistype!=1&&identity!=1&&identity!=2){
                    Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                    intent.putExtra("thisid",thisid);
                    intent.putExtra("type",2);
                    getContext().sendBroadcast(intent);
                    dismiss();
                }
            }
        });

        id_click_tuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recommend always sends type 1 with the current thisid.
                Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                intent.putExtra("thisid",thisid);
                intent.putExtra("type",1);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });

        id_click_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Starts CreateAnt from the popup's context and then dismisses, without sending a
        // broadcast.
        id_click_create_anthome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(),CreateAnt.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
