/*
 * Runs the first-run setup screen. It places the decorative icons, wires the two start buttons,
 * turns Bluetooth on and checks the HID device profile. enableBluetooth registers an adapter state
 * receiver, then either asks for BLUETOOTH_CONNECT on Android 12 and later or enables the adapter
 * directly. When STATE_ON arrives, checkHidProfile requests the HID_DEVICE profile proxy, and the
 * answer, or a false after five seconds, reaches HidCheckCallback. On true the first-run flag is
 * cleared and the screen navigates to ConnectionGuideFragment; on false a dialog with a clickable
 * link is shown. The receiver and the pending main-thread posts are released in onDestroyView.
 */
package app.connection.guide;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.core.AppHolder;
import app.bluetooth.BluetoothHidManager;
import app.bluetooth.DismissClickListener;
import app.bluetooth.MultiCallback;
import app.bluetooth.ProfileProxyListener;
import com.sysalin.wonderfultouch.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.Unit;
import app.devices.ClickDispatcher;
import kotlin.jvm.functions.Function1;
import app.ui.icon.ActionClickListener;
import kotlin.jvm.internal.Lambda;
import app.navigation.FragmentNavigator;
import app.navigation.NavigationMode;
import app.prefs.SettingsStore;
import app.ui.UiUtils;

/** Fragment for initial setup user guide. */
public final class BluetoothGuideFragment extends Fragment {
    public static final int $stable = 0;

  public static final int DEFAULT_STATE = 0;

  @Nullable public BroadcastReceiver bluetoothStateReceiver;
  public ProgressBar progressBar;
  public ProgressBar progressBarTwo;

  public View containerOne;
  public View containerTwo;
  public ActivityResultLauncher<String[]> permissionLauncher;

  /**
   * Gates the delayed loading indicator in checkHidProfile; when it is false, the 300 ms post does
   * nothing.
   */
  public boolean canShow = true;

  /**
   * Main-thread handler for delayed UI work; onDestroyView clears every pending post on it, so
   * none runs against a destroyed view.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  public BluetoothGuideFragment() {
    super(R.layout.fragment_user_guide);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    View keyboard = view.findViewById(R.id.icon_keyboard);
    View mouse = view.findViewById(R.id.icon_mouse);
    View bluetooth = view.findViewById(R.id.icon_bluetooth);
    // Offsets are fractions of 150 dp and of screen height. On a 1920 px tall screen the keyboard
    // moves down 1280 px and the mouse 640 px, and the side icons shift sideways by 30 dp.
    int distance = UiUtils.dpToPx(150);
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    bluetooth.setTranslationY(distance / 5f);
    keyboard.setTranslationX(-distance / 5f);
    keyboard.setTranslationY(screenHeight*2 / 3f);
    mouse.setTranslationX(distance / 5f);
    mouse.setTranslationY(screenHeight *1/ 3f);

    containerOne = view.findViewById(R.id.container_1);
    containerTwo = view.findViewById(R.id.container_2);

    // Each progress bar is looked up inside its own container, so each id must exist in that
    // container's layout.
    progressBar = containerOne.findViewById(R.id.loading_progress);
    progressBarTwo = containerTwo.findViewById(R.id.loading_progress_2);

    // Runs only while the first-run flag is true; goToNextScreen clears it, so a later view
    // creation skips this post.
    if (Boolean.TRUE.equals(SettingsStore.Companion.getFirstRun().getValue()) && !"stable".equals("google")) {
      mainHandler.post(new ModeRunnable(this, 0));
    }

    view.findViewById(R.id.start_to_use).setOnClickListener(new ClickDispatcher(this,12));
    view.findViewById(R.id.start_to_use_2).setOnClickListener(new ActionClickListener(this,13));
  }

  /** Enables bluetooth and continue on the process. */
  public final void enableBluetooth() {
    // The receiver is created and registered only on the first call; later calls reuse it and go
    // straight to the permission or enable step.
    if (bluetoothStateReceiver == null) { // register receiver once.
      bluetoothStateReceiver =
              new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                  // The -1 default means a broadcast without the extra matches neither state and
                  // is ignored.
                  int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                  if (state == BluetoothAdapter.STATE_TURNING_ON) {
                    progressBar.setVisibility(View.VISIBLE); // Show progress bar when on the way.
                  }
                  if (state == BluetoothAdapter.STATE_ON) {
                    checkHidProfile();
                  }
                }
              };
      requireActivity()
              .registerReceiver(
                      bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }
    // From Android 12, enabling Bluetooth needs BLUETOOTH_CONNECT at runtime. Without it the
    // launcher prompts the user, and the result goes to the callback registered in onAttach.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.BLUETOOTH_CONNECT)
            != PackageManager.PERMISSION_GRANTED) {
      permissionLauncher.launch(new String[] {Manifest.permission.BLUETOOTH_CONNECT}, null);
    } else {
      //noinspection deprecation
      BluetoothAdapter.getDefaultAdapter().enable();
    }
  }

  public final void checkHidProfile() {
    // Shows both progress bars after 300 ms if canShow is still true; the callback hides them
    // again with showLoading(false).
    mainHandler.postDelayed(
            () -> {
              if (canShow) {
                showLoading(true); // Started checking HID profile, show progress bar.
              }
            },
            300); // Show loading indicator after 300ms if still on loading status.

    BluetoothHidManager hidManager = BluetoothHidManager.instance;
    // One-argument function that takes a Boolean result. It hides loading, then moves on when the
    // result is true, or explains in a dialog why HID is unavailable when it is false.
    final class HidCheckCallback extends Lambda implements Function1 {
      public HidCheckCallback() {
        super(1);
      }

      @Override
      public Object invoke(Object result) {
        boolean hidEnabled = (Boolean) result;
        Context context = UiUtils.uiContext(requireContext());
        showLoading(false);
        if (hidEnabled) {
          goToNextScreen(); // successful. continue.
        } else {
          TextView compatibilityListLink = new AppCompatTextView(context, null);
          compatibilityListLink.setText(
                  new SpannableStringBuilder(context.getResources().getString(R.string.hid_reason))
                          .append(
                                  getClickableLink(
                                          context,
                                          context.getResources().getString(R.string.click_hid),
                                          "https://hid-devices.example/device_list.txt")));
          compatibilityListLink.setAlpha(0.8f);
          compatibilityListLink.setTextAppearance(R.style.TextAppearance_Caption);
          // Without LinkMovementMethod the ClickableSpan in the text would not receive taps.
          compatibilityListLink.setMovementMethod(LinkMovementMethod.getInstance());
          compatibilityListLink.setPadding(
                  /* left= */ UiUtils.dpToPx(24),
                  /* top= */ UiUtils.dpToPx(24),
                  /* right= */ UiUtils.dpToPx(24),
                  /* bottom= */ UiUtils.dpToPx(12));

          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, 0);
          builder.setTitle(R.string.unfortunately);
          // Use the text view as the dialog's custom view.
          // With mView set and the layout id cleared, AlertController shows this view instance
          // instead of inflating a layout.
          builder.setView(compatibilityListLink);
          builder.setPositiveButton(R.string.ok, DismissClickListener.CLICK_KIND_4);
          builder.show();
        }
        return Unit.INSTANCE;
      }
    }
    HidCheckCallback onHidChecked = new HidCheckCallback();
    // Fallback: after 5000 ms the callback runs with false on BluetoothHidManager's handler,
    // whatever the proxy answers.
    BluetoothHidManager.handler.postDelayed(() -> onHidChecked.invoke(Boolean.FALSE), 5000L);
    // The listener wraps onHidChecked, so the proxy answer reaches the same callback as the
    // timeout.
    ProfileProxyListener listener = new ProfileProxyListener(onHidChecked);
    // Request the HID device profile proxy.
    BluetoothAdapter.getDefaultAdapter()
            .getProfileProxy(AppHolder.instance.getContext(), listener, BluetoothProfile.HID_DEVICE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
    // and that case is swallowed.
    if (bluetoothStateReceiver != null) {
      try {
        requireActivity().unregisterReceiver(bluetoothStateReceiver);
      } catch (IllegalArgumentException e) {
        // Already unregistered.
      }
    }
    // A null token removes every pending callback on mainHandler, including the 300 ms loading
    // post.
    mainHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Show/hide spinning progress bar.
   *
   * @param visible true to show bar. false to hide bar.
   */
  public final void showLoading(boolean visible) {
    if (visible) {
      progressBar.setVisibility(View.VISIBLE);
      progressBarTwo.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
      progressBarTwo.setVisibility(View.GONE);
    }
  }
  private SpannableString getClickableLink(Context context, String textName, String uri) {
    TypedValue typedValue = new TypedValue();
    // Link colour follows the colorPrimary of the dialog context's theme; typedValue.data holds
    // the colour when the attribute resolves to a colour value.
    context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(typedValue.data);
    ClickableSpan span = new LinkSpan(this, uri);

    SpannableString ssb = new SpannableString(textName);
    // Both spans run from 0 to the text length, so the whole label is clickable and coloured.
    ssb.setSpan(span, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    ssb.setSpan(colorSpan, 0, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    return ssb;
  }
  public final void goToNextScreen() {
    // The flag is cleared before navigating, so onViewCreated will not post the first-run runnable
    // again.
    SettingsStore.Companion.getFirstRun().setValue(Boolean.FALSE);

    FragmentNavigator.of(this).navigate(
            ConnectionGuideFragment.class, NavigationMode.DEFAULT, null);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // registerForActivityResult must be called before the fragment is created. Registering in
    // onAttach makes permissionLauncher exist before enableBluetooth launches it.
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiCallback(context, 9));
  }
}
