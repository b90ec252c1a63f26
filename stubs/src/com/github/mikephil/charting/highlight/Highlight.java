// Stand-in for MPAndroidChart's Highlight: which entry (by x-index) is highlighted; the pie has one data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
	private final int xIndex;

	public Highlight(int xIndex, int dataSetIndex) {
		this.xIndex = xIndex;
	}

	public int getXIndex() {
		return xIndex;
	}
}
