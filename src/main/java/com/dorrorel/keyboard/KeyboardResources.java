/*
 * Static helpers for the keyboard. They look up resource ids and int arrays by reflection on the
 * app's generated R class, render an AlmasIcon with optional text into a bitmap, and classify a
 * string by regular expressions. The lookups return 0 or null instead of throwing when a type or
 * field is missing.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrorel.tools.CharType;
import com.dorrorel.tools.SyllabelTextAlighnment;
import com.dorrorel.view.UySyllabelTextView;

/**
 * 键盘资源对象
 *
 */
public class KeyboardResources
{
	public int padLeft, padTop, padRight, padBottom;

	/**
	 * Finds the nested R class whose name after '$' equals resourceType, for example
	 * "com.app.R$xml" for "xml", and reads its static field resourceName. Returns 0 if the R
	 * class, the nested class or the field is not found.
	 */
	public static int getResourceId(Context context, String resourceType, String resourceName)
	{
		String pkgName = context.getPackageName();
		int id = 0;
		try
		{
			Class<?>[] classes = Class.forName(pkgName+".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i)
			{
				if (classes[i].getName().split("\\$")[1].equals(resourceType))
				{
					desireClass = classes[i];
					break;
				}
			}

			if (desireClass != null)
			{
				// For a static field, the object passed to getInt is ignored.
				id = desireClass.getField(resourceName).getInt(desireClass);
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		
		return id;
	}
	
	public static int[] getResourceIntArray(Context context, String resourceType, String resourceName)
	{
		String pkgName = context.getPackageName();
		int[] array = null;
		try
		{
			Class<?>[] classes = Class.forName(pkgName+".R").getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; ++i)
			{
				if (classes[i].getName().split("\\$")[1].equals(resourceType))
				{
					desireClass = classes[i];
					break;
				}
			}

			
			// Returns null unless the field exists, holds a non-null value, and that value is an
			// array.
			if (desireClass != null &&
					desireClass.getField(resourceName).get(desireClass) != null &&
					desireClass.getField(resourceName).get(desireClass).getClass().isArray())
			{
				array = (int[])desireClass.getField(resourceName).get(desireClass);
			}
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
		}
		catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		}
		
		return array;
	}
	
	/**
	 * Lays out a horizontal row off screen and renders it to a bitmap. The row holds the AlmasIcon
	 * first, then, for non-empty text, a right-aligned text view 30% of the screen width wide (324
	 * px on a screen 1080 px wide).
	 */
	public static Bitmap createIconBitmap(Context context, String text, int textColor)
	{
		final int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		AlmasIcon almasIcon = new AlmasIcon(context);
		almasIcon.setColor(textColor);
		linearLayout.addView(almasIcon);

		if (text != null && text.length() > 0)
		{
			UySyllabelTextView unifiedTextView = new UySyllabelTextView(context);
			unifiedTextView.setTextAlighnmentUy(SyllabelTextAlighnment.Right);
			unifiedTextView.setText(text);
			unifiedTextView.setTextColor(textColor);

			RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
					(int)(width*0.3f),
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			linearLayout.addView(unifiedTextView, rllp);
		}
		
		// UNSPECIFIED in both directions lets each child choose its size, so the icon measures 25
		// dp by 19 dp and the row wraps its children.
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int measuredHeight = measuredWidth;
		linearLayout.measure(measuredWidth, measuredHeight);
		// layout must run before drawing, so that getWidth and getHeight return the measured size
		// instead of 0.
		linearLayout.layout(0, 0, linearLayout.getMeasuredWidth(), linearLayout.getMeasuredHeight());
		linearLayout.requestLayout();

		Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), linearLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-linearLayout.getScrollX(), -linearLayout.getScrollY());
		linearLayout.draw(canvas);
		
		// The returned image is a mutable ARGB_8888 copy of the drawing cache, and the cache is
		// released once copied.
		linearLayout.setDrawingCacheEnabled(true);
	    Bitmap linearLayoutBmp = linearLayout.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
	    linearLayout.destroyDrawingCache();
        
		return linearLayoutBmp;
	}

	/**
	 * 分类匹配文本
	 */
	public static CharType classifyText(String text)
	{
		// Checks run in order and the first match wins. The letter pattern allows zero characters
		// and counts '|', so "" and "a|B" are English. "-3.5", "12" and "-" are Float, a single
		// mark such as "," is Punctuation, and a single whitespace is Space. Null makes matches
		// throw, which is caught, giving UnKnown, as does text such as "ab1".
		try {

			if (text.matches("[a-z|A-Z]*"))
			{
				return CharType.English;
			}else if (text.matches("^(-?\\d*)(\\.\\d+)?$")) 
			{
				return CharType.Float;
			}else if (text.matches("[\\pP]"))
			{
				return CharType.Punctuation;
			}else if(text.matches("[\\sS]"))
			{
				return CharType.Space;
			}

		}catch(Exception ex)
		{

		}
		return CharType.UnKnown;
	}
}
