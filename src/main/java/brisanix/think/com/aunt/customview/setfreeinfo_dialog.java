/*
 * A popup attached to an anchor view that shows bean_setfree_dialog_item entries in a vertical
 * RecyclerView. Callers set the width, the custom type and the list through the setters before the
 * popup is shown, because onCreate reads those fields once to size the outer view and build the
 * adapter. The popup passes itself to the adapter through setlines as a click listener, and its
 * onClick only dismisses the popup.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import brisanix.think.com.aunt.R;
import brisanix.think.com.aunt.adapter.adapter_dialog_item_setfree;
import brisanix.think.com.aunt.bean.bean_setfree_dialog_item;

import com.lxj.xpopup.core.AttachPopupView;

import java.util.ArrayList;

public class setfreeinfo_dialog extends AttachPopupView implements View.OnClickListener {

    /**
     * Width in pixels applied to the outer view in onCreate; if it is left at 0, the view gets
     * zero width.
     */
    int left_width = 0;
    int custom = 1;  //定制类型
    ArrayList<bean_setfree_dialog_item> list = null;

    View id_big_view = null;
    RecyclerView RecyclerViewId = null;

    adapter_dialog_item_setfree adapter = null;

    public setfreeinfo_dialog(Context context) {
        super(context);
    }

    @Override
    protected Drawable getPopupBackground() {
        return getResources().getDrawable(R.color.color_main_searchback);
    }


    public void setviewwidth(int left_width) {
        this.left_width = left_width;
    }

    public void setcustom(int set) {
        custom = set;
    }


    public void setList(ArrayList<bean_setfree_dialog_item> list) {
        this.list = list;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        id_big_view = findViewById(R.id.id_big_view);
        RecyclerViewId = findViewById(R.id.RecyclerViewId);


        id_big_view.getLayoutParams().width = left_width;


        RecyclerViewId.setLayoutManager(new LinearLayoutManager(getContext()));
        // Lets list rows scroll into the RecyclerView's padding instead of being clipped at its
        // edge.
        RecyclerViewId.setClipToPadding(false);

        adapter = new adapter_dialog_item_setfree(getContext(), list, custom);
        adapter.setlines(this);
        RecyclerViewId.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        dismiss();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_setfreeinfo;
    }
}
