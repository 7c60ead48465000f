/*
 * Parent fragments implement this so that FragmentNavigator.of hands their descendants the child
 * navigator.
 */
package app.navigation

interface ChildNavigatorOwner {
    fun getChildNavigator(): Navigator
}
