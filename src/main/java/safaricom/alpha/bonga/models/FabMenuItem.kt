/*
 * Holds a menu entry's text label and integer icon, compared by value as a data class.
 */
package safaricom.alpha.bonga.models

data class FabMenuItem(val label: String, val icon: Int)
