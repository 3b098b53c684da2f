/*
 * Centered popup that lets the user pick one of two payment rows and then opens a bottom payment
 * dialog or sends a broadcast. setdataabout must be called before the popup is shown, because
 * onCreate reads price, antPrice and pay_type to fill the rows and to decide whether the second
 * row appears at all. The row click listeners write the shared fields type, now_price and flag,
 * and the confirm button then branches on type. Cancel, and the type "3" path, both dismiss the
 * popup and send a broadcast whose action comes from Sp.INSTANCE.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;
import brisanix.think.com.aunt.utils.functionClass;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 选择支付类型
 */
public class CustomPopup_fufeibuxiaoshi extends CenterPopupView {
    /**
     * Set in onCreate only when the second row is free (antPrice "0"); it turns a second-row
     * selection into type "3" instead of "2".
     */
    Boolean flag=false;
    /**
     * Starts at "1", so confirming without tapping a row uses the first row.
     */
    String type="1";//1是动态支付，2是蚁窝支付，3是重回蚁窝
    dongtaipay_bottom dialog_bottom2;
    Antpay_bottom dialog_bottom;
    TextView  id_buy_ant_price_small;
    TextView id_buy_ant_price,id_buy_dongtai_price;
    TextView id_cancel,id_click_ok;
    View id_click_2_big;
    String antPrice ;
    String price ;
    /**
     * Price handed to the bottom dialog as now coins; it follows the selected row, price for row
     * one and antPrice for row two.
     */
    String now_price;
    String id ;
    String pay_type;//0,免费为0反之为1
    View id_click_1,id_click_2;
    ImageView id_image_1,id_image_2;
    public CustomPopup_fufeibuxiaoshi(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_fufei_dialog_buxiaoshi;
    }

    @Override
    protected int getMaxWidth() {
        return functionClass.INSTANCE.getScreenWidth(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        id_image_1=findViewById(R.id.id_image_1);
        id_image_2=findViewById(R.id.id_image_2);
        id_click_1=findViewById(R.id.id_click_1);
        id_click_2=findViewById(R.id.id_click_2);
        id_buy_ant_price_small=findViewById(R.id.id_buy_ant_price_small);
        id_cancel=findViewById(R.id.id_cancel);
        id_click_2_big=findViewById(R.id.id_click_2_big);
        id_click_ok=findViewById(R.id.id_click_ok);
        id_buy_dongtai_price=findViewById(R.id.id_buy_dongtai_price);
        id_buy_ant_price=findViewById(R.id.id_buy_ant_price);

        id_buy_dongtai_price.setText("¥"+price);
        // Row one starts out selected, so the charged price starts as price, which matches the
        // initial type "1".
        now_price=price;

        // pay_type must be non-null here; "1" shows the second row, and any other value hides it,
        // leaving row one as the only choice.
        if(pay_type.equals("1")){
            id_click_2_big.setVisibility(View.VISIBLE);
            // Only an antPrice of exactly "0" counts as free: the texts switch to the free
            // wording, and flag later makes a row-two tap set type "3" and relabel the button
            // 重回蚁窝.
            if("0".equals(antPrice)){
                id_click_ok.setText("立即支付");
                id_buy_ant_price.setText("免费重回蚁窝");
                id_buy_ant_price_small.setText("免费查看全部动态");
                flag=true;
            }else {
                id_buy_ant_price.setText("¥"+antPrice);
            }
        }else {
            id_click_2_big.setVisibility(View.GONE);
        }

        // Row one: highlight it, dim row two, swap the check icons, and reset type, price and
        // button text, which undoes the 重回蚁窝 label left by row two.
        id_click_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                id_click_1.setBackground(getContext().getDrawable(R.drawable.back_90cir_kuang_ffe9cc));
                id_click_2.setBackground(getContext().getDrawable(R.drawable.back_90cir_f2f2f2));

                id_buy_dongtai_price.setTextColor(getContext().getResources().getColor(R.color.color_FF2F00));
                id_buy_ant_price.setTextColor(getContext().getResources().getColor(R.color.default_textColor));

                id_image_1.setImageResource(R.mipmap.icon_ok_fufei_dongtai2);
                id_image_2.setImageResource(R.mipmap.icon_ok_fufei_dongtai);

                now_price=price;
                type="1";
                id_click_ok.setText("立即支付");
            }
        });
        // Row two mirrors row one, but the button text changes only in the free case, so with a
        // paid antPrice it keeps its current label.
        id_click_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                id_click_1.setBackground(getContext().getDrawable(R.drawable.back_90cir_f2f2f2));
                id_click_2.setBackground(getContext().getDrawable(R.drawable.back_90cir_kuang_ffe9cc));

                id_buy_dongtai_price.setTextColor(getContext().getResources().getColor(R.color.default_textColor));
                id_buy_ant_price.setTextColor(getContext().getResources().getColor(R.color.color_FF2F00));

                id_image_1.setImageResource(R.mipmap.icon_ok_fufei_dongtai);
                id_image_2.setImageResource(R.mipmap.icon_ok_fufei_dongtai2);

                now_price=antPrice;
                if(flag){
                    type="3";
                    id_click_ok.setText("重回蚁窝");
                }else {
                    type="2";
                }
            }
        });
        // Cancel closes the popup and broadcasts an intent with no extras, whose action comes from
        // Sp.INSTANCE.getFinish_detail().
        id_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                Intent intent = new Intent(Sp.INSTANCE.getFinish_detail());
                getContext().sendBroadcast(intent);

            }
        });

        id_click_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branch on the selected row; any type other than "1" or "2" falls to the last
                // branch, and "3" is the only other value ever set.
                if(type.equals("2")){
                    //蚁窝支付

                    dialog_bottom = new Antpay_bottom();
                    dialog_bottom.setPay_types("new");
                    dialog_bottom.setNow_coins(now_price);
                    dialog_bottom.setCoins(coins);
                    // Both bottom dialogs get the same coins, but row two passes antId as setId_2
                    // while row one passes id.
                    dialog_bottom.setId_2(antId);
                    if (dialog_bottom != null && !dialog_bottom.isAdded()) {
                        dialog_bottom.show(supportFragmentManager,"");
                    }
                }else if(type.equals("1")){
                    //动态支付
                    dialog_bottom2 = new dongtaipay_bottom();
                    dialog_bottom2.setPay_types("new");
                    dialog_bottom2.setNow_coins(now_price);
                    dialog_bottom2.setCoins(coins);
                    dialog_bottom2.setId_2(id);
                    if (dialog_bottom2 != null && !dialog_bottom2.isAdded()) {
                        dialog_bottom2.show(supportFragmentManager,"");
                    }
                }else {
                    dismiss();
                    // Type "3" opens no payment dialog; the receiver gets antId under the extra
                    // "id".
                    Intent intent = new Intent(Sp.INSTANCE.getAddat_detail());
                    intent.putExtra("id",antId);
                    getContext().sendBroadcast(intent);
                }
            }
        });

    }
    FragmentManager supportFragmentManager;
    String coins="";
    String antId;
    /**
     * Only stores the values; onCreate and the click listeners read them later, so this must run
     * before the popup is shown. The FragmentManager is kept to show the bottom dialogs on
     * confirm.
     */
    public void setdataabout(String antPrice,String price,String id,String pay_type,
                             String coins,FragmentManager supportFragmentManager,
                             String  antId)
    {
        this.antPrice=antPrice;
        this.price=price;
        this.id=id;
        this.pay_type=pay_type;
        this.coins=coins;
        this.supportFragmentManager=supportFragmentManager;
        this.antId=antId;
    }
}
