/*
 * Holds one untyped result in data, such as the values MiscUtils import and delete calls return.
 */
package model

class ActionResult {

	var data: Any? = null
}
