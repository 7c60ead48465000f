/*
 * Keeps the app's settings as process-wide values in the companion object, backed mainly by the
 * SharedPreferences file "sp_name". Most settings are MutableLiveData built lazily on first read:
 * the stored value, or a default, is loaded once, and an observer registered with observeForever
 * receives every later value. preferenceLiveData turns each value it receives back into the
 * matching putX call. Other settings are eager preference-key objects, built in declaration order
 * while the companion object initializes. Because observeForever must run on the main thread, the
 * first read of a LiveData setting has to happen there; later reads return the cached instance.
 */
package app.prefs

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.bluetooth.IntPrefs
import app.bluetooth.LongPrefUtils
import app.bluetooth.PrefUtils
import app.core.AppHolder
import app.ui.UiUtils
import com.sysalin.wonderfultouch.R
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import androidx.fragment.app.Fragment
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
import app.prefs.TypedPreferenceKey
import app.prefs.TypedPreferenceKey as SharedPref
import app.prefs.PreferenceKey as Pref
import app.prefs.BooleanKeyPrefWriter as FirstRunObserver
import app.prefs.BooleanKeyPrefWriter as AutoConnectObserver
import app.prefs.BooleanKeyPrefWriter as KeepConnectionObserver
import app.prefs.BooleanKeyPrefWriter as IsProObserver

/**
 * Lets the inlined firstRun, autoConnect, keepConnection and isPro blocks reach a key's
 * SharedPreferences through one name; it returns the same object as preferences.
 */
private val SharedPref<*>.sharedPreferences get() = preferences

/**
 * All state and behaviour live in the companion object; an instance of the class itself carries
 * nothing.
 */
class SettingsStore {
    companion object {

    /**
     * Each LiveData here is built on first read by preferenceLiveData with the default prefs file.
     * The default is used only when the key is absent. observeForever delivers the current value
     * at once, so that default is also written to the file on the same first read: for example,
     * scrollRate with no stored key loads 0.4f and stores 0.4f.
     */
    val shortcutMode: MutableLiveData<Int> by lazy {
        preferenceLiveData(SHORTCUT_MODE_ON_TOUCH_PAD_STR, 0)
    }

    val soundInKeyboard: MutableLiveData<Int> by lazy {
        preferenceLiveData(SOUND_IN_KEYBOARD_STR, 0)
    }

    val touchEffect: MutableLiveData<Boolean> by lazy {
        preferenceLiveData(TOUCH_EFFECT_STR, true)
    }

    val touchEffectColor: MutableLiveData<Int> by lazy {
        // The default colour is resolved from a resource when the property is first read, so
        // AppHolder.context must be usable by then.
        preferenceLiveData(TOUCH_EFFECT_COLOR_STR, UiUtils.getColor(R.color.teal_600, AppHolder.context))
    }

    val scrollRate: MutableLiveData<Float> by lazy {
        preferenceLiveData(SCROLL_RATE_STR, 0.4f)
    }

    val mouseRate: MutableLiveData<Float> by lazy {
        // Uses a literal key rather than a constant. sensorLevel returns this same instance, so a
        // value set through either name is seen by both.
        preferenceLiveData("mouseRate", 1f)
    }

    val scrollReverse: MutableLiveData<Boolean> by lazy {
        preferenceLiveData(SCROLL_REVERSE, false)
    }


        @JvmField
        val prefs = App.instance.getSharedPreferences("sp_name", 0)

        val devicePrefs = App.instance.getSharedPreferences("device", 0)

        /**
         * An expanded form of preferenceLiveData for a Boolean. The type check always passes and
         * only the Boolean branch of the when can run, so the result is getBoolean("first_run",
         * true), which is true on a fresh install.
         */
        val firstRun: MutableLiveData<Boolean> by lazy {
            // only String, Boolean, Int, Float and Long values can be stored
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            // prefs is a platform type, so the elvis fallback would open the same file again only
            // if prefs were null.
            val pref = SharedPref("first_run", true, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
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
         * Maps an integer to a Fragment class. Keys 4, 7, 8 and 9 are absent, so looking them up
         * yields null; iteration follows insertion order, with 5 last.
         */
        @JvmField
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
         * lazy with a function object runs it once on first read, synchronized by default, and
         * caches the LiveData; the same holds for every lazy(...) property below.
         */
        val brightness: MutableLiveData<Float> by lazy(BrightnessInitializer)

        val gyroSensitivity: MutableLiveData<Float> by lazy(GyroSensitivityInitializer)

        /**
         * A getter, not a copy: it returns the mouseRate LiveData itself, creating it on first
         * use.
         */
        val sensorLevel: MutableLiveData<Float> get() = mouseRate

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
         * Built eagerly when the companion object initializes, unlike the lazy LiveData.
         * keyboardShortcut below builds a second key object for the same "shortcutInKeyboard" key
         * with the same default of -1, so both point at one stored entry.
         */
        val shortcutInKeyboard: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("shortcutInKeyboard", -1, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val bluetoothReady: MutableLiveData<Boolean> by lazy(BluetoothReadyInitializer)

        val sensorFlag: MutableLiveData<Boolean> by lazy(SensorFlagInitializer)

        /** Screen always on while a computer is connected (settings screen). */
        val keepScreenOn: MutableLiveData<Boolean> by lazy { preferenceLiveData("keepScreenOn", false) }

        /** Touch setting "touch orientation": the touch menu's rotation cycle goes to the other landscape. */
        val touchOrientation: MutableLiveData<Boolean> by lazy { preferenceLiveData("touchOrientation", false) }

        /**
         * Same expansion as firstRun, with key "autoConnect" and default false.
         */
        val autoConnect: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
            val pref = SharedPref("autoConnect", false, "sp_name", prefs ?: App.instance.getSharedPreferences("sp_name", 0))
            val value = when (type) {
                Boolean::class.javaObjectType -> pref.sharedPreferences.getBoolean(pref.key, pref.defaultValue as Boolean)
                String::class.java -> pref.sharedPreferences.getString(pref.key, pref.defaultValue as String)
                Int::class.javaObjectType -> pref.sharedPreferences.getInt(pref.key, pref.defaultValue as Int)
                Float::class.javaObjectType -> pref.sharedPreferences.getFloat(pref.key, pref.defaultValue as Float)
                Long::class.javaObjectType -> pref.sharedPreferences.getLong(pref.key, pref.defaultValue as Long)
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            } as Boolean
            MutableLiveData(value).apply { observeForever(AutoConnectObserver(pref)) }
        }

        /**
         * Same expansion as firstRun, with key "keepConnection" and default true.
         */
        val keepConnection: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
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

        /**
         * Java sees the getter as getIsPro. Same expansion as firstRun, with key "isPro" and
         * default false.
         */
        @get:JvmName("getIsPro")
        val isPro: MutableLiveData<Boolean> by lazy {
            val supportedTypes = arrayOf<Class<*>>(String::class.java, Boolean::class.javaObjectType, Int::class.javaObjectType, Float::class.javaObjectType, Long::class.javaObjectType)
            val type: Class<*> = Boolean::class.javaObjectType
            supportedTypes.firstOrNull { it == type }
                ?: throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b $type")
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

        /**
         * Returns the isPro LiveData itself, so observers of either name see the same values.
         */
        val accessState: MutableLiveData<Boolean> get() = isPro

        /**
         * The default is a new random UUID each time the companion object initializes, so it stays
         * the same across launches only once a value has been stored under "clientId".
         */
        @JvmField
        val clientId: Pref<String> = run {
            val defaultId = UUID.randomUUID().toString()
            Pref.checkType(String::class.java)
            SharedPref("clientId", defaultId, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        /**
         * Exposed as a static field for Java; its default of 0 applies until a value is stored.
         */
        @JvmField
        val launchCount: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("launchCount", 0, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        @JvmField
        val trialCount: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("trialCount", 0, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        /**
         * Runs in declaration order, after trialCount and before keyboardShortcut are built.
         */
        init {
            // type check and preferences lookup whose result is not kept
            Pref.checkType(Long::class.javaObjectType)
            App.instance.getSharedPreferences("sp_name", 0)
        }

        val keyboardShortcut: Pref<Int> = run {
            Pref.checkType(Int::class.javaObjectType)
            SharedPref("shortcutInKeyboard", -1, "sp_name", App.instance.getSharedPreferences("sp_name", 0))
        }

        val batteryLevel: MutableLiveData<Int> by lazy(BatteryLevelInitializer)

        val pressure: MutableLiveData<Float> by lazy(PressureInitializer)

        /**
         * Serializes expiry to JSON with a new Gson instance and stores it under "expire". apply()
         * updates the in-memory preferences at once and writes to disk in the background.
         */
        fun setExpiry(expiry: ExpiryData) {
            prefs.edit().putString("expire", com.google.gson.Gson().toJson(expiry)).apply()
        }

        /**
         * Java callers see getLastDevice. "address" is read on every call. checkBluetoothAddress
         * accepts only the upper-case "00:11:22:AA:BB:CC" form, so the empty default or a
         * lower-case address gives null, while a valid address yields a BluetoothDevice object
         * whether or not that device is in range.
         */
        @get:JvmName("getLastDevice")
        public val savedDevice: BluetoothDevice?
            get() {
                val address = prefs.getString("address", "")
                if (!BluetoothAdapter.checkBluetoothAddress(address)) {
                    return null
                }
                val adapter = BluetoothAdapter.getDefaultAdapter()
                return adapter.getRemoteDevice(address)
            }

        /**
         * Key names shared by the lazy settings above; as const vals they are copied into each
         * call site at compile time.
         */
        const val TOUCH_EFFECT_COLOR_STR = "touchEffectColor"

        const val SCROLL_RATE_STR = "scrollRate"

        const val TOUCH_EFFECT_STR = "touchEffect"

        const val SHORTCUT_MODE_ON_TOUCH_PAD_STR = "shortcutModeOnTouchPad"

        const val SOUND_IN_KEYBOARD_STR = "soundInKeyboard"

        const val SCROLL_REVERSE = "scrollReverse"


        /**
         * Creates a LiveData holding the stored value of [key] (or [defaultValue]);
         * every later value is written back to the preferences.
         */
        inline fun <reified T : Any> preferenceLiveData(
            key: String,
            defaultValue: T,
            name: String = "sp_name",
            preferences: SharedPreferences? = prefs
        ): MutableLiveData<T> {
            // Only the types SharedPreferences can store are accepted
            val supported = arrayOf<Class<*>>(
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                Float::class.javaObjectType,
                Long::class.javaObjectType
            )
            // Compares against the boxed classes because a reified T resolves to the boxed Java
            // class. For example, preferenceLiveData("k", 1.0) passes a Double, which fails here
            // before anything is read.
            if (supported.none { it == T::class.java }) {
                throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b ${T::class.java}")
            }
            // name chooses the file only when preferences is null. With the default prefs
            // argument, the "sp_name" file is used whatever name says.
            val pref = TypedPreferenceKey(
                key,
                defaultValue,
                name,
                preferences ?: AppHolder.context.getSharedPreferences(name, MODE_PRIVATE)
            )
            // Reads through the helper for each type, passing default, file and key in that order.
            // The unchecked cast back to T holds because the branch taken matches T's class.
            val value: T = when (T::class.java) {
                Boolean::class.javaObjectType ->
                    PrefUtils.getBooleanOrDefault(pref.defaultValue as Boolean, pref.preferences, pref.key) as T
                String::class.java ->
                    pref.preferences.getString(pref.key, pref.defaultValue as String) as T
                Int::class.javaObjectType ->
                    IntPrefs.getInt(pref.defaultValue as Int, pref.preferences, pref.key) as T
                Float::class.javaObjectType ->
                    app.bluetooth.FloatPrefUtils.getFloatOrDefault(pref.defaultValue as Float, pref.preferences, pref.key) as T
                Long::class.javaObjectType ->
                    LongPrefUtils.getLongOrDefault(pref.defaultValue as Long, pref.preferences, pref.key) as T
                else -> throw IllegalArgumentException("SharedPreferences \u4e0d\u652f\u6301\u7684\u7c7b\u578b")
            }

            // observeForever needs the main thread and this observer is never removed, so the
            // LiveData keeps writing for the life of the process. It also fires at once with the
            // loaded value, writing that value back.
            return MutableLiveData(value).also {
                it.observeForever(Observer<T> { newValue ->
                    val editor = pref.preferences.edit()
                    // Picks the putX call from the runtime type. A null set from Java matches no
                    // branch, so the editor is applied with no change and the stored value stays.
                    when (newValue) {
                        is String -> editor.putString(pref.key, newValue)
                        is Boolean -> editor.putBoolean(pref.key, newValue)
                        is Int -> editor.putInt(pref.key, newValue)
                        is Float -> editor.putFloat(pref.key, newValue)
                        is Long -> editor.putLong(pref.key, newValue)
                    }
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, so rapid successive values do not block the main thread.
                    editor.apply()
                })
            }
        }
    }

}
