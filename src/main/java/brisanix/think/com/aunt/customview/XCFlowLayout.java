/*
 * Arranges children left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the available width. onMeasure runs the wrapping pass to find the widest row
 * and the sum of row heights, and uses them wherever the parent's spec is not EXACTLY. onLayout
 * repeats the same wrapping test on the laid-out width, filling mAllChildViews and mLineHeight. It
 * then places each row below the previous one. Both passes cast child params to
 * MarginLayoutParams, which generateLayoutParams supplies for children inflated from XML.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XCFlowLayout extends ViewGroup {

  /**
   * Rows of children in child order, rebuilt from scratch on every onLayout pass; GONE children
   * are still listed here, they are only skipped when placed.
   */
  private List<List<View>> mAllChildViews = new ArrayList<>();//每一行Item
  /**
   * Kept parallel to mAllChildViews: entry i is the tallest child height plus vertical margins in
   * row i, as of the last layout pass.
   */
  public List<Integer> mLineHeight = new ArrayList<>();//每行Item之最大高度

  public XCFlowLayout(Context context) {
    this(context, null);
  }

  public XCFlowLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public XCFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // 1. 根据每个childview在自动换行布局中所占用的大小和间隔计算出长宽,setMeasuredDimension(int width, int height)
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // widthMeasureSpec,heightMeasureSpec为系统传入的一些布局信息,通过MeasureSpec来封装
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // wrap_content情况下需要自己计算自动换行布局的总宽与总高，相当于是把所有子View的宽高+margin即可，单行再超过一行换行
    int widthAllLine = 0;
    // witdhLine and heightLine track the row being filled; widthAllLine keeps the widest finished
    // row and heightAllLine the sum of finished row heights.
    int witdhLine = 0;

    int heightLine = 0;
    int heightAllLine = 0;

    int cCount = getChildCount();
    for(int i = 0; i < cCount; i++) {
      View childView = getChildAt(i);
      measureChild(childView, widthMeasureSpec, heightMeasureSpec);
      // Every child must carry MarginLayoutParams or this cast throws; children inflated from XML
      // get them through generateLayoutParams below.
      MarginLayoutParams lp  = (MarginLayoutParams)childView.getLayoutParams();
      int cWidth = (childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
      int cHeight = (childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);

      // Example with width 300 and children 120, 120 and 100 wide including margins: 120 and 240
      // fit, then 240+100=340 exceeds 300, so the third child opens a second row and 240 becomes
      // the widest row so far.
      if(witdhLine + cWidth > width) {//换行
        // 取最长的width
        widthAllLine = Math.max(widthAllLine, witdhLine);
        witdhLine = cWidth;
        // The finished row's height is added to the total and the new row starts with this child's
        // size. When the very first child is wider than width, an empty row of height 0 is closed
        // here before it.
        heightAllLine += heightLine;
        heightLine = cHeight;
      }else {  // 累加宽
        witdhLine += cWidth;
        heightLine = Math.max(heightLine, cHeight);
      }

      // 最后一个子View，把最后一行计入总宽高
      if(i == cCount - 1){
        // No later wrap closes the last row, so it is folded in here; in the example above the
        // width stays max(100, 240) = 240. With no children the loop never runs and both totals
        // stay 0.
        widthAllLine = Math.max(witdhLine, widthAllLine);
        heightAllLine += heightLine;
      }
    }

    // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED take the computed size, which is
    // not clamped to the AT_MOST limit.
    int viewWidth = mode == MeasureSpec.EXACTLY ? width : widthAllLine;
    int viewHeight = heightMode == MeasureSpec.EXACTLY ? height : heightAllLine;

    // Whatever size super.onMeasure records is replaced by the setMeasuredDimension call that
    // follows.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    setMeasuredDimension(viewWidth, viewHeight);
  }

  // 2. 摆放每一个Child的位置
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // 重新onlayout必须要清空，不然状态会保留从而不正常
    mAllChildViews.clear();
    mLineHeight.clear();
    // Wrapping uses the final laid-out width with the same margin-inclusive test as onMeasure, so
    // the rows match those measured when the width equals the measured one.
    int width = getWidth();
    int lineWidth = 0;
    int lineHeight = 0;
    List<View> lineViews = new ArrayList<>();

    int cCount = getChildCount();

    for(int i = 0; i < cCount; i++) {
      View cView = getChildAt(i);
      MarginLayoutParams lp = (MarginLayoutParams)cView.getLayoutParams();
      int cWidth = cView.getMeasuredWidth();
      int cHeight = cView.getMeasuredHeight();

      // 如果加上当前View的宽和间隔后超出宽度，则换行
      if(cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width){
        // Closes the row built so far before this child; a first child that is too wide closes an
        // empty row with height 0.
        mLineHeight.add(lineHeight);
        mAllChildViews.add(lineViews);

        lineWidth = 0;
        // lineWidth is reset to 0 because the shared lines below add this child's width, so the
        // new row starts with this child alone.
        lineHeight = cHeight + lp.topMargin + lp.bottomMargin;
        lineViews = new ArrayList<>();
      }
      lineWidth += cWidth + lp.leftMargin + lp.rightMargin;
      lineHeight = Math.max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin);
      lineViews.add(cView);
    }

    // The last row is never closed inside the loop, so it is added here; with no children this
    // adds one empty row of height 0.
    mAllChildViews.add(lineViews);
    mLineHeight.add(lineHeight);

    // 摆放子View的位置
    {
      // Placement starts at this view's own top-left corner; padding is not applied to rows or
      // children.
      int top = 0;
      // 逐行摆放，再控制行内的摆放
      for(int i = 0, lineCount = mAllChildViews.size(); i < lineCount; i++) {

        List<View> views = mAllChildViews.get(i);
        // 确定当前行最大高度
        lineHeight = mLineHeight.get(i);
        int left = 0;

        // 摆放单行的位置
        for(int j = 0; j < views.size(); j++) {
          View cView = views.get(j);
          // A GONE child takes no space in its row here, but its measured width and margins still
          // counted when the rows were split above.
          if(cView.getVisibility() == View.GONE){ // gone的不用处理
            continue;
          }
          MarginLayoutParams lp = (MarginLayoutParams)cView.getLayoutParams();
          // Example: left 0, leftMargin 8, width 50 puts the child at 8..58, and left then moves
          // to 58 plus the rightMargin.
          int lc = left + lp.leftMargin;
          int tc = top + lp.topMargin;
          int rc = lc + cView.getMeasuredWidth();
          int bc = tc + cView.getMeasuredHeight();

          cView.layout(lc, tc, rc, bc);

          left += cView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
        // Each row advances by its tallest child, so shorter children sit at the top of their row.
        top += lineHeight;
      }
    }

  }

  // 3.生成子View的布局参数
  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    // Only this AttributeSet overload is overridden, so only XML-inflated children are sure to get
    // the MarginLayoutParams the casts need.
    return new MarginLayoutParams(getContext(), attrs);
  }
}
