/*
 * Draws a row of white bars whose top edge moves up and down, redrawing in a loop. Each onDraw
 * schedules a one-shot timer task 20 ms later; the task bumps tick on the timer thread and
 * messages the handler, whose invalidate on the main thread brings the next onDraw. Geometry is
 * fixed in dp and does not follow the view's measured size.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.DensityUtil2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 通用的loading View
 */
public class LoadingToastImage extends View {

	private int barWidth;
	Paint paint;
	private Context context;
	private Timer timer;
	private TimerTask timerTask;

	public LoadingToastImage(Context context) {
		super(context);
		this.context = context;
	}

	// 定时器 触发动画效果
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			invalidate();
		}
	};
	private int tick = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		int totalwidth = DensityUtil2.dpToPx(context, 100);
		int toalHeight = DensityUtil2.dpToPx(context, 200);
		int realHeight = DensityUtil2.dpToPx(context, 70);
		// Integer division splits the 100 dp row into elevenths, and stepping by two bar widths
		// gives six bars with gaps. At 3x density that is 300 px, with bars 27 px wide at x 0, 54
		// ... 270.
		barWidth = totalwidth / 11;
		for (float x = 0; x < totalwidth; x += 2 * barWidth) {
			// The offset centres the 100 dp row on x = 100 dp, half of the 200 dp box.
			float left = (toalHeight / 2.0f) - (totalwidth / 2.0f) + x;
			// The top edge does not depend on x, so all bars move together along a sine with a
			// period of 250 ticks, at least about five seconds at 20 ms a tick; the bottom edge
			// stays fixed.
			float height = (float) ((toalHeight - realHeight) / 2.0 + (realHeight / 4) * Math.sin((tick / 250.00) * 2
					* Math.PI));
			float top = (toalHeight / 2.0f) + (realHeight / 2.0f);
			float right = left + barWidth;
			canvas.drawRect(left, height, right, top, paint);
			float height2 = (float) ((toalHeight - realHeight) / 2.0 + realHeight * Math.sin((tick / 50.00) * 2 * Math.PI));
			DebugLog.logEvent(height2 + "height top");
		}
		startTimer();
	}

	// 开始定时器
	private void startTimer() {
		if (timer == null) {
			timer = new Timer(true);
		}
		timerTask = new TimerTask() {

			@Override
			public void run() {
				tick++;
				handler.sendEmptyMessage(1);
			}
		};
		timer.schedule(timerTask, 20);
	}

}
