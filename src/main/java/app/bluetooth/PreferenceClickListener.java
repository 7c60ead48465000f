/*
 * Dialog button listener with twelve shared kinds that all dismiss the dialog, and kind 10 first
 * adds one to the stored trial count. Kind 10 reads SettingsStore.trialCount through its
 * TypedPreferenceKey and picks the SharedPreferences getter by comparing the value class with each
 * supported type. It then writes the new value with the matching editor put and apply before
 * dismissing. The other kinds only read a static member of some class before dismissing, and the
 * default branch handles kind 11.
 */
package app.bluetooth;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.billing.CommodityFragment;
import app.devices.BluetoothDevicesFragment;
import app.dialog.ShortcutView;
import app.connection.guide.BluetoothGuideFragment;
import app.shortcut.CategoryManageFragment;
import app.shortcut2.ShortcutEditFragment;
import app.prefs.SettingsStore;
import app.prefs.PreferenceKey;
import app.prefs.TypedPreferenceKey;

import kotlin.jvm.internal.Intrinsics;

import app.strings.StringDecoder;

public final class PreferenceClickListener implements DialogInterface.OnClickListener {
    /**
     * Instances for kinds 0 to 11, shared rather than created per dialog.
     */
    public static final PreferenceClickListener CLICK_KIND_0 = new PreferenceClickListener(0);
    public static final PreferenceClickListener CLICK_KIND_1 = new PreferenceClickListener(1);
    public static final PreferenceClickListener CLICK_KIND_2 = new PreferenceClickListener(2);
    public static final PreferenceClickListener CLICK_KIND_3 = new PreferenceClickListener(3);
    public static final PreferenceClickListener CLICK_KIND_4 = new PreferenceClickListener(4);
    public static final PreferenceClickListener CLICK_KIND_5 = new PreferenceClickListener(5);
    public static final PreferenceClickListener CLICK_KIND_6 = new PreferenceClickListener(6);
    public static final PreferenceClickListener CLICK_KIND_7 = new PreferenceClickListener(7);
    public static final PreferenceClickListener CLICK_KIND_8 = new PreferenceClickListener(8);
    public static final PreferenceClickListener CLICK_KIND_9 = new PreferenceClickListener(9);
    public static final PreferenceClickListener CLICK_KIND_10 = new PreferenceClickListener(10);
    public static final PreferenceClickListener CLICK_KIND_11 = new PreferenceClickListener(11);
    /**
     * Chooses the branch in onClick and is fixed at construction.
     */
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is never consulted, so every button on a dialog given one kind behaves the same.
        switch (kind){
            case 0: {
                // Reading $stable only makes sure that class is initialized before the dialog
                // closes.
                int stable = MainActivity.$stable;
                dialog.dismiss();
                return;
            }
            case 1: {
                int stable = BluetoothDevicesFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 2: {
                int stable = ShortcutView.$stable;
                dialog.dismiss();
                return;
            }
            case 3: {
                int stable = CommodityFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 4: {
                int stable = CommodityFragment.$stable;
                dialog.dismiss();
                return;
            }
            // Kinds 5 and 9 dismiss without touching any other class.
            case 5: {
                dialog.dismiss();
                return;
            }
            case 6: {
                int stable = CategoryManageFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 7: {
                // Reads the Companion object instead of a $stable field, then dismisses like the
                // other kinds.
                ShortcutEditFragment.KeyFormatter companion = ShortcutEditFragment.Companion;
                dialog.dismiss();
                return;
            }
            case 8: {
                int stable = BluetoothGuideFragment.$stable;
                dialog.dismiss();
                return;
            }
            case 9: {
                dialog.dismiss();
                return;
            }
            case 10: {
                // Kind 10 increments the stored trial count, and the key is cast to
                // TypedPreferenceKey to reach its preferences, key and defaultValue fields.
                PreferenceKey<Integer> trialCount = SettingsStore.trialCount;
                TypedPreferenceKey preference = (TypedPreferenceKey) trialCount;
                Object value;
                Number count;
                // The chain compares the key's value type, here Integer, with each supported type
                // in turn; Integer matches only the Integer test, so the getInt branch supplies
                // the count.
                if (Intrinsics.areEqual(Integer.class, Boolean.class)) {
                    if (preference.defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-239804303031710L));
                    }
                    value = preference.preferences.getBoolean(preference.key, (Boolean) preference.defaultValue);
                    count = (Integer) value;
                } else if (Intrinsics.areEqual(Integer.class, String.class)) {
                    if (preference.defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-239890202377630L));
                    }
                    value = preference.preferences.getString(preference.key, (String) preference.defaultValue);
                    if (value == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-240117835644318L));
                    }
                    count = (Integer) value;
                } else if (Intrinsics.areEqual(Integer.class, Integer.class)) {
                    // A missing default throws NullPointerException before any read, because
                    // getInt needs a primitive fallback.
                    if (preference.defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-239361921400222L));
                    }
                    // When the key has never been written, getInt returns the default, so the
                    // first press stores the default plus one.
                    count = preference.preferences.getInt(preference.key, (Integer) preference.defaultValue);
                } else {
                    if (Intrinsics.areEqual(Integer.class, Float.class)) {
                        if (preference.defaultValue == null) {
                            throw new NullPointerException(StringDecoder.decodeString(-239430640876958L));
                        }
                        value = preference.preferences.getFloat(preference.key, (Float) preference.defaultValue);
                    } else {
                        if (!Intrinsics.areEqual(Integer.class, Long.class)) {
                            // Types other than Boolean, String, Integer, Float and Long are
                            // rejected with IllegalArgumentException.
                            throw new IllegalArgumentException(StringDecoder.decodeString(-238764920946078L));
                        }
                        if (preference.defaultValue == null) {
                            throw new NullPointerException(StringDecoder.decodeString(-238666136698270L));
                        }
                        value = preference.preferences.getLong(preference.key, (Long) preference.defaultValue);
                    }
                    count = (Integer) value;
                }

                // Example: a stored 2 becomes 3, and with nothing stored and a default of 0, 1 is
                // written; Integer.MAX_VALUE would wrap to Integer.MIN_VALUE.
                Integer incremented = count.intValue() + 1;
                SharedPreferences.Editor editor;
                // The write side repeats the type chain, so the value goes through the editor put
                // that matches how it was read, which for Integer is putInt.
                if (Intrinsics.areEqual(Integer.class, Boolean.class)) {
                    editor = preference.preferences.edit().putBoolean(preference.key, (Boolean) (Object) incremented);
                } else if (Intrinsics.areEqual(Integer.class, String.class)) {
                    SharedPreferences.Editor stringEditor = preference.preferences.edit();
                    if (preference.defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-239001144147358L));
                    }
                    editor = stringEditor.putString(preference.key, (String) preference.defaultValue);
                } else if (Intrinsics.areEqual(Integer.class, Integer.class)) {
                    editor = preference.preferences.edit().putInt(preference.key, incremented);
                } else if (Intrinsics.areEqual(Integer.class, Float.class)) {
                    editor = preference.preferences.edit().putFloat(preference.key, (Float) (Object) incremented);
                } else {
                    if (!Intrinsics.areEqual(Integer.class, Long.class)) {
                        throw new IllegalArgumentException(StringDecoder.decodeString(-238129265786270L));
                    }

                    editor = preference.preferences.edit().putLong(preference.key, (Long) (Object) incremented);
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click does not wait on I/O.
                editor.apply();

                // Dismissal comes after the write, so an exception while reading or writing leaves
                // the dialog open.
                dialog.dismiss();
                return;
            }
            // Covers kind 11 and any unknown kind.
            default: {
                dialog.dismiss();
                return;
            }
        }
    }

    public PreferenceClickListener(int kind) {
        this.kind = kind;
    }
}
