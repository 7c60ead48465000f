/*
 * Modes that FragmentNavigator reads to choose the transition, add or replace, and back-stack use.
 */
package app.navigation

enum class NavigationMode {
    DEFAULT,
    PUSH,
    SECONDARY,
    FADE,
    REPLACE,
    CLEAR_TOP
}
