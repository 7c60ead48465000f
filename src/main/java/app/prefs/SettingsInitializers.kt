/*
 * Zero-argument function objects that each produce a MutableLiveData for one setting. Most pass
 * SettingsStore.preferenceLiveData a key and a default, and the default's type fixes the value
 * type: 0.5f gives Float data and false gives Boolean data.
 */
package app.prefs

import androidx.lifecycle.MutableLiveData

/**
 * internal keeps these objects visible only inside this module, and being objects, each is a
 * single instance with no state of its own.
 */
internal object BrightnessInitializer : () -> MutableLiveData<Float> {
    /**
     * Float settings default to 0.5, except gyroSensitivity at 1 and humidity at 50.
     */
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("brightness", 0.5f)
}

internal object GyroSensitivityInitializer : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("gyroSensitivity", 1f)
}

internal object VolumeInitializer : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("volume", 0.5f)
}

internal object TemperatureInitializer : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("temperature", 0.5f)
}

internal object HumidityInitializer : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("humidity", 50f)
}

internal object NightModeInitializer : () -> MutableLiveData<Boolean> {
    /**
     * Boolean settings default to false, except soundOn, vibrateOn and vibrateInKeyboard, which
     * default to true.
     */
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("nightMode", false)
}

internal object SoundOnInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("soundOn", true)
}

internal object IsActiveInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("isActive", false)
}

internal object ModeInitializer : () -> MutableLiveData<Int> {
    /**
     * mode and retryCount are Int settings that start at 0.
     */
    override fun invoke(): MutableLiveData<Int> = SettingsStore.preferenceLiveData("mode", 0)
}

internal object VibrateOnInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("vibrateOn", true)
}

internal object VibrateInKeyboardInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("vibrateInKeyboard", true)
}

internal object UseGpsInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("useGps", false)
}

internal object RetryCountInitializer : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = SettingsStore.preferenceLiveData("retryCount", 0)
}

internal object BluetoothReadyInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("bluetoothReady", false)
}

internal object SensorFlagInitializer : () -> MutableLiveData<Boolean> {
    override fun invoke(): MutableLiveData<Boolean> = SettingsStore.preferenceLiveData("sensorFlag", false)
}

internal object BatteryLevelInitializer : () -> MutableLiveData<Int> {
    /**
     * Unlike the others, this returns the existing SettingsStore.soundInKeyboard field instead of
     * calling preferenceLiveData with a key of its own, so every call hands back whatever that
     * field holds.
     */
    override fun invoke(): MutableLiveData<Int> = SettingsStore.soundInKeyboard
}

internal object PressureInitializer : () -> MutableLiveData<Float> {
    override fun invoke(): MutableLiveData<Float> = SettingsStore.preferenceLiveData("pressure", 0.5f)
}
