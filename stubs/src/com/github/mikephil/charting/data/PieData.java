// Stand-in for MPAndroidChart's PieData: slice labels, the data set and how values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData {
	private final List<String> xVals;
	private final PieDataSet dataSet;
	private PercentFormatter formatter;
	private int valueTextColor;
	private float valueTextSize;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public void setValueFormatter(PercentFormatter formatter) {
		this.formatter = formatter;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public void setValueTextSize(float sizeDp) {
		valueTextSize = sizeDp;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	/**
	 * Without a formatter the raw float is written, so 12.5 gives "12.5", while MPAndroidChart
	 * falls back to its default value formatter.
	 */
	public String format(float value) {
		return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}
}
