/*
 * Decides, each time its view is created, whether to build a prompt dialog or bump a stored trial
 * counter, and hosts a full-size DualPaneLayout. When the counter is a multiple of four, it looks
 * up the dialog's title, message, button and icon resources by name, then builds a non-cancelable
 * AlertDialog whose negative button depends on whether the count exceeds 20. On every other count
 * it writes count + 1 back. Orientation changes are forwarded to the HidStateListener found for
 * this fragment. The back key either runs a global back action or resets the shared view model's
 * connection state to 0.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import androidx.appcompat.app.AlertDialog;
import app.bluetooth.BluetoothHidViewModel;
import app.bluetooth.IntPrefs;
import app.bluetooth.LongPrefUtils;
import app.bluetooth.PrefUtils;
import app.bluetooth.PreferenceClickListener;
import app.bluetooth.HidStateListener;
import app.devices.ButtonAction;
import app.devices.ClickListener;
import app.prefs.PreferenceKey;
import app.prefs.SettingsStore;
import app.strings.StringDecoder;
import numberpad.ViewModelStoreProvider;
import app.ui.UiUtils;
import numberpad.ViewModelFactoryProvider;

public final class CounterFragment extends androidx.fragment.app.Fragment {
    /**
     * Resolved on first getValue() through ViewModelSupplier, which only the back handler does
     * here. The dialog path builds its own separate ViewModelLazy instead of using this field.
     */
    public final kotlin.Lazy viewModel = kotlin.LazyKt.lazy(new ViewModelSupplier());
    /**
     * Stays null until onViewCreated assigns it, so onConfigurationChanged null-checks it before
     * every call.
     */
    public HidStateListener controller;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The cast holds because onCreateView always returns a DualPaneLayout.
        DualPaneLayout root = (DualPaneLayout) view;
        controller = UiUtils.findUiOwner(this);
        SettingsStore.Companion accessors = SettingsStore.Companion;
        // The counter key holds Integer values. Every read and write below goes through this key's
        // own SharedPreferences, key and default.
        PreferenceKey<Integer> preference = SettingsStore.trialCount;
        Object value;
        Number count;
        // The chain picks the accessor that matches the key's value type. With Integer it reaches
        // the third branch. In every branch a null default throws a NullPointerException before
        // anything is read.
        if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Boolean.class)) {
            SharedPreferences preferences = preference.getPreferences();
            String key = preference.getKey();
            Object defaultValue = preference.getDefaultValue();
            if (defaultValue == null) {
                throw new NullPointerException(StringDecoder.decodeString(-236875135335838L));
            }
            value = PrefUtils.getBooleanOrDefault((Boolean) defaultValue, preferences, key);
            count = (Integer) value;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, String.class)) {
            SharedPreferences preferences = preference.getPreferences();
            String key = preference.getKey();
            Object defaultValue = preference.getDefaultValue();
            if (defaultValue == null) {
                throw new NullPointerException(StringDecoder.decodeString(-235998962007454L));
            }
            value = preferences.getString(key, (String) defaultValue);
            if (value == null) {
                throw new NullPointerException(StringDecoder.decodeString(-236329674489246L));
            }
            count = (Integer) value;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Integer.class)) {
            SharedPreferences preferences = preference.getPreferences();
            String key = preference.getKey();
            Object defaultValue = preference.getDefaultValue();
            if (defaultValue == null) {
                throw new NullPointerException(StringDecoder.decodeString(-235298882338206L));
            }
            // Returns the stored int for the key, or the key's default when nothing is stored.
            count = IntPrefs.getInt((Integer) defaultValue, preferences, key);
        } else {
            if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Float.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-235642479721886L));
                }
                value = preferences.getFloat(key, (Float) defaultValue);
            } else {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Long.class)) {
                    // Any value type other than Boolean, String, Integer, Float or Long is
                    // rejected here.
                    throw new IllegalArgumentException(StringDecoder.decodeString(-234976759791006L));
                }
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-235736969002398L));
                }
                value = LongPrefUtils.getLongOrDefault((Long) defaultValue, preferences, key);
            }
            count = (Integer) value;
        }
        // Java's % keeps the sign of the dividend. A count of 8 gives 0 and takes the dialog path,
        // 9 gives 1 and takes the increment path, and -4 also gives 0.
        int remainder = count.intValue() % 4;
        if (remainder == 0) {
            // A lazy BluetoothHidViewModel tied to this fragment's store and factory. It is handed
            // to the button listeners unresolved rather than as a created instance.
            kotlin.Lazy lazyViewModel = new androidx.lifecycle.ViewModelLazy(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(BluetoothHidViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));
            String titleRes = StringDecoder.decodeString(-233499291041182L);
            Context titleContext = requireContext();
            // getIdentifier looks the name up among this app's resources and returns 0 when no
            // resource of that name and type exists. The same lookup repeats below for each dialog
            // part.
            int titleId = titleContext.getResources().getIdentifier(titleRes, StringDecoder.decodeString(-233409096727966L), titleContext.getPackageName());
            String messageRes = StringDecoder.decodeString(-233585190387102L);
            Context messageContext = requireContext();
            int messageId = messageContext.getResources().getIdentifier(messageRes, StringDecoder.decodeString(-233546535681438L), messageContext.getPackageName());
            String positiveRes = StringDecoder.decodeString(-241419210735006L);
            Context positiveContext = requireContext();
            int positiveId = positiveContext.getResources().getIdentifier(positiveRes, StringDecoder.decodeString(-241440685571486L), positiveContext.getPackageName());
            String negativeRes = StringDecoder.decodeString(-241479340277150L);
            Context negativeContext = requireContext();
            int negativeId = negativeContext.getResources().getIdentifier(negativeRes, StringDecoder.decodeString(-241367671127454L), negativeContext.getPackageName());
            String alternateRes = StringDecoder.decodeString(-241406325833118L);
            Context alternateContext = requireContext();
            int alternateId = alternateContext.getResources().getIdentifier(alternateRes, StringDecoder.decodeString(-241582419492254L), alternateContext.getPackageName());
            String iconRes = StringDecoder.decodeString(-241586714459550L);
            Context iconContext = requireContext();
            int iconId = iconContext.getResources().getIdentifier(iconRes, StringDecoder.decodeString(-241522289950110L), iconContext.getPackageName());
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            // The icon id is turned into a drawable through UiUtils with a fresh context before
            // being set.
            builder.setIcon(UiUtils.getDrawable(iconId, requireContext()));
            builder.setTitle(titleId);
            builder.setMessage(messageId);
            
            // With cancelable false, the back key and touches outside the dialog do not dismiss
            // it. Only its buttons can.
            builder.setCancelable(false);
            // The listener receives this fragment, the lazy view model and the value 4.
            builder.setPositiveButton(positiveId, new OptionClickListener(this, lazyViewModel, 4));
            
            Object currentValue;
            Number currentCount;
            // Reads the same counter key again. This method has not written it since the first
            // read, so it yields the count already obtained.
            if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Boolean.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-241689793674654L));
                }
                currentValue = PrefUtils.getBooleanOrDefault((Boolean) defaultValue, preferences, key);
                currentCount = (Integer) currentValue;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, String.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-241775693020574L));
                }
                currentValue = preferences.getString(key, (String) defaultValue);
                if (currentValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-241041253612958L));
                }
                currentCount = (Integer) currentValue;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Integer.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-241109973089694L));
                }
                currentCount = IntPrefs.getInt((Integer) defaultValue, preferences, key);
            } else {
                if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Float.class)) {
                    SharedPreferences preferences = preference.getPreferences();
                    String key = preference.getKey();
                    Object defaultValue = preference.getDefaultValue();
                    if (defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-240354058845598L));
                    }
                    currentValue = preferences.getFloat(key, (Float) defaultValue);
                } else {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Long.class)) {
                        throw new IllegalArgumentException(StringDecoder.decodeString(-240787850542494L));
                    }
                    SharedPreferences preferences = preference.getPreferences();
                    String key = preference.getKey();
                    Object defaultValue = preference.getDefaultValue();
                    if (defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-240448548126110L));
                    }
                    currentValue = LongPrefUtils.getLongOrDefault((Long) defaultValue, preferences, key);
                }
                currentCount = (Integer) currentValue;
            }
            // Only multiples of four reach this point. Counts up to 20 (e.g. 20) get the
            // negativeId button with the shared CLICK_KIND_10 listener, and 24 or more get the
            // alternateId button with a ClickListener over the lazy view model.
            if (currentCount.intValue() <= 20) {
                DialogInterface.OnClickListener listener = PreferenceClickListener.CLICK_KIND_10;
                builder.setNegativeButton(negativeId, listener);
            } else {
                builder.setNegativeButton(alternateId, new ClickListener(lazyViewModel, 3));
            }
            // create() builds the dialog without showing it. The dialog is then handed to the
            // observer registered on the next line.
            AlertDialog dialog = builder.create();
            // The observer is bound to the view's lifecycle, so it is dropped when the view is
            // destroyed rather than when the fragment is.
            accessors.getIsPro().observe(getViewLifecycleOwner(), new ButtonAction(dialog, 7));
            
        } else {
            // Increment path: the counter is read once more through the same type chain before the
            // new value is written.
            Object storedValue;
            Number storedCount;
            if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Boolean.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-234938105085342L));
                }
                storedValue = PrefUtils.getBooleanOrDefault((Boolean) defaultValue, preferences, key);
                storedCount = (Integer) storedValue;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, String.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-235161443384734L));
                }
                storedValue = preferences.getString(key, (String) defaultValue);
                if (storedValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-234427003977118L));
                }
                storedCount = (Integer) storedValue;
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Integer.class)) {
                SharedPreferences preferences = preference.getPreferences();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-234495723453854L));
                }
                storedCount = IntPrefs.getInt((Integer) defaultValue, preferences, key);
            } else {
                if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Float.class)) {
                    SharedPreferences preferences = preference.getPreferences();
                    String key = preference.getKey();
                    Object defaultValue = preference.getDefaultValue();
                    if (defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-233739809209758L));
                    }
                    storedValue = preferences.getFloat(key, (Float) defaultValue);
                } else {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Long.class)) {
                        throw new IllegalArgumentException(StringDecoder.decodeString(-234173600906654L));
                    }
                    SharedPreferences preferences = preference.getPreferences();
                    String key = preference.getKey();
                    Object defaultValue = preference.getDefaultValue();
                    if (defaultValue == null) {
                        throw new NullPointerException(StringDecoder.decodeString(-233834298490270L));
                    }
                    storedValue = LongPrefUtils.getLongOrDefault((Long) defaultValue, preferences, key);
                }
                storedCount = (Integer) storedValue;
            }
            // The next value is the stored count plus one. For example, 7 becomes 8, so the
            // following onViewCreated takes the dialog path. The dialog path writes nothing in
            // this method.
            int j = storedCount.intValue() + 1;
            SharedPreferences.Editor editor;
            // The write goes through the editor matching the value type. For Integer it is putInt
            // with the incremented value.
            if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Boolean.class)) {
                editor = preference.getPreferences().edit().putBoolean(preference.getKey(), (Boolean) (Object) j);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, String.class)) {
                SharedPreferences.Editor stringEditor = preference.getPreferences().edit();
                String key = preference.getKey();
                Object defaultValue = preference.getDefaultValue();
                if (defaultValue == null) {
                    throw new NullPointerException(StringDecoder.decodeString(-233172873526686L));
                }
                editor = stringEditor.putString(key, (String) defaultValue);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Integer.class)) {
                editor = preference.getPreferences().edit().putInt(preference.getKey(), j);
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Float.class)) {
                editor = preference.getPreferences().edit().putFloat(preference.getKey(), (Float) (Object) j);
            } else {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(Integer.class, Long.class)) {
                    throw new IllegalArgumentException(StringDecoder.decodeString(-233263067839902L));
                }
                editor = preference.getPreferences().edit().putLong(preference.getKey(), (Long) (Object) j);
            }
            // apply() updates the in-memory preferences at once and writes to storage in the
            // background, so a read in the next creation already sees the new count.
            editor.apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // An orientation of 1 is Configuration.ORIENTATION_PORTRAIT. Portrait sends true to all
        // three listener callbacks, and any other orientation sends false.
        if (config.orientation == 1) {
            // The field is re-read and null-checked before each call because it stays null until
            // the view has been created.
            HidStateListener c = controller;
            if (c != null) {
                c.onDiscovering(true);
            }

            HidStateListener c2 = controller;
            if (c2 != null) {
                c2.onScreenOnChanged(true);
            }

            HidStateListener c3 = controller;
            if (c3 != null) {
                c3.onConnected(true);
            }
        } else {
            HidStateListener c = controller;
            if (c != null) {
                c.onDiscovering(false);
            }

            HidStateListener c2 = controller;
            if (c2 != null) {
                c2.onScreenOnChanged(false);
            }

            HidStateListener c3 = controller;
            if (c3 != null) {
                c3.onConnected(false);
            }
        }
        // The listener is notified before the superclass handles the change.
        super.onConfigurationChanged(config);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with the fragment as lifecycle owner keeps the callback active only while
        // the fragment is started, and removes it on destroy. Passing true enables it from the
        // start.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                BluetoothHidViewModel viewModel = (BluetoothHidViewModel) CounterFragment.this.viewModel.getValue();
                Integer connectionState = viewModel.connectionState.getValue();
                // A state of 0 runs the global back action. Any other value, including null, is
                // reset to 0 instead. For example, from state 2 the first press sets 0 and the
                // second press goes back.
                if (connectionState != null && connectionState.intValue() == 0) {
                    UiUtils.getGlobalBackOwner(CounterFragment.this).execute();
                } else {
                    BluetoothHidViewModel viewModel2 = (BluetoothHidViewModel) CounterFragment.this.viewModel.getValue();
                    viewModel2.connectionState.setValue(0);
                }
            }
        });
    }

    /**
     * Supplies the fragment's HID view model to kotlin.LazyKt.lazy, which calls invoke at most
     * once and caches the result under its default synchronized mode.
     */
    private final class ViewModelSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        @Override
        public Object invoke() {
            return UiUtils.getFragmentViewModelOwner(CounterFragment.this).getHidViewModel();
        }

        public ViewModelSupplier() {
            // Arity 0 matches Function0's no-argument invoke.
            super(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes no attributes. The flag value 6 has bit 4 set, so DualPaneLayout uses 0 as its
        // default style instead of the given 0.
        return new DualPaneLayout(requireContext(), null, 0, 6);
    }
}
