/*
 * Shows one bitmap fitted inside the view and toggles it between that fitted state and a single
 * fixed zoom, with dragging allowed while zoomed. Touch handling is driven from outside through
 * the public methods: onDown for each press, startZoom for a two-finger start, handleMove for
 * moves and resetMode to end a gesture. setupImage must run first, since it creates the matrix and
 * the fit scale that every other method reads. zoomAt does the toggle, sets the drag bounds and
 * reports the new state to the OnZoomStateListener.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dorrorel.dinner_distribution.tools.DebugLog;

/**
 * 
 * 
 * 负责图片的缩放和拖动
 */
public class ImageControl extends ImageView {

	private Matrix matrix = null;// 矩阵
	/**
	 * Zoom factor applied on top of the fit scale. setupImage can lower it but nothing raises it
	 * again, so a lowered value carries over to later images.
	 */
	private float maxScale = 3; // 默认放大3倍
	private Boolean zoomed = false;
	private long lastClickTime = 0;
	static final int MODE_NONE = 0;
	static final int MODE_DRAG = 1;
	static final int MODE_ZOOM = 2;
	static final int ZOOM_THRESHOLD = 10;
	static final int DOUBLE_TAP_INTERVAL = 300;
	private Bitmap bitmap = null;// 图片
	private int mode = MODE_NONE;// 默认不做任何操作
	Boolean canDragX = true;
	Boolean canDragY = true;
	float viewWidth;// 容器的宽度
	float viewHeight;// 容器的高度
	float bitmapWidth;// 图片宽度
	float bitmapHeight;// 图片高度
	float lastX; // 记录上次操作的x轴坐标
	float lastY; // 记录上次操作的y轴坐标
	float currentX;
	float currentY;
	float minX;// x轴的最大拖动距离
	float maxX;// x轴的最大拖动距离
	float minY;// y轴的最大拖动距离
	float maxY;// y轴的最大拖动距离
	float offsetX;
	float offsetY;
	float minScale;// 容器和图片最小的缩放倍数
	float startDistance;// 双手手指的开始的距离
	float currentDistance;// 双手手指当前的距离
	OnZoomStateListener zoomListener = null;
	/**
	 * Subtracted from the y that zoomAt receives to bring it into view coordinates. onDown passes
	 * raw screen y, and handleMove adds this to view-relative midpoints, so both arrive in the
	 * same frame.
	 */
	float topOffset;

	public ImageControl(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public interface OnZoomStateListener {
		public void onZoomChanged(Boolean isZoomed);
	}

	public ImageControl(Context context) {
		super(context);
	}

	public ImageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public void setupImage(Bitmap bitmap, int width, int height, int topOffset, OnZoomStateListener listener) {
		this.bitmap = bitmap;
		viewWidth = width;
		viewHeight = height;
		this.topOffset = topOffset;
		zoomListener = listener;
		bitmapWidth = this.bitmap.getWidth();
		bitmapHeight = this.bitmap.getHeight();
		// The fit scale is the smaller of the width and height ratios, so the whole bitmap fits.
		// Example: a 1080x1920 view and a 2160x2160 bitmap give 0.5 and about 0.89, so minScale is
		// 0.5. Since 1/0.5 = 2 is below 3, maxScale becomes 2.5, and the centring offsets are 0
		// and (1920 - 1080) / 2 = 420.
		float fitVertically = viewWidth / bitmapWidth;
		float fitHorizontally = viewHeight / bitmapHeight;
		if (fitVertically < fitHorizontally) {
			minScale = fitVertically;
		} else {
			minScale = fitHorizontally;
		}
		if (minScale < 1 && (1 / minScale) < maxScale) {
			maxScale = (float) ((1 / minScale) + 0.5);
		}
		matrix = new Matrix();
		offsetX = (viewWidth - bitmapWidth * minScale) / 2;
		offsetY = (viewHeight - bitmapHeight * minScale) / 2;
		this.setImageBitmap(this.bitmap);
		this.setScaleType(ScaleType.MATRIX);
		// Scale comes before translate so the offsets stay in view pixels and are not themselves
		// scaled.
		matrix.postScale(minScale, minScale);
		matrix.postTranslate(offsetX, offsetY);
		this.setImageMatrix(matrix);
	}

	public void handleMove(MotionEvent event) {
		if (this.mode == MODE_DRAG && (this.canDragX || this.canDragY)) {
			float dX = 0;
			float dY = 0;
			float[] values = getTranslation(this.matrix);
			if (this.canDragX) {
				currentX = event.getRawX();
				dX = currentX - lastX;
				// values holds the current x and y translation. dX is trimmed so the translation
				// stays within [minX, maxX], which keeps the zoomed image's edges from pulling
				// inside the view.
				if (values[0] + dX <= minX) {
					dX = minX - values[0];
				}
				if (values[0] + dX >= maxX) {
					dX = maxX - values[0];
				}
			}
			if (this.canDragY) {
				currentY = event.getRawY();
				dY = currentY - lastY;
				if (values[1] + dY <= minY) {
					dY = minY - values[1];
				}
				if (values[1] + dY >= maxY) {
					dY = maxY - values[1];
				}
			}
			matrix.postTranslate(dX, dY);
			lastX = currentX;
			lastY = currentY;
			this.setImageMatrix(matrix);
		} else if (this.mode == MODE_ZOOM && event.getPointerCount() > 1) {
			currentDistance = spacing(event);
			// A change in finger distance beyond 10 px picks the direction: pinching in while
			// zoomed resets, and the point passed is ignored on that branch; spreading while
			// fitted zooms at the finger midpoint. Setting MODE_NONE afterwards lets one gesture
			// toggle only once.
			float scale = currentDistance - startDistance;
			if (Math.abs(currentDistance - startDistance) > ZOOM_THRESHOLD) {
				if (this.zoomed) {
					if (scale < 0) {
						zoomAt(0, 0);
						mode = MODE_NONE;
					}
				} else {
					if (scale > 0) {
						zoomAt((event.getX(0) / 2 + event.getX(1) / 2), (event.getY(0) / 2 + event.getY(1) / 2) + topOffset);
						mode = MODE_NONE;
					}
				}
			}
		}
	}

	/**
	 * 开始了
	 * @param event
	 */
	public void startZoom(MotionEvent event) {
		// The event must carry at least two pointers, since spacing reads pointer indices 0 and 1;
		// fingers closer than 10 px do not arm zoom mode.
		startDistance = spacing(event);
		if (startDistance > ZOOM_THRESHOLD) {
			mode = MODE_ZOOM;
		} else {
			mode = MODE_NONE;
		}
	}

	public void onDown(MotionEvent event) {
		mode = MODE_NONE;
		lastX = event.getRawX();
		lastY = event.getRawY();
		if (event.getPointerCount() == 1) {
			// Two presses less than 300 ms apart by event time toggle zoom at the press point.
			// lastClickTime is updated on every press, so a third quick press toggles again.
			if (event.getEventTime() - lastClickTime < DOUBLE_TAP_INTERVAL) {
				zoomAt(lastX, lastY);
			} else if (zoomed) {
				mode = MODE_DRAG;
			}
		}
		lastClickTime = event.getEventTime();
	}

	public void resetMode() {
		mode = MODE_NONE;
	}

	private void zoomAt(float x, float y) {
		if (zoomed) {
			matrix.reset();
			matrix.postScale(minScale, minScale);
			matrix.postTranslate(offsetX, offsetY);
			zoomed = false;
		} else {
			try {
				DebugLog.logError("bigScale>>>" + maxScale);
				// postScale scales about the origin, so the existing fit offsets are multiplied by
				// maxScale too; that product is tempOff below.
				matrix.postScale(maxScale, maxScale);
			} catch (Exception e) {
			}
			// Shifting by -x*(maxScale-1) returns the touched point to where it was on screen.
			float bigOffsetX = -(x * (maxScale - 1));
			float bigOffsetY = -((y - topOffset) * (maxScale - 1));
			float bmpDrawW = bitmapWidth * minScale * maxScale;
			float bmpDrawH = bitmapHeight * minScale * maxScale;
			// The drag range is the drawn size minus the view size, and the shift is clamped so
			// the total tempOff + bigOffset lies in [min, 0]. With the numbers above, the drawn
			// height is 2700, minY is -780 and tempOff is 1050; a press at view y 960 gives -1440,
			// a total of -390, which stays. An axis that fits inside the view disables dragging on
			// it.
			if (bmpDrawH > viewHeight) {
				minY = -(bmpDrawH - viewHeight);
				maxY = 0;
				canDragY = true;
				float tempOff = offsetY * maxScale;
				if (-bigOffsetY < tempOff) {
					bigOffsetY = -tempOff;
				}
				if (bigOffsetY + tempOff < minY) {
					bigOffsetY = -(bmpDrawH + tempOff - viewHeight);
				}
			} else {
				canDragY = false;
			}
			if (bmpDrawW > viewWidth) {
				minX = -(bmpDrawW - viewWidth);
				maxX = 0;
				canDragX = true;
				float tempOff = offsetX * maxScale;
				if (-bigOffsetX < tempOff) {
					bigOffsetX = -tempOff;
				}
				if (bigOffsetX + tempOff < minX) {
					bigOffsetX = -(bmpDrawW + tempOff - viewWidth);
				}
			} else {
				canDragX = false;
			}
			matrix.postTranslate(bigOffsetX, bigOffsetY);
			zoomed = true;
		}
		this.setImageMatrix(matrix);
		if (zoomListener != null) {
			zoomListener.onZoomChanged(zoomed);
		}
	}

	private float[] getTranslation(Matrix matrix2) {
		float[] values = new float[9];
		matrix2.getValues(values);
		// Indices 2 and 5 are Matrix.MTRANS_X and MTRANS_Y.
		return new float[] { values[2], values[5] };
	}

}
