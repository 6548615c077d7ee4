package utils

object StringUtils {

	fun isAbsUrl(str: String) = str.startsWith("http://", true) || str.startsWith("https://", true)

	fun isContentScheme(str: String) = str.startsWith("content://")
}
