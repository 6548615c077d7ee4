package util

import com.google.gson.Gson

/**
 * One shared Gson with default settings; Gson instances are thread-safe, so a single instance can
 * be reused.
 */
object GsonUtils {

	@JvmStatic
	val gson: Gson = Gson()
}
