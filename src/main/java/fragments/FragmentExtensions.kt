/*
 * Shows a dialog in the fragment's child fragment manager, tagged with the dialog's simple class
 * name, which is why tests find these dialogs in childFragmentManager.
 */
@file:JvmName("FragmentExtensions")

package fragments

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

fun Fragment.showDialog(dialog: DialogFragment) {
	dialog.show(childFragmentManager, dialog.javaClass.simpleName)
}
