/*
 * Draws a small, recolorable glyph: a crescent with two mirrored triangles below it. onMeasure
 * sizes the view to 25 dp wide and 19 dp high unless the parent fixes the size. onDraw derives
 * every point from the current width and height through the ratio fields, so the shape stretches
 * with the view. The crescent is cut inside an offscreen layer, and then the triangles are painted
 * straight onto the canvas with the same paint. setColor changes that one paint and redraws.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.dorrorel.tools.DensityUtil;

public class AlmasIcon extends View
{
	private Paint paint;
	private Context context;
	/**
	 * Triangle geometry as fractions of the view size. The offset splits the two triangles around
	 * the centre line, the height ratio is where each vertical edge ends, and the width ratio is
	 * how far each bottom corner reaches sideways.
	 */
	private float slantOffsetRatio = 0.021276595f;
	private float slantHeightRatio = 0.647f;
	private float slantWidthRatio = 0.3617021f;
	private float topInsetRatio = 0;
	/**
	 * Outer oval bounds. Its left edge is 0 and its right ratio is above 1, so it extends past the
	 * view and only its left part shows inside the layer.
	 */
	private float outerTopRatio = 0.05882353f;
	private float outerRightRatio = 1.1914893f;
	private float outerBottomRatio = 0.9411765f;
	/**
	 * Inner oval, shifted right of the outer one. Erasing it from the outer oval leaves a
	 * crescent-shaped remainder.
	 */
	private float innerLeftRatio =0.095744684f;
	private float innerTopRatio = 0.05882353f;
	private float innerRightRatio = 1.2765957f;
	private float innerBottomRatio = 0.88235295f;
	
	public AlmasIcon(Context context)
	{
		super(context);
		initialize(context);
	}

	public AlmasIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize(context);
	}
	
	public AlmasIcon(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize(context);
	}
	
	/**
	 * Height rule. EXACTLY keeps the given size, AT_MOST gives the smaller of 19 dp and the limit,
	 * and UNSPECIFIED gives 19 dp. If the dp conversion throws, dp_px stays 0 and the result is 0,
	 * even under AT_MOST.
	 */
	private int measureSize(int size)
	{
		int isize = MeasureSpec.getSize(size);
		int smode = MeasureSpec.getMode(size);
		if (smode != MeasureSpec.EXACTLY) 
		{
        	int dp_px = 0;
			try
			{
				dp_px = DensityUtil.dip2px(context, 19); 
				
				if (smode == MeasureSpec.AT_MOST) {
	        		return Math.min(dp_px, isize);
	        	}
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			isize = dp_px; 
     	}
		
		return isize;
	}
	
	private void initialize(Context context)
	{
		this.context = context;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
	
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		paint.setFilterBitmap(false);
		
		// An offscreen layer makes the DST_OUT draw below erase only the outer oval, not whatever
		// the parent has already drawn behind this view.
		int saveCount = canvas.saveLayer(0, 0, 0+getWidth(), 0+getHeight(), null, Canvas.ALL_SAVE_FLAG);
		RectF outerRect = new RectF(getWidth()*0.0f, getHeight()*outerTopRatio, getWidth()*outerRightRatio, getHeight()*outerBottomRatio);
		RectF innerRect = new RectF(getWidth()*innerLeftRatio, getHeight()*innerTopRatio, getWidth()*innerRightRatio, getHeight()*innerBottomRatio);

		canvas.drawOval(outerRect, paint);
		
		Xfermode xfermode = paint.getXfermode();
		// DST_OUT removes destination pixels wherever the inner oval is drawn, which leaves the
		// crescent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		canvas.drawOval(innerRect, paint);

		// Restore the previous transfer mode so the triangles paint normally.
		paint.setXfermode(xfermode);
		// Composites the cut crescent back onto the view's canvas; anything past the view width is
		// dropped.
		canvas.restoreToCount(saveCount);

		
		// left
		int width = getWidth();
		int height = getHeight();

		  // Left triangle has a vertical edge just left of centre and a bottom corner to its left.
		  // Example with width 100 and height 40: (100-2.13)/2 = 48.94 gives x 48, and 40*0.647 =
		  // 25.88 gives y 25. The corner x is 48.94-36 = 12.94, giving 12 at y 40.
		  Point p01 = new Point();
		  p01.set((int)((width-slantOffsetRatio*width)/2.f), 0);
		  Point p02 = new Point();
		  p02.set((int)((width-slantOffsetRatio*width)/2.f), (int)(height*slantHeightRatio));
		  Point p03 = new Point();
		  p03.set((int)(((width-slantOffsetRatio*width)/2.f-(int)(width*slantWidthRatio))), height);

		  Path path0 = new Path();
		  path0.moveTo(p01.x, p01.y);
		  path0.lineTo(p02.x, p02.y);
		  path0.lineTo(p03.x, p03.y);
		  path0.close();
		  canvas.drawPath(path0, paint);
		  
		// right  
			width = getWidth();
			height = getHeight();

			  Point pp01 = new Point();
			  // Mirror of the left triangle. For the same 100 by 40 view: (100+2.13)/2 = 51.06
			  // gives x 51, and the bottom corner is 51.06+36, giving 87.
			  pp01.set((int)((width+slantOffsetRatio*width)/2.f), 0);
			  Point pp02 = new Point();
			  pp02.set((int)((width+slantOffsetRatio*width)/2.f), (int)(height*slantHeightRatio));
			  Point pp03 = new Point();
			  pp03.set((int)(((width+slantOffsetRatio*width)/2.f+(int)(width*slantWidthRatio))), height);

			  Path pathp0 = new Path();
			  pathp0.moveTo(pp01.x, pp01.y);
			  pathp0.lineTo(pp02.x, pp02.y);
			  pathp0.lineTo(pp03.x, pp03.y);
			  pathp0.close();
			  canvas.drawPath(pathp0, paint);

	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
    	// Width follows the same rule as measureSize but with 25 dp: the limit under AT_MOST caps
    	// it, and UNSPECIFIED takes 25 dp as is.
    	int wsize = MeasureSpec.getSize(widthMeasureSpec);
    	int wmode = MeasureSpec.getMode(widthMeasureSpec);
    	
        if (wmode != MeasureSpec.EXACTLY) 
        {
        	int dp_px = DensityUtil.dip2px(context, 25); 
        	if (wmode == MeasureSpec.AT_MOST) {
        		wsize = Math.min(dp_px, wsize);
        	} else {
        		wsize = dp_px; 
        	}
     	}
        
        setMeasuredDimension(wsize, measureSize(heightMeasureSpec));  // 执行这句代码，measure测量方法才算结束！
	}
	
	/**
	 * Changes the single paint used for both the crescent and the triangles, then requests a
	 * redraw.
	 */
	public void setColor(int color)
	{
		this.paint.setColor(color);
		this.invalidate();
	}

}
