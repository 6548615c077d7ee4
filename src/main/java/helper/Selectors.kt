/*
 * Shows an AlertDialog list of the options at once and returns it; the listener receives the index
 * of the tapped option as `which`.
 */
package helper

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object Selectors {

	@JvmStatic
	fun showSelector(context: Context, options: Array<String>, listener: DialogInterface.OnClickListener) =
		AlertDialog.Builder(context).setItems(options, listener).show()
}
