// Stand-in for MPAndroidChart's PieChart: keeps its PieData and draws it in onDraw as arcs, with the
// values, slice labels, optional hole, highlighted slices pushed out, a legend and a description.
// A tap selects a slice (reported to the OnChartValueSelectedListener); a drag rotates the pie.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Legend legend = new Legend();
	private final float density;
	private PieData data;
	private Highlight[] highlights;
	private OnChartValueSelectedListener listener;
	private String description = "";
	private float offLeft, offTop, offRight, offBottom;
	// Both screens set every look of the pie but the slice labels, which one leaves on.
	private boolean usePercentValues, drawHole, drawSliceText = true, rotationEnabled, highlightPerTap;
	private int holeColor, transparentCircleColor, transparentCircleAlpha;
	private float holeRadius, transparentCircleRadius, rotationAngle, phase = 1f;
	private final RectF pie = new RectF();
	private float touchX, touchY, touchAngle;
	private boolean dragged;

	public PieChart(Context context) {
		this(context, null);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setData(PieData data) {
		this.data = data;
		highlights = null;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		this.listener = listener;
	}

	public void highlightValues(Highlight[] highlights) {
		this.highlights = highlights;
		invalidate();
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		offLeft = left * density;
		offTop = top * density;
		offRight = right * density;
		offBottom = bottom * density;
	}

	/** Drag rotation stops when the finger lifts: there is no fling to slow down. */
	public void setDragDecelerationFrictionCoef(float coef) {
	}

	/** No centre text is ever set, so there is none to draw. */
	public void setDrawCenterText(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setHoleColor(int color) {
		holeColor = color;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		highlightPerTap = enabled;
	}

	public void setDrawSliceText(boolean enabled) {
		drawSliceText = enabled;
	}

	/** Grows the slices from nothing over the given time. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phase = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	private float total() {
		float total = 0;
		for (Entry e : data.getDataSet().getEntries()) total += e.getVal();
		return total;
	}

	private boolean isHighlighted(Entry e) {
		if (highlights != null) {
			for (Highlight h : highlights) if (h.getXIndex() == e.getXIndex()) return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no data, or with values that sum to zero or less, the view stays blank.
		// MPAndroidChart instead draws its no-data text when a chart has no data.
		if (data == null || total() <= 0) {
			return; // nothing to draw until the screen's data arrives
		}
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.LEFT);
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getEntries();
		List<String> labels = data.getXVals();
		// Legend: a colour square and label per slice, beside or above the pie.
		float square = 8 * density, line = paint.getTextSize() + legend.getYEntrySpace() * density;
		float left = getPaddingLeft() + offLeft, top = getPaddingTop() + offTop;
		float right = getWidth() - getPaddingRight() - offRight, bottom = getHeight() - getPaddingBottom() - offBottom;
		// Only RIGHT_OF_CHART puts the legend beside the pie. Every other position is laid out in
		// rows across the top, whereas MPAndroidChart places, for example, BELOW_CHART_CENTER
		// under the pie.
		if (legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART) {
			float width = 0;
			for (String label : labels) width = Math.max(width, paint.measureText(label));
			float x = right - width - square - 4 * density, y = (top + bottom) / 2 - line * labels.size() / 2 + legend.getYOffset() * density;
			for (int i = 0; i < labels.size(); i++, y += line) {
				drawLegendEntry(canvas, set.getColor(i), labels.get(i), x, y, square);
			}
			right = x - legend.getXEntrySpace() * density;
		} else {
			float x = left, y = top + legend.getYOffset() * density;
			for (int i = 0; i < labels.size(); i++) {
				float w = square + 4 * density + paint.measureText(labels.get(i));
				if (x > left && x + w > right && legend.isWordWrapEnabled()) {
					x = left;
					y += line;
				}
				drawLegendEntry(canvas, set.getColor(i), labels.get(i), x, y, square);
				x += w + legend.getXEntrySpace() * density;
			}
			top = y + line;
		}
		if (description != null && description.length() > 0) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), paint);
		}
		float shift = set.getSelectionShift() * density;
		float radius = Math.max(0, Math.min(right - left, bottom - top) / 2 - shift);
		float cx = (left + right) / 2, cy = (top + bottom) / 2;
		pie.set(cx - radius, cy - radius, cx + radius, cy + radius);
		float total = total(), angle = rotationAngle;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < entries.size(); i++) {
			Entry e = entries.get(i);
			float sweep = e.getVal() / total * 360f * phase;
			double mid = Math.toRadians(angle + sweep / 2);
			float dx = 0, dy = 0;
			if (isHighlighted(e)) {
				dx = (float) (shift * Math.cos(mid));
				dy = (float) (shift * Math.sin(mid));
			}
			paint.setColor(set.getColor(i));
			RectF oval = new RectF(pie.left + dx, pie.top + dy, pie.right + dx, pie.bottom + dy);
			float space = Math.min(set.getSliceSpace(), sweep);
			canvas.drawArc(oval, angle + space / 2, sweep - space, true, paint);
			float r = radius * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.65f);
			float tx = cx + dx + (float) (r * Math.cos(mid)), ty = cy + dy + (float) (r * Math.sin(mid));
			paint.setColor(data.getValueTextColor());
			paint.setTextSize(data.getValueTextSize() * density);
			canvas.drawText(data.format(usePercentValues ? e.getVal() / total * 100f : e.getVal()), tx, ty, paint);
			if (drawSliceText && e.getXIndex() < labels.size()) {
				canvas.drawText(labels.get(e.getXIndex()), tx, ty + paint.getTextSize(), paint);
			}
			angle += sweep;
		}
		if (drawHole) {
			paint.setColor(transparentCircleColor);
			paint.setAlpha(transparentCircleAlpha);
			canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
			paint.setColor(holeColor);
			canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
		}
	}

	private void drawLegendEntry(Canvas canvas, int color, String label, float x, float y, float square) {
		paint.setColor(color);
		canvas.drawRect(x, y, x + square, y + square, paint);
		paint.setColor(Color.BLACK);
		canvas.drawText(label, x + square + 4 * density, y + square, paint);
	}

	private float angleOf(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - pie.centerY(), x - pie.centerX()));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null) return false;
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchX = x;
				touchY = y;
				touchAngle = angleOf(x, y);
				dragged = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				// Rotation starts only after the finger has moved more than 8 dp from where it
				// went down. Moving less than that counts as a tap, so ACTION_UP can still select
				// a slice.
				dragged |= Math.hypot(x - touchX, y - touchY) > 8 * density;
				if (dragged && rotationEnabled) {
					rotationAngle += angleOf(x, y) - touchAngle;
					touchAngle = angleOf(x, y);
					invalidate();
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (!dragged && highlightPerTap) selectAt(x, y);
				return true;
		}
		return false;
	}

	/** Highlights the slice under a tap, or clears the highlight for a tap on none or the same one. */
	private void selectAt(float x, float y) {
		Entry hit = null;
		if (Math.hypot(x - pie.centerX(), y - pie.centerY()) <= pie.width() / 2) {
			float angle = ((angleOf(x, y) - rotationAngle) % 360 + 360) % 360, start = 0, total = total();
			for (Entry e : data.getDataSet().getEntries()) {
				float sweep = e.getVal() / total * 360f;
				if (angle >= start && angle < start + sweep) hit = e;
				start += sweep;
			}
		}
		if (hit == null || isHighlighted(hit)) {
			highlightValues(null);
			if (listener != null) listener.onNothingSelected();
		} else {
			Highlight h = new Highlight(hit.getXIndex(), 0);
			highlightValues(new Highlight[]{h});
			if (listener != null) listener.onValueSelected(hit, 0, h);
		}
	}
}
