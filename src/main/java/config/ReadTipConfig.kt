/*
 * Keeps the header-left tip choice as an index into tipOptions, stored in AppConfig's preferences;
 * the default 0 selects the first option.
 */
package config

object ReadTipConfig {

	@JvmStatic
	val tipOptions = arrayOf("无", "标题", "时间", "电量", "页数", "进度")

	var tipHeaderLeft: Int
		get() = AppConfig.prefs.getInt("tipHeaderLeft", 0)
		set(value) = AppConfig.prefs.edit().putInt("tipHeaderLeft", value).apply()
}
