/*
 * An EditText with its own hint TextView laid over it; the hint is hidden whenever the field has
 * text and shown again when it becomes empty. Every text change also reports true (non-empty) or
 * false (empty) to an optional ChangeListener. The other methods pass through to the EditText for
 * text, gravity, password masking, input type, length limit, focus and cursor position. Several
 * methods install touch handlers that hide on-screen keyboards or report a tap.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.keyboard.KeyboardUtil;
import com.dorrorel.keyboard.UyghurKeyboardView;

public class EditTextHint extends RelativeLayout {
	private EditText editText;
	private TextView hintView;
	private ChangeListener changeListener;
	private RelativeLayout editLayout;
	/**
	 * Only stored by setPhone and returned by isPhone; nothing else here reads it.
	 */
	private boolean phone;


	public EditText getEditText() {
		return editText;
	}

	public String getText(){
		return editText.getText().toString();
	};

	public void setChangeListener(ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	//hint文字 颜色
	public void setEditColor(int color){
		hintView.setTextColor(color);
	}
	public void setEnableEdit() {
		// Replaces all input filters with a single limit of 6 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}


	//输入框hint的内容
	public void setHint(String s){
		hintView.setText(s);
	}
	
	public void setOnClickThis(final FilterClickListener listener){
		// The EditText keeps only one touch listener, so this replaces any listener set by the
		// hide...OnTouch methods, and they replace this one; the last call wins.
		editText.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						// Reports 1 when the finger lifts; returning false lets the EditText still
						// take focus and place the cursor.
						listener.onFilterClick(1);
						break;
					default:
						break;
					}
				return false;
			}
		});
	}

	//是否号码输入框
	public void setPhone(boolean phone) {
		this.phone = phone;
	}

	public void setRequestFocus(){
		editText.requestFocus();
	}
	//光标移到最后
	public void setSelect(){
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spanable = (Spannable) text;
			// Puts the cursor after the last character, for example at index 5 for "hello".
			Selection.setSelection(spanable, text.length());
		}
	}

	public void setText(String s){
		editText.setText(s);
	};

	//edittext hint 对齐方式
	public void setTextGravity(int gravity){
		// The same gravity is applied to both views so the hint lines up with the typed text.
		editText.setGravity(gravity);
		hintView.setGravity(gravity);
	}

	public void setTransformationMethodHide(){
		editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}

	public void setTransformationMethodShow(){
		editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	}

	private void initView(Context context){
		inflate(context, R.layout.hint_edittext_view, this);
		editLayout = (RelativeLayout) findViewById(R.id.edit_relative);
		hintView = (TextView) findViewById(R.id.textview);
		editText = (EditText) findViewById(R.id.edittext);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Runs on every edit, so the listener can get the same value several times in a
				// row, for example true for each typed character.
				if(!TextUtils.isEmpty(charSequence.toString())){
					//非空
					if(changeListener!=null){
						changeListener.onChanged(true);
						if(charSequence.toString().trim().length()>0){

						}
					}
					hintView.setVisibility(View.GONE);
				}else{
					hintView.setVisibility(View.VISIBLE);
					if(changeListener!=null)
						changeListener.onChanged(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	public void toggleKeyboard(){
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Shows the keyboard if it is hidden and hides it if shown; HIDE_NOT_ALWAYS keeps it open
		// if it was opened explicitly.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public EditTextHint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public EditTextHint(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public EditTextHint(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Hides both given keyboards the moment a finger goes down on the field; returning false keeps
	 * the normal EditText touch handling.
	 */
	public void hideUyghurKeyboardsOnTouch(final UyghurKeyboardView keyboard1, final UyghurKeyboardView keyboard2) {
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventaction = event.getAction();
				switch (eventaction) {
					case MotionEvent.ACTION_DOWN:
						DebugLog.logEvent("edit text down");
						keyboard1.setVisibility(View.GONE);
						keyboard2.setVisibility(View.GONE);
						break;
					case MotionEvent.ACTION_UP:// 当手指离开的时候
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Same as hideUyghurKeyboardsOnTouch but for KeyboardUtil, calling hideKeyboard on each
	 * instead of changing visibility.
	 */
	public void hideKeyboardUtilsOnTouch(final KeyboardUtil keyboard1, final KeyboardUtil keyboard2) {
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventaction = event.getAction();
				switch (eventaction) {
					case MotionEvent.ACTION_DOWN:
						DebugLog.logEvent("edit text down");
						keyboard1.hideKeyboard();
						keyboard2.hideKeyboard();
						break;
					case MotionEvent.ACTION_UP:// 当手指离开的时候
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					default:
						break;
				}
				return false;
			}
		});

	}
	public void hideUyghurKeyboardOnTouch(final UyghurKeyboardView keyboard1) {
		editText.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int eventaction = event.getAction();
				switch (eventaction) {
					case MotionEvent.ACTION_DOWN:
						keyboard1.setVisibility(View.GONE);
						break;
					case MotionEvent.ACTION_UP:// 当手指离开的时候
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	public void setEditFocuse() {
	}

	public void setNumericInput(boolean flag) {
		if (flag) {
			// Only true has an effect: the phone input type. Passing false leaves the current
			// input type unchanged.
			editText.setInputType(InputType.TYPE_CLASS_PHONE);
		}

	}

	public boolean isPhone(){
		 return phone;
	}
}
