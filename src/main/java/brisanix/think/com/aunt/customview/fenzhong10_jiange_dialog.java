/*
 * A popup attached to an anchor view, built on XPopup's AttachPopupView, that offers six
 * ten-minute marks and broadcasts the one that is tapped. The popup content comes from
 * getImplLayoutId, and onCreate then finds its six TextViews and gives each one a listener. Each
 * listener builds an intent whose action is getGroup_live_10min(), adds a two-character "time"
 * extra, sends it through getContext() and dismisses the popup.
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

public class fenzhong10_jiange_dialog extends AttachPopupView implements View.OnClickListener {
    public fenzhong10_jiange_dialog(Context context) {
        super(context);
    }

    @Override
    protected Drawable getPopupBackground() {
        // A colour resource loaded as a drawable serves as the popup background.
        return getResources().getDrawable(R.color.color_main_searchback);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain id_title_name1 through id_title_name6, because onCreate looks up
        // each of them.
        return R.layout.layout_setfreeinfo10fenge;
    }

    /**
     * These stay null until onCreate runs.
     */
    TextView id_title_name1=null;
    TextView id_title_name2=null;
    TextView id_title_name3=null;
    TextView id_title_name4=null;
    TextView id_title_name5=null;
    TextView id_title_name6=null;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The lookups are done in onCreate, once the content layout is in place, rather than in
        // the constructor.
        id_title_name1=(TextView)findViewById(R.id.id_title_name1);
        id_title_name2=(TextView)findViewById(R.id.id_title_name2);
        id_title_name3=(TextView)findViewById(R.id.id_title_name3);
        id_title_name4=(TextView)findViewById(R.id.id_title_name4);
        id_title_name5=(TextView)findViewById(R.id.id_title_name5);
        id_title_name6=(TextView)findViewById(R.id.id_title_name6);

        // The six listeners differ only in the "time" extra, which steps by ten from "00" for
        // id_title_name1 to "50" for id_title_name6.
        id_title_name1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","00");
                getContext().sendBroadcast(live_group_10min);
                // The popup closes after the broadcast is sent, so only one value is sent per
                // opening.
                dismiss();

            }
        });

        id_title_name2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","10");
                getContext().sendBroadcast(live_group_10min);
                dismiss();

            }
        });

        id_title_name3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","20");
                getContext().sendBroadcast(live_group_10min);
                dismiss();

            }
        });

        id_title_name4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","30");
                getContext().sendBroadcast(live_group_10min);
                dismiss();

            }
        });

        id_title_name5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","40");
                getContext().sendBroadcast(live_group_10min);
                dismiss();

            }
        });

        id_title_name6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live_group_10min=new Intent(Sp.INSTANCE.getGroup_live_10min());
                live_group_10min.putExtra("time","50");
                getContext().sendBroadcast(live_group_10min);
                dismiss();

            }
        });
    }
}
