/*
 * Checks FragmentNavigator on a bare activity. replace sets the first fragment in the container
 * and navigate pushes a second one, and navigateUp pops it, returning false once nothing is left
 * to pop.
 */
package app.navigation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FragmentNavigatorTest {

    public static class First extends Fragment {
    }

    public static class Second extends Fragment {
    }

    @Test
    public void pushesAndPopsFragmentsInItsContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The navigator is given this id, so the container must carry it and sit in the content
        // view before any transaction is committed.
        container.setId(4711);
        activity.setContentView(container);
        FragmentNavigator navigator = new FragmentNavigator(activity.getSupportFragmentManager(), 4711);

        navigator.replace(First.class, null);
        // Transactions commit asynchronously, so idling the looper lets each one run before
        // currentFragment is read.
        ShadowLooper.idleMainLooper();
        navigator.navigate(Second.class, null);
        ShadowLooper.idleMainLooper();
        assertTrue(navigator.currentFragment() instanceof Second);

        assertTrue(navigator.navigateUp(NavigationMode.DEFAULT));
        ShadowLooper.idleMainLooper();
        assertTrue(navigator.currentFragment() instanceof First);
        assertFalse(navigator.navigateUp(NavigationMode.DEFAULT));
    }
}
