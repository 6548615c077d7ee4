package alerts

import android.content.DialogInterface
import com.dranovio.cleanaql.data.appDb
import com.dranovio.cleanaql.ui.replace.GroupManageDialog

// The OK action of deleting a replace-rule group: the group leaves its rules, and the list is shown again.
class ConfirmDeleteGroup(private val dialog: GroupManageDialog, private val group: String) : DialogInterface.OnClickListener {

	override fun onClick(alert: DialogInterface?, which: Int) {
		// Rules in the group are kept; only their group becomes NULL, so getGroups no longer lists
		// it.
		appDb.replaceRuleDao.clearGroup(group)
		dialog.upGroup()
	}
}
