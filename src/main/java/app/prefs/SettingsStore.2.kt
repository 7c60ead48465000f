package app.prefs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.draleren.PresentationFragment
import app.core.App
import app.billing.ExpiryData
import app.dialog.CounterFragment
import java.util.UUID
import app.mediacontrols.DeviceFragment
import numberpad.NumberPadFragment
import app.settings.SettingsFragment
import app.shortcut.ShortcutFragment
import touchpad.TouchPadFragment

class SettingsStore {

    companion object Accessors {

        /**
         * Mode 0 is Context.MODE_PRIVATE. Every SharedPref in this object except those in "device"
         * uses this "sp_name" file.
         */
        val prefs = App.instance.getSharedPreferences("sp_name", 0)

        val devicePrefs = App.instance.getSharedPreferences("device", 0)

        val firstRun: MutableLiveData<Boolean> by lazy {
            // only String, Boolean, Int, Float and Long values can be stored
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            // Throws IllegalArgumentException unless the type is String, Boolean, Int, Float or
            // Long. With the type fixed to Boolean here, the check always passes.
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            val pref = SharedPref("first_run", true, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
            // Picks the typed getter for the stored value. The default is returned while
            // "first_run" is absent, so a fresh install reads true. Only the Boolean branch can
            // run here.
            val value = when (type) {
                Boolean::class.javaObjectType -> pref.sharedPreferences.getBoolean(pref.key, pref.defaultValue as Boolean)
                String::class.java -> pref.sharedPreferences.getString(pref.key, pref.defaultValue as String)
                Int::class.javaObjectType -> pref.sharedPreferences.getInt(pref.key, pref.defaultValue as Int)
                Float::class.javaObjectType -> pref.sharedPreferences.getFloat(pref.key, pref.defaultValue as Float)
                Long::class.javaObjectType -> pref.sharedPreferences.getLong(pref.key, pref.defaultValue as Long)
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            } as Boolean
            // changes are written back to the preference
            MutableLiveData(value).apply { observeForever(FirstRunObserver(pref)) }
        }

        /**
         * Keys are not contiguous. 4, 7, 8 and 9 have no entry, so a lookup for those returns
         * null.
         */
        val fragmentTypes: Map<Int, Class<out Fragment>> = mapOf(
            0 to TouchPadFragment::class.java,
            1 to PresentationFragment::class.java,
            2 to ShortcutFragment::class.java,
            3 to NumberPadFragment::class.java,
            6 to DeviceFragment::class.java,
            10 to SettingsFragment::class.java,
            5 to CounterFragment::class.java
        )

        /**
         * Each property is built on first read by its initializer, and the same instance is
         * returned from then on.
         */
        val brightness: MutableLiveData<Float> by lazy(BrightnessInitializer)

        val gyroSensitivity: MutableLiveData<Float> by lazy(GyroSensitivityInitializer)

        val volume: MutableLiveData<Float> by lazy(VolumeInitializer)

        val temperature: MutableLiveData<Float> by lazy(TemperatureInitializer)

        val humidity: MutableLiveData<Float> by lazy(HumidityInitializer)

        val nightMode: MutableLiveData<Boolean> by lazy(NightModeInitializer)

        val soundOn: MutableLiveData<Boolean> by lazy(SoundOnInitializer)

        val isActive: MutableLiveData<Boolean> by lazy(IsActiveInitializer)

        val mode: MutableLiveData<Int> by lazy(ModeInitializer)

        val vibrateOn: MutableLiveData<Boolean> by lazy(VibrateOnInitializer)

        val vibrateInKeyboard: MutableLiveData<Boolean> by lazy(VibrateInKeyboardInitializer)

        val useGps: MutableLiveData<Boolean> by lazy(UseGpsInitializer)

        val retryCount: MutableLiveData<Int> by lazy(RetryCountInitializer)

        /**
         * Defaults to -1 while nothing is stored under "shortcutInKeyboard".
         */
        val shortcutInKeyboard: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("shortcutInKeyboard", -1, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val bluetoothReady: MutableLiveData<Boolean> by lazy(BluetoothReadyInitializer)

        val sensorFlag: MutableLiveData<Boolean> by lazy(SensorFlagInitializer)

        val autoConnect: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            // Same read-and-observe steps as firstRun, with a default of false.
            val pref = SharedPref("autoConnect", false, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
            val value = when (type) {
                Boolean::class.javaObjectType -> pref.sharedPreferences.getBoolean(pref.key, pref.defaultValue as Boolean)
                String::class.java -> pref.sharedPreferences.getString(pref.key, pref.defaultValue as String)
                Int::class.javaObjectType -> pref.sharedPreferences.getInt(pref.key, pref.defaultValue as Int)
                Float::class.javaObjectType -> pref.sharedPreferences.getFloat(pref.key, pref.defaultValue as Float)
                Long::class.javaObjectType -> pref.sharedPreferences.getLong(pref.key, pref.defaultValue as Long)
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            } as Boolean
            // The observer is attached for the process lifetime, as with firstRun.
            MutableLiveData(value).apply { observeForever(AutoConnectObserver(pref)) }
        }

        val keepConnection: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            // Defaults to true, so a connection is kept until a false value is stored.
            val pref = SharedPref("keepConnection", true, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
            val value = when (type) {
                Boolean::class.javaObjectType -> pref.sharedPreferences.getBoolean(pref.key, pref.defaultValue as Boolean)
                String::class.java -> pref.sharedPreferences.getString(pref.key, pref.defaultValue as String)
                Int::class.javaObjectType -> pref.sharedPreferences.getInt(pref.key, pref.defaultValue as Int)
                Float::class.javaObjectType -> pref.sharedPreferences.getFloat(pref.key, pref.defaultValue as Float)
                Long::class.javaObjectType -> pref.sharedPreferences.getLong(pref.key, pref.defaultValue as Long)
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            } as Boolean
            MutableLiveData(value).apply { observeForever(KeepConnectionObserver(pref)) }
        }

        val isPro: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            // Defaults to false while "isPro" is absent.
            val pref = SharedPref("isPro", false, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
            val value = when (type) {
                Boolean::class.javaObjectType -> pref.sharedPreferences.getBoolean(pref.key, pref.defaultValue as Boolean)
                String::class.java -> pref.sharedPreferences.getString(pref.key, pref.defaultValue as String)
                Int::class.javaObjectType -> pref.sharedPreferences.getInt(pref.key, pref.defaultValue as Int)
                Float::class.javaObjectType -> pref.sharedPreferences.getFloat(pref.key, pref.defaultValue as Float)
                Long::class.javaObjectType -> pref.sharedPreferences.getLong(pref.key, pref.defaultValue as Long)
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            } as Boolean
            MutableLiveData(value).apply { observeForever(IsProObserver(pref)) }
        }

        val clientId: Pref<String> = run {
            // A new random id is made every time this object is initialised. It is the value seen
            // only while nothing is stored under "clientId".
            val defaultId = UUID.randomUUID().toString()
            Pref.checkType(String::class.java)
            SharedPref("clientId", defaultId, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val launchCount: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("launchCount", 0, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val trialCount: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("trialCount", 0, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        /**
         * Companion initialisers run in source order, so this block runs after trialCount and
         * before keyboardShortcut.
         */
        init {
            // type check and preferences lookup whose result is not kept
            Pref.checkType(Long::class.javaObjectType)
            App.instance.getSharedPreferences("sp_name", 0)
        }

        /**
         * Uses the same key, default and file as shortcutInKeyboard, so both read the same stored
         * value.
         */
        val keyboardShortcut: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("shortcutInKeyboard", -1, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val batteryLevel: MutableLiveData<Int> by lazy(BatteryLevelInitializer)

        val pressure: MutableLiveData<Float> by lazy(PressureInitializer)

        fun setExpiry(expiry: ExpiryData) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background. A write failure is not reported here.
            prefs.edit().putString("expire", r6.i_2().每个人被迫着发出(expiry)).apply()
        }

        /**
         * Recomputed on every read from the stored "address". Nothing is cached.
         */
        public val savedDevice: BluetoothDevice?
            get() {
                val address = prefs.getString("address", "")
                // getRemoteDevice throws IllegalArgumentException on a malformed address, so the
                // address is validated first. A missing or invalid one yields null.
                if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                    return null
                }
                val adapter = BluetoothAdapter.getDefaultAdapter()
                return adapter.getRemoteDevice(address)
            }
    }
}
