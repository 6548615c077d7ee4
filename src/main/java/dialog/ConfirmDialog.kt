/*
 * A confirm/cancel dialog built from the download_confirm_dialog layout that reports each button
 * to a DialogListener.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.dranovio.cleanaql.databinding.DownloadConfirmDialogBinding

class ConfirmDialog(private val listener: DialogListener) : DialogFragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
		DownloadConfirmDialogBinding.inflate(inflater, container).apply {
			// The dialog passes itself and does not dismiss itself, so closing it is left to the
			// listener; MiscUtilsTest expects it dismissed after either button.
			tvConfirm.setOnClickListener { listener.onConfirm(this@ConfirmDialog) }
			tvCancel.setOnClickListener { listener.onCancel(this@ConfirmDialog) }
		}.root

	interface DialogListener {
		fun onConfirm(dialog: ConfirmDialog)
		fun onCancel(dialog: ConfirmDialog)
	}
}
