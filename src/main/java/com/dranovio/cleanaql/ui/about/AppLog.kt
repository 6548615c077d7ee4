package com.dranovio.cleanaql.ui.about

// The app's error log, newest first, shown by AppLogDialog.
object AppLog {

	val logs = arrayListOf<Triple<Long, String, Throwable?>>()

	fun put(throwable: Throwable) {
		// Inserting at index 0 keeps the newest entry first.
		logs.add(0, Triple(System.currentTimeMillis(), throwable.toString(), throwable))
	}
}
