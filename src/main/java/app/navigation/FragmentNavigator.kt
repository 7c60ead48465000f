/*
 * Navigator backed by one FragmentManager and one container id. navigate creates the fragment,
 * picks a transition, adds or replaces it in the container, and decides whether back can undo the
 * change. navigateUp pops that stack, and the result methods pass straight to the manager.
 */
package app.navigation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner

class FragmentNavigator(
    val fragmentManager: FragmentManager,
    val containerId: Int
) : Navigator {

    override fun replace(cls: Class<out Fragment>, args: Bundle?) {
        navigate(cls, NavigationMode.REPLACE, args)
    }

    override fun navigate(cls: Class<out Fragment>, args: Bundle?) {
        navigate(cls, NavigationMode.DEFAULT, args)
    }

    override fun navigate(cls: Class<out Fragment>, mode: NavigationMode, args: Bundle?) {
        // Popping inclusive up to the id of entry 0 empties the whole stack: with entries A, B and
        // C, all three go before the new fragment is placed.
        if (mode == NavigationMode.CLEAR_TOP && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        // The fragment is created from its class name through the manager's factory, so its
        // arguments are attached afterwards rather than passed to a constructor.
        val fragment = fragmentManager.fragmentFactory.instantiate(cls.classLoader!!, cls.name)
        fragment.arguments = args
        val transaction = fragmentManager.beginTransaction().setReorderingAllowed(true)
        // FADE fades, REPLACE and CLEAR_TOP use no transition, and DEFAULT, PUSH and SECONDARY use
        // the open transition.
        when (mode) {
            NavigationMode.FADE -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            NavigationMode.REPLACE, NavigationMode.CLEAR_TOP -> Unit
            else -> transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        }
        // SECONDARY adds on top and keeps the current fragment in the container, while every other
        // mode removes it.
        if (mode == NavigationMode.SECONDARY) {
            transaction.add(containerId, fragment, cls.name)
        } else {
            transaction.replace(containerId, fragment, cls.name)
        }
        transaction.setPrimaryNavigationFragment(fragment)
        // REPLACE and CLEAR_TOP skip the back stack, so back cannot return to the screen they
        // replaced.
        if (mode != NavigationMode.REPLACE && mode != NavigationMode.CLEAR_TOP) {
            transaction.addToBackStack(cls.name)
        }
        transaction.commit()
    }

    override fun navigateUp(mode: NavigationMode): Boolean {
        // Returning false tells the caller there was nothing to pop.
        if (fragmentManager.backStackEntryCount == 0) {
            return false
        }
        if (mode == NavigationMode.CLEAR_TOP) {
            fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(0).id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } else {
            fragmentManager.popBackStack()
        }
        return true
    }

    override fun currentFragment(): Fragment? = fragmentManager.findFragmentById(containerId)

    override fun setFragmentResult(requestKey: String, result: Bundle) {
        fragmentManager.setFragmentResult(requestKey, result)
    }

    override fun clearFragmentResult(requestKey: String) {
        fragmentManager.clearFragmentResult(requestKey)
    }

    override fun setFragmentResultListener(
        requestKey: String,
        lifecycleOwner: LifecycleOwner,
        listener: FragmentResultListener
    ) {
        fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner, listener)
    }

    override fun clearFragmentResultListener(requestKey: String) {
        fragmentManager.clearFragmentResultListener(requestKey)
    }

    companion object {
        @JvmStatic
        fun of(fragment: Fragment): Navigator {
            var parent = fragment.parentFragment
            while (parent != null) {
                // The nearest ancestor that owns a child navigator wins. Only when no ancestor
                // does is the activity used, and it must implement NavigatorHost or the cast
                // throws.
                if (parent is ChildNavigatorOwner) {
                    return parent.getChildNavigator()
                }
                parent = parent.parentFragment
            }
            return (fragment.requireActivity() as NavigatorHost).getNavigator()
        }

        @JvmStatic
        fun of(view: View): Navigator = of(FragmentManager.findFragment<Fragment>(view))
    }
}
