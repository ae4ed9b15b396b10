package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;

public class DensityUtil {

	/**
	 * Converts dp to pixels with the screen density, rounded to the nearest pixel.
	 */
	public static int dip2px(Context context, int dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
