/*
 * A ListView that measures to the full height of all its rows instead of scrolling by itself, so
 * it can sit inside a scrolling parent.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible = false; // 最后一条item是否可见

	private void init() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets ListView measure every row and take their total height.
		// The value is shifted right by two because MeasureSpec keeps the size in the low 30 bits
		// and the mode in the top two.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
		this.onLastItemVisibleListener = onLastItemVisibleListener;
	}
	public interface OnLastItemVisibleListener {

		public void onLastItemVisible();
	}

	public ListViewForScrollView(Context context) {
		super(context);
		init();
	}

	public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
}
