package com.dranovio.cleanaql

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Starts the app in its host (see README): Robolectric creates App from the manifest, then each declared
// Activity is opened and what its screen shows is printed.
@RunWith(RobolectricTestRunner::class)
class StartApp {

	@Test
	fun start() {
		val app = App.instance!!
		// The !! throws if the manifest declares no activities.
		for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!) {
			@Suppress("UNCHECKED_CAST")
			val screen = Robolectric.buildActivity(Class.forName(info.name) as Class<Activity>).setup().get()
			shadowOf(Looper.getMainLooper()).idle()
			println("${info.name.substringAfterLast('.')} \"${screen.title}\": ${describe(screen.findViewById(android.R.id.content))}")
		}
	}

	/**
	 * Walks the tree depth-first: TextViews, buttons included, add their text, groups add their
	 * children, and other views add only their class name.
	 */
	private fun describe(view: View): String = view.javaClass.simpleName + when (view) {
		is TextView -> " \"${view.text}\""
		is ViewGroup -> (0 until view.childCount).joinToString(", ", " [", "]") { describe(view.getChildAt(it)) }
		else -> ""
	}
}
