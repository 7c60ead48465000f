/*
 * Shows a settings screen that turns phone rotation into mouse movement. Once the touch pad's
 * action view is switched on, gyroscope readings are smoothed, scaled by a stored rate and sent as
 * reports to the activity-scoped view model. The view is built in code and filled with three seek
 * bar rows and one check box row backed by the settings store. A close menu item and the back
 * button both navigate up. The sensor listener is registered in onResume and removed in onPause,
 * while draleRenEnabled decides whether its readings produce reports.
 */
package app.draleren

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothHidViewModel
import app.prefs.SettingsStore
import app.toolbar.TouchMenuItem
import app.ui.UiUtils.dpToPx
import app.ui.UiUtils
import app.dialog.SliderChangeListener
import com.chad.library.adapter.base.BaseBinderAdapter as SettingAdapter
import app.draleren.SliderChangeListener as RateChangeListener
import app.draleren.CheckedChangeListener as VolumeCheckedListener
import app.navigation.FragmentNavigator
import com.google.android.material.transition.MaterialContainerTransform
import app.prefs.FlickReport
import touchpad.SettingCheckBoxAdapter
import touchpad.SettingCheckBoxItem
import touchpad.SettingSeekBarAdapter
import touchpad.SettingSeekBarItem
import touchpad.TouchSettingsLayout
import com.sysalin.wonderfultouch.R
import kotlin.math.roundToInt

class DraleRenFragment : Fragment() {

    /**
     * Activity-scoped view model that receives the mouse reports.
     */
    val viewModel: BluetoothHidViewModel by activityViewModels()

    /**
     * Our setting items.
     */
    val adapter = SettingAdapter().apply {
        // The unchecked cast lets each typed binder register under the adapter's Any item type;
        // rows are matched to binders by their item class.
        addItemBinder(SettingSeekBarItem::class.java, SettingSeekBarAdapter() as com.chad.library.adapter.base.binder.BaseItemBinder<Any, *>)
        addItemBinder(SettingCheckBoxItem::class.java, SettingCheckBoxAdapter() as com.chad.library.adapter.base.binder.BaseItemBinder<Any, *>)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container transform animates the shared element into this screen and pairs with the
        // source view through the transition name set in onViewCreated.
        sharedElementEnterTransition = MaterialContainerTransform().apply {
            drawingViewId = R.id.sub_container
            setDuration(300)
            scrimColor = DEFAULT_ZERO
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = TouchSettingsLayout(requireContext(), null, 0, 6)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = view as TouchSettingsLayout

        // Name the shared element transition and set up the single mouse button.
        layout.simpleTouchPadViewGroup.run {
            // Must equal the transition name of the view this screen opens from, or the shared
            // element transition has nothing to match.
            transitionName = UiUtils.getString(R.string.touch_pad_setting_share, context)
            singleMouseButton = true
            leftMouseButton.setText(R.string.air_mouse)
            sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        layout.simpleTouchPadViewGroup.touchMenu.apply {
            setIcons(listOf(TouchMenuItem(R.drawable.ic_close, R.string.tooltip_touch_setting)))

            setOnMenuClick {
                if (it == R.drawable.ic_close) {
                    FragmentNavigator.of(this@DraleRenFragment).navigateUp()
                }
            }
        }

        layout.simpleTouchPadViewGroup.touchPadView.setSmallIcon(true)

        // Each stored value is read with !!, so the settings store must already hold humidity,
        // pressure and temperature when the view is built. The first row shows humidity divided by
        // 100, so a stored 50 appears as 0.5, while the other two rows show their values
        // unchanged. RateChangeListener is the local app.draleren class under another name,
        // because app.dialog.SliderChangeListener on the second row has the same simple name.
        adapter.setList(
            listOf(
                SettingSeekBarItem(
                    R.drawable.ic_shake,
                    R.drawable.ic_minus,
                    R.drawable.ic_plus,
                    R.string.shaking_mouse_rate,
                    0,
                    SettingsStore.humidity.value!! / 100f,
                    RateChangeListener(this, 0)
                ),
                SettingSeekBarItem(
                    R.drawable.ic_swipe,
                    R.drawable.ic_minus,
                    R.drawable.ic_plus,
                    R.string.mouse_rating,
                    0,
                    SettingsStore.pressure.value!!,
                    SliderChangeListener(this, 1)
                ),
                SettingSeekBarItem(
                    R.drawable.ic_swap_vert,
                    R.drawable.ic_minus,
                    R.drawable.ic_plus,
                    R.string.scroll_rating,
                    0,
                    SettingsStore.temperature.value!!,
                    RateChangeListener(this, 1)
                ),
                SettingCheckBoxItem(
                    R.drawable.ic_volume_up,
                    R.string.use_volume,
                    R.string.use_volume_description,
                    viewModel.useVolumeKey.value ?: false,
                    VolumeCheckedListener(this, 0)
                ),
            )
        )

        layout.itemsRecyclerView.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // With clipToPadding off, rows still draw inside the 100 dp bottom padding, so the
            // last row can scroll up past it.
            setPadding(0, 0, 0, dpToPx(100))
            clipToPadding = false
            adapter = this@DraleRenFragment.adapter
        }

        // The toggle only flips draleRenEnabled. The gyroscope stays registered either way, and
        // the listener discards readings while the flag is false.
        layout.simpleTouchPadViewGroup.addActionView(
            R.color.color_yellow_400,
            R.string.air_mouse,
            R.drawable.ic_shake
        ) { _, enabled -> draleRenEnabled = enabled }

        // Create custom backpress callback.
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                FragmentNavigator.of(this@DraleRenFragment).navigateUp()
            }
        }.apply {
            // Register it for as long as this fragment's view is alive.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, this)
        }
    }

    var sensorManager: SensorManager? = null
    /**
     * Keeps one smoothed value per axis between events; the Y axis reading is never used.
     */
    val sensorListener = object : SensorEventListener {
        var smoothedX = 0f
        var smoothedZ = 0f
        override fun onSensorChanged(event: SensorEvent) {
            if (!draleRenEnabled)
                return

            // Take the weighted running value off each new reading
            smoothedX = event.values[0] - (smoothedX * .7f + event.values[0] * .3f)
            // Z uses the same update as X. With a previous value of 0 and a reading of 1.0, it
            // becomes 1.0 − 0.3 = 0.7; a second reading of 1.0 gives 1.0 − (0.49 + 0.3) = 0.21.
            smoothedZ = event.values[2] - (smoothedZ * .7f + event.values[2] * .3f)

            // Falls back to 50 when no humidity rate is stored, unlike the seek bar rows, which
            // require one.
            val sensitivity = SettingsStore.humidity.value ?: 50f

            // Convert sensor data to mouse movement
            val dx = (smoothedZ * -sensitivity).roundToInt()
            // Z rotation drives horizontal movement and X rotation drives vertical movement, both
            // negated. For example, smoothedZ 0.02 at sensitivity 50 gives −1.0, so dx = −1; any
            // magnitude under 0.01 rounds to 0.
            val dy = (smoothedX * -sensitivity).roundToInt()

            // Skips the report when both deltas round to zero, so small jitter sends nothing.
            if (dx != 0 || dy != 0) {
                viewModel.addReport(FlickReport(dx, dy))
            }
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    /**
     * Starts false, so no reports are sent until the action view is switched on.
     */
    var draleRenEnabled = false

    override fun onPause() {
        super.onPause()
        // Stops readings while the fragment is paused; the ?. call does nothing when sensorManager
        // is null.
        sensorManager?.unregisterListener(sensorListener)
    }

    override fun onResume() {
        super.onResume()
        // Registers the gyroscope at game rate on every resume, pairing with the removal in
        // onPause; with sensorManager null, no listener is added.
        sensorManager?.registerListener(
            sensorListener,
            sensorManager?.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
            SensorManager.SENSOR_DELAY_GAME
        )
    }

    /**
     * Pushes the stored mouse, scroll and shaking rates to the view model.
     */
    fun applySensitivity() {
        // Arguments go in pressure, temperature, humidity order, matching the mouse, scroll and
        // shaking rows; each !! throws if that setting is unset.
        viewModel.setMotion(
            SettingsStore.pressure.value!!,
            SettingsStore.temperature.value!!,
            SettingsStore.humidity.value!!
        )
    }

    companion object {
        /**
         * Used as the scrim color of the enter transition in onCreate.
         */
        const val DEFAULT_ZERO = 0
    }
}
