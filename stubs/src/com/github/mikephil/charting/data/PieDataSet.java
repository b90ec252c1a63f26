// Stand-in for MPAndroidChart's PieDataSet: the slice values with their colours and spacing.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
	private final List<Entry> entries;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace, selectionShift;

	/**
	 * The label is dropped here, while MPAndroidChart keeps it as the data set's label.
	 */
	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public void setSelectionShift(float shiftDp) {
		selectionShift = shiftDp;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public int getColor(int index) {
		return colors.isEmpty() ? 0xFF888888 : colors.get(index % colors.size());
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public float getSelectionShift() {
		return selectionShift;
	}
}
