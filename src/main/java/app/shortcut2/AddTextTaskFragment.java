/*
 * Text page of the shortcut task editor: an edit field filtered to a fixed character set and
 * prefilled from the TextItem in the arguments; AddShortcutTaskFragment reads textField directly
 * when the task is submitted.
 */
package app.shortcut2;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import java.util.Objects;

import app.shortcut.TextItem;
import app.text.RegexMatcher;

public final class AddTextTaskFragment extends Fragment {
    public AppCompatEditText textField;

    /**
     * Lets through only printable ASCII input.
     */
    public static final class AllowedCharsFilter implements InputFilter {
        public final RegexMatcher pattern = new RegexMatcher(
                "[ a-zA-Z0-9~!@#$%^&*()+`_={}\\[\\]\\\\:\";'<>?,./-]+");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A deletion arrives as an empty source and is let through unchanged.
            if (Objects.equals(source, "")) return source;
            final String text = source.toString();
            // The check covers the whole inserted source, so one bad character rejects it all:
            // pasting "ab€" inserts nothing, not "ab".
            return pattern.matches(text) ? source : "";
        }
    }

    public AddTextTaskFragment() {
        super(R.layout.fragment_add_text_task);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        textField = view.findViewById(R.id.shortcut_text_filed);
        textField.setFilters(
                new InputFilter[]{
                        new AllowedCharsFilter()
                }
        );
        // requireArguments throws when no arguments were set. Only non-empty text is copied in, so
        // a fresh TextItem with null text leaves the field blank.
        final TextItem textTask = (TextItem) requireArguments().getParcelable("shortcutTaskKey");
        if (textTask != null && !TextUtils.isEmpty(textTask.text)) {
            textField.setText(textTask.text);
        }
    }

}
