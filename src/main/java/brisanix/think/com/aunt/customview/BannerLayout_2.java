/*
 * Shows a paging image banner that loops and can advance on a timer, with a row of indicator dots
 * over it. setViewUrls builds one inflated page per URL, padding one or two URLs out to three or
 * four pages, and hands them to setViews. setViews creates the ViewPager, swaps in a
 * fixed-duration scroller by reflection, lays out the dots and starts near the middle of an
 * adapter of Integer.MAX_VALUE positions. A Handler moves the pager forward one page each
 * autoPlayDuration while isAutoPlay holds, and attaching, window visibility and touch start or
 * stop that loop. Colors, sizes, shapes, timing and dot placement come from styled attributes read
 * once in init.
 */
package brisanix.think.com.aunt.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import brisanix.think.com.aunt.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BannerLayout_2 extends RelativeLayout {

	/**
	 * Message code used both to post and to remove the auto-play tick, so the two must stay equal.
	 */
	private int WHAT_AUTO_PLAY = 1000;
	private boolean isAutoPlay = true;

	private int selectedIndicatorColor =  0xffff0000;
	private int unSelectedIndicatorColor =  0x88888888;
	private Shape indicatorShape = Shape.oval;

	private int selectedIndicatorHeight = 6;
	private int selectedIndicatorWidth = 6;

	private int unSelectedIndicatorHeight = 6;
	private int unSelectedIndicatorWidth = 6;
	private Position indicatorPosition = Position.centerBottom;

	/**
	 * Milliseconds between automatic page advances; scrollDuration below is the length in
	 * milliseconds of each animated page switch.
	 */
	private int autoPlayDuration = 4 * 1000;
	private int scrollDuration = 900;

	private int indicatorSpace = 3;
	private int indicatorMargin = 10;

	private Drawable unSelectedDrawable;
	private Drawable selectedDrawable;

	private OnBannerItemClickListener onBannerItemClickListener;
	public ViewPager pager;
	private LinearLayout indicatorContainer;

	/**
	 * Number of URLs, not of pages: it sets the number of dots and the modulo used for the start
	 * position.
	 */
	public int itemCount = 0;
	/**
	 * Saved and restored with the instance state; setViews sets it to the start index.
	 */
	public int currentPosition;//ViewPager position

	/**
	 * startAutoPlay first clears any pending tick, so repeated attach or visibility calls never
	 * stack two timers.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAutoPlay();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopAutoPlay();
	}


	public BannerLayout_2(Context context) {
		this(context, null);
	}

	public BannerLayout_2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerLayout_2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs, defStyleAttr);
	}

	/**
	 * Both startScroll overloads drop the requested duration and use mDuration, so every smooth
	 * scroll the ViewPager starts, whether settling a swipe or setCurrentItem(i, true), takes the
	 * same time. mDuration stays 1000 unless the three-argument constructor sets it.
	 */
	public class FixedSpeedScroller extends Scroller {

		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator, int duration) {
			this(context, interpolator);
			mDuration = duration;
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
	 * Every read uses the current field value as its default, so an attribute left out keeps the
	 * value set at the field. Shape and position are matched by enum ordinal; a number that
	 * matches no ordinal leaves oval and centerBottom in place.
	 */
	private void init(AttributeSet attrs, int defStyleAttr) {

		// Attribute indices of R.styleable.BannerLayoutStyle
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BannerLayoutStyle, defStyleAttr, 0);

		selectedIndicatorColor = ta.getColor(7, selectedIndicatorColor);
		unSelectedIndicatorColor = ta.getColor(10, unSelectedIndicatorColor);
		int shapeInt = ta.getInt(3, Shape.oval.ordinal());
		for (Shape shape : Shape.values()) {
			if (shape.ordinal() == shapeInt) {
				indicatorShape = shape;
				break;
			}
		}
		// getDimension gives pixels for a set attribute; the default 6 is used as raw pixels, and
		// the cast truncates fractions.
		selectedIndicatorHeight = (int) ta.getDimension(8, selectedIndicatorHeight);
		selectedIndicatorWidth = (int) ta.getDimension(9, selectedIndicatorWidth);

		unSelectedIndicatorHeight = (int) ta.getDimension(11, unSelectedIndicatorHeight);
		unSelectedIndicatorWidth = (int) ta.getDimension(12, unSelectedIndicatorWidth);

		int positionInt = ta.getInt(2, Position.centerBottom.ordinal());
		for (Position position : Position.values()) {
			if (positionInt == position.ordinal()) {
				indicatorPosition = position;
			}
		}

		indicatorSpace = (int) ta.getDimension(4, indicatorSpace);
		indicatorMargin = (int) ta.getDimension(1, indicatorMargin);
		autoPlayDuration = ta.getInt(0, autoPlayDuration);
		scrollDuration = ta.getInt(6, scrollDuration);
		isAutoPlay = ta.getBoolean(5, isAutoPlay);
		// Recycled only after the last read; the TypedArray must not be touched after this.
		ta.recycle();

		// The two shapes differ only in color and size. setSize gives them an intrinsic size,
		// which the WRAP_CONTENT dot ImageViews take. One selected and one unselected instance are
		// shared by all dots.
		GradientDrawable gradientDrawableUn = new GradientDrawable();
		GradientDrawable gradientDrawableSe = new GradientDrawable();
		switch (indicatorShape) {
			case rect:
				gradientDrawableUn.setShape(GradientDrawable.RECTANGLE);
				gradientDrawableSe.setShape(GradientDrawable.RECTANGLE);
				break;
			case oval:
				gradientDrawableUn.setShape(GradientDrawable.OVAL);
				gradientDrawableSe.setShape(GradientDrawable.OVAL);
				break;
		}
		gradientDrawableUn.setColor(unSelectedIndicatorColor);
		gradientDrawableUn.setSize(unSelectedIndicatorWidth, unSelectedIndicatorHeight);
		unSelectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawableUn});

		gradientDrawableSe.setColor(selectedIndicatorColor);
		gradientDrawableSe.setSize(selectedIndicatorWidth, selectedIndicatorHeight);
		selectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawableSe});
	}
	/**
	 * Every page ImageView made by getImageView is appended here and is never removed in this
	 * class, so each call to setViewUrls adds more entries.
	 */
	ArrayList<ImageView> list_image=new ArrayList<>();
	/**
	 * With one URL, three copies of page 0 are made; with two URLs, pages 0,1,0,1. ViewPager keeps
	 * the current page and its neighbours attached at once, and under position % views.size()
	 * fewer than three Views would ask one View to sit in two slots. Click positions are URL
	 * indexes, so copies report 0 or 1. An empty list returns before any pager exists, so getPager
	 * stays null.
	 */
	public void setViewUrls(ArrayList<String> urls) {
		List<View> views = new ArrayList<>();
		List<String> imgUrls = new ArrayList<>();
		for(int i=0;i<urls.size();i++){
			imgUrls.add(urls.get(i));
		}
		itemCount=urls.size();


		if (itemCount < 1) {
			return;
		} else if (itemCount < 2) {
			views.add(getImageView(imgUrls.get(0), 0, ""));
			views.add(getImageView(imgUrls.get(0), 0, ""));
			views.add(getImageView(imgUrls.get(0), 0, ""));

		} else if (itemCount < 3) {
			views.add(getImageView(imgUrls.get(0), 0, ""));
			views.add(getImageView(imgUrls.get(1), 1, ""));
			views.add(getImageView(imgUrls.get(0), 0, ""));
			views.add(getImageView(imgUrls.get(1), 1, ""));

		} else {
			for (int i = 0; i < imgUrls.size(); i++) {
				views.add(getImageView(imgUrls.get(i), i, ""));
			}
		}
		setViews(views);
	}


	public ArrayList<ImageView> getimagelist(){
		return list_image;
	}
	/**
	 * Inflates one page, records its ImageView and hands the image to the shared ImageLoader,
	 * which fills it asynchronously. The height is set to whatever width the layout declares, so
	 * MATCH_PARENT or WRAP_CONTENT is copied as well. A non-empty des shows the caption; otherwise
	 * it is GONE.
	 */
	private View getImageView(String imgUrl, final int position, String des) {
		View view = View.inflate(getContext(), R.layout.bannerimageview2, null);
		ImageView imageView = view.findViewById(R.id.id_image);
		list_image.add(imageView);

		android.view.ViewGroup.LayoutParams layoutParams= imageView.getLayoutParams();
		layoutParams.height=layoutParams.width;
		TextView tv = view.findViewById(R.id.id_text);
		if (!des.equals("")) {
			tv.setVisibility(View.VISIBLE);
			tv.setText(des);
		} else {
			tv.setVisibility(View.GONE);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onBannerItemClickListener != null) {
					onBannerItemClickListener.onItemClick(v, position);
				}
			}
		});
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(imgUrl,imageView);
		return view;
	}


	/**
	 * Null until setViews has run.
	 */
	public ViewPager getPager() {
		if (pager != null) {
			return pager;
		}
		return null;
	}


	/**
	 * Each call adds a new pager and a new dot row and keeps any earlier ones. The pager must
	 * exist before setSliderTransformDuration, which reads its context and writes its field. The
	 * dot row is added after it so it draws on top. itemCount must be at least 1, because the
	 * modulo below would throw on zero.
	 */
	public void setViews(List<View> views) {
		pager = new ViewPager(getContext());
		addView(pager);
		setSliderTransformDuration(scrollDuration);
		indicatorContainer = new LinearLayout(getContext());
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		switch (indicatorPosition) {
			case centerBottom:
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case centerTop:
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case leftBottom:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case leftTop:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
			case rightBottom:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				break;
			case rightTop:
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				break;
		}
		rlp.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
		addView(indicatorContainer, rlp);

		// One dot per URL, so padded copies of a page share their dot.
		for (int i = 0; i < itemCount; i++) {
			ImageView imageView = new ImageView(getContext());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(params);
			imageView.setPadding(indicatorSpace, 0, indicatorSpace, 0);
			imageView.setImageDrawable(unSelectedDrawable);
			indicatorContainer.addView(imageView);
		}

		LoopPagerAdapter adapter = new LoopPagerAdapter(views);

		if (itemCount == 1) {
			setAutoPlay(false);
		} else {
			setAutoPlay(false);
		}
		pager.setAdapter(adapter);

		// MAX_VALUE/2 is 1073741823, and the modulo trims it down to a multiple of itemCount. With
		// 2 URLs that gives 1073741822: 1073741822 % 4 is 2, the second copy of URL 0, and the
		// selected dot is 1073741822 % 2 = 0. This leaves room to swipe far in both directions.
		currentPosition = Integer.MAX_VALUE / 2;
		currentPosition = currentPosition - currentPosition % itemCount;
		pager.setCurrentItem(currentPosition);
		switchIndicator(currentPosition % itemCount);

		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}
		});
		if (isAutoPlay) {
			startAutoPlay();
		}
	}

	// Replaces the ViewPager's private scroller to control the page-switch duration
	public void setSliderTransformDuration(int scrollDuration) {
		try {
			Field fl = ViewPager.class.getDeclaredField("mScroller");
			fl.setAccessible(true);

			FixedSpeedScroller mScroller = new FixedSpeedScroller(pager.getContext(), null, scrollDuration);

			fl.set(pager,mScroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The count is Integer.MAX_VALUE so the list seems endless. Positions map onto the same View
	 * objects by modulo. destroyItem does nothing, so pages stay in the container until
	 * instantiateItem takes one out and adds it again.
	 */
	private class LoopPagerAdapter extends PagerAdapter {

		private List<View> views;

		LoopPagerAdapter(List<View> views) {
			this.views = views;
		}

		public int getCount() {
			return Integer.MAX_VALUE;
		}

		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		public Object instantiateItem(ViewGroup container, int position) {
			if (views.size() > 0) {
				View view = views.get(position % views.size());
				// A View can have only one parent, so it is detached from this container before it
				// is added back; addView would throw otherwise.
				if (container.equals(view.getParent())) {
					container.removeView(view);
				}
				container.addView(view);
				return view;
			} else {
				return null;
			}
		}

	}

	/**
	 * Each tick moves one page with animation and posts the next, so one pending message keeps the
	 * loop alive until stopAutoPlay removes it. If isAutoPlay is false or there is no pager, the
	 * tick is dropped and no new one is posted.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == WHAT_AUTO_PLAY) {
				if (pager != null && isAutoPlay) {
					pager.setCurrentItem(pager.getCurrentItem() + 1, true);
					handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
				}
				return false;
			}
			return false;
		}
	});

	/**
	 * Pauses the loop while the window is hidden and restarts it when the window is visible again.
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == View.VISIBLE) {
			startAutoPlay();
		} else {
			stopAutoPlay();
		}
	}


	/**
	 * Stopping first leaves at most one tick pending.
	 */
	private void startAutoPlay() {
		stopAutoPlay();
		if (isAutoPlay) {
			handler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, autoPlayDuration);
		}
	}


	/**
	 * Messages are removed only while isAutoPlay is true; a tick posted before it was cleared
	 * still arrives, and the handler then ignores it.
	 */
	private void stopAutoPlay() {

		if (pager != null) {
			pager.setCurrentItem(pager.getCurrentItem(), false);
		}
		if (isAutoPlay) {
			handler.removeMessages(WHAT_AUTO_PLAY);
			if (pager != null) {
				pager.setCurrentItem(pager.getCurrentItem(), false);
			}
		}
	}

	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}


	/**
	 * Pauses on finger down and resumes on up or cancel, then always passes the event on so swipes
	 * and clicks still work. getAction is not masked, so pointer-down and pointer-up events fall
	 * through to the default case.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				stopAutoPlay();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				startAutoPlay();
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}


	/**
	 * selectPosition is a dot index from 0 to itemCount-1; any other value leaves every dot
	 * unselected.
	 */
	public void switchIndicator(int selectPosition) {

		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
			imageView.setImageDrawable(i == selectPosition ? selectedDrawable : unSelectedDrawable);
		}
	}

	/**
	 * The ordinal order must match the integer values of the shape and position attributes,
	 * because init matches them by ordinal.
	 */
	private enum Shape{rect, oval}

	private enum Position{centerBottom, rightBottom, leftBottom, centerTop, rightTop, leftTop}

	public void setOnBannerItemClickListener(OnBannerItemClickListener onBannerItemClickListener) {
		this.onBannerItemClickListener = onBannerItemClickListener;
	}

	public interface OnBannerItemClickListener {
		void onItemClick(View view, int position);
	}
	/**
	 * The state must be a SavedState from onSaveInstanceState. Only the currentPosition field is
	 * restored; the pager is not moved here.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		currentPosition = ss.currentPosition;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.currentPosition = currentPosition;
		return ss;
	}

	/**
	 * writeToParcel writes the super state and then one int, and the Parcel constructor reads them
	 * back in that same order.
	 */
	private static class SavedState extends BaseSavedState {
		int currentPosition;

		SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			this.currentPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(this.currentPosition);
		}

		/**
		 * Parcelable uses this to rebuild SavedState from a Parcel.
		 */
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}
}
