/*
 * Converts the static currentPos into a scroll offset of 40dp per completed row of seven.
 */
package com.lorderel.CustomLib.view.MultiPicker;

import android.content.Context;

public class ScrollUtil {
	public static int currentPos;

	public static int getCurrentHeight(Context context) {
		int pos = currentPos + 1;
		int dip2px = DensityUtil.dip2px(context, 40);
		int topHeight;
		// pos / 7 is integer division, and a position that ends a row stays on that row. For
		// example, currentPos 6 gives 0 and currentPos 7 gives 40dp.
		if (pos % 7 == 0)
			topHeight = (int) (dip2px * (Math.floor(pos / 7) - 1));
		else
			topHeight = (int) (dip2px * Math.floor(pos / 7));
		return topHeight;
	}

}
