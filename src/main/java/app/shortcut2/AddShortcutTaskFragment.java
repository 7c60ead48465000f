/*
 * Hosts a four-page tab editor for one shortcut task (key shortcut, text, delay and media) and
 * hands the finished task back to the screen that opened it. onViewCreated reads the task, mode
 * and edit index from the arguments and builds one child fragment per page. Each child gets the
 * incoming task when its type matches that page, or a fresh task otherwise, and then the pager and
 * tabs are attached. submitTaskItem reads the child on the current page and turns its state into
 * an Item. When that works it posts the Item as a fragment result, with the unchanged mode and
 * index, and navigates up. The current page's child must already have its view, since submit reads
 * that child's widgets and fields directly.
 */
package app.shortcut2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sysalin.wonderfultouch.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bluetooth.MultiCallback;
import kotlin.Pair;
import app.devices.ClickDispatcher;
import app.shortcut.Item;
import app.shortcut.ShortcutItem;
import app.shortcut.ShortcutKeyTask;
import app.shortcut.TextItem;
import app.shortcut.TimeItem;
import app.ui.UiUtils;
import app.ui.icon.ActionClickListener;
import androidx.core.os.BundleKt;
import app.navigation.FragmentNavigator;
import app.navigation.Navigator;

public final class AddShortcutTaskFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    /**
     * String resources for the four tabs, in page order; their count must match the fragments
     * list.
     */
    public Integer[] tabItems;
    /**
     * Child pages in pager order: 0 keys, 1 text, 2 delay, 3 media. submitTaskItem casts by this
     * position, so the order must stay in step with its switch.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Both values come in through the arguments and go back unchanged in the result, so the caller
     * can tell what the result applies to; both are 0 when there are no arguments.
     */
    public int taskMode;
    public int taskEditIndex;
    
    public AddShortcutTaskFragment() {
        super(R.layout.fragment_add_shortcut_task_item);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.shortcut_task_tabs);
        viewPager = view.findViewById(R.id.shortcut_task_view_pager);
        taskMode = getArguments() == null ? 0 : getArguments().getInt("taskModeKey");
        taskEditIndex = getArguments() == null ? 0 : getArguments().getInt("taskEditIndex");
        // Item types used below: 0 key, 1 text, 2 delay, 3 media. A missing task is treated as
        // type -1, so no page matches it and every page gets a fresh task.
        final Item shortcutTask = getArguments() == null ? null : (Item) getArguments().getParcelable("shortcutTaskKey");
        tabItems = new Integer[]{R.string.keys, R.string.text_field, R.string.shortcut_delay, R.string.shortcut_media};
        // The list is a field that outlives the view, so it is emptied before a rebuilt view adds
        // its four pages again. Without this, a second onViewCreated would leave eight entries and
        // trip the count check below.
        fragments.clear();
        // Each tab edits the given task when it has that tab's type, otherwise a fresh task
        final Item keyTask = (shortcutTask != null ? shortcutTask.getType() : -1) == 0 ? shortcutTask : new ShortcutKeyTask();
        final Fragment keyFragment = new KeyboardTipFragment();
        keyFragment.setArguments(BundleKt.bundleOf(
                new Pair<>("shortcutTaskKey", keyTask)));
        fragments.add(keyFragment);
        // Example: editing a type-1 text task gives this page that same object, while the key,
        // delay and media pages each get a new default.
        final Item textTask = (shortcutTask != null ? shortcutTask.getType() : -1) == 1 ? shortcutTask : new TextItem(null, 0, 3);
        final Fragment textFragment = new AddTextTaskFragment();
        textFragment.setArguments(BundleKt.bundleOf(
                new Pair<>("shortcutTaskKey", textTask)));
        fragments.add(textFragment);
        final Item delay = (shortcutTask != null ? shortcutTask.getType() : -1) == 2 ? shortcutTask : new TimeItem(0, 0, 3);
        final Fragment timerFragment = new AddTimerTaskFragment();
        timerFragment.setArguments(BundleKt.bundleOf(
                new Pair<>("shortcutTaskKey", delay)));
        fragments.add(timerFragment);
        final Item mediaTask = (shortcutTask != null ? shortcutTask.getType() : -1) == 3 ? shortcutTask : new ShortcutItem("", 0, 2);
        final Fragment mediaFragment = new ShortcutMediaTaskFragment();
        mediaFragment.setArguments(BundleKt.bundleOf(
                new Pair<>("shortcutTaskKey", mediaTask)));
        fragments.add(mediaFragment);
        // Guards that the page list and the tab resources stay in step; both hold four entries as
        // written.
        if (fragments.size() != tabItems.length) {
            throw new IllegalArgumentException("Count should be equaled");
        }
        viewPager.setAdapter(new TabPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, true, new MultiCallback(this, 8)).attach();
        // The page change is posted, not done at once, so it runs on a later pass of the main loop
        // after the pager has its adapter. Which runnable and index are used depends on the task's
        // class; a null task queues nothing and leaves the pager on its first page.
        if (shortcutTask instanceof ShortcutKeyTask) {
            viewPager.post(new ViewPagerJumpRunnable(this, 0));
        } else if (shortcutTask instanceof TextItem) {
            viewPager.post(new ViewPagerTabRunnable(this, 0));
        } else if (shortcutTask instanceof TimeItem) {
            viewPager.post(new ViewPagerJumpRunnable(this, 1));
        } else if (shortcutTask instanceof ShortcutItem) {
            viewPager.post(new ViewPagerTabRunnable(this, 1));
        }
        view.findViewById(R.id.task_done).setOnClickListener(new ClickDispatcher(this, 9));
        view.findViewById(R.id.task_close).setOnClickListener(new ActionClickListener(this, 11));
    }
    
    /**
     * Builds an Item from the page now shown. If that page's input is not usable, it returns
     * without a result, showing a hint on every page except media; otherwise it publishes the
     * result and leaves.
     */
    public final void submitTaskItem() {
        final int position = viewPager.getCurrentItem();
        final Fragment fragment = fragments.get(position);
        Item shortcutTask = null;
        switch (position) {
            case 0: {
                // This case hands back the key page's own keyTask object rather than building a
                // new one.
                ShortcutKeyTask keyTask = ((KeyboardTipFragment) fragment).keyTask;
                // All-zero key data means no shortcut was picked
                if (!Arrays.equals(keyTask.byteData, new byte[14])) {
                    shortcutTask = ((KeyboardTipFragment) fragment).keyTask;
                } else {
                    Toast.makeText(((KeyboardTipFragment) fragment).requireContext(), R.string.please_select_shortcut, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                Context context = ((AddTextTaskFragment) fragment).requireContext();
                AppCompatEditText textField = ((AddTextTaskFragment) fragment).textField;
                // The keyboard is hidden before the text is read, so it closes whether or not the
                // text is accepted.
                UiUtils.hideKeyboard(context, textField);
                String text = String.valueOf(((AddTextTaskFragment) fragment).textField.getText());
                // Empty text keeps the user on the page with a toast; typing "ab" gives a TextItem
                // with text "ab".
                if (!TextUtils.isEmpty(text)) {
                    shortcutTask = new TextItem(text, 0, 2);
                } else {
                    Toast.makeText(((AddTextTaskFragment) fragment).requireContext(), R.string.please_input_text, Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2: {
                final AddTimerTaskFragment timerFragment = (AddTimerTaskFragment) fragment;
                // The slider holds a step index from 0 to 9, not a time; index 3 maps to
                // durations[3], which is 100.
                int index = (int) (timerFragment.timerSlider.getValue());
                shortcutTask = new TimeItem(timerFragment.durations[index], 0, 2);
                break;
            }
            // Covers page 3. A media task with an empty key gives no result and, unlike the other
            // pages, no toast.
            default: {
                ShortcutMediaTaskFragment mediaFragment = (ShortcutMediaTaskFragment) fragment;
                if (!TextUtils.isEmpty(mediaFragment.mediaTask.key)) {
                    shortcutTask = mediaFragment.mediaTask;
                }
                break;
            }
        }

        if (shortcutTask == null) {
            return;
        }
        // The result goes out under "changeTaskItemKey", using the same keys as the incoming
        // arguments, and then this screen is popped.
        final Navigator resultOwner = FragmentNavigator.of(this);
        resultOwner.setFragmentResult(
                "changeTaskItemKey",
                BundleKt.bundleOf(
                        new Pair("taskModeKey", Integer.valueOf(taskMode)),
                        new Pair("shortcutTaskKey", shortcutTask),
                        new Pair("taskEditIndex", Integer.valueOf(taskEditIndex))
                )
        );
        resultOwner.navigateUp(app.navigation.NavigationMode.DEFAULT);
    }
}
