/*
 * Shows the settings screen as a RecyclerView of checkbox rows and plain rows, with each row kind
 * drawn by its own registered binder. onCreateView creates a bare RecyclerView. onViewCreated
 * builds the rows from SettingsStore values, whether notifications are enabled, and the saved
 * locale tag. onResume works out the background-connection row again, because its value depends on
 * the notification setting.
 */
package app.settings

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter as BaseItemAdapter
import app.bluetooth.BluetoothHidViewModel
import com.chad.library.adapter.base.binder.BaseItemBinder
import app.devices.ClickDispatcher
import app.prefs.SettingsStore
import app.ui.UiUtils
import app.ui.icon.ActionClickListener
import com.sysalin.wonderfultouch.R
import java.util.Locale
import touchpad.SettingCheckBoxAdapter
import touchpad.SettingCheckBoxItem
import touchpad.SettingSeekBarAdapter
import touchpad.SettingSeekBarItem
import touchpad.SettingSimpleItem
import touchpad.SettingSimpleItemProvider

//_设置 Fragment
class SettingsFragment : Fragment() {

    companion object {
        const val DEFAULT_FLAGS = 0
        @JvmField
        val `$stable`: Int = 0
    }

    @JvmField val viewModel = activityViewModels<BluetoothHidViewModel>()

    /**
     * Every item class passed to setList needs a binder registered here, one for each class.
     */
    val itemAdapter = BaseItemAdapter().apply {
        addItemBinder(SettingSeekBarItem::class.java, SettingSeekBarAdapter() as BaseItemBinder<SettingSeekBarItem, *>)
        addItemBinder(SettingCheckBoxItem::class.java, SettingCheckBoxAdapter() as BaseItemBinder<SettingCheckBoxItem, *>)
        addItemBinder(SettingSimpleItem::class.java, SettingSimpleItemProvider() as BaseItemBinder<SettingSimpleItem, *>)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Elvis binds tighter than &&, so this is true only when notifications are enabled and
        // keepConnection is true or unset.
        val isKeepForegrounded = isNotificationsEnabled() && SettingsStore.keepConnection.value ?: true
        // A missing tag becomes "", which matches the follow-system entry below.
        val currentLocale = requireContext().getSharedPreferences("sp_name", Context.MODE_PRIVATE).getString("appLocale", "") ?: ""
        // 根据保存的语言标签选出显示的语言标题，找不到时为“跟随系统”
        var size = R.string.setting_language_follow_system
        for (pair in listOf(
            R.string.setting_language_follow_system to "",
            R.string.setting_language_simple_chinese to Locale.CHINA.toLanguageTag(),
            R.string.setting_language_english to Locale.ENGLISH.toLanguageTag()
        )) {
            if (pair.second == currentLocale) {
                size = pair.first
                break
            }
        }
        itemAdapter.setList(mutableListOf(
            SettingCheckBoxItem(R.drawable.ic_settings_brightness, R.string.screen_always_on, R.string.screen_always_on_description, SettingsStore.keepScreenOn.value ?: false, SettingSwitchListener(this, 0)),
            SettingCheckBoxItem(R.drawable.ic_connect_to_device, R.string.auto_connect_last_device, R.string.auto_connect_last_device_description, SettingsStore.autoConnect.value ?: false, PreferenceToggleListener.OPTION_0),
            SettingCheckBoxItem(R.drawable.ic_link, R.string.keep_connection_background, R.string.keep_connection_background_description, isKeepForegrounded, SettingSwitchListener(this, 1)),
            SettingSimpleItem(R.drawable.ic_translate, R.string.setting_language, size, ClickDispatcher(this, 5)),
            SettingSimpleItem(0, 0, R.string.help_me_translate, ActionClickListener(this, 8))
        ))
        (view as RecyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // Bottom padding of 100 dp, together with clipToPadding false, lets the last rows
            // scroll clear of the padded area.
            setPadding(DEFAULT_FLAGS, DEFAULT_FLAGS, DEFAULT_FLAGS, UiUtils.dpToPx(100))
            clipToPadding = false
            adapter = itemAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The index from nextIndex is read before next(), so it matches the item passed to
        // notifyItemChanged.
        val iterator = itemAdapter.data.listIterator()
        while (iterator.hasNext()) {
            val index = iterator.nextIndex()
            val item = iterator.next()
            when (item) {
                is SettingCheckBoxItem -> when (item.icon) {
                    // The background-connection row is found by its icon, so changing that icon in
                    // onViewCreated would stop this refresh.
                    R.drawable.ic_link -> {
                        item.checked = isNotificationsEnabled() && SettingsStore.keepConnection.value ?: true
                        itemAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onViewCreated casts the view to RecyclerView, so this must keep returning one.
        return RecyclerView(requireContext(), null)
    }

    fun isNotificationsEnabled() =
        (requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()

}
