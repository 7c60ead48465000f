/*
 * Navigation contract that also carries fragment results. Kotlin callers may omit mode, which
 * defaults to DEFAULT, and args, which defaults to null.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultOwner

interface Navigator : FragmentResultOwner {

    fun replace(cls: Class<out Fragment>, args: Bundle?)

    fun navigate(cls: Class<out Fragment>, args: Bundle?)

    fun navigate(cls: Class<out Fragment>, mode: NavigationMode = NavigationMode.DEFAULT, args: Bundle? = null)

    fun navigateUp(mode: NavigationMode = NavigationMode.DEFAULT): Boolean

    fun currentFragment(): Fragment?
}
