/*
 * A vertical wheel picker that draws the string at selectedIndex in the centre, with up to four
 * neighbours on each side that shrink and fade with distance. Dragging changes scrollOffset.
 * Whenever the drag passes half a row, dataList is rotated by one element, so the index stays put
 * while the content moves under it. On release, a Timer task posts a message every millisecond to
 * uiHandler, which steps the offset back to zero and then reports the centred string to the
 * listener. setSelected rotates the list so that the chosen item sits at the middle index.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义view来显示时间，逻辑
 */
public class ADatePickerSubView extends View {
    public static final String TAG = "PickerView";
    public static final float UNIT = 1f;

    public static final float ITEM_SPACING = 2.8f;

    private List<String> dataList;

    /**
     * Index into dataList of the centre row; after setSelected it is held at size/2 because the
     * list itself is rotated.
     */
    private int selectedIndex;
    private int viewWidth;
    private int viewHeight;

    private Paint textPaint;
    private float maxTextSize = 200;
    private float minTextSize = 100;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    /**
     * Colour 0 has zero alpha, but drawItems and drawNeighbor call setAlpha before each draw, so
     * text is drawn black at the computed alpha.
     */
    private int textColor = 0;

    /**
     * Vertical pixel shift of all rows from their rest position; positive means dragged down. It
     * stays within about half a row spacing because handleMove rotates the list at that point.
     */
    private float scrollOffset = 0;
    private float lastTouchY;


    private OnSelectListener selectListener;

    private Timer timer;
    private MessageTask scrollTask;

    private boolean isReady = false;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public ADatePickerSubView(Context context) {
        super(context);
        init();
    }

    public ADatePickerSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ADatePickerSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reports the string currently in the centre; uiHandler calls this once a settle animation
     * ends.
     */
    private void notifySelected() {
        if (selectListener != null) {
            selectListener.onSelect(dataList.get(selectedIndex));
        }
    }

    public int getCurrentSelected() {
        return selectedIndex;
    }

    public int getCurrentValue() {
        if (getDataList().size() > 0) {
            // The modulo keeps the index inside the list. Integer.parseInt throws
            // NumberFormatException if the entry is not a decimal number.
            return Integer.parseInt(getDataList().get(getCurrentSelected() % getDataList().size()));
        } else {
            return -1;
        }
    }

    public List<String> getDataList() {
        return dataList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer after onDetachedFromWindow has cancelled and cleared it.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new MessageTask(uiHandler);
                timer.schedule(scrollTask, 0, 1);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer and clearing queued messages stops settle ticks from touching the
        // view after it leaves the window.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        uiHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isReady && dataList.size() > 0)
            drawItems(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.viewHeight = getMeasuredHeight();
        // The view reports one third of the width it was offered, and it centres text within that
        // width.
        this.viewWidth = getMeasuredWidth() / 3;

        this.setMeasuredDimension(viewWidth, viewHeight);

        // Text sizes follow the height: an 800 px view gets 100 px for the centre row and 50 px as
        // the minimum.
        this.maxTextSize = viewHeight / 8.0f;
        this.minTextSize = maxTextSize / 2f;

        isReady = true;

        this.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no data, touches are still consumed but nothing scrolls.
        if (dataList.size() == 0) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlePress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleRelease(event);
                break;
        }
        return true;
    }

    public void setData(List<String> datas) {
        // The caller's list is stored as is, and later rotations reorder it in place.
        dataList = datas;
        // Starts in the middle: with 5 items the index is 2.
        selectedIndex = datas.size() / 2;
        invalidate();
    }

    public void setGotoNeareast(int currentValue) {
        // Matches on the decimal string form of the value; if no entry matches, the selection is
        // left unchanged.
        if (dataList.contains(currentValue + "")) {
            setSelected(dataList.indexOf(currentValue + ""));
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // Example: items a..e with selected = 4 give distance 2-4 = -2. Two moveFirstToEnd calls
        // produce c,d,e,a,b, and the index returns to 2, which now holds e.
        int distance = dataList.size() / 2 - selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToEnd();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToFront();
                selectedIndex++;
            }
        }

        invalidate();
    }

    private void moveFirstToEnd() {
        String first = dataList.get(0);
        dataList.remove(0);
        dataList.add(first);
    }

    private void moveLastToFront() {
        String last = dataList.get(dataList.size() - 1);
        dataList.remove(dataList.size() - 1);
        dataList.add(0, last);
    }

    private void init() {
        timer = new Timer();
        dataList = new ArrayList<>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    private void handleMove(MotionEvent event) {
        scrollOffset += event.getY() - lastTouchY;
        // Rotation threshold is half a row spacing: with minTextSize 50 the spacing is 140, so an
        // offset of 80 rotates the last item to the front and the offset becomes -60, keeping rows
        // visually continuous.
        if (scrollOffset > minTextSize * ITEM_SPACING / 2) {
            moveLastToFront();
            scrollOffset -= minTextSize * ITEM_SPACING;
        } else if (scrollOffset < -minTextSize * ITEM_SPACING / 2) {
            moveFirstToEnd();
            scrollOffset += minTextSize * ITEM_SPACING;
        }
        // Storing the latest Y makes each move add only the increment since the previous event.
        lastTouchY = event.getY();

        invalidate();
    }

    private void handleRelease(MotionEvent event) {
        // A release with no offset needs no settle animation.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }

        // Cancelling the previous task keeps a single task ticking at a time.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new MessageTask(uiHandler);

        // The task ticks every 1 ms, and each tick moves 1 px, so a 60 px offset needs about 60
        // messages to settle.
        timer.schedule(scrollTask, 0, 1);
    }

    private void handlePress(MotionEvent event) {
        // A new press halts any settle in progress, so the drag continues from the current offset
        // and no selection is reported.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();
    }

    public void setSelected(String selected) {
        for (int i = 0; i < dataList.size(); ++i) {
            if (dataList.get(i).equals(selected)) {
                setSelected(i);
                return;
            }
        }
    }

    private void drawItems(Canvas canvas) {
        // At rest the offset is 0, so scale is 1 and the centre row gets maxTextSize and full
        // alpha.
        float scale = calcScale(viewHeight / 4.0f, scrollOffset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = viewWidth / 2.0f;
        float y = viewHeight / 2.0f + scrollOffset;
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top (negative) and bottom centres the glyphs
        // vertically on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(dataList.get(selectedIndex), x, baseline, textPaint);

        // The break runs after drawing, so i = 1..4 are drawn: at most four rows above and four
        // below.
        for (int i = 1; (selectedIndex - i) >= 0; ++i) {
            drawNeighbor(canvas, i, -1);
            if (i > 3) break;
        }

        for (int i = 1; (selectedIndex + i) < dataList.size(); ++i) {
            drawNeighbor(canvas, i, 1);
            if (i > 3) break;
        }
    }

    private void drawNeighbor(Canvas canvas, int rowNum, int type) {
        // type is -1 for rows above and 1 for rows below; multiplying scrollOffset by type makes a
        // downward drag shorten the distance of rows above. Example: height 800, minTextSize 50,
        // no scroll, row 1 gives offset 140 and scale 1-(140/200)^2 = 0.51.
        float offset = ITEM_SPACING * minTextSize * rowNum + scrollOffset * type;
        float scale = calcScale(viewHeight / 4.0f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        textPaint.setTextSize(size);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));

        float x = viewWidth / 2.0f ;
        float y = viewHeight / 2.0f + offset * type;
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText(dataList.get(selectedIndex + rowNum * type),  x, baseline, textPaint);
    }

    // 公式：Y = 1 - (offset / range)^2，小于0时取0
    private float calcScale(float range, float offset) {
        float scale = (float) (1.0 - Math.pow(offset / range, 2));
        // A scale of 0 means the row is drawn at minTextSize and minAlpha.
        return scale < 0 ? 0 : scale;
    }

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the view, so
     * timer ticks change scrollOffset and invalidate on that thread.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (Math.abs(scrollOffset) < UNIT) {
                scrollOffset = 0;
                // Notifying only while a task exists reports each settle once, even though later
                // ticks can still arrive before cancellation takes effect.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                // Moves the offset one UNIT toward zero: offset/|offset| is the sign.
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * UNIT;
            }

            invalidate();
        }

    };

    /**
     * Runs on the Timer's background thread and only posts an empty message; all state changes
     * happen in uiHandler.
     */
    class MessageTask extends TimerTask {

        Handler handler;

        public MessageTask(Handler handler) {
            this.handler = handler;
        }
        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
