// Stand-in for MPAndroidChart's Easing: the easing curve of a chart animation.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {
	public enum EasingOption implements TimeInterpolator {
		EaseInOutQuad;

		@Override
		public float getInterpolation(float t) {
			return t < 0.5f ? 2 * t * t : -1 + (4 - 2 * t) * t;
		}
	}
}
