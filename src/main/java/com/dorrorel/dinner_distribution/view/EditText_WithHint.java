/*
 * A single-line text field with a hint label drawn on top of it, both children of one custom
 * ViewGroup. The EditText is added first and the hint second, and onMeasure and onLayout depend on
 * that order. A TextWatcher shows the hint when the field becomes empty and hides it when it has
 * text. Taps on either child hide the hint and show the cursor. The hint is placed either centred
 * or near the right edge, depending on textCenter, which is read at each layout pass.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.keyboard.UyghurKeyboardView;
import com.dorrorel.view.UyTextView;

public class EditText_WithHint extends ViewGroup implements View.OnClickListener {
    private EditText editText;// 输入框
    private UyTextView hintView;// 提示信息框(内容可設置)
    /**
     * Gap between the hint and the right edge in right-aligned mode. setEditTextPadding also adds
     * it to the right padding.
     */
    private int padding = 20;// padding beside the hint when textCenter is false
    private static boolean DEBUG = false;
    public boolean textCenter = true;//是否居中，false为居右，默认true

    /**
     * Shared by the EditText for its whole lifetime; only afterTextChanged does any work.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable s) {
            editText.setCursorVisible(true);
            // Runs on every edit, so clearing the field brings the hint back, and any typed
            // character removes it.
            if (s.length() == 0) {
                hintView.setVisibility(View.VISIBLE);
            } else {
                hintView.setVisibility(View.GONE);
            }
        }
    };

    public EditText_WithHint(final Context context) {
        super(context);
        // 初始化布局
        initViews();
    }

    public EditText_WithHint(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化布局
        initViews();
    }

    public EditText_WithHint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化布局
        initViews();
    }

    private void initViews() {
        // 实例化组件
        final Context context = this.getContext();
        // Created before the EditText but added after it, so it is child 1 and is drawn over the
        // field.
        hintView = new UyTextView(context);
        hintView.setTextColor(getResources().getColor(R.color.line_color));
        hintView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        hintView.setGravity(Gravity.CENTER);

        hintView.setClickable(true);
        hintView.setFocusable(true);
        // Default hint tap handling: hide the hint, move focus into the field and toggle the soft
        // keyboard. Either setHintClickListener overload replaces this listener.
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logEvent("text----");
                hintView.setVisibility(View.GONE);
                editText.setFocusable(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Starts hidden, and the watcher only runs on a text change, so the hint stays hidden on
        // an empty field until its text changes and leaves it empty.
        hintView.setVisibility(View.GONE);
        editText = new EditText(context);
        editText.setTextColor(getResources().getColor(R.color.base_text_color));
        editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        editText.setGravity(Gravity.CENTER);
        editText.setClickable(true);
        editText.setFocusable(true);
        editText.addTextChangedListener(textWatcher);
        editText.setSingleLine(true);
        // Installs the default tap handler; the setEditClickListener overloads that take keyboards
        // replace it.
        setEditClickListener();
        // Must be added first: onMeasure treats child 0 as the EditText and casts child 1 to
        // TextView.
        this.addView(editText);
        this.addView(hintView);
        this.requestLayout();
    }
    /**
     * Logs the current text through DebugLog, then returns it as a String.
     */
    public String getEditText(){
        DebugLog.logEvent(editText.getText().toString());
        return  editText.getText().toString();
    }
    @Override
    public void onClick(View v) {
        editText.setCursorVisible(true);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        EditText view = this.editText;
        TextView textView = this.hintView;
        int parentWidth = view.getMeasuredWidth();
        // 得到TextView的测量长度
        int textViewWidth = textView.getMeasuredWidth();
        // 易得EditText长度所在区域
        view.layout(0, 0, parentWidth, view.getMeasuredHeight());
        // 设置textView位置
        int heightQuarter = (view.getMeasuredHeight() - textView.getMeasuredHeight()) >> 1;
        // heightQuarter is half the height difference, which centres the hint vertically; for a
        // 100px field and a 40px hint it is 30, so the hint spans 30 to 70.
        if (textCenter) {
            //居中
            int paddingLeft = (parentWidth - textViewWidth) / 2;
            // For a 600px field and a 200px hint, paddingLeft is 200, so the hint spans 200 to
            // 400.
            textView.layout(paddingLeft, heightQuarter, parentWidth - paddingLeft, heightQuarter + textView.getMeasuredHeight());
            // Reset on every centred layout, so setTextLayoutGravity and setTextLayoutGravityLeft
            // only hold while textCenter is false.
            this.hintView.setGravity(Gravity.CENTER);
        } else {//居右
            // With width 600, hint 200 and padding 20, the hint spans 360 to 580, a box 20px wider
            // than its measured width.
            textView.layout(parentWidth - textViewWidth - padding - 20, heightQuarter, parentWidth - padding, heightQuarter + textView.getMeasuredHeight());
        }
        Log.e("padd","left="+(parentWidth-textViewWidth-padding+25)+"right"+ (parentWidth-padding+25));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called for the framework bookkeeping; the size it sets is replaced by
        // setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < childCount; i++) {
            // The field always takes the full width of the incoming spec, whatever its mode.
            if (i == 0) {
                // The EditText is measured at exactly the width given by the incoming spec.
                getChildAt(i).measure(
                        MeasureSpec.makeMeasureSpec(mWidth,
                                MeasureSpec.EXACTLY),
                        getDefaultSize(getSuggestedMinimumHeight(),
                                heightMeasureSpec));
            } else {
                // Measured UNSPECIFIED, so the hint takes the natural size of its text and
                // background.
                TextView textView = (TextView) getChildAt(i);
                textView.measure(
                        MeasureSpec.makeMeasureSpec(textView.getWidth(),MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(textView.getHeight(),MeasureSpec.UNSPECIFIED));
            }
        }
        // The group is exactly as tall as the EditText. The hint is not counted, so a taller hint
        // is clipped.
        setMeasuredDimension(mWidth, getChildAt(0).getMeasuredHeight());
    }

    /**
     * Sets the hint's background, not the field's.
     */
    public void setClearImageDrawableId(int resId) {
        this.hintView.setBackgroundResource(resId);
    }

    /**
     * Sets the hint's text.
     */
    public void setClearText(String text) {
        this.hintView.setText(text);
    }

    public void setEditLayoutGravity() {
        this.editText.setGravity(Gravity.RIGHT);
    }

    public void setEditLayoutGravityLeft() {
        this.editText.setGravity(Gravity.LEFT);
    }

    public void setEditText(String text) {
        this.editText.setText(text);
    }

    public void setEditTextBackGround(int resId) {
        this.editText.setBackgroundResource(resId);
    }

    // 右边距额外留出提示框的宽度
    public void setEditTextPadding(int left, int top, int right, int bottom) {
        // Reserves room for the hint on the right; for right 10, padding 20 and a 150px hint, the
        // right padding becomes 180. getWidth() is 0 before the first layout, so calling this
        // earlier reserves only the padding.
        int newRight = right + padding + hintView.getWidth();
        this.editText.setPadding(left, top, newRight, bottom);
    }

    /**
     * Does not request a layout; the new alignment applies at the next layout pass.
     */
    public void setIsTextCenter(boolean align_textCenter) {
        this.textCenter = align_textCenter;
    }

    public void setTextColor(int color) {
        this.editText.setTextColor(color);
    }

    public void setTextColorSize(float size) {
        this.editText.setTextSize(size);
    }

    public void setTextLayoutGravity() {
        this.hintView.setGravity(Gravity.RIGHT);
    }

    public void setTextLayoutGravityLeft() {
        this.hintView.setGravity(Gravity.LEFT);
    }

    public void setTextViewColor(int color) {
        this.hintView.setTextColor(color);
    }

    /**
     * Despite the name, this sets the padding of the hint view.
     */
    public void setTop(int left, int top, int right, int bottom) {
        this.hintView.setPadding(left, top, right, bottom);
    }

    /**
     * Masks the typed characters as a password.
     */
    public void setTransformationMethodHide() {
        this.editText
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
    }

    /**
     * Shows the text in plain form.
     */
    public void setTransformationMethodShow() {
        this.editText
                .setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
    }

    public boolean isTextCenter() {
        return textCenter;
    }

    /**
     * Passing false leaves the current input type unchanged.
     */
    public void setNumericInput(final boolean isNum) {
        if (isNum) {
            this.editText
                    .setInputType(InputType.TYPE_CLASS_NUMBER);
        }

    }

    /**
     * Replaces the default hint handler. When hideKeyboard is false, taps on the hint do nothing.
     * Unlike the default, it does not request focus or toggle the system keyboard. All three
     * keyboard views must be non-null when hideKeyboard is true.
     */
    public void setHintClickListener(final boolean hideKeyboard, final UyghurKeyboardView myKeyboard1, final UyghurKeyboardView myKeyboard2, final UyghurKeyboardView numKeyboard) {
        this.hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideKeyboard) {
                    myKeyboard1.setVisibility(View.GONE);
                    myKeyboard2.setVisibility(View.GONE);
                    numKeyboard.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    editText.setCursorVisible(true);
                    editText.setFocusable(true);
                }
            }
        });
    }
    /**
     * Default field tap handling: hide the hint and show the cursor.
     */
    public void setEditClickListener(){
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLog.logEvent("edit----");
                hintView.setVisibility(View.GONE);
                editText.setCursorVisible(true);
                editText.setFocusable(true);
            }
        });
    }
    public void setHintClickListener(final boolean hideKeyboard, final UyghurKeyboardView keyboard) {
        this.hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideKeyboard) {
                    keyboard.setVisibility(GONE);
                    hintView.setVisibility(View.GONE);
                    editText.setCursorVisible(true);
                    editText.setFocusable(true);
                }
            }
        });
    }

    /**
     * Replaces the default field handler. When hideKeyboard is false, taps on the field do nothing
     * extra.
     */
    public void setEditClickListener(final boolean hideKeyboard, final UyghurKeyboardView myKeyboard1, final UyghurKeyboardView myKeyboard2, final UyghurKeyboardView numKeyoard) {
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideKeyboard) {
                    myKeyboard1.setVisibility(View.GONE);
                    myKeyboard2.setVisibility(View.GONE);
                    numKeyoard.setVisibility(View.GONE);
                    hintView.setVisibility(View.GONE);
                    editText.setCursorVisible(true);
                    editText.setFocusable(true);
                }
            }
        });
    }

    public void setEditClickListener(final boolean hideKeyboard, final UyghurKeyboardView keyboard) {
        this.editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideKeyboard) {
                    keyboard.setVisibility(GONE);
                    hintView.setVisibility(View.GONE);
                    editText.setCursorVisible(true);
                    editText.setFocusable(true);
                }
            }
        });
    }
}
