/*
 * Activities implement this to supply the navigator that FragmentNavigator.of falls back to.
 */
package app.navigation

interface NavigatorHost {
    fun getNavigator(): Navigator
}
