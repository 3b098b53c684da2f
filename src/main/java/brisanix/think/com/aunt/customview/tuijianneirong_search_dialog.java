/*
 * A popup attached to an anchor view that offers five choices; tapping one sends a broadcast and
 * closes the popup. Every choice uses the same action string, taken from
 * Sp.INSTANCE.getClick_tuijina_smallblack(), and differs only in the int extra
 * "click_tuijina_smallblack", so receivers must branch on that value. The listeners are wired in
 * onCreate, where the views of the layout named by getImplLayoutId are looked up.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.utils.Sp;

import com.lxj.xpopup.core.AttachPopupView;

public class tuijianneirong_search_dialog extends AttachPopupView {

    View id_click_book_big, id_click_ant, id_click_book, id_click_kecheng, id_click_bookzl, id_click_group;

    public tuijianneirong_search_dialog(Context context) {
        super(context);
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.white2);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        id_click_book_big = findViewById(R.id.id_click_book_big);

        id_click_ant = findViewById(R.id.id_click_ant);

        id_click_book = findViewById(R.id.id_click_book);

        id_click_kecheng = findViewById(R.id.id_click_kecheng);

        id_click_bookzl = findViewById(R.id.id_click_bookzl);

        id_click_group = findViewById(R.id.id_click_group);


        // Choice codes sent by the listeners below: id_click_book 0, id_click_kecheng 1,
        // id_click_bookzl 2, id_click_ant 3, id_click_group 4. Changing a number changes what
        // every receiver of this action sees.
        id_click_book.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Sp.INSTANCE.getClick_tuijina_smallblack());
                intent.putExtra("click_tuijina_smallblack", 0);
                // The broadcast goes out through the context with no target component, so any
                // receiver registered for this action gets it. The dismiss call that follows
                // closes the popup after each choice.
                getContext().sendBroadcast(intent);

                dismiss();
            }
        });
        id_click_kecheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sp.INSTANCE.getClick_tuijina_smallblack());
                intent.putExtra("click_tuijina_smallblack", 1);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });

        id_click_bookzl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sp.INSTANCE.getClick_tuijina_smallblack());
                intent.putExtra("click_tuijina_smallblack", 2);
                getContext().sendBroadcast(intent);

                dismiss();
            }
        });

        id_click_ant.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sp.INSTANCE.getClick_tuijina_smallblack());
                intent.putExtra("click_tuijina_smallblack", 3);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });


        id_click_group.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Sp.INSTANCE.getClick_tuijina_smallblack());
                intent.putExtra("click_tuijina_smallblack", 4);
                getContext().sendBroadcast(intent);
                dismiss();
            }
        });

    }


    /**
     * This layout must contain the five ids that get listeners in onCreate; otherwise findViewById
     * returns null and setting the listener fails.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tuijianneirong_search_dialog_view;
    }
}
