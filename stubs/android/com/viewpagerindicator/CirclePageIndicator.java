package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for ViewPagerIndicator's CirclePageIndicator, in stubs/ (its served AAR binds the old
 * support ViewPager, not androidx's): one dot a page, the current page's filled, following the
 * pager as it moves.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager viewPager;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#1B4F72"));
		paint.setStrokeWidth(3);
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		view.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = viewPager == null ? 0 : viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f, gap = radius * 4, left = (getWidth() - gap * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + gap * i, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
