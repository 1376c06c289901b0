/*
 * Scrolls one line of text horizontally across a HorizontalScrollView that user touch cannot move.
 * The text sits between two spacers as wide as the screen, so it enters and leaves off-screen.
 * After construction, a timer polls once a second through measureHandler on the UI thread until
 * the TextView has a non-zero width. It then starts a second timer that, every 30 ms, posts a step
 * that moves the scroll position by 2 px. The direction comes from the languageFlag preference.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

import java.util.Timer;
import java.util.TimerTask;

public class AutoScrollTextView extends LinearLayout implements View.OnClickListener{
	private TextView textView;
	private HorizontalScrollView scrollView;
	private View backSpace;
	private View frontSpace;
	/**
	 * Width of the TextView in pixels, recorded when measurement succeeds.
	 */
	private float textWidth;	//文字长度
	private float frontWidth;	//前面空出的长度
	/**
	 * Pixels scrolled so far in the current pass; it grows by 2 each tick and wraps to 0 past
	 * scrollLimit.
	 */
	private int scrollOffset;	//滚动偏移量
	
	/**
	 * Text width plus front spacer width, in pixels; it is both the full scroll range and the wrap
	 * point.
	 */
	private float scrollLimit;
	private Timer scrollTimer;
	private Timer measureTimer;
	private SharedPreferences preferences;
	
	public AutoScrollTextView(Context context) {
		super(context);
		initView(context, null);
	}
	
	//设置文字，外接使用
	public void setText(String content){
		textView.setText(content);
	}
	
    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    
    //========================
    private void enableClick(){
    	setOnClickListener(this);
    }
    
	public void initView(Context context, AttributeSet attrs) {
		
		// Read on every scroll tick, so a change to languageFlag takes effect without rebuilding
		// the view.
		preferences = context.getSharedPreferences("languageFlag", context.MODE_PRIVATE);
		
		LayoutInflater.from(context).inflate(R.layout.view_auto_scrollview, this,true);
		textView = (TextView)findViewById(R.id.scroll_text);
		scrollView = (HorizontalScrollView)findViewById(R.id.scrollView_scroll_txt);
		
		// Consumes every touch so the user cannot drag the text; only the timer moves it.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		frontSpace = (View)findViewById(R.id.scroll_text_frontspace);
		backSpace = (View)findViewById(R.id.scroll_text_backspace); 
		WindowManager windowManger = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
		int width =  windowManger.getDefaultDisplay().getWidth(); 

		// Each spacer is one screen width wide and 30 px high, so the text starts and ends outside
		// the visible area.
		LayoutParams params1 = new LayoutParams(width, 30);
        frontSpace.setLayoutParams(params1);
        LayoutParams params2 = new LayoutParams(width, 30);
        backSpace.setLayoutParams(params2);
		
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.scroll_text);
		// Index 0 of the scroll_text styleable; with the one-argument constructor attrs is null
		// and text stays unset.
		CharSequence text = array.getText(0);
		array.recycle();
		
		if (text != null) {
			textView.setText(text);
		}
		scrollOffset=2;
		
		//首先测量文字的宽度，测到后开始滚动
		measureTimer = new Timer();
        TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				measureHandler.sendMessage(message);
			}
		};
        // Polls after 10 ms and then every 1000 ms, because the TextView has no width until layout
        // has run.
        measureTimer.schedule(task, 10L,1000L);
	}

	public void startScroll(int width){
		// A daemon timer, so it does not keep the process alive.
		scrollTimer = new Timer(true);
		scrollLimit = width;
        TimerTask task = new ScrollTask();
        scrollTimer.schedule(task, 100L,30L);
	}
	
	class ScrollTask extends TimerTask {
		@Override
		public void run() {
			// Each tick scrolls on the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					if(preferences.getString("languageFlag","ug").equals("ug")){
						// With languageFlag "ug", the default when unset, the position starts at
						// the right end and moves left; any other value starts at 0 and moves
						// right.
						int offset = (int)(scrollLimit - scrollOffset);
						scrollView.scrollTo(offset, 0);
					} else{
						//滚动长度
					int offset = 0 + scrollOffset;
					scrollView.scrollTo(offset, 0);
						}
			
					//滚动速度
					scrollOffset = scrollOffset + 2;
					// Worked example: text 300 px and spacer 1080 px give a limit of 1380; the
					// offset goes 2, 4, ... 1382, so one pass is 690 ticks, about 20.7 s, then it
					// wraps to 0 and jumps to the right end.
					if (scrollOffset > scrollLimit) {
						scrollOffset = 0;
						scrollView.scrollTo((int)scrollLimit, 0);
					}
				}
			});
		}

	}

	Handler measureHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			
			if (msg.what == 1) {
				// A width of 0 means layout has not run yet; the timer keeps polling until it is
				// non-zero.
				if (textView.getWidth() != 0) {
					Log.i("scrollTextWidth", textView.getWidth() + "");
			        Log.i("frontSpace", frontSpace.getWidth() + "");
					textWidth = textView.getWidth();
					frontWidth = frontSpace.getWidth();
					startScroll((int) (textView.getWidth()+ frontSpace.getWidth()));
					measureTimer.cancel();
				}

			}
		};
	};

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Both timers are cancelled so they stop posting to a view that is no longer shown;
		// scrollTimer is null if measurement never succeeded.
		measureTimer.cancel();
		if (scrollTimer != null) {
			scrollTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
