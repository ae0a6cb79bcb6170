/*
 * Draws a list of shapes on a canvas as outlines. Each shape takes its kind, colour and
 * coordinates from the same index of parallel arrays passed in once at construction.
 */
package hosy.learnDutch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

//=====================
public class DrawBg extends Drawable {
	private final Paint paint = new Paint();
	/**
	 * Coordinates per shape: lines and rectangles use all four values, while circles use l and t
	 * as the centre. Each of these arrays, along with color_array and view_type, needs at least
	 * l.length entries.
	 */
	private final int[] l, t, r, b;
	int[] color_array;
	char[] view_type;
	/**
	 * One radius shared by every circle.
	 */
	float circle_radius;

	//----
	public DrawBg(final int stroke_width, final int[] left, final int[] top, final int[] right, final int[] bottom, final int[] color_array1, final char[] view_type1, final float circle_radius1) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke_width);
		// White is only the starting colour; draw replaces it with each shape's own colour.
		paint.setColor(Color.WHITE);
		l = left;
		t = top;
		r = right;
		b = bottom;
		color_array = color_array1;
		view_type = view_type1;
		circle_radius = circle_radius1;
	}

	//----
	@Override
	public void draw(@NonNull final Canvas canvas) {
		// 'l' = line, 'c' = circle, 'r' = rectangle
		for (int i = 0; i < l.length; i++) {
			paint.setColor(color_array[i]);

			// A type other than l, c or r draws nothing for that index.
			if (view_type[i] == 'l') {
				canvas.drawLine(l[i], t[i], r[i], b[i], paint);
			} else if (view_type[i] == 'c') {
				canvas.drawCircle(l[i], t[i], circle_radius, paint);
			} else if (view_type[i] == 'r') {
				canvas.drawRect(l[i], t[i], r[i], b[i], paint);
			}
		}
	}

	//----
	@Override
	public void setAlpha(final int alpha) {
	}

	//----
	@Override
	public void setColorFilter(@Nullable final ColorFilter colorFilter) {
	}

	//----
	@Override
	public int getOpacity() {
		// Reported as translucent; only the stroked outlines are painted, and the rest of the
		// bounds is left unpainted.
		return PixelFormat.TRANSLUCENT;
	}
}
