/*
 * ViewPager adapter over a list of prebuilt views, where each page's view is added to the
 * container when it is instantiated and removed when it is destroyed, and the view itself serves
 * as the page key. setData replaces the whole list. Because getItemPosition returns POSITION_NONE,
 * the pager rebuilds every page after each change.
 */
package brisanix.think.com.aunt.customview;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PagingView extends PagerAdapter {


    private List<View>viewList = new ArrayList<>();//每个页面的view数据


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView fails if the view already has a parent, so one view must not appear at two
        // positions that are live at the same time.
        View    mViewShow=viewList.get(position);

        container.addView(mViewShow);
        return  mViewShow;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setData(List<View> mViewList){
        viewList.clear();
        // A null or empty input leaves the adapter with no pages.
        if (mViewList != null && !mViewList.isEmpty()) {
            viewList.addAll(mViewList);
        }
        notifyDataSetChanged();
    }

    List<View> getData() {
        if (viewList == null) {
            viewList = new ArrayList<>();
        }
        return viewList;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
