/*
 * Sets up process-wide state at app start: a static reference to the application, and the shared
 * Room database in app.db under the app's files directory.
 */
package com.dranovio.cleanaql

import android.app.Application
import androidx.room.Room
import com.dranovio.cleanaql.data.AppDatabase
import com.dranovio.cleanaql.data.appDb
import java.io.File

class App : Application() {

	override fun onCreate() {
		super.onCreate()
		instance = this
		// Main-thread queries are allowed because screens call DAO methods directly from onCreate.
		appDb = Room.databaseBuilder(this, AppDatabase::class.java, File(filesDir, "app.db").path)
			.allowMainThreadQueries()
			.build()
	}

	companion object {
		@JvmField
		var instance: App? = null
	}
}
