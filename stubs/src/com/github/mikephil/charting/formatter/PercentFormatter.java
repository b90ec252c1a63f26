// Stand-in for MPAndroidChart's PercentFormatter: writes a slice's share as a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class PercentFormatter {
	public String getFormattedValue(float value) {
		return String.format(Locale.US, "%.1f%%", value);
	}
}
