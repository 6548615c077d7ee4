/*
 * Handles a choice in a selection dialog. The chosen index becomes the left header tip setting,
 * and the binding's header text shows the option label at that same index.
 */
package callback

import android.content.DialogInterface
import com.dranovio.cleanaql.databinding.DialogTipConfigBinding
import com.dranovio.cleanaql.ui.book.read.config.TipConfigDialog
import config.ReadTipConfig

class TipOptionSelectedListener(dialog: TipConfigDialog, private val binding: DialogTipConfigBinding) :
	DialogInterface.OnClickListener {

	override fun onClick(selector: DialogInterface, which: Int) {
		ReadTipConfig.tipHeaderLeft = which
		binding.tvHeaderLeft.text = ReadTipConfig.tipOptions[which]
	}
}
