/*
 * Handles a choice in the language dialog. When the chosen row differs from the one already
 * selected, it saves the chosen language tag, makes it the default JVM locale, and restarts the
 * app at ShortcutActivity in a fresh task. Choosing the current row only closes the dialog.
 */
package app.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.launcher.ShortcutActivity;

import java.util.Locale;

public final class LocaleDialogListener implements DialogInterface.OnClickListener {
    public final int selectedIndex;
    public final SettingsFragment owner;
    /**
     * Language tags in dialog row order. The index given to onClick reads this array directly, so
     * the array must line up with the dialog's items.
     */
    public final String[] locales;

    public LocaleDialogListener(int selectedIndex, SettingsFragment owner, String[] languageOptions) {
        this.selectedIndex = selectedIndex;
        this.owner = owner;
        this.locales = languageOptions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int current = selectedIndex;
        SettingsFragment fragment = owner;
        String[] options = locales;
        dialog.dismiss();
        // The dialog is dismissed first either way, so picking the already selected row closes it
        // with no restart.
        if (i != current) {
            Context context = fragment.requireContext();
            String str = options[i];
            SharedPreferences.Editor edit = context.getSharedPreferences("sp_name", 0).edit();
            edit.putString("appLocale", str);
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            edit.apply();
            Locale forLanguageTag = Locale.forLanguageTag(str);
            Locale.setDefault(forLanguageTag);
            Resources resources = context.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(forLanguageTag);
            context.createConfigurationContext(configuration);
            // Restart the app so the new locale takes effect
            Intent intent = new Intent(fragment.requireContext(), ShortcutActivity.class);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK, so the
            // current task is cleared before ShortcutActivity starts in a new one.
            intent.addFlags(268468224);
            fragment.requireActivity().startActivity(intent);
        }
    }
}
