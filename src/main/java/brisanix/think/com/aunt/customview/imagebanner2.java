/*
 * Builds a looping image carousel. setViewRes or setViewUrls wraps each image, with an optional
 * title, in a clickable FrameLayout, pads one- or two-image lists to three or four pages, and
 * passes them to setViews. setViews replaces any earlier ViewPager and dot row, installs a
 * fixed-duration scroller by reflection, starts near the middle of an effectively endless adapter,
 * and keeps the dots in step with the page modulo itemCount. Auto-play is a self-reposting
 * mHandler message; touch, window visibility and startAutoPlay/stopAutoPlay add or remove it.
 * Every constructor calls init first, so the dot drawables exist before setViews runs.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import brisanix.think.com.aunt.R;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class imagebanner2  extends RelativeLayout {
  private ViewPager mViewPager;
  /**
   * Message code for the auto-play tick; startAutoPlay removes any pending tick before posting, so
   * at most one is queued.
   */
  private  int  WHAT_AUTO_PLAY = 1000;
  /**
   * Set from the styled attribute in init; startAutoPlay posts the first tick only when this is
   * true, so a later change takes effect on the next startAutoPlay call.
   */
  public  boolean isAutoPlay = false;
  private LinearLayout indicatorContainer;
  private int defaultImage ;

  /**
   * Count of real images, not pages: the padded page list holds 3 or 4 views for 1 or 2 images,
   * but dots and the page-to-dot modulo use this value.
   */
  private  int itemCount;
  private Drawable selectedDrawable;
  private Drawable unSelectedDrawable;
  private int selectedIndicatorColor = 0xffff0000;
  private int unSelectedIndicatorColor = 0x88888888;
  private int titleBGColor = 0x55000000;
  private int titleColor = 0xffffffff;
  private static  final  int titlePadding = 20;
  /**
   * init picks the shape by matching the integer attribute to an ordinal: 0 gives rect, 1 gives
   * oval, and any other value keeps oval.
   */
  private Shape indicatorShape = Shape.oval;
  private enum   Shape {
    rect,
    oval
  };
  /**
   * Fallback dot sizes in pixels; init replaces them with getDimension results truncated to int.
   */
  private int selectedIndicatorHeight = 20;
  private int selectedIndecatorWidth = 20;
  private int unSelectedIndicatorHeight = 20;
  private int unSelectedIndecatorWidth = 20;

  /**
   * Milliseconds between auto-play ticks; scrollDuration is the milliseconds every page scroll
   * takes through FixedSpeedScroller.
   */
  private int autoPlayDuration = 4000;
  private int scrollDuration = 900;
  /**
   * indicatorSpace pads every side of each dot, so two neighbouring dots sit twice this far apart;
   * indicatorMargin surrounds the whole dot row.
   */
  private int indicatorSpace = 15;
  private int indicatorMargin = 20;

  private OnBannerItemClickListener mOnBannerItemClickListener;

  public imagebanner2(Context context) {
    super(context);
    init(null, 0);
  }

  public imagebanner2(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public imagebanner2(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle){
    // Attributes are read by raw index into BannerLayoutStyle, so each index depends on that
    // styleable's declared order; reordering it would map values to the wrong fields.
    TypedArray a = getContext().obtainStyledAttributes(
            attrs,R.styleable.BannerLayoutStyle,defStyle,0);
    selectedIndicatorColor   = a.getColor(7,selectedIndicatorColor);
    unSelectedIndicatorColor = a.getColor(10,unSelectedIndicatorColor);
    int ship = a.getInt(3, Shape.oval.ordinal());
    for (Shape shape : Shape.values()) {
      if (shape.ordinal() == ship) {
        indicatorShape = shape;
        break;
      }
    }
    selectedIndecatorWidth = (int)a.getDimension(9,selectedIndecatorWidth);
    selectedIndicatorHeight= (int)a.getDimension(8,selectedIndicatorHeight);
    unSelectedIndecatorWidth= (int)a.getDimension(12,unSelectedIndecatorWidth);
    unSelectedIndicatorHeight= (int)a.getDimension(11,unSelectedIndicatorHeight);
    indicatorSpace = (int)a.getDimension(4,indicatorSpace);
    indicatorMargin= (int)a.getDimension(1,indicatorMargin);
    autoPlayDuration = a.getInt(0,autoPlayDuration);
    scrollDuration = a.getInt(6,scrollDuration);
    isAutoPlay=a.getBoolean(5,isAutoPlay);
    // Must come after the last read, since a recycled TypedArray can no longer be used.
    a.recycle();
    // One GradientDrawable per state, each wrapped in a LayerDrawable; setSize gives the intrinsic
    // size a wrap_content dot measures to, 20x20 px by default. All dots share these two
    // instances, and switchIndicator swaps between them instead of changing them.
    GradientDrawable unSelectedDrawable0 = new GradientDrawable();
    GradientDrawable selectedDrawable0 = new GradientDrawable();
    switch (indicatorShape){
      case rect:
        unSelectedDrawable0.setShape(GradientDrawable.RECTANGLE);
        selectedDrawable0.setShape(GradientDrawable.RECTANGLE);
        break;
      case oval:
        unSelectedDrawable0.setShape(GradientDrawable.OVAL);
        selectedDrawable0.setShape(GradientDrawable.OVAL);
        break;
    }
    unSelectedDrawable0.setColor(unSelectedIndicatorColor);
    unSelectedDrawable0.setSize(unSelectedIndecatorWidth,unSelectedIndicatorHeight);
    Drawable[] unSelectedDrawables = new Drawable[]{unSelectedDrawable0};
    this.unSelectedDrawable = new LayerDrawable(unSelectedDrawables);
    selectedDrawable0.setColor(selectedIndicatorColor);
    selectedDrawable0.setSize(selectedIndecatorWidth,selectedIndicatorHeight);
    Drawable[] selectedDrawable0s = new Drawable[]{selectedDrawable0};
    this.selectedDrawable = new LayerDrawable(selectedDrawable0s);
  }

  //用资源图片显示轮播控件
  public void setViewRes(List<Integer> views, List<String> titles){
    // One image becomes three copies of page 0 and two images become 0,1,0,1. The adapter reuses
    // View instances, so this keeps the current page and one on each side, which ViewPager holds
    // at once, on distinct View objects. Each copy keeps its real index for clicks.
    List<View> views1 =new ArrayList<>();
    itemCount = views.size();
    // titles may be null; otherwise it must match views in size. An empty list is rejected as
    // well.
    if(titles != null && titles.size() != views.size()){
      throw new IllegalStateException("views.size() != titles.size()");
    }
    if(itemCount < 1){
      throw new IllegalStateException("item count not equal zero");
    }else if(itemCount < 2){
      views1.add(getFrameLayoutView(views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(views.get(0),titles != null ? titles.get(0) : null,0));
    }else if(itemCount < 3){
      views1.add(getFrameLayoutView(views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(views.get(1),titles != null ? titles.get(1) : null,1));
      views1.add(getFrameLayoutView(views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(views.get(1),titles != null ? titles.get(1) : null,1));
    }else{
      // Three or more images get one page each with no padding.
      for(int index =0; index < views.size(); index++) {
        views1.add(getFrameLayoutView(views.get(index),titles != null ? titles.get(index) : null,index));
      }
    }
    setViews(views1);
  }




  //用图片的url地址展现banner界面，图片少于三张时复制成多页以便轮播

  public void setViewUrls(Context mContext,List<String> views, List<String> titles){
    // Same padding and checks as setViewRes. mContext is used only to inflate each page layout;
    // frames and titles use this view's context.
    List<View> views1 =new ArrayList<>();
    itemCount = views.size();
    if(titles != null && titles.size() != itemCount){
      throw new IllegalStateException("views.size() != titles.size()");
    }
    if(itemCount < 1){
      throw new IllegalStateException("item count not equal zero");
    }else if(itemCount < 2){//只有一张图
      views1.add(getFrameLayoutView(mContext,views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(mContext,views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(mContext,views.get(0),titles != null ? titles.get(0) : null,0));
    }else if(itemCount < 3){
      views1.add(getFrameLayoutView(mContext,views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(mContext,views.get(1),titles != null ? titles.get(1) : null,1));
      views1.add(getFrameLayoutView(mContext,views.get(0),titles != null ? titles.get(0) : null,0));
      views1.add(getFrameLayoutView(mContext,views.get(1),titles != null ? titles.get(1) : null,1));
    }else{
      for(int index =0; index < views.size(); index++) {
        views1.add(getFrameLayoutView(mContext,views.get(index),titles != null ? titles.get(index) : null,index));

      }
    }
    setViews(views1);
  }

  //轮播框架layout
  private void setViews(List<View> views){
    // On a repeat call, the old pager and dot row are dropped, so pages, scroller and page
    // listener are all rebuilt.
    if(mViewPager != null){
      removeView(mViewPager);
      removeView(indicatorContainer);
    }
    mViewPager = new ViewPager(getContext());
    addView(mViewPager);
    //设置viewpager滑动速度
    setSliderTransformDuration(scrollDuration);

    indicatorContainer = new LinearLayout(getContext());
    indicatorContainer.setGravity(Gravity.CENTER_VERTICAL);
    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
    params.addRule(CENTER_HORIZONTAL);//放在水平的中间位置
    params.addRule(ALIGN_PARENT_BOTTOM);
    params.setMargins(indicatorMargin,indicatorMargin,indicatorMargin,indicatorMargin);//左 上 右 下
    // With one image the row is left out, but it is still created and filled below, so
    // switchIndicator always has a container to walk.
    if(itemCount!=1){
      addView(indicatorContainer,params);
    }else{
      removeView(indicatorContainer);


    }


    // One dot per real image, all unselected until switchIndicator marks one.
    for(int i=0; i<itemCount;i++){//小圆点指示器
      ImageView indicator = new ImageView(getContext());
      indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
      indicator.setPadding(indicatorSpace,indicatorSpace,indicatorSpace,indicatorSpace);
      indicator.setImageDrawable(unSelectedDrawable);
      indicatorContainer.addView(indicator);
    }

    LoopPagerAdapter adapter =new LoopPagerAdapter(views);
    mViewPager.setAdapter(adapter);
    // Starts near the middle of the Integer.MAX_VALUE range so the user can swipe back a long way.
    // Subtracting the remainder gives a multiple of itemCount, which maps to image 0. Example:
    // itemCount 2 gives 1073741822, adapter view 1073741822 % 4 = 2 (a copy of image 0), dot 0.
    int currentIndex=1073741823 - 1073741823 % itemCount;//从中间开始，且对应下标零
    mViewPager.setCurrentItem(currentIndex);

    // Set directly because the page listener is added only after setCurrentItem, so it does not
    // see this first page.
    switchIndicator(currentIndex % itemCount );

    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
      @Override
      public void onPageSelected(int position) {
        // The padded lists repeat with period itemCount, so this modulo names the real image for
        // any page.
        switchIndicator(position%itemCount);
      }
    });
    startAutoPlay();
  }

  /**
   * Built with the Looper of the thread that creates the view. Each tick moves forward one
   * animated page and posts the next tick, so play continues until the message is removed. A tick
   * that arrives while mViewPager is null does not repost, which ends the chain.
   */
  private  Handler mHandler= new Handler(new Handler.Callback(){

    @Override
    public boolean handleMessage(Message msg) {
      if(msg.what ==WHAT_AUTO_PLAY){
        if(mViewPager != null){
          mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1,true);//每隔autoPlayDuration换下一张图
          mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,autoPlayDuration);
        }
      }
      return  false;
    }
  });
  public  void  startAutoPlay(){
    // Clearing first means repeated starts, from touch up or visibility changes, never queue two
    // ticks, which would halve the interval.
    stopAutoPlay();
    if(isAutoPlay)
      mHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY,autoPlayDuration);
  }
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
    if(visibility == View.VISIBLE){
      startAutoPlay();
    }else{
      stopAutoPlay();
    }
  }
  public  void  stopAutoPlay(){
    mHandler.removeMessages(WHAT_AUTO_PLAY);
  }
  public  void  stopdonghua(){
    mHandler.removeMessages(WHAT_AUTO_PLAY);
  }
  /**
   * getCount is Integer.MAX_VALUE so the pager seems endless, and position modulo the list size
   * picks the view. Because destroyItem does nothing, pages scrolled away stay children of the
   * pager.
   */
  public class  LoopPagerAdapter extends PagerAdapter{
    private List<View> views;
    public  LoopPagerAdapter(List<View> views)
    {
     this.views =views;
    }
    @Override
    public int getCount()
    {
      return  Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
      return view ==o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
      if(views.size()>0) {
        View view = views.get(position % views.size());
        // Detaches a view that is still in the pager from an earlier instantiateItem; addView
        // throws for a child that already has a parent.
        if (container.equals(view.getParent())) {
          container.removeView(view);
        }
        container.addView(view);
        return view;
      }
      // An empty list yields no page object.
      return null;
    }
  }
  /**
   * Replaces ViewPager's private mScroller field by reflection so every scroll lasts sleeptime ms.
   * The null interpolator keeps Scroller's default curve. If reflection fails, the stack trace is
   * printed and the pager keeps its normal scroller.
   */
  private void setSliderTransformDuration(int sleeptime){
    try{
      Field mScroller = ViewPager.class.getDeclaredField("mScroller");
      mScroller.setAccessible(true);
      FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(),null,sleeptime);
      mScroller.set(mViewPager,scroller);
    }catch (Exception e)
    {
      e.printStackTrace();
    }

  }
  /**
   * Ignores the duration any caller asks for, so smooth setCurrentItem calls and swipe settling
   * all last mDuration ms.
   */
  public class FixedSpeedScroller extends Scroller {
    private int mDuration = 1000;//这个参数可以改变图片轮换滑动的速度

    public FixedSpeedScroller(Context context) {
      super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, int sleeptime) {
      this(context,interpolator);
      mDuration = sleeptime;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, mDuration);
    }
  }

  /**
   * Receives the real image index, 0 to itemCount-1, even when a padded copy was tapped.
   */
  public  interface OnBannerItemClickListener{
    void onItemClick(int position);
  }

  //点击轮播图时回调传递下标
  public  void  setOnBannerItemClickListener(OnBannerItemClickListener listener){
    this.mOnBannerItemClickListener = listener;
  }

  public  interface OnBannerClickListener{
    void onBannerClick(int position);
  }

  public  void  setOnItemClick(final OnBannerClickListener listener){
    // Adapts the other listener type; only one listener field exists, so this replaces any
    // listener set before.
    setOnBannerItemClickListener(listener::onBannerClick);
  }

  /**
   * Shows the given image URLs as pages, loaded for the given fragment's context.
   */
  public  void  setErjiadapter(List<String> urls, Fragment fragment){
    // Pages are shown without titles. The fragment must be attached, because its context inflates
    // every page.
    setViewUrls(fragment.getContext(), urls, null);
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Pauses on press and resumes on release or cancel, so auto-play cannot move the page under a
    // finger.
    switch (ev.getAction()){
      case MotionEvent.ACTION_DOWN:
        stopAutoPlay();//按下时停止自动轮播
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        startAutoPlay();
        break;
    }
    // Still dispatched, so the pager gets the swipe and pages get clicks.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * A selectPosition outside the dot range leaves every dot unselected.
   */
  private void switchIndicator(int selectPosition){
    for(int i=0;i<indicatorContainer.getChildCount();i++){
       ImageView indicator = (ImageView) indicatorContainer.getChildAt(i);
       indicator.setImageDrawable(i == selectPosition ? selectedDrawable : unSelectedDrawable);
    }
  }
  /**
   * Only the inflated id_image_big view is placed in the frame; the URL is loaded through
   * ImageLoader into id_image_icon5 from the same inflated layout.
   */
  private FrameLayout getFrameLayoutView(final Context mycontext, String p, String title, final  int position)
  {
    FrameLayout frameLayout1 =new FrameLayout(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity= Gravity.CENTER;
    View view = LayoutInflater.from(mycontext).inflate(R.layout.banner_imageview5, null, false);
    View  bigimage=  view.findViewById(R.id.id_image_big);
    ImageView mimageView = (ImageView) view.findViewById(R.id.id_image_icon5);
    frameLayout1.addView(bigimage);

    frameLayout1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if(mOnBannerItemClickListener != null){
          mOnBannerItemClickListener.onItemClick(position);
        }
      }
    });
    //用ImageLoader加载网络图片
    if(defaultImage !=0)
    {
      ImageLoader.getInstance().displayImage(p, mimageView);
    }else
    {
      ImageLoader.getInstance().displayImage(p,mimageView);
    }


    //标题控件
    if(!TextUtils.isEmpty(title)){
      TextView titleTextView = new TextView(getContext());
      titleTextView.setText(title);
      titleTextView.setTextColor(titleColor);
      titleTextView.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
      titleTextView.setBackgroundColor(titleBGColor);
      titleTextView.getPaint().setFakeBoldText(true);//加粗
      params.gravity=Gravity.BOTTOM;
      frameLayout1.addView(titleTextView,params);
    }
    return  frameLayout1;
  }

  //返回的FrameLayout里放一个ImageView和可选的标题
private FrameLayout getFrameLayoutView(Integer drawable, String title,final int position){
    FrameLayout frameLayout =new FrameLayout(getContext());
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
  params.gravity= Gravity.CENTER;
  View view = new ImageView(getContext());
  frameLayout.addView(view);
  //点击轮播图时触发回调
  frameLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if(mOnBannerItemClickListener != null){
        mOnBannerItemClickListener.onItemClick(position);
      }
    }
  });
  ImageView imageView =(ImageView)view;
  imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//图片填ImageView的方式
  Glide.with(getContext()).load(drawable).centerCrop().into(imageView);
  if(!TextUtils.isEmpty(title)){
    TextView titleTextView = new TextView(getContext());
    titleTextView.setText(title);
    titleTextView.setTextColor(titleColor);
    titleTextView.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
    titleTextView.setBackgroundColor(titleBGColor);
    titleTextView.getPaint().setFakeBoldText(true);//加粗
    params.gravity=Gravity.BOTTOM;
    frameLayout.addView(titleTextView,params);
  }
  return  frameLayout;
}
}
