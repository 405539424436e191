package com.github.elberia.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the color picker library's ColorPickerView, with only what MaterialEditor uses. A
 * touch picks a color (ARGB) from the palette it draws: hue across x; down the y axis from white
 * at the top through the full color in the middle to black at the bottom. A touch keeps the alpha
 * of the color last set.
 */
public class ColorPickerView extends View {

	public interface OnColorChangedListener {
		void onColorChanged(int newColor);
	}

	private static final int[] HUES = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, Color.RED };

	private int color = Color.BLACK;
	private OnColorChangedListener listener;
	private final Paint paint = new Paint();

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	public int getColor() {
		return color;
	}

	/**
	 * The listener hears of the new color only when callback is true.
	 */
	public void setColor(int color, boolean callback) {
		this.color = color;
		invalidate();
		if (callback && listener != null) {
			listener.onColorChanged(color);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			return super.onTouchEvent(event);
		}
		float x = Math.max(0, Math.min(1, event.getX() / Math.max(1, getWidth())));
		float y = Math.max(0, Math.min(1, event.getY() / Math.max(1, getHeight())));
		float[] hsv = { x * 359.99f, y < 0.5f ? y * 2 : 1, y < 0.5f ? 1 : (1 - y) * 2 };
		setColor(Color.HSVToColor(Color.alpha(color), hsv), true);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		paint.setShader(new LinearGradient(0, 0, 0, h, new int[] { Color.WHITE, Color.TRANSPARENT, Color.BLACK },
				null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, w, h, paint);
		paint.setShader(null);
	}
}
