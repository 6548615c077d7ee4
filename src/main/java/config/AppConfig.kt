/*
 * Reads and writes app settings in the default SharedPreferences of App.instance, each property
 * under its own key with a fixed default.
 */
package config

import androidx.preference.PreferenceManager
import com.dranovio.cleanaql.App

object AppConfig {

	/**
	 * The preferences are fetched again on every access; `!!` throws a NullPointerException if
	 * App.instance has not been set yet.
	 */
	internal val prefs get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

	/**
	 * Setters use apply, which updates memory at once and writes to disk in the background, so a
	 * read right after a write already sees the new value.
	 */
	@JvmStatic
	var readAloudRate: Int
		get() = prefs.getInt("ttsSpeechRate", 10)
		set(value) = prefs.edit().putInt("ttsSpeechRate", value).apply()

	var ttsEngine: String?
		get() = prefs.getString("appTtsEngine", null)
		set(value) = prefs.edit().putString("appTtsEngine", value).apply()

	var readBgIndex: Int
		get() = prefs.getInt("readBgIndex", 0)
		set(value) = prefs.edit().putInt("readBgIndex", value).apply()

	/**
	 * null means no font has been chosen.
	 */
	var textFont: String?
		get() = prefs.getString("textFont", null)
		set(value) = prefs.edit().putString("textFont", value).apply()
}
