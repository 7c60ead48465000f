/*
 * Delay page of the shortcut task editor: a slider that steps over ten fixed durations, plus a
 * label showing the task's time. The task comes from the arguments or a default, and its time
 * picks the starting slider step. On submit, AddShortcutTaskFragment turns the slider step back
 * into a duration through this class's durations array.
 */
package app.shortcut2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.slider.Slider;
import com.sysalin.wonderfultouch.R;

import app.shortcut.TimeItem;
import app.dialog.SliderChangeListener;
import kotlin.collections.ArraysKt;

public final class AddTimerTaskFragment extends Fragment {
    /**
     * Durations for slider steps 0 to 9; the position in this array is what maps a step to a time.
     */
    public final Integer[] durations = new Integer[] {20, 40, 80, 100, 200, 400, 800, 1000, 1500, 2000};
    public TimeItem shortcutTask;
    public Slider timerSlider;
    public TextView timerText;

    public AddTimerTaskFragment() {
        super(R.layout.fragment_add_timer_task);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        timerText = view.findViewById(R.id.timer_text);
        timerSlider = view.findViewById(R.id.timer_slider);
        final Bundle argument = getArguments();
        shortcutTask = argument == null ? null : (TimeItem) argument.getParcelable("shortcutTaskKey");
        shortcutTask = shortcutTask == null ? new TimeItem(0, 0, 3) : shortcutTask;
        // A time of 0, as in a new task, is replaced by the first duration, 20, before the label
        // is set.
        if (shortcutTask.time == 0) {
            shortcutTask.time = durations[0];
        }
        timerText.setText(shortcutTask.toString());
        // The slider moves over indexes into durations
        int index = ArraysKt.indexOf(durations, shortcutTask.time);
        // A time not in the list falls back to step 0; a time of 200 gives step 4.
        index = index == -1 ? 0 : index;
        timerSlider.setValue(index);
        // A range of 0 to 9 with step 1 matches the ten indexes of durations.
        timerSlider.setValueFrom(0f);
        timerSlider.setValueTo(9f);
        timerSlider.setStepSize(1f);
        timerSlider.addOnChangeListener(new SliderChangeListener(this, 2));
    }
}
