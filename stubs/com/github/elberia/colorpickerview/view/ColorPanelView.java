package com.github.elberia.colorpickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the color picker library's ColorPanelView, with only what MaterialEditor uses: a
 * clickable panel filled with the color given by setColor (ARGB), inside a grey border.
 */
public class ColorPanelView extends View {
	private int color = Color.BLACK;
	private final Paint paint = new Paint();

	public ColorPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.GRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(color);
		canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
