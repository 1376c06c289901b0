/*
 * Builds a configurable title bar: init inflates the shared header layout into this view and looks
 * up the left container, right container, subtitle and background root. setHeaderType then empties
 * both containers and inflates the chosen left and right pieces, storing the new widgets in
 * fields. The setTitleAnd… methods fill those widgets with text, icons and sizes, so the header
 * type must be set before they have anything to act on. Taps on the pieces go to up to three
 * listener kinds: OnLeftClickListener.onClick2, OnRightClickListener.onClick3, and the
 * HeaderClickListener callbacks onLeftClick, onSecondLeftClick and dispatchRightClick.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.nostra13.universalimageloader.utils.L;

public class HeaderLayout extends LinearLayout {
	/**
	 * Hosts for the left and right pieces; clearViews empties them and each add… method appends
	 * one inflated layout.
	 */
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	/**
	 * Clickable wrapper of the most recently added left piece; each add… call for the left side
	 * overwrites it, as the right-side add… methods do with rightLayout.
	 */
	private LinearLayout leftLayout;
	private LinearLayout rightLayout;
	private TextView subTitleView;

	private ImageButton leftImageButton;
	private ImageButton leftSecondImageButton;
	private Button rightButton;

	private ICONResizeTextView leftIconText;
	private ICONResizeTextView leftSecondIconText;
	private ICONResizeTextView rightIconText;
	private ICONTextView rightIconTextView;

	private TextView leftText;
	private TextView rightTextView;
	private LinearLayout leftTextLayout;

	private HeaderIconClickListener iconClickListener;
	private OnLeftClickListener leftClickListener;
	private OnRightClickListener rightClickListener;
	/**
	 * Receives onLeftClick, onSecondLeftClick and dispatchRightClick from the piece handlers;
	 * every handler checks it for null, so it may stay unset.
	 */
	private HeaderClickListener headerClickListener;

	private Context context;

	private LayoutInflater inflater;

	private RelativeLayout rootLayout;

	private View rootView;

	public HeaderLayout(Context context) {
		super(context);
		init(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ICONResizeTextView getLeftIconText() {
		return leftIconText;
	}

	public TextView getLeftTextView() {
		return leftText;
	}

	/**
	 * Returns the button created for TITLE_RIGHT_IMAGEBUTTON or TITLE_DOUBLE_IMAGEBUTTON, or null
	 * if neither type has been set.
	 */
	public Button getRightImageButton() {
		if (rightButton != null) {
			return rightButton;
		} else {
			return null;
		}
	}

	public TextView getRightTextView() {
		return rightTextView;
	}

	public TextView getSubTitleText() {
		return subTitleView;
	}

	/**
	 * A null title hides the subtitle with GONE; a non-null title only sets the text and does not
	 * make a hidden subtitle visible again.
	 */
	public void setDefaultTitle(CharSequence title) {
		if (title != null) {
			subTitleView.setText(title);
		} else {
			subTitleView.setVisibility(View.GONE);
		}
	}

	/**
	 * resId names a color resource, which is resolved and applied as a plain background color, not
	 * a drawable.
	 */
	public void setHeaderBackground(int resId) {
		rootLayout.setBackgroundColor(getResources().getColor(resId));
	}

	/**
	 * A listener that is also a HeaderIconClickListener is stored only in iconClickListener, not
	 * in headerClickListener, which is the field the click handlers here call; any other listener
	 * goes to headerClickListener.
	 */
	public void setHeaderClick(HeaderClickListener headerClick) {

		if (headerClick instanceof HeaderIconClickListener) {
			iconClickListener = (HeaderIconClickListener) headerClick;
		} else {
			headerClickListener = headerClick;
		}

	}

	public void setHeaderClick_2(HeaderIconClickListener headerClick) {
		iconClickListener = headerClick;
	}

	public void setOnLeftImageButtonClickListener(OnLeftClickListener listener) {
		leftClickListener = listener;
	}

	public void setOnRightImageButtonClickListener(OnRightClickListener listener) {
		rightClickListener = listener;
	}

	/**
	 * Expects a header type that created leftImageButton; the image and listener are applied only
	 * when resId is positive. INVISIBLE hides the right container while keeping its space in the
	 * layout.
	 */
	public void setTitleAndLeftImageButton(CharSequence title, int resId, OnLeftClickListener listener) {
		setDefaultTitle(title);

		if (leftImageButton != null && resId > 0) {
			leftImageButton.setImageResource(resId);
			setOnLeftImageButtonClickListener(listener);
		}

		rightContainer.setVisibility(View.INVISIBLE);

	}

	/**
	 * Hides both containers with INVISIBLE, so only the title shows while the side areas keep
	 * their space. The image and listener apply only when leftSecondImageButton exists and resId
	 * is positive.
	 */
	public void setTitleAndLeftSecondImageButton(CharSequence title, int resId, OnLeftClickListener listener) {
		setDefaultTitle(title);

		if (leftSecondImageButton != null && resId > 0) {
			leftSecondImageButton.setImageResource(resId);
			setOnLeftImageButtonClickListener(listener);
		}

		rightContainer.setVisibility(View.INVISIBLE);
		leftContainer.setVisibility(View.INVISIBLE);

	}

	/**
	 * resId is a string resource whose text becomes the glyph drawn by leftIconText; a
	 * non-positive id leaves the current text.
	 */
	public void setTitleAndLeftText(CharSequence title, int resId) {
		setDefaultTitle(title);
		if (leftIconText != null && resId > 0) {
			leftIconText.setText(getResources().getString(resId));
		}
		rightContainer.setVisibility(View.INVISIBLE);
	}

	public void setTitleAndLeftTextIcon(CharSequence title, int resId) {
		setDefaultTitle(title);
		if (leftIconText != null && resId > 0) {
			leftIconText.setText(getResources().getString(resId));
		}
		rightContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * A null or empty str leaves the current left text unchanged.
	 */
	public void setTitleAndLeftTextView(CharSequence title, String str) {
		setDefaultTitle(title);
		if (leftText != null && !TextUtils.isEmpty(str)) {
			leftText.setText(str);
		}
		rightContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * Needs both left icons from TWO_LEFT_RIGHT_ICON, because the listener assignments below
	 * dereference leftIconText and leftSecondIconText without a null check. Each icon then reports
	 * through its touch-up callback as well as through the click listeners attached in
	 * addTwoLeftIcons.
	 */
	public void setTitleAndLeftTwoTextIcon(CharSequence title, int resId, int resId2) {
		setDefaultTitle(title);
		if (leftIconText != null && resId > 0) {
			leftIconText.setText(getResources().getString(resId));
		}

		if (leftSecondIconText != null && resId2 > 0) {
			leftSecondIconText.setText(getResources().getString(resId2));
		}

		leftIconText.setOnClickIconText(new IconClickListener() {
			@Override
			public void onIconClick() {
				if (headerClickListener != null) {
					headerClickListener.onLeftClick();
				}
			}
		});

		leftSecondIconText.setOnClickIconText(new IconClickListener() {
			@Override
			public void onIconClick() {
				if (headerClickListener != null) {
					headerClickListener.onSecondLeftClick();
				}
			}
		});

		rightContainer.setVisibility(View.INVISIBLE);

	}

	/**
	 * Sizes the right button to 45 by 40 dp and shows text over the background drawable resId.
	 * Nothing on the button changes when resId is not positive, though the container has already
	 * been made visible.
	 */
	public void setTitleAndRightButton(CharSequence title, int resId, String text, OnRightClickListener listener) {
		setDefaultTitle(title);
		rightContainer.setVisibility(View.VISIBLE);

		if (rightButton != null && resId > 0) {
			rightButton.setWidth(DensityUtil2.dpToPx(45.0F));
			rightButton.setHeight(DensityUtil2.dpToPx(40.0F));
			rightButton.setBackgroundResource(resId);
			rightButton.setText(text);
			setOnRightImageButtonClickListener(listener);
		}
	}

	/**
	 * Makes a 30 by 30 dp icon button: the text color is set to the transparent resource, so any
	 * label stays hidden and only the background drawable shows.
	 */
	public void setTitleAndRightImageButton(CharSequence title, int resId, OnRightClickListener listener) {
		setDefaultTitle(title);
		rightContainer.setVisibility(View.VISIBLE);

		if (rightButton != null && resId > 0) {
			rightButton.setWidth(DensityUtil2.dpToPx(30.0F));
			rightButton.setHeight(DensityUtil2.dpToPx(30.0F));
			rightButton.setTextColor(getResources().getColor(R.color.transparent));
			rightButton.setBackgroundResource(resId);
			setOnRightImageButtonClickListener(listener);
		}
	}

	/**
	 * The click listener goes on the whole right container and forwards only dispatchRightClick;
	 * rightClickListener is not called from here.
	 */
	public void setTitleAndRightTextIcon(CharSequence title, int resId) {
		setDefaultTitle(title);
		rightContainer.setVisibility(View.VISIBLE);
		if (rightIconText != null && resId > 0) {
			rightIconText.setText(getResources().getString(resId));
			rightContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (headerClickListener != null) {
						headerClickListener.dispatchRightClick();
					}
				}
			});

		}
	}

	public void setTitleAndRightTextView(CharSequence title, String str) {
		setDefaultTitle(title);
		if (rightTextView != null && !TextUtils.isEmpty(str)) {
			rightTextView.setText(str);
		}
		rightContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * color is a color resource id, resolved before use.
	 */
	public void setmHtvSubTitleColor(int color) {
		subTitleView.setTextColor(getResources().getColor(color));
	}

	/**
	 * Inflating with a null parent means the layout parameters declared on the inflated root are
	 * not applied, so the container's defaults size it. Taps on the wrapper reach only
	 * leftClickListener, never headerClickListener.
	 */
	private void addLeftImageButton() {
		View leftView = inflater.inflate(R.layout.common_header_button, null);
		leftContainer.addView(leftView);

		leftLayout = (LinearLayout) leftView.findViewById(R.id.header_layout_imagebuttonlayout);

		leftImageButton = (ImageButton) leftView.findViewById(R.id.header_ib_imagebutton);

		leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onClick2();
				}
			}
		});

	}

	/**
	 * Shares the left_text_view layout with addRightTextView; taps call onClick2 first and then
	 * onLeftClick.
	 */
	private void addLeftTextView() {


		View v = inflater.inflate(R.layout.left_text_view, null);
		leftContainer.addView(v);

		leftLayout = (LinearLayout) v.findViewById(R.id.header_layout_textview_layout);

		leftText = (TextView) v.findViewById(R.id.header_text_tv);

		leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onClick2();
				}
				if (headerClickListener != null) {
					headerClickListener.onLeftClick();
				}

			}
		});


	}

	private void addLeftIconText() {


		View v = inflater.inflate(R.layout.common_header_icon_text, null);
		leftContainer.addView(v);

		// The icon layout uses the same wrapper id as the image-button layout, so the same lookup
		// works for both.
		leftLayout = (LinearLayout) v.findViewById(R.id.header_layout_imagebuttonlayout);

		leftIconText = (ICONResizeTextView) v.findViewById(R.id.header_icon_tv);

		leftLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onClick2();
				}
				if (headerClickListener != null) {
					headerClickListener.onLeftClick();
				}

			}
		});


	}

	/**
	 * Unlike the other left pieces, the click listeners sit on each icon rather than on the
	 * wrapper. The first icon reports onLeftClick, the second reports onSecondLeftClick, and both
	 * also call onClick2.
	 */
	private void addTwoLeftIcons() {


		View v = inflater.inflate(R.layout.common_header_two_icon_text, null);
		leftContainer.addView(v);

		leftLayout = (LinearLayout) v.findViewById(R.id.header_layout_imagebuttonlayout);

		leftIconText = (ICONResizeTextView) v.findViewById(R.id.header_icon_tv);

		// Sizes scale with the screen width instead of being fixed: on a 1080 px wide screen each
		// icon gets width 1080/10 = 108, height 1080/12 = 90 and text size 1080/19 = 56, by
		// integer division.
		ViewGroup.LayoutParams params = leftIconText.getLayoutParams();
		params.width = DensityUtil2.getScreenWidth(context) / 10;
		params.height = DensityUtil2.getScreenWidth(context) / 12;
		leftIconText.setTextSize(DensityUtil2.getScreenWidth(context) / 19);
		leftIconText.setLayoutParams(params);

		leftSecondIconText = (ICONResizeTextView) v.findViewById(R.id.header_icon_tv2);

		ViewGroup.LayoutParams params2 = leftSecondIconText.getLayoutParams();
		params2.width = DensityUtil2.getScreenWidth(context) / 10;
		params2.height = DensityUtil2.getScreenWidth(context) / 12;
		leftSecondIconText.setTextSize(DensityUtil2.getScreenWidth(context) / 19);
		leftSecondIconText.setLayoutParams(params2);


		leftIconText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onClick2();
				}
				if (headerClickListener != null) {
					headerClickListener.onLeftClick();
				}

			}
		});

		leftSecondIconText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftClickListener != null) {
					leftClickListener.onClick2();
				}
				if (headerClickListener != null) {
					headerClickListener.onSecondLeftClick();
				}

			}
		});


	}

	/**
	 * Taps on the wrapper call onClick3 and then dispatchRightClick.
	 */
	private void addRightText() {
		View v = inflater.inflate(R.layout.common_header_righttext, null);
		rightContainer.addView(v);
		rightLayout = (LinearLayout) v.findViewById(R.id.header_layout_icon_text_layout);
		rightIconText = (ICONResizeTextView) v.findViewById(R.id.header_right_text);
		L.d("ok compelete");

		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onClick3();
				}
				if (headerClickListener != null) {
					headerClickListener.dispatchRightClick();
				}

			}
		});


	}

	private void addRightTextWithColor(int color) {
		View v = inflater.inflate(R.layout.common_header_righttext, null);
		rightContainer.addView(v);

		rightLayout = (LinearLayout) v.findViewById(R.id.header_layout_icon_text_layout);

		rightIconText = (ICONResizeTextView) v.findViewById(R.id.header_right_text);

		rightIconTextView.setTextColor(getResources().getColor(color));

		L.d("ok compelete");


		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onClick3();
				}
				if (headerClickListener != null) {
					headerClickListener.dispatchRightClick();
				}

			}
		});
	}

	/**
	 * Taps on the wrapper reach only rightClickListener, which setTitleAndRightButton or
	 * setTitleAndRightImageButton registers later.
	 */
	private void addRightButton() {


		View rightView = inflater.inflate(R.layout.common_header_rightbutton, null);
		rightContainer.addView(rightView);

		rightLayout = (LinearLayout) rightView.findViewById(R.id.header_layout_imagebuttonlayout);

		rightButton = (Button) rightView.findViewById(R.id.header_ib_imagebutton);

		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onClick3();
				}

			}
		});


	}

	/**
	 * Reuses left_text_view on the right side, so the same ids are looked up inside the new piece.
	 */
	private void addRightTextView() {


		View v = inflater.inflate(R.layout.left_text_view, null);
		rightContainer.addView(v);

		rightLayout = (LinearLayout) v.findViewById(R.id.header_layout_textview_layout);

		rightTextView = (TextView) v.findViewById(R.id.header_text_tv);

		rightLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightClickListener != null) {
					rightClickListener.onClick3();
				}
				if (headerClickListener != null) {
					headerClickListener.dispatchRightClick();
				}

			}
		});


	}

	/**
	 * Removes only the child views; the widget fields keep pointing at the removed views until the
	 * next add… call replaces them.
	 */
	private void clearViews() {
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
	}

	/**
	 * Called from both constructors; each call inflates and adds another copy of the header.
	 */
	public void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The header becomes a child of this LinearLayout, and findViews then searches inside it.
		rootView = inflater.inflate(R.layout.common_header, null);
		addView(rootView);
		findViews();
	}

	public interface OnLeftClickListener {
		public void onClick2();
	}

	public interface OnRightClickListener {
		public void onClick3();
	}

	public void findViews() {

		leftContainer = (LinearLayout) findChildView(R.id.header_layout_leftview_container);
		rightContainer = (LinearLayout) findChildView(R.id.header_layout_rightview_container);
		subTitleView = (TextView) findChildView(R.id.header_htv_subtitle);
		// Looked up through this view rather than rootView; it is still found because rootView is
		// a descendant.
		rootLayout = (RelativeLayout) findViewById(R.id.header_root_relative);
	}

	public View findChildView(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Same as the two-argument form, but also colors the icon. color is a color resource id and is
	 * applied only together with the text.
	 */
	public void setTitleAndLeftTextIcon(CharSequence title, int resId, int color) {
		setDefaultTitle(title);
		if (leftIconText != null && resId > 0) {
			leftIconText.setText(getResources().getString(resId));
			leftIconText.setTextColor(getResources().getColor(color));
		}
		rightContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * The callback goes on the icon itself through its touch-up listener, so only a touch on the
	 * glyph dispatches the right click.
	 */
	public void setTitleAndRightTextIcon(CharSequence title, int resId, boolean click) {
		setDefaultTitle(title);
		rightContainer.setVisibility(View.VISIBLE);
		if (rightIconText != null && resId > 0) {
			rightIconText.setText(getResources().getString(resId));


			rightIconText.setOnClickIconText(new IconClickListener() {

				@Override
				public void onIconClick() {

					if (headerClickListener != null) {
						headerClickListener.dispatchRightClick();
					}
				}
			});

		}
	}

	/**
	 * Like the two-argument form, with the icon color taken from the color resource.
	 */
	public void setTitleAndRightTextIcon(CharSequence title, int resId, int color) {
		setDefaultTitle(title);
		rightContainer.setVisibility(View.VISIBLE);
		if (rightIconText != null && resId > 0) {
			rightIconText.setText(getResources().getString(resId));
			rightIconText.setTextColor(getResources().getColor(color));
			rightContainer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (headerClickListener != null) {
						headerClickListener.dispatchRightClick();
					}
				}
			});


		}
	}

	/**
	 * Every listed type first clears both containers. TITLE_LEFT_TWO_ICON has no case, so it falls
	 * to default, which changes nothing and keeps the current pieces.
	 */
	public void setHeaderType(HeaderType type) {

		switch (type) {
			case DEFAULT_TITLE: // only title
				clearViews();
				break;
			case TITLE_LIFT_IMAGEBUTTON: // title + left imagebutton
				clearViews();
				addLeftImageButton();
				break;
			case TITLE_RIGHT_IMAGEBUTTON: // title + right button
				clearViews();
				addRightButton();
				break;
			case TITLE_DOUBLE_IMAGEBUTTON: // title + left imagebutton + right button
				clearViews();
				addLeftImageButton();
				addRightButton();
				break;
			case TITLE_DOUBLE_ICONTEXT: // title + left icon text + right icon text
				clearViews();
				addLeftIconText();
				addRightText();
				break;
			case TITLE_RIGHT_ICONTEXT: // title + right icon text
				clearViews();
				addRightText();
				break;

			case TITLE_LEFT_TEXT_RIGHT_ICON: // title + left text + right icon text
				clearViews();
				addRightText();
				addLeftTextView();
				break;

			// Two screen-scaled left icons plus the right icon text.
			case TWO_LEFT_RIGHT_ICON:
				clearViews();
				addTwoLeftIcons();
				addRightText();
				break;

			case TITLE_LEFT_ICON_RIGHT_TEXT: // title + left icon text + right text
				clearViews();
				addLeftIconText();
				addRightTextView();
				break;

			default:
				break;
		}

	}

	/**
	 * Which views the header shows beside the title.
	 */
	public static enum HeaderType {
		DEFAULT_TITLE, TITLE_LIFT_IMAGEBUTTON, TITLE_RIGHT_IMAGEBUTTON, TITLE_DOUBLE_IMAGEBUTTON, TITLE_DOUBLE_ICONTEXT,
		TITLE_RIGHT_ICONTEXT, TITLE_LEFT_TEXT_RIGHT_ICON, TWO_LEFT_RIGHT_ICON, TITLE_LEFT_ICON_RIGHT_TEXT, TITLE_LEFT_TWO_ICON,
	}
}
