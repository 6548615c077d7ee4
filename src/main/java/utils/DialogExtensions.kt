/*
 * Recolors the positive and negative buttons of an AlertDialog.
 */
@file:JvmName("DialogExtensions")

package utils

import android.graphics.Color
import androidx.appcompat.app.AlertDialog

/**
 * getButton only finds the buttons once the dialog has been shown, and the safe calls skip any
 * that are missing.
 */
fun AlertDialog.applyStyle() {
	getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.parseColor("#4487FA"))
	getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.parseColor("#999999"))
}
