/*
 * Inflates view_loading into this LinearLayout and at once starts rotate_animation on the city
 * background image and loadingmore_animation on the person image, both loaded from resources. It
 * also records the default display's size and builds translate, fade and scale animations.
 * setBackground changes the background of the inflated root. Only the AttributeSet constructor
 * exists, so the view is made through layout inflation or with explicit attributes.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;

public class LoadingView extends LinearLayout {

	private RelativeLayout rootView;
	private ImageView cityBgView;
	private ImageView personView;
	private ImageView skateView;
	private Animation rotateAnimation;
	TranslateAnimation firstTranslate, secondTranslate;
	Animation fadeAnimation, scaleAnimation;
	AnimationSet animationSet, secondAnimationSet;
	private int screenWidth;
	private int screenHeight;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_loading, this, true);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		rootView = (RelativeLayout) findViewById(R.id.rootView);
		cityBgView = (ImageView) findViewById(R.id.city_bg_iv);
		personView = (ImageView) findViewById(R.id.person_iv);

		skateView = (ImageView) findViewById(R.id.person_skate_iv);
		// 开始背景旋转
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
		// Animations start as soon as the view is inflated, not when it becomes visible.
		cityBgView.startAnimation(rotateAnimation);
		// A starting x delta of screenWidth puts the view a full screen width right of its
		// laid-out spot; it ends 100 px right and 200 px up, in absolute pixels.
		firstTranslate = new TranslateAnimation(screenWidth, 100, 0, -200);
		firstTranslate.setDuration(500);
		firstTranslate.setFillAfter(true);
		secondTranslate = new TranslateAnimation(100, 0, -200, 0);
		secondTranslate.setDuration(500);
		secondTranslate.setFillAfter(true);
		firstTranslate = new TranslateAnimation(screenWidth, 100, 100, -100);
		firstTranslate.setDuration(1000);
		secondTranslate = new TranslateAnimation(100, 0, -100, 0);
		secondTranslate.setDuration(1000);
		new ScaleAnimation(-100, 0, -100, 0).setDuration(1000);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(1000);
		// true makes the children share the set's interpolator, and setDuration on the set
		// overrides each child's own duration.
		animationSet = new AnimationSet(true);
		animationSet.addAnimation(firstTranslate);
		animationSet.addAnimation(fadeIn);
		animationSet.addAnimation(secondTranslate);
		animationSet.setDuration(1000);
		secondAnimationSet = new AnimationSet(true);
		Animation loadingmoreAnimation = AnimationUtils.loadAnimation(context, R.anim.loadingmore_animation);
		personView.startAnimation(loadingmoreAnimation);
	}

	public void setBackground(int backgroundRes) {
		rootView.setBackgroundResource(backgroundRes);
	}
}
