/*
 * Converts dp to pixels with the display metrics' density, so 10dp at density 2.0 yields 20px.
 */
package pl.renteria.cerber.android.ui

import android.content.res.Resources
import android.util.TypedValue

object ViewUtils {

    @JvmStatic
    fun dpToPx(sizeInDp: Float, resources: Resources) =
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, sizeInDp, resources.displayMetrics)
}
