/*
 * Bottom sheet popup offering post, ask, recommend and cancel items, shown through XPopup's
 * BottomPopupView. Callers set the source id, identity and post flag through the setters before
 * onCreate runs, because onCreate reads them once to choose icons, text and which listeners to
 * attach. Each action item sends a broadcast whose action comes from
 * Sp.INSTANCE.getClick_ant_smallblack(), with extras "thisid" and an int "type" (0, 1, 2 or 3),
 * then dismisses the popup. Listeners read identity and thisid when clicked, so later setter calls
 * change what is sent but not what is shown.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Show_toast;
import brisanix.think.com.aunt.utils.Sp;

import com.lxj.xpopup.core.BottomPopupView;

public class ant_bottom_dialog extends BottomPopupView {
    View id_click_dongtai,id_click_tiwen,id_click_tuijian,id_click_cancel;
    /**
     * Set by setsrctype but only printed in this class; it never changes the shown items or what
     * is sent.
     */
    int thistype=1;
    String thisid="";
    TextView id_tip_text, id_tiwen_text;
    ImageView id_img_tiwen;
    /**
     * Selects the item look and the ask behaviour: 1 and 2 change the ask item, 9 makes the post
     * item depend on is_postnews, and any other value uses the defaults.
     */
    int identity = 0;
    /**
     * Must be called before onCreate for the values to take effect; thisid is read again on each
     * click.
     */
    public void setsrctype(int thistype, String thisid){
        this.thistype=thistype;
        this.thisid=thisid;
    }
    public void setidentity(int identity){
        this.identity=identity;
    }
    ImageView id_dongtai_image;
    public ant_bottom_dialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_ant_check_dialog;
    }
    /**
     * Only consulted when identity is 9; 0 blocks the post item, and any other value allows it.
     */
    int is_postnews=0;
    public void setis_postnews(int is_postnews){
        this.is_postnews=is_postnews;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up only after super.onCreate, because that call inflates the layout
        // given by getImplLayoutId.
        id_click_cancel=findViewById(R.id.id_click_cancel);
        id_tip_text=findViewById(R.id.id_tip_text);
        id_tiwen_text=findViewById(R.id.id_tiwen_text);
        id_img_tiwen=findViewById(R.id.id_img_tiwen);
        id_dongtai_image=findViewById(R.id.id_dongtai_image);
        id_click_dongtai=findViewById(R.id.id_click_dongtai);
        id_click_tiwen=findViewById(R.id.id_click_tiwen);
        id_click_tuijian=findViewById(R.id.id_click_tuijian);
        System.out.println("=-=-=-="+thistype);
        // Identity 2 shows the tip and restyles the ask item, and that item then sends nothing
        // when clicked; identity 1 turns the ask item into the paid-post entry, which sends type
        // 3.
        if(identity==2){
            id_img_tiwen.setImageResource(R.mipmap.icon_tiwen_public2);
            id_tiwen_text.setTextColor(getContext().getResources().getColor(R.color.color_select_uint));
            id_tip_text.setVisibility(View.VISIBLE);
            id_tip_text.setText("提示：只有普通成员才能发起提问");
        }else if(identity==1){
            id_img_tiwen.setImageResource(R.mipmap.icon_fufei_public3);
            id_tiwen_text.setTextColor(getContext().getResources().getColor(R.color.default_textColor));
            id_tiwen_text.setText("付费动态");
            id_tip_text.setVisibility(View.GONE);
        }else{
            id_tip_text.setVisibility(View.GONE);
        }

        // With identity 9 and is_postnews 0 the post item only shows a toast and the popup stays
        // open; every other case broadcasts type 0.
        if(identity==9){
            if(is_postnews==0){
                id_dongtai_image.setImageResource(R.mipmap.icon_dongtai_no);
                id_click_dongtai.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Show_toast.showText(getContext(),"本蚁窝不允许发动态");
                    }
                });
            }else{
                id_dongtai_image.setImageResource(R.mipmap.icon_dongtai_public);
                id_click_dongtai.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The receiver tells the items apart by the "type" extra: 0 from the post
                        // item, 1 from recommend, 2 or 3 from the ask item.
                        Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                        intent.putExtra("thisid",thisid);
                        intent.putExtra("type",0);
                        getContext().sendBroadcast(intent);
                        dismiss();
                    }
                });
            }
        }else{
            id_dongtai_image.setImageResource(R.mipmap.icon_dongtai_public);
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
        }
        // Identity is read at click time: 1 sends type 3, 2 does nothing and leaves the popup
        // open, and any other value sends type 2.
        id_click_tiwen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(identity==1){
                    Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                    intent.putExtra("thisid",thisid);
                    intent.putExtra("type",3);
                    getContext().sendBroadcast(intent);
                    dismiss();
                }else{
                    if(identity!=2){
                        Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                        intent.putExtra("thisid",thisid);
                        intent.putExtra("type",2);
                        getContext().sendBroadcast(intent);
                        dismiss();
                    }
                }
            }
        });

        id_click_tuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Sp.INSTANCE.getClick_ant_smallblack());
                intent.putExtra("thisid",thisid);
                intent.putExtra("type",1);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });

        // Closes the popup without sending a broadcast.
        id_click_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
