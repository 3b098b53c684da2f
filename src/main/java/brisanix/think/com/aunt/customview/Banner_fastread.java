/*
 * Adapts a list of recommendation items into the list of image URLs that the parent banner layout
 * takes, and re-exposes the parent's click listener type under this class. The three constructors
 * only pass through to the parent.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;

import brisanix.think.com.aunt.bean.recommentlistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * BannerLayout_2 fed with fast-read items: one page per item cover (img).
 */
public class Banner_fastread extends BannerLayout_2 {
    public Banner_fastread(Context context) {
        super(context);
    }

    public Banner_fastread(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner_fastread(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Keeps list order, so page i shows item i's img. An empty list passes an empty URL list on,
     * and a null list throws in the loop.
     */
    public void setViewUrls(List<recommentlistBean.recomentlist_item> list) {
        ArrayList<String> urls = new ArrayList<>();
        for (recommentlistBean.recomentlist_item item : list) {
            urls.add(item.getImg());
        }
        setViewUrls(urls);
    }

    public interface OnBannerItemClickListener extends BannerLayout_2.OnBannerItemClickListener {
    }
}
