package config

import androidx.preference.PreferenceManager
import com.dranovio.cleanaql.App

object AppConfig {

	private val prefs get() = PreferenceManager.getDefaultSharedPreferences(App.instance!!)

	@JvmStatic
	var readAloudRate: Int
		get() = prefs.getInt("ttsSpeechRate", 10)
		set(value) = prefs.edit().putInt("ttsSpeechRate", value).apply()

	var ttsEngine: String?
		get() = prefs.getString("appTtsEngine", null)
		set(value) = prefs.edit().putString("appTtsEngine", value).apply()
}
