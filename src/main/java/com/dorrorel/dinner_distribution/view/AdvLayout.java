/*
 * Shows a horizontally paged banner of advertisement images with a row of dot indicators and
 * automatic page advance. Construction inflates the layout, builds one ImageView per advertisement
 * whose click opens a detail page (type 0) or the main screen with a restaurant or food id (types
 * 1 and 2), adds one dot per page, and starts a background thread. While autoPlay is true, that
 * thread sends the shared currentIndex to pageHandler every 5 seconds, and pageHandler turns the
 * page on the UI thread. Touching the pager clears autoPlay and releasing it sets autoPlay again.
 * Every page change, swiped or automatic, writes the selected position back into currentIndex and
 * repaints the dots.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.activity.HelpDetailActivity;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.model2.Advertisement;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdvLayout extends LinearLayout{
	/**
	 * Shared Universal Image Loader instance, used with displayOptions for every advertisement
	 * image.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

    private Context context;
    private RelativeLayout adverLayout;
	/**
	 * One dot per page, in page order; its length is the page count that bounds currentIndex in
	 * advanceIndex.
	 */
	private ImageView[] dots = null;
	private ImageView dotView = null;

	/**
	 * Row that receives one 40x40 wrapper per dot; it comes from the inflated layout.
	 */
	ViewGroup indicatorContainer;
	private ViewPager viewPager = null;
	List<Advertisement> adverts;

	
	//handler是用来更新view的
	private final Handler pageHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	//标识当前page
	private AtomicInteger currentIndex = new AtomicInteger(0);;
	/**
	 * Written by the touch listener on the UI thread and read by the loop thread, so it is
	 * volatile to make changes visible across threads.
	 */
	private volatile boolean autoPlay = true;

	/**
	 * Kept so onAttachedToWindow can start a fresh thread; a null autoPlayThread means no loop is
	 * running.
	 */
	private Runnable autoPlayLoop;
	private Thread autoPlayThread;
	
	//构造方法，Advertisement是对象，每一个广告一个对象，里面有link图片或者文字
	public AdvLayout(Context context, List<Advertisement> adverts) {
		super(context);
        initView(context, adverts);
	}

	/**
	 * h is in dp and is converted to pixels by DensityUtil2.dp2px; the new params replace the
	 * banner's old ones and keep the full parent width.
	 */
	public void setAdverHeight(int h){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil2.dp2px(context, h));
        adverLayout.setLayoutParams(params);
    }
	
	private void initView(Context context, final java.util.List<Advertisement> adverts) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        // The adver_load drawable is shown while loading, for an empty URI and on failure; images
        // are cached in memory and on disk and stretched to the view's exact size.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.adver_load)
                .showImageForEmptyUri(R.drawable.adver_load)
                .showImageOnFail(R.drawable.adver_load)
                .resetViewBeforeLoading(false)
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer())
                .handler(new Handler())
                .build();

        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.adver_view, this,
                true);
        viewPager = (ViewPager) findViewById(R.id.adv_pager);
        indicatorContainer = (ViewGroup)findViewById(R.id.viewGroup);
        adverLayout = (RelativeLayout) findViewById(R.id.adver);


		List<View> views = new ArrayList<>();
		
		for(final Advertisement advert : adverts) {
			ImageView imageView = new ImageView(context);
            // Loading is asynchronous; the placeholder shows until the bitmap arrives.
            imageLoader.displayImage(advert.getImg(), imageView, displayOptions);

            // Advertisements with a type other than 0, 1 or 2 get an image but no click listener.
            if(advert.getType() == 0) {
                //图片广告处理
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HelpDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", advert.getTitle());
                        bundle.putString("url", advert.getUrl());
                        bundle.putString("pageType","adver");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else if(advert.getType() == 1) {
                //跳转到餐厅页面
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        try {
                            // If the url is not an integer, the exception is printed and
                            // MainActivity still starts, just without the restaurant_id extra.
                            intent.putExtra("restaurant_id", Integer.parseInt(advert.getUrl()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        context.startActivity(intent);
                    }
                });
            } else if(advert.getType() == 2) {
                //跳转到菜品页面
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        try {
                            // Same as type 1, but the parsed url goes into the foodId extra.
                            intent.putExtra("foodId", Integer.parseInt(advert.getUrl()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        context.startActivity(intent);
                    }
                });
            }
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(imageView);
		}
		
		// Sized from the view list, which has one entry per advertisement; an empty list gives no
		// pages and no dots.
		dots = new ImageView[views.size()];
		LinearLayout[] linearLayouts = new LinearLayout[views.size()];
		// 循环取得小点图片
		for (int i = 0; i < views.size(); i++) {
			dotView = new ImageView(context);
			// A 20x20 px dot inside a 40x40 px wrapper; these sizes are raw pixels, not dp.
			dotView.setLayoutParams(new LinearLayout.LayoutParams(20, 20));
			LinearLayout ll = new LinearLayout(context);
			ll.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
			ll.setHorizontalGravity(0);
			linearLayouts[i] = ll;
			dots[i] = dotView;
			//设置第一张图片为选中状态
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.ellipic2);
			} else {
                dots[i].setBackgroundResource(R.drawable.ellipic1);
			}
			dots[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			dots[i].setPadding(20, 20, 20, 20);
			linearLayouts[i].addView(dots[i]);
			indicatorContainer.addView(linearLayouts[i]);
		}
		
		
		viewPager.setAdapter(new ImagePagerAdapter(views));
		viewPager.setOnPageChangeListener(new PageChangeListener());
        // Returns false so the pager still receives every event and swipes work; the listener only
        // pauses autoplay. ACTION_UP, ACTION_CANCEL and any other action fall to the default
        // branch and resume it.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        autoPlay = false;
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    default: {
                        autoPlay = true;
                        break;
                    }
                }
                return false;
            }
        });

        // The loop runs until its thread is interrupted; each pass sends the current index and
        // then sleeps 5 seconds inside advanceIndex.
        autoPlayLoop = new Runnable() {
			@Override
			public void run() {
					while (!Thread.currentThread().isInterrupted()) {
						if (autoPlay) {
							// The index is sent before it is advanced, so page 0 is requested at
							// once and page 1 about 5 s later; after a swipe, the swiped page is
							// requested again before moving on.
							pageHandler.sendEmptyMessage(currentIndex.get());
							advanceIndex();
						}
					}
			}
		};
		// The first thread starts at construction, before the view is attached.
		autoPlayThread = new Thread(autoPlayLoop);
		autoPlayThread.start();
	}

	
	/**
	 * 前进到下一页，然后等待5秒
	 */
	private void advanceIndex() {
		// Wraps around: with 3 advertisements, index 2 becomes 3, which is greater than 2, so it
		// is reset to 0.
		currentIndex.incrementAndGet();
		if (currentIndex.get() > dots.length - 1) {
			currentIndex.set(0);
		}
		try {
			// An interruption is kept on the thread so the loop ends.
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			
		}
	}

	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only starts a thread if none is running, which is the case after a detach; on the first
		// attach the constructor's thread is already running.
		if (autoPlayThread == null && autoPlayLoop != null) {
			autoPlayThread = new Thread(autoPlayLoop);
			autoPlayThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (autoPlayThread != null) {
			autoPlayThread.interrupt();
			autoPlayThread = null;
		}
		// Drops page changes the loop has already queued, so none is applied after the view has
		// left the window.
		pageHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	/**
	 * 适配器
	 */
	private final class ImagePagerAdapter extends PagerAdapter {
		/**
		 * The pages are the prebuilt ImageViews themselves; each one is its own page key, and
		 * isViewFromObject compares keys by identity.
		 */
		private List<View> views = null;

		public ImagePagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input, so page state is not kept
			// across state restoration.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}
	}

	/**
	 * 页页监听事件
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Writing the selected position back makes autoplay continue from a swiped page
			// instead of from its own count.
			currentIndex.getAndSet(pos);
			// Every pass marks dots[pos] selected, and every other index is set to unselected, so
			// exactly one dot ends up highlighted.
			for (int i = 0; i < dots.length; i++) {
				dots[pos].setBackgroundResource(R.drawable.ellipic2);
				if (pos != i) {
					dots[i].setBackgroundResource(R.drawable.ellipic1);
				}
			}
		}
	}
}
