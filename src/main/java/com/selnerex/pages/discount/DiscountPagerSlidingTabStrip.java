/*
 * Shows one tab per ViewPager page in a horizontally scrolling bar and draws an underline,
 * dividers and a moving indicator for it. setViewPager stores the pager, makes pageListener the
 * pager's page-change listener and calls populateTabStrip. populateTabStrip builds a TextView or
 * ImageButton for each adapter page inside tabsContainer, and updateTabStyles then applies
 * backgrounds, text size, color and caps. The constructor reads the look from XML attributes.
 * dispatchDraw places the indicator from currentPosition and positionOffset, scrollToChild moves
 * the strip to a tab, and SavedState carries currentPosition across instance-state saves.
 */
package com.selnerex.pages.discount;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;

import java.util.Locale;
import android.os.Parcel;

/**
 * ViewPager Tabbar
 *
 */
public class DiscountPagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * setOnPageChangeListener only stores this listener; the pager itself is given pageListener in
	 * setViewPager.
	 */
	public ViewPager.OnPageChangeListener onPageChangeListener;
	DiscountPagerSlidingTabStrip.OnClickTabListener onClickTabListener;
	ViewPager viewPager;
	/**
	 * Sole child of this scroll view. addTab inserts each view at its page index, so child index
	 * equals page index, and every index-based loop below relies on that.
	 */
	LinearLayout tabsContainer;
	/**
	 * Tab that gets selectedTextSize or selectedTextColor in updateTabStyles when the matching
	 * mode is non-zero; it is separate from currentPosition, which drives the indicator.
	 */
	int selectedTab = 0;

	/**
	 * The order here sets the TypedArray indices read in the constructor: index 0 is textSize and
	 * index 1 is textColor.
	 */
	private static final int[] textAttrs = { android.R.attr.textSize,
			android.R.attr.textColor };
	
	/**
	 * 0 draws a bottom line over tabs that use tabBackgroundResId. Any other value draws a rounded
	 * block behind the tab content and gives every tab bg_tab_square.
	 */
	private int indicatorStyle = 0;
	/**
	 * 0 gives every tab textSize. Any other value gives selectedTab selectedTextSize.
	 */
	private int textSizeMode = 0;
	/**
	 * 0 gives every tab textColor. Any other value gives selectedTab selectedTextColor.
	 */
	private int textColorMode = 0;

	/**
	 * One instance per strip, built with a reference back to this strip and installed on the pager
	 * by setViewPager.
	 */
	private final DiscountPageChangeListener pageListener = new DiscountPageChangeListener(this);
	/**
	 * drawTabStrip reads these two to place the indicator, and slides it toward the next tab only
	 * while positionOffset is above 0. SavedState keeps currentPosition.
	 */
	int currentPosition = 0;
	float positionOffset = 0;
	/**
	 * Page count taken at the last populateTabStrip. The loops and the empty checks in
	 * scrollToChild and dispatchDraw assume it matches tabsContainer's child count.
	 */
	private int tabCount;
	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private boolean shouldExpand = false;
	private boolean allCaps = true;
	/**
	 * These sizes, down to selectedTextSize, are given in dp (text sizes in sp) and become pixels
	 * in the constructor. The public setters later take raw pixels.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int dividerPadding = 12;
	private int tabPaddingLeftRight = 24;
	private int dividerWidth = 1;
	private int indicatorInset = 0;
	private int textSize = 13;
	private int selectedTextSize = 13;
	private int textColor = 0xFF666666;
	private int selectedTextColor = 0xFFFFFFFF;
	private Typeface typeface = null;
	private int textStyle = 2;
	/**
	 * Last x passed to scrollTo by scrollToChild, so a repeat call with the same target does no
	 * scrolling.
	 */
	private int lastScrollX = 0;
	/**
	 * Shown only while indicatorStyle is 0.
	 */
	private int tabBackgroundResId = R.drawable.item_tab_main;
	private Paint rectPaint;
	private Paint dividerPaint;
	private Locale locale;
	/**
	 * addTab passes these shared instances to every tab. Both hold the same width-0, weight-1
	 * values, so shouldExpand only chooses which instance is passed.
	 */
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;

	public DiscountPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public DiscountPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiscountPagerSlidingTabStrip(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches tabsContainer to at least the visible width so the weighted tabs
		// fill it. setWillNotDraw(false) clears the ViewGroup default that says this view paints
		// nothing, since it paints the strip.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// The dp and sp defaults become pixels first, so the XML values read below, which
		// getDimensionPixelSize already gives in pixels, simply replace them. Example: 52 dp at
		// density 2.0 becomes 104 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPaddingLeftRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeftRight, dm);
		dividerWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		textSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, textSize, dm);
		selectedTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, selectedTextSize, dm);
		indicatorInset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorInset, dm);

		// Reads android:textSize and android:textColor from the layout tag. Each TypedArray is
		// recycled once read because the framework pools them.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, textAttrs);

		textSize = typedArray.getDimensionPixelSize(0, textSize);
		textColor = typedArray.getColor(1, textColor);

		typedArray.recycle();

		// Custom attributes: any attribute not set in XML keeps the pixel default computed above.
		typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DiscountPagerSlidingTabStrip);

		indicatorColor = typedArray.getColor(
				R.styleable.DiscountPagerSlidingTabStrip_pstsIndicatorColor,
				indicatorColor);
		underlineColor = typedArray.getColor(
				R.styleable.DiscountPagerSlidingTabStrip_pstsUnderlineColor,
				underlineColor);
		dividerColor = typedArray.getColor(
				R.styleable.DiscountPagerSlidingTabStrip_pstsDividerColor,
				dividerColor);
		indicatorHeight = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsIndicatorHeight,
						indicatorHeight);
		underlineHeight = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsUnderlineHeight,
						underlineHeight);
		dividerPadding = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsDividerPadding,
						dividerPadding);
		tabPaddingLeftRight = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsTabPaddingLeftRight,
						tabPaddingLeftRight);
		shouldExpand = typedArray
				.getBoolean(
						R.styleable.DiscountPagerSlidingTabStrip_pstsShouldExpand,
						shouldExpand);
		
		scrollOffset = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsScrollOffset,
						scrollOffset);
		
		allCaps = typedArray.getBoolean(R.styleable.DiscountPagerSlidingTabStrip_pstsTextAllCaps,
				allCaps);
		indicatorInset = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsIndicatorInset,
						indicatorInset);
		selectedTextSize = typedArray
				.getDimensionPixelSize(
						R.styleable.DiscountPagerSlidingTabStrip_pstsSelectedTextSize,
						selectedTextSize);
		selectedTextColor = typedArray.getColor(
				R.styleable.DiscountPagerSlidingTabStrip_pstsSelectedTextColor,
				selectedTextColor);
		indicatorStyle = typedArray.getInt(
				R.styleable.DiscountPagerSlidingTabStrip_pstsIndicatorStyle,
				indicatorStyle);
		textSizeMode = typedArray.getInt(
				R.styleable.DiscountPagerSlidingTabStrip_pstsTextSizeMode,
				textSizeMode);
		textColorMode = typedArray.getInt(
				R.styleable.DiscountPagerSlidingTabStrip_pstsTextColorMode,
				textColorMode);
		tabBackgroundResId = typedArray
				.getResourceId(
						R.styleable.DiscountPagerSlidingTabStrip_pstsTabBackground,
						tabBackgroundResId);
		typedArray.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		// dividerPaint draws lines, so its stroke width is what makes each divider dividerWidth
		// pixels thick.
		dividerPaint.setStrokeWidth(dividerWidth);

		// Width 0 with weight 1 splits the container width evenly. Example: three tabs in a 1080
		// px container get 360 px each.
		defaultTabLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		defaultTabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		expandedTabLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

		// updateTabStyles uses this locale only to upper-case titles on releases before Ice Cream
		// Sandwich.
		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}
	}

	/**
	 * The pager needs an adapter before this call, or IllegalStateException is thrown.
	 * pageListener takes the pager's single page-change listener slot and replaces any listener
	 * set on the pager before.
	 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		} else {
			pager.setOnPageChangeListener(this.pageListener);
			this.populateTabStrip();
		}
	}

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener) {
		this.onPageChangeListener = listener;
	}

	public void setOnClickTabListener(
			DiscountPagerSlidingTabStrip.OnClickTabListener listener) {
		this.onClickTabListener = listener;
	}

	/**
	 * Rebuilds every tab from the adapter. An adapter that implements IconTabProvider yields
	 * ImageButtons; any other adapter yields TextViews, and getPageTitle must give non-null for
	 * every page because toString is called on it. Call again after the adapter's page set
	 * changes. Each call registers one more GlobalLayoutListener with this strip.
	 */
	public void populateTabStrip() {
		this.tabsContainer.removeAllViews();
		this.tabCount = this.viewPager.getAdapter().getCount();

		for (int i = 0; i < this.tabCount; ++i) {
			if (this.viewPager.getAdapter() instanceof DiscountPagerSlidingTabStrip.IconTabProvider) {
				this.addIconTab(
						i,
						((DiscountPagerSlidingTabStrip.IconTabProvider) this.viewPager
								.getAdapter()).getPageIconResId(i));
			} else {
				this.addTextTab(i, this.viewPager.getAdapter().getPageTitle(i)
						.toString());
			}
		}

		// Styling runs only after all tabs exist, because updateTabStyles reads children 0 to
		// tabCount-1.
		this.updateTabStyles();
		this.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this));
	}

	private void addTextTab(int position, String title) {
		TextView tab = new TextView(this.getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		this.addTab(position, tab);
	}

	private void addIconTab(int position, int resId) {
		ImageButton tab = new ImageButton(this.getContext());
		tab.setImageResource(resId);
		this.addTab(position, tab);
	}

	/**
	 * The click listener carries the page index. Padding goes on left and right only, for icon and
	 * text tabs alike.
	 */
	private void addTab(int position, View tabView) {
		tabView.setFocusable(true);
		tabView.setOnClickListener(new TabItemClickListener(this, position));
		tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
		this.tabsContainer
				.addView(tabView, position, this.shouldExpand ? this.expandedTabLayoutParams
						: this.defaultTabLayoutParams);
	}

	/**
	 * Reapplies the look to every tab. It runs after populateTabStrip and from the style setters.
	 * ImageButton tabs get only the background, since the text size, color and caps steps are
	 * guarded by the TextView check.
	 */
	final void updateTabStyles() {
		for (int i = 0; i < this.tabCount; ++i) {
			View v = this.tabsContainer.getChildAt(i);
			if(indicatorStyle == 0) {
				v.setBackgroundResource(this.tabBackgroundResId);
			} else {
				v.setBackgroundResource(R.drawable.bg_tab_square);
			}
			
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				if(textSizeMode == 0) {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
				} else {
					if(i == selectedTab) {
						tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.selectedTextSize);
					} else {
						tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
					}
				}
				if(textColorMode == 0) {
					tab.setTextColor(this.textColor);
				} else {
					if(i == selectedTab) {
						tab.setTextColor(this.selectedTextColor);
					} else {
						tab.setTextColor(this.textColor);
					}
				}
				
				// From Ice Cream Sandwich on, setAllCaps changes only how the text is shown. Older
				// releases overwrite the stored text with an upper-cased copy in the view's
				// locale.
				if (this.allCaps) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						tab.setAllCaps(true);
					} else {
						tab.setText(tab.getText().toString()
								.toUpperCase(this.locale));
					}
				}
			}
		}
	}

	/**
	 * Scrolls so that the tab's left edge plus offset sits scrollOffset pixels from the strip's
	 * left edge. Position 0 with offset 0 scrolls to 0 and keeps no margin. Example: child left
	 * 400, offset 50, scrollOffset 104 gives scrollTo(346). position must be a valid child index.
	 */
	final void scrollToChild(int position, int offset) {
		if (this.tabCount != 0) {
			int newScrollX = this.tabsContainer.getChildAt(position).getLeft()
					+ offset;
			if (position > 0 || offset > 0) {
				newScrollX -= this.scrollOffset;
			}

			if (newScrollX != this.lastScrollX) {
				this.lastScrollX = newScrollX;
				this.scrollTo(newScrollX, 0);
			}

		}
	}

	/**
	 * The order sets the layering. Style 0 draws the children first so the line lies over the tab
	 * backgrounds. Other styles draw the rounded indicator first so the tab content shows on top
	 * of it. In the layout editor, or with no tabs, only the children are drawn.
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (!this.isInEditMode() && this.tabCount != 0) {
			if(indicatorStyle == 0) {
				super.dispatchDraw(canvas);
				this.drawTabStrip(canvas);
			} else {
				this.drawTabStrip(canvas);
				super.dispatchDraw(canvas);	
			}
		} else {
			super.dispatchDraw(canvas);
		}
	}

	/**
	 * Coordinates are those of the scrolled content: the underline spans all of tabsContainer's
	 * width, not just the visible part.
	 */
	private void drawTabStrip(Canvas canvas) {
		int height = this.getHeight();

		// draw underline底部下画线
		this.rectPaint.setColor(this.underlineColor);
		canvas.drawRect(0.0F, height - this.underlineHeight,
				this.tabsContainer.getWidth(), height,
				this.rectPaint);

		// draw divider分隔符
		this.dividerPaint.setColor(this.dividerColor);

		// A divider goes at each tab's right edge except the last, so n tabs get n-1 dividers,
		// inset dividerPadding from top and bottom.
		for (int i = 0; i < this.tabCount - 1; ++i) {
			View tab = this.tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), this.dividerPadding,
					tab.getRight(),
					height - this.dividerPadding, this.dividerPaint);
		}

		// rectPaint still holds underlineColor from above, so its color is set again before the
		// indicator is painted.
		this.rectPaint.setColor(this.indicatorColor);
		View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Interpolates linearly between the current tab's edges and the next tab's edges. Example:
		// current 0 to 200, next 200 to 500, offset 0.25 gives left 50 and right 275. The last tab
		// has no next tab, so it is skipped.
		if (this.positionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
			View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
			float nextTabLeft = nextTab.getLeft();
			float nextTabRight = nextTab.getRight();
			lineLeft = this.positionOffset * nextTabLeft + (1.0F - this.positionOffset) * lineLeft;
			lineRight = this.positionOffset * nextTabRight + (1.0F - this.positionOffset) * lineRight;
		}
		
		// Style 0 paints an indicatorHeight-tall bar at the bottom, narrowed by indicatorInset on
		// each side. Other styles paint a rectangle inset 10 raw pixels on every side, with an x
		// radius of a quarter of the current tab's width and a y radius of half the inner height,
		// so its ends are rounded.
		if(indicatorStyle == 0) {
			// draw indicator line指示器
			canvas.drawRect(lineLeft + indicatorInset,
					height - this.indicatorHeight,
					lineRight - indicatorInset, height, this.rectPaint);
		} else {
			// draw indicator指示器
			canvas.drawRoundRect(new RectF(lineLeft + 10, 10, lineRight - 10,
					height - 10), currentTab.getWidth() / 4, (height - 20) / 2,
					this.rectPaint);
		}

		
	}

	/**
	 * Color setters take an ARGB int, and the Resource variants look up a color resource id first.
	 * Each one invalidates so the next draw uses the new value.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		this.invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = this.getResources().getColor(resId);
		this.invalidate();
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	/**
	 * Takes pixels, unlike the dp default the constructor converts.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		this.invalidate();
	}

	public int getIndicatorHeight() {
		return this.indicatorHeight;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		this.invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = this.getResources().getColor(resId);
		this.invalidate();
	}

	public int getUnderlineColor() {
		return this.underlineColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		this.invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = this.getResources().getColor(resId);
		this.invalidate();
	}

	public int getDividerColor() {
		return this.dividerColor;
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		this.invalidate();
	}

	public int getUnderlineHeight() {
		return this.underlineHeight;
	}

	public void setDividerPadding(int dividerPaddingPx) {
		this.dividerPadding = dividerPaddingPx;
		this.invalidate();
	}

	public int getDividerPadding() {
		return this.dividerPadding;
	}

	/**
	 * Used at the next scrollToChild call; invalidating does not move the strip.
	 */
	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		this.invalidate();
	}

	public int getScrollOffset() {
		return this.scrollOffset;
	}

	/**
	 * Tabs already added keep the params instance they were given; only tabs added later get the
	 * other one.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		this.requestLayout();
	}

	public boolean getShouldExpand() {
		return this.shouldExpand;
	}

	/**
	 * Only stored; it applies the next time updateTabStyles runs, for example through
	 * populateTabStrip or another style setter.
	 */
	public void setAllCaps(boolean allCaps) {
		this.allCaps = allCaps;
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		this.updateTabStyles();
	}

	public int getTextSize() {
		return this.textSize;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		this.updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = this.getResources().getColor(resId);
		this.updateTabStyles();
	}

	public int getTextColor() {
		return this.textColor;
	}

	/**
	 * Seen only while indicatorStyle is 0; other styles keep bg_tab_square on every tab.
	 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		this.updateTabStyles();
	}

	public int getTabBackground() {
		return this.tabBackgroundResId;
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPaddingLeftRight = paddingPx;
		this.updateTabStyles();
	}

	public int getTabPaddingLeftRight() {
		return this.tabPaddingLeftRight;
	}

	/**
	 * The cast expects the state that onSaveInstanceState below made. Restoring currentPosition
	 * puts the indicator back on the saved page.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		DiscountPagerSlidingTabStrip.SavedState savedState = (DiscountPagerSlidingTabStrip.SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		this.currentPosition = savedState.selectedPosition;
		this.requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		DiscountPagerSlidingTabStrip.SavedState savedState = new DiscountPagerSlidingTabStrip.SavedState(
				superState);
		savedState.selectedPosition = this.currentPosition;
		return savedState;
	}

	/**
	 * Callback stored through setOnClickTabListener; the int is a tab index.
	 */
	public interface OnClickTabListener {
	    void onTabClicked(int selectedTab);
	}

	/**
	 * An adapter that implements this gets icon tabs: populateTabStrip asks it for a drawable
	 * resource id for each page instead of a title.
	 */
	public interface IconTabProvider {
	    int getPageIconResId(int position);
	}

	/**
	 * The parcel holds the superclass state followed by one int, so the Parcel constructor must
	 * read in the same order that writeToParcel writes.
	 */
	public static class SavedState extends View.BaseSavedState {
	    int selectedPosition;
	    public static final Parcelable.Creator<DiscountPagerSlidingTabStrip.SavedState> CREATOR = new SavedStateCreator();

	    public SavedState(Parcelable superState) {
	        super(superState);
	    }

	    SavedState(Parcel in) {
	        super(in);
	        this.selectedPosition = in.readInt();
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        super.writeToParcel(dest, flags);
	        dest.writeInt(this.selectedPosition);
	    }
	}
}
