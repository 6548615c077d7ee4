/*
 * Converts sp to pixels with the display metrics, which include the user's font scale. At a scaled
 * density of 2, 14sp gives 28f, and the Float is not rounded.
 */
package helper

import android.content.Context
import android.util.TypedValue

object DimensionUtils {

	@JvmStatic
	fun spToPx(context: Context, sp: Int) =
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), context.resources.displayMetrics)
}
