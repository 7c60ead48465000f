/*
 * Shows a Bluetooth device list: the last saved device and the bonded devices first, then any
 * named devices found by discovery, each with a signal, type and connection icon. Long-pressing a
 * row connects through the shared HID view model and manager; tapping a row or its more icon
 * renames it. A broadcast receiver registered between onStart and onStop feeds discovery results
 * and bond changes into deviceList. The HID state observers also change deviceList. After every
 * change the list is sorted by rank and signal, copied, and diffed against the adapter's data off
 * the main thread.
 */
package app.devices

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.bluetooth.BluetoothHidManager
import app.bluetooth.BluetoothHidViewModel
import app.prefs.SettingsStore
import app.prefs.StringMapTypeToken
import app.navigation.FragmentNavigator
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.sysalin.wonderfultouch.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment state is kept in deviceList, which the receiver, the observers and the click listeners
 * all edit on the main thread. Every edit is followed by adapter.refreshDevices(), which is the
 * only place the adapter gets new rows.
 */
@SuppressLint("MissingPermission")
class BluetoothDevicesFragment : Fragment(R.layout.fragment_devices) {
    private lateinit var devicesRecycler: RecyclerView
    private lateinit var floatingActionBar: View
    private lateinit var loadingProgress: View
    private lateinit var homeView: View
    /**
     * Loaded from SettingsStore.savedDevice in onStart; rank() uses it to put that device right
     * under the last-paired header.
     */
    private var connectedDevice: BluetoothDevice? = null
    private var scanning: Boolean = false
    private val adapter: DeviceAdapter = DeviceAdapter()
    private val viewModel: BluetoothHidViewModel by activityViewModels()
    /**
     * Master list of headers and device rows, in display order after each refreshDevices(); click
     * positions index into it directly.
     */
    private val deviceList: MutableList<DeviceListItem> = mutableListOf()
    /**
     * Header titles are filled from string resources in onViewCreated. rank() finds headers by
     * comparing against them, so they must be set before the first refresh.
     */
    private var pairedTitle: String = ""
    private var unpairedTitle: String = ""
    private var lastPairedTitle: String = ""
    /**
     * Maps a device address to the name the user gave it, loaded from and saved back to the
     * "device_table" preference as JSON.
     */
    private lateinit var devicesTable: Map<String, String>
    /**
     * Latest refresh coroutine, kept so the next refresh can cancel a diff that has not finished.
     */
    private var refreshJob: Job? = null
    private var permissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Handles discovery and bond broadcasts; it runs only while registered, from onStart to
     * onStop.
     */
    private val receiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // An intent with no action is ignored.
            when (intent.action ?: return) {
                BluetoothDevice.ACTION_FOUND -> {
                    // Devices without a name are never listed, so every discovered row has a
                    // visible title.
                    val deviceFound = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                    if(TextUtils.isEmpty(deviceFound.name)){
                        return
                    }
                    @Suppress("UNUSED_VARIABLE") val deviceClass = deviceFound.bluetoothClass.majorDeviceClass
                    // RSSI defaults to -100 when the extra is missing, which convert shows as no
                    // signal icon.
                    val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (-100).toShort())
                    // Rows are matched by address, so a device seen again replaces its row instead
                    // of adding a second one.
                    val same = deviceList.find{ it.address == deviceFound.address }
                    if(same == null) {
                        deviceList.add(DeviceListItem(DeviceItem(deviceFound, rssi)))
                        // The unpaired header is added once, with the first new device found;
                        // sorting then moves it into place.
                        if(deviceList.find{ it.title == unpairedTitle } == null ){
                            deviceList.add(DeviceListItem(unpairedTitle))
                        }
                    } else {
                        // The old row is swapped for a new object rather than updated in place.
                        // The adapter's current data holds the same objects, so changing them in
                        // place would make the diff see no change. connectionState is carried over
                        // so a connecting icon survives a fresh scan result.
                        deviceList.remove(same)
                        deviceList.add(DeviceListItem(DeviceItem(deviceFound, rssi)).also{
                            it.connectionState = same.connectionState
                        })
                    }
                    // Sorts by rank and RSSI, so a stronger signal moves a device up within its
                    // group.
                    adapter.refreshDevices()
                }
                // screenOn drives the progress view through the observer in onViewCreated. The
                // action bar stays disabled while discovery runs, so discovery cannot be started a
                // second time.
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                    viewModel.screenOn.value = false
                    floatingActionBar.isEnabled = true
                }
                BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                    viewModel.screenOn.value = true
                    floatingActionBar.isEnabled = false
                }
                // Once a listed device becomes bonded, its row takes the updated device object and
                // a connection is started at once. Bond changes for devices not in the list are
                // ignored.
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
                    val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
                    val paired = deviceList.firstOrNull { it.address == device.address }
                    if (paired != null && bondState == BluetoothDevice.BOND_BONDED ) {
                        paired.item!!.device = device
                        connectDevice(device)
                    }
                }
            }
        }
    }
    /**
     * Turns Bluetooth on if it is off, binds the views and adapter listeners, loads saved names,
     * and connects the view model's LiveData to the list. Must run before onStart fills
     * deviceList, because the titles and devicesTable it sets are used by rank() and convert.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(!BluetoothAdapter.getDefaultAdapter().isEnabled){
            BluetoothAdapter.getDefaultAdapter().enable()
        }
        viewModel.connect(requireActivity())
        devicesRecycler = view.requireViewById(R.id.rv_devices)
        floatingActionBar = view.requireViewById(R.id.floating_action_bar)
        loadingProgress = view.requireViewById(R.id.loading_progress)
        homeView = view.requireViewById(R.id.home)
        pairedTitle = getString(R.string.paried)
        unpairedTitle = getString(R.string.unparied)
        lastPairedTitle = getString(R.string.lasted_paried)
        devicesRecycler.adapter = adapter
        adapter.setOnItemClickListener(OnItemClickListener { _, _, pos ->
            showRenameDialog(pos)
        })
        // "{}" as the default makes a first run give an empty map instead of null.
        val devicesDatabase = SettingsStore.devicePrefs.getString("device_table", "{}")
        val devicesTableType = StringMapTypeToken().type
        devicesTable = Gson().fromJson<Map<String, String>>(devicesDatabase, devicesTableType)
        adapter.addChildClickViewIds(R.id.iv_more)
        // A long press on a device row connects to it; the listener returns true so the press is
        // consumed, headers included.
        adapter.setOnItemLongClickListener(OnItemLongClickListener { _, _, pos ->
            val item = deviceList[pos]
            if (!item.isHeader) {
                connectDevice(item.item?.device)
            }
            true
        })
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, _, pos ->
            showRenameDialog(pos)
        })
        view.findViewById<View>(R.id.help)!!.setOnClickListener{
            ClickDispatcher(this, 0).onClick(it)
        }
        homeView.setOnClickListener {
            FragmentNavigator.of(this).navigateUp()
        }
        // true shows the progress view; any other value hides it and refreshes the list, which
        // re-sorts rows whose bond state changed.
        viewModel.screenOn.observe(viewLifecycleOwner) {
            if(it == true) {
                loadingProgress.visibility = View.VISIBLE
            } else {
                loadingProgress.visibility = View.GONE
                adapter.refreshDevices()
            }
        }
        // Refreshes whenever the pending device changes, so rank and icons reflect the new target.
        viewModel.pendingDevice.observe(viewLifecycleOwner) {
            adapter.refreshDevices()
        }
        scanning = false
        // Only values 0, 2 and 3 change anything here. 2 marks the pending device as connecting, 3
        // removes its row, and 1 (set by connectDevice) is ignored.
        viewModel.hidState.observe(viewLifecycleOwner) {
            when(it) {
                0 -> {
                    scanning = false
                }
                1 -> {}
                2 -> {
                    val pendingDevice = viewModel.pendingDevice.value
                    pendingDevice?.let {
                        // connectionState 1 shows the connecting icon in convert.
                        // The entry is replaced by a copy first, so the adapter's old list keeps
                        // the old state and the diff binds the row again.
                        deviceList.replaceAll { d -> if (d.address == it.address) DeviceListItem(d.item!!).also { n -> n.connectionState = d.connectionState } else d }
                        val connected = deviceList.firstOrNull { d -> d.address == it.address }
                        connected?.connectionState = 1
                        // When no row had the pending device's address, connected is null, no
                        // element is identical to null, and the device is added. Example: a saved
                        // device not yet listed gets a new row with RSSI 0, which sorts first
                        // among equal ranks and hides the signal icon.
                        if(deviceList.find { d -> d === connected } == null){
                            deviceList.add(DeviceListItem(DeviceItem(it, 0)))
                        }
                        adapter.refreshDevices()
                    }
                }
                // Removes every row whose address matches the pending device; headers stay, even
                // if their group becomes empty.
                3 -> {
                    val pendingDevice = viewModel.pendingDevice.value
                    pendingDevice?.let {
                        deviceList.removeIf { d -> it.address == d.address }
                        adapter.refreshDevices()
                    }
                }
            }
        }
        // The disconnect button removes the pending device's rows the same way hidState 3 does.
        view.findViewById<View>(R.id.disconnect)!!.setOnClickListener {
            val pendingDevice = viewModel.pendingDevice.value
            pendingDevice?.let {
                deviceList.removeIf { d -> it.address == d.address }
                adapter.refreshDevices()
            }
        }
    }
    /**
     * Registers the receiver, then rebuilds deviceList from scratch: the last-paired header and
     * saved device first, then a paired header with the bonded devices not already listed.
     * Discovered devices from an earlier start are dropped by the clear.
     */
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(Intent.ACTION_SHUTDOWN)
        }
        requireActivity().registerReceiver(receiver, intentFilter)
        deviceList.clear()
        // With no saved device, neither the last-paired header nor its row is added.
        connectedDevice = SettingsStore.savedDevice
        connectedDevice?.let {
            deviceList.add(DeviceListItem(lastPairedTitle))
            deviceList.add(DeviceListItem(DeviceItem(it)))
        }
        val pairedList: MutableList<DeviceListItem> = mutableListOf()
        (BluetoothAdapter.getDefaultAdapter().bondedDevices ?: mutableSetOf()).forEach{
            // Skips the saved device so it is not listed twice under both headers.
            val unknown = deviceList.find{ d -> d.address == it.address } == null
            if(unknown) {
                it.bluetoothClass.majorDeviceClass
                pairedList.add(DeviceListItem(DeviceItem(it)))
            }
        }
        // contains() uses DeviceListItem.equals, which compares addresses, so this drops any row
        // whose address is already in deviceList.
        pairedList.removeIf { deviceList.contains(it) }
        // The paired header is added only when at least one bonded device remains.
        if (pairedList.isNotEmpty()) {
            deviceList.add(DeviceListItem(pairedTitle))
            deviceList.addAll(pairedList)
        }
        adapter.refreshDevices()
        // Discovery results arrive later through the receiver as ACTION_FOUND broadcasts.
        floatingActionBar.setOnClickListener {
            BluetoothAdapter.getDefaultAdapter().startDiscovery()
        }
    }
    override fun onStop() {
        super.onStop()
        // Discovery is stopped before the receiver goes, so no scan keeps running with nothing to
        // collect its results.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered;
        // that case is ignored.
        try {
            requireActivity().unregisterReceiver(receiver)
        }
        catch(ignore: IllegalArgumentException){
        }
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }
    }
    /**
     * With a null device it falls back to the saved device, and does nothing if there is none
     * either. hidState and pendingDevice are set before the manager is called, so the observers
     * already know the target when the manager reports state changes.
     */
    fun connectDevice(device: BluetoothDevice?) {
        val target = device ?: SettingsStore.savedDevice ?: return
        viewModel.hidState.value = 1
        viewModel.pendingDevice.value = target
        BluetoothHidManager.instance.connectDevice(target)
    }
    /**
     * position indexes deviceList, which matches the adapter rows after each refresh. Headers and
     * rows without a device open no dialog.
     */
    fun showRenameDialog(position: Int) {
        val item = deviceList[position]
        if(item.isHeader){
            return
        }
        if (item.item?.device == null) {
            return
        }
        val bodyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_rename_device, null)
        val editView = bodyView.findViewById<AppCompatEditText>(R.id.device_name_edit)!!
        editView.requestFocus()
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown once the dialog appears and hidden when it is dismissed, whichever
        // button closed it.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.rename)
            .setView(bodyView)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss()  }
            .setPositiveButton(R.string.ok) { _, _ ->
                devicesTable = devicesTable + (item.address to editView.text?.toString().orEmpty())
                // A new map is built and saved as JSON, replacing the whole "device_table" entry.
                // An empty input is stored too, so the row then shows an empty title with the real
                // name below.
                SettingsStore.devicePrefs.edit().putString("device_table", Gson().toJson(devicesTable)).apply()
                // Needed because the diff callback ignores names; a rename changes no field it
                // compares, so refreshDevices would not rebind the row.
                adapter.notifyItemChanged(position)
            }
            .create()
            .apply {
                setOnDismissListener {
                    inputMethodManager.hideSoftInputFromWindow(editView.windowToken, 0)
                }
                setOnShowListener {
                    inputMethodManager.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            .show()
    }
    /**
     * Pairs a device with its last RSSI. Equality and hash cover both, so the same device with a
     * new reading is a different value.
     */
    class DeviceItem(var device: BluetoothDevice, var rssi: Short = -100) {
        override fun equals(other: Any?): Boolean {
            if(other === this) {
                return true
            }
            if(other !is DeviceItem){
                return false
            }
            if(this.device != other.device){
                return false
            }
            if(this.rssi != other.rssi){
                return false
            }
            return true
        }
        override fun hashCode(): Int {
            var result = device.hashCode()
            result = result * 31 + rssi.hashCode()
            return result
        }
        override fun toString(): String {
            return "DeviceItem(device=$device, rssi=$rssi)"
        }
    }
    /**
     * One list row, either a header (title only, item null) or a device (item set, title empty).
     * It is inner so rank() can read the fragment's header titles and connectedDevice.
     */
    inner class DeviceListItem: SectionEntity, Comparable<DeviceListItem> {
        override val isHeader: Boolean
        var title: String = ""
        var connectionState: Int = 0
        var item: DeviceItem?
        val address: String
            get() = item?.device?.address ?: ""
        /**
         * Headers report -100, so among rows of equal rank they sort like devices with no signal.
         */
        val rssi: Short
            get() = item?.rssi ?: (-100).toShort()
        val name: String
            get() = item?.device?.name ?: ""
        // Sort order: last paired header, connected device, paired header, bonding, bonded,
        // unpaired header, unbonded, everything else
        fun rank(item: DeviceListItem): Int{
            // Headers are told apart by their title, while device rows fall through to
            // connectedDevice and bond state. A bonded device found by discovery therefore ranks 4
            // and sorts under the paired header, not the unpaired one.
            return when {
                item.title == lastPairedTitle -> 0
                item.item?.device == connectedDevice && connectedDevice != null -> 1
                item.title == pairedTitle -> 2
                item.item?.device?.bondState == BluetoothDevice.BOND_BONDING -> 3
                item.item?.device?.bondState == BluetoothDevice.BOND_BONDED -> 4
                item.title == unpairedTitle -> 5
                item.item?.device?.bondState == BluetoothDevice.BOND_NONE -> 6
                else -> 7
            }
        }
        override fun compareTo(other: DeviceListItem): Int {
            val r0 = rank(this)
            val r1 = rank(other)
            return if (r0 != r1) {
                r0.compareTo(r1)
            } else {
                // Ties are ordered by RSSI from strongest to weakest, since other is compared with
                // this. Example: -60 against -80 gives -80.compareTo(-60) = -1, so the -60 row
                // comes first.
                other.rssi.compareTo(rssi)
            }
        }
        override fun toString(): String {
            if(isHeader) {
                return title
            }
            return name
        }
        constructor(item: DeviceItem) {
            this.isHeader = false
            this.item = item
        }
        constructor(title: String) {
            this.isHeader = true
            this.item = null
            this.title = title
        }
        /**
         * Compares by address only and treats any row with an empty address as unequal, so two
         * headers are never equal, not even to themselves. contains() and remove() in onStart and
         * the receiver depend on this.
         */
        override fun equals(other: Any?): Boolean {
            if (other is DeviceListItem) {
                if (TextUtils.isEmpty(other.address) || TextUtils.isEmpty(address)) {
                    return false
                }
                return address == other.address
            }
            return false
        }
        override fun hashCode(): Int {
            val result = item?.hashCode() ?: 0
            return result
        }
    }
    /**
     * Compares the adapter's current rows with a new sorted snapshot so that only the rows that
     * changed are rebound.
     */
    class DeviceDiffCallback(
        private val oldList: List<DeviceListItem>,
        private val newList: List<DeviceListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }
        override fun getNewListSize(): Int {
            return newList.size
        }
        /**
         * A header and a device never match, because a header's address is empty and a listed
         * device's is not.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return if(oldItem.isHeader && newItem.isHeader){
                oldItem.title == newItem.title
            } else {
                oldItem.address == newItem.address
            }
        }
        /**
         * A row counts as unchanged only if its address, bond state (BOND_NONE when missing), RSSI
         * and connectionState all match. Other fields, such as the device name, are not compared.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            if(oldItem.isHeader && newItem.isHeader){
                return oldItem.title == newItem.title
            }
            if(oldItem.address == newItem.address){
                val oldBondState = oldItem.item?.device?.bondState ?: BluetoothDevice.BOND_NONE
                val newBondState = newItem.item?.device?.bondState ?: BluetoothDevice.BOND_NONE
                if(oldBondState == newBondState){
                    if(oldItem.rssi == newItem.rssi){
                        if(oldItem.connectionState == newItem.connectionState){
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
    /**
     * Binds header rows with item_title and device rows with item_devices, using deviceList
     * snapshots passed in by refreshDevices.
     */
    inner class DeviceAdapter: BaseSectionQuickAdapter<DeviceListItem, BaseViewHolder>(R.layout.item_title, R.layout.item_devices) {
        /**
         * Partial updates are bound the same way as a full bind; the payloads are not used.
         */
        override fun convert(holder: BaseViewHolder, item: DeviceListItem, payloads: List<Any>) {
            convert(holder, item)
        }
        override fun convertHeader(helper: BaseViewHolder, item: DeviceListItem) {
            helper.setText(R.id.title, item.title)
        }
        override fun convert(holder: BaseViewHolder, item: DeviceListItem) {
            val rssi = item.rssi
            // Signal strength by RSSI in dBm; values outside these ranges hide the indicator
            var icon = if (rssi in -70 until 0) R.drawable.ic_signal_3 else R.drawable.ic_signal_4
            // Example ranges: -50 shows ic_signal_3 and -80 shows ic_signal_2. At -90 both this
            // check and the next match, and the later one wins, giving ic_signal_1. The default of
            // -100 and an RSSI of 0 both stay at ic_signal_4, so the indicator is hidden.
            if (rssi in -90 until -70) {
                icon = R.drawable.ic_signal_2
            }
            if (rssi in -99 until -89) {
                icon = R.drawable.ic_signal_1
            }
            val iconView = holder.getView<ImageView>(R.id.iv_signal)
            if(icon == R.drawable.ic_signal_4) {
                iconView.visibility = View.GONE
            } else {
                iconView.visibility = View.VISIBLE
                iconView.setImageResource(icon)
            }
            // A missing Bluetooth class falls back to UNCATEGORIZED and so shows the
            // unknown-device icon.
            icon = when(item.item?.device?.bluetoothClass?.majorDeviceClass ?: BluetoothClass.Device.Major.UNCATEGORIZED) {
                BluetoothClass.Device.Major.COMPUTER -> R.drawable.ic_computer
                BluetoothClass.Device.Major.PHONE -> R.drawable.ic_phone_android
                BluetoothClass.Device.Major.NETWORKING -> R.drawable.ic_language
                BluetoothClass.Device.Major.AUDIO_VIDEO -> R.drawable.ic_headset
                BluetoothClass.Device.Major.PERIPHERAL, BluetoothClass.Device.Major.IMAGING, BluetoothClass.Device.Major.WEARABLE -> R.drawable.ic_watch
                BluetoothClass.Device.Major.TOY -> R.drawable.ic_sports_esports
                BluetoothClass.Device.Major.HEALTH -> R.drawable.ic_favorite
                else -> R.drawable.ic_device_unknown
            }
            holder.getView<ImageView>(R.id.avatar).setImageResource(icon)
            // With a saved name, the row shows that name as its title and the device's own name as
            // a subtitle; otherwise it shows the device name alone.
            val pathExist = devicesTable.containsKey(item.address)
            if(pathExist){
                holder.getView<TextView>(R.id.title).text = devicesTable[item.address]
                holder.getView<TextView>(R.id.subtitle).text = item.name
                holder.getView<TextView>(R.id.subtitle).visibility = View.VISIBLE
            } else {
                holder.getView<TextView>(R.id.title).text = item.name
                holder.getView<TextView>(R.id.subtitle).visibility = View.GONE
            }
            // connectionState 1 shows the connecting icon and 2 the connected icon. Any other
            // value hides both, including 0, the default.
            when(item.connectionState) {
                1 -> {
                    holder.getView<View>(R.id.iv_connecting).visibility = View.VISIBLE
                    holder.getView<View>(R.id.iv_connected).visibility = View.GONE
                }
                2 -> {
                    holder.getView<View>(R.id.iv_connecting).visibility = View.GONE
                    holder.getView<View>(R.id.iv_connected).visibility = View.VISIBLE
                }
                else -> {
                    holder.getView<View>(R.id.iv_connecting).visibility = View.GONE
                    holder.getView<View>(R.id.iv_connected).visibility = View.GONE
                }
            }
        }
        /**
         * Sorts deviceList in place, then passes a copy to the adapter. Later edits to deviceList
         * do not touch the list the adapter holds, so the next diff has a stable old list to
         * compare against.
         */
        fun refreshDevices() {
            deviceList.sort()
            val newList = deviceList.toMutableList()
            refreshJob = lifecycleScope.launch {
                // Drop a diff that an earlier refresh may still be computing
                refreshJob?.cancel()
                // The diff runs on a background thread against the adapter's current data.
                // setDiffNewData then replaces data with newList and sends the row updates on the
                // main thread.
                val diffResult = withContext(Dispatchers.Default) {
                    DiffUtil.calculateDiff(DeviceDiffCallback(data, newList))
                }
                setDiffNewData(diffResult, newList)
            }
        }
    }
    companion object {
        const val ZERO: Int = 0
        @JvmField
        val `$stable`: Int = 0
    }
}
