// Stand-in for MPAndroidChart's Legend: where the colour keys of the slices are drawn and how spaced.
package com.github.mikephil.charting.components;

public class Legend {
	public enum LegendPosition {
		RIGHT_OF_CHART, ABOVE_CHART_LEFT
	}

	private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
	private float xEntrySpace, yEntrySpace, yOffset;
	private boolean wordWrapEnabled;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	/**
	 * Values are stored as given, while MPAndroidChart converts these spacings and the offset from
	 * dp to pixels.
	 */
	public void setXEntrySpace(float dp) {
		xEntrySpace = dp;
	}

	public void setYEntrySpace(float dp) {
		yEntrySpace = dp;
	}

	public void setYOffset(float dp) {
		yOffset = dp;
	}

	public void setWordWrapEnabled(boolean enabled) {
		wordWrapEnabled = enabled;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}

	public float getYOffset() {
		return yOffset;
	}

	public boolean isWordWrapEnabled() {
		return wordWrapEnabled;
	}
}
