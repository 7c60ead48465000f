/*
 * Hosts the app's single activity. It builds a full-screen container for fragment navigation and
 * gets three view models from its own store, handing them out through the provider overrides. It
 * also loads keyboard click sounds, picks the first screen from a JSON config kept in preferences,
 * and compares the package's signing certificate digest with two expected values. While the drawer
 * screen is current, volume keys are turned into key reports queued on the HID view model. A
 * broadcast receiver is registered in onStart and unregistered in onStop, and onDestroy closes the
 * HID profile proxy and frees the sound pool. attachBaseContext applies a saved locale before any
 * resources are read.
 */
package app.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.sysalin.wonderfultouch.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertBuilder
import app.base.BaseActivity
import com.chad.library.adapter.base.BaseBinderAdapter as ChangelogAdapter
import app.bluetooth.DismissClickListener
import app.connection.guide.BluetoothGuideFragment
import app.devices.ClickListener
import io.noties.markwon.image.DefaultMediaDecoder
import app.dialog.SoundEffectViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder as MaterialAlertBuilder
import app.drawer.DrawerFragment
import app.shortcut.ItemListViewModel
import app.navigation.FragmentNavigator
import app.navigation.Navigator as FragmentResultOwner
import app.navigation.NavigatorHost
import app.bluetooth.BluetoothHidViewModel as MainViewModel
import com.google.gson.Gson as JsonMapper
import timber.log.Timber
import text.render.RendererBuilder as MarkdownBuilder
import text.render.TextSetter as MarkdownRenderer
import io.noties.markwon.image.file.FileSchemeHandler
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.tasklist.TaskListPlugin as ExtensionPlugin
import io.noties.markwon.image.ImagesPlugin
import app.prefs.AppConfig
import app.prefs.ConnectHelpHandler as ChangelogCallback
import app.prefs.SlideItem as DeviceEntry
import app.prefs.PreferenceKey
import app.prefs.Report
import app.prefs.ReportFactory
import app.prefs.SettingsStore
import app.prefs.TypedPreferenceKey
import app.launcher.ShortcutActivity
import app.dialog.SoundEffectViewModel as SoundViewModel
import app.strings.StringDecoder
import app.toolbar.TextModuleRegistrar as ChangelogHandlerPlugin
import app.toolbar.ScrollableListLayout as ChangelogListView
import app.toolbar.BulletModuleRegistrar as ChangelogPlugin
import app.toolbar.ScrollableListLayout
import org.joor.Reflect as PackageUtils
import org.joor.ReflectException
import app.ui.UiUtils
import java.lang.reflect.Field
import java.security.MessageDigest
import java.util.Date
import java.util.Locale

/**
 * The getters near the end return lateinit fields that onCreate fills, so calling any of them
 * before onCreate reaches those assignments throws UninitializedPropertyAccessException.
 */
class MainActivity : BaseActivity(), NavigatorHost, HidActionCallback, DependencyProvider {

    /**
     * Order matters here: setContentView must run before the navigator places fragments in
     * main_container, the view models must be assigned before getDeviceStore and getNavigator are
     * used below, and stopReceiver must be created before onStart registers it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdk: Int = Build.VERSION.SDK_INT
        // Below API 30 a translucent status bar flag lets content draw under the bar. From API 30
        // on, setDecorFitsSystemWindows(false) makes the layout edge to edge, and the translucent
        // flag is cleared so that the transparent color set below takes effect.
        if (sdk < 30) {
            @Suppress("DEPRECATION") window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            val currentWindow: Window = window
            if (sdk >= 30) {
                currentWindow.setDecorFitsSystemWindows(false)
            } else {
                @Suppress("DEPRECATION") val decorView: View = currentWindow.decorView
                @Suppress("DEPRECATION") decorView.setSystemUiVisibility(
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                )
            }
            @Suppress("DEPRECATION") window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Both bars get explicit colors: the status bar is transparent over the content, and the
        // navigation bar takes the window background color resource.
        @Suppress("DEPRECATION") window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        @Suppress("DEPRECATION") window.setStatusBarColor(Color.TRANSPARENT)
        @Suppress("DEPRECATION") window.setNavigationBarColor(
            UiUtils.getColor(
                R.color.color_window_background, this
            )
        )

        // The content view is a bare FrameLayout built in code. Its id must equal the container id
        // given to FragmentNavigator below, or fragment transactions would find no container.
        val fragment_container: FrameLayout = FrameLayout(this)
        fragment_container.setId(R.id.main_container)
        fragment_container.setLayoutParams(
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // With the layout edge to edge, window insets are delivered to this listener on the
        // container, which is constructed with the activity.
        fragment_container.setOnApplyWindowInsetsListener(WindowInsetsPaddingListener(this))
        this.setContentView(fragment_container)
        navigator = FragmentNavigator(supportFragmentManager, R.id.main_container)
        // Each get returns the instance already held in viewModelStore when one exists, so these
        // three objects survive activity recreation while the activity itself is replaced.
        viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(MainViewModel::class.java)
        navViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(ItemListViewModel::class.java)
        soundManager = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(SoundViewModel::class.java)
        val settings: SoundViewModel = getDeviceStore()
        // A pool left in the retained sound view model is released before a new one replaces it,
        // so only one pool at a time holds loaded samples.
        val old: SoundPool? = settings.soundPool
        old?.release()
        val audioAttributes: AudioAttributes =
            AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
        // Up to 8 streams can play at once, with sonification attributes so the clicks are classed
        // as UI feedback sounds.
        settings.soundPool =
            SoundPool.Builder().setMaxStreams(8).setAudioAttributes(audioAttributes).build()
        // Only the size and indices of this list are used here; the strings themselves are not
        // read. Index i stores its sample id under soundIds key i. For example, index 2
        // (red_switch) loads cherry_red and index 4 loads cherry_black.
        val list: List<String> = listOf(
            this.getResources().getString(R.string.none),
            this.getResources()
                .getString(R.string.blue_switch),
            this.getResources().getString(R.string.red_switch),
            this.getResources()
                .getString(R.string.brown_switch),
            this.getResources()
                .getString(R.string.black_switch)
        )
        // the first entry ("none") has no sound to load
        list.forEachIndexed { index, _ ->
            if (index != 0) {
                // SoundPool.load returns a sample id at once, but loading happens asynchronously,
                // so a sample may not be playable right after this call. The trailing 1 is the
                // priority argument.
                settings.soundIds.put(
                    index, settings.soundPool!!.load(
                        this,
                        when (index) {
                            1 -> R.raw.cherry_blue
                            2 -> R.raw.cherry_red
                            3 -> R.raw.cherry_tea
                            4 -> R.raw.cherry_black
                            else -> 0
                        },
                        1
                    )
                )
            }
        }
        // The observer is bound to this activity's lifecycle, so it stops copying soundInKeyboard
        // into loadedSoundCount once the activity is destroyed; a recreated activity registers a
        // new one.
        SettingsStore.soundInKeyboard
            .observe(this) { settings.loadedSoundCount = it }
        // The vibrator is kept in the same retained view model as the sound pool and sample ids.
        settings.vibrator =
            this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val sharedPreferences: SharedPreferences = SettingsStore.prefs
        // A missing key returns the default empty string, which is treated as no saved config and
        // yields a fresh AppConfig.
        val appConfigJson: String? = sharedPreferences.getString("app_config", "")
        val appConfig: AppConfig
        if (appConfigJson == "") {
            appConfig = AppConfig()
        } else {
            // Gson throws on malformed JSON, and nothing in onCreate catches that.
            appConfig = JsonMapper().fromJson(appConfigJson, AppConfig::class.java)
        }
        // A stored version code of -1 routes to the Bluetooth guide. Any other value goes straight
        // to the drawer.
        // Only a new start picks the first screen; a recreated activity keeps the screen that its
        // fragment manager restored.
        if (savedInstanceState == null) {
        // The two string literals differ, so lastVersionCode alone picks the screen. For example,
        // a stored 34 opens the drawer and a stored -1 opens the guide.
        if ("stable" == "canary" || appConfig.lastVersionCode != -1) {
            this.getNavigator().replace(DrawerFragment::class.java, null)
        } else {
            this.getNavigator().replace(
                BluetoothGuideFragment::class.java, null
            )
        }
        }
        // The old code is read before the line below overwrites it. Values from 0 to 34 show the
        // changelog, while -1 and anything from 35 up show nothing. For example, a stored 30 shows
        // the changelog once, then 35 is saved, so the next start skips it.
        val oldVersionCode: Int = appConfig.lastVersionCode
        if (oldVersionCode != -1 && oldVersionCode < 35) {
            showChangelog()
        }
        //set the current version code to the latest one
        appConfig.lastVersionCode = 35
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so a later read in the same process already sees 35.
        val configJson: String = JsonMapper().toJson(appConfig)
        sharedPreferences.edit().putString("app_config", configJson).apply()

        // The receiver is created here but registered only in onStart, which runs after onCreate;
        // onStop unregisters this same object.
        stopReceiver = ServiceStoppedReceiver()

        // This block replaces every dynamic launcher shortcut with three entries. Each one opens
        // ShortcutActivity with one of the three category strings that handleIntent checks.
        if ("stable" == "canary") {
            val icon1: Bitmap? = UiUtils.getTintedBitmap(
                R.drawable.ic_action_clear, this, R.color.teal_700
            )
            val icon2: Bitmap? = UiUtils.getTintedBitmap(
                R.drawable.ic_star, this, R.color.color_yellow_700
            )
            val icon3: Bitmap? = UiUtils.getTintedBitmap(
                R.drawable.ic_star, this, R.color.color_deep_purple_600
            )
            val shortcut1: ShortcutInfo =
                ShortcutInfo.Builder(this, StringDecoder.decodeString(-243012643601822L))
                    .setShortLabel(StringDecoder.decodeString(-243029823471006L))
                    .setIcon(Icon.createWithBitmap(icon1)).setIntent(
                        Intent(
                            this.getApplicationContext(), ShortcutActivity::class.java
                        ).apply {
                            setAction(StringDecoder.decodeString(-243214507064734L))
                            addCategory(categoryFirst)
                        }).build()
            val shortcut2: ShortcutInfo =
                ShortcutInfo.Builder(this, StringDecoder.decodeString(-243167262424478L))
                    .setShortLabel(StringDecoder.decodeString(-243184442293662L))
                    .setIcon(Icon.createWithBitmap(icon2)).setIntent(
                        Intent(
                            this.getApplicationContext(), ShortcutActivity::class.java
                        ).apply {
                            setAction(StringDecoder.decodeString(-243360535952798L))
                            addCategory(categorySecond)
                        }).build()
            val shortcut3: ShortcutInfo =
                ShortcutInfo.Builder(this, StringDecoder.decodeString(-243485090004382L))
                    .setShortLabel(StringDecoder.decodeString(-243502269873566L))
                    .setIcon(Icon.createWithBitmap(icon3)).setIntent(
                        Intent(
                            this.getApplicationContext(), ShortcutActivity::class.java
                        ).apply {
                            setAction(StringDecoder.decodeString(-243540924579230L))
                            addCategory(categoryThird)
                        }).build()
            val shortcuts: List<ShortcutInfo> = arrayOf<ShortcutInfo>(
                shortcut1, shortcut2, shortcut3
            ).asList()
            val shortcutManager: ShortcutManager =
                getSystemService(ShortcutManager::class.java)!!
            // Removing all dynamic shortcuts first keeps the set at exactly these three, rather
            // than adding to shortcuts from an earlier start.
            shortcutManager.removeAllDynamicShortcuts()
            shortcutManager.addDynamicShortcuts(shortcuts)
        }
        // Only the launching intent is handled here. Intents delivered later to this running
        // instance arrive through onNewIntent.
        this.handleIntent(getIntent())

        // increments the stored counter on every start
        val soundPreferenceKey: PreferenceKey<Int> = SettingsStore.launchCount
        // The cast exposes defaultValue, preferences and key. A PreferenceKey of any other
        // implementation throws ClassCastException here, and a null default throws
        // NullPointerException on the next line.
        val storedKey: TypedPreferenceKey<*> = soundPreferenceKey as TypedPreferenceKey<*>
        val defaultCount: Any = storedKey.defaultValue
            ?: throw NullPointerException(StringDecoder.decodeString(-245529494437278L))
        // The value from IntPrefs.getInt plus one is written back under the same key. Because this
        // runs in every onCreate, recreation after a configuration change also raises the count;
        // for example, a stored 4 becomes 5.
        val counter: Int = IntPrefs.getInt(defaultCount as Int, storedKey.preferences, storedKey.key) + 1
        storedKey.preferences.edit().putInt(storedKey.key, counter).apply()

        // compares the signing certificate digest with the expected ones and asks the user to exit otherwise
        val packageNameValue: String? =
            PackageUtils.on(this).call(StringDecoder.decodeString(-228822071655838L)).get<Any?>() as String?
        val packageInfoReflect: PackageUtils = PackageUtils.on(
            PackageUtils.on(
                PackageUtils.on(this).call(StringDecoder.decodeString(-228757647146398L)).get<Any?>() as PackageManager?
            ).call(
                StringDecoder.decodeString(-228852136426910L),
                packageNameValue,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).get<Any?>() as PackageInfo?
        )
        // A reflective call on this activity yields a String, which is passed with
        // GET_SIGNING_CERTIFICATES to a method called on the PackageManager from a second
        // reflective call; that result is wrapped as a PackageInfo. The field below is looked up
        // with getField, so it must be public, and a missing name throws NoSuchFieldException,
        // which is not caught here.
        val signingInfoFieldName: String = StringDecoder.decodeString(-228890791132574L)
        val signingInfoValue: Any? = try {
            val field: Field = packageInfoReflect.type().getField(signingInfoFieldName)
            field.type
            field.get(packageInfoReflect.get<Any?>())
        } catch (e: IllegalAccessException) {
            // Only IllegalAccessException is rewrapped, as the unchecked ReflectException, and it
            // then propagates out of onCreate.
            throw ReflectException(e)
        }
        // The field value is cast to SigningInfo, and a method named by a decoded string is called
        // on it. The result is used as the array of signatures to hash.
        @Suppress("UNCHECKED_CAST")
        val signatures: Array<Signature> =
            PackageUtils.on(signingInfoValue as SigningInfo?)
                .call(StringDecoder.decodeString(-229079769693598L)).get<Any?>() as Array<Signature>
        // The digest class is loaded by a decoded name, and a static method on it is called with a
        // decoded argument; the result is cast to MessageDigest.
        val digestClassName: String = StringDecoder.decodeString(-229191438843294L)
        val digestClass: Class<*> = try {
            Class.forName(digestClassName)
        } catch (e: ClassNotFoundException) {
            throw ReflectException(e)
        }
        val md: MessageDigest = PackageUtils.onClass(digestClass).call(
            StringDecoder.decodeString(-229174258974110L), StringDecoder.decodeString(-237059818929566L)
        ).get<Any?>() as MessageDigest
        // This produces one hex string per signature. digest() resets md after each call, so the
        // same instance can hash every signature without carrying bytes over from the previous
        // one.
        val cert: List<String> = signatures.map { signature ->
            md.update(signature.toByteArray())
            val digestBytes: ByteArray = md.digest()
            val hexDigits: CharArray = StringDecoder.decodeString(-237072703831454L).toCharArray()
            StringDecoder.decodeString(-236999689387422L)
            // Each digest byte becomes two characters, so a 32-byte digest gives a 64-character
            // string.
            val hexChars = CharArray(digestBytes.size * 2)
            for (i in digestBytes.indices) {
                // Masking with 0xff undoes sign extension: a byte of -1 becomes 255 rather than
                // -1, so the shift below never produces a negative index.
                val value: Int = digestBytes[i].toInt() and 0xff
                val position: Int = i * 2
                // The high nibble comes first. For example, byte 0x3A (58) gives index 3 at
                // position 2i and index 10 at position 2i+1 into hexDigits, and 255 gives 15 and
                // 15.
                hexChars[position] = hexDigits[value ushr 4]
                hexChars[position + 1] = hexDigits[value and 0xf]
            }
            String(hexChars)
        }
        // A single signature passes through as its own digest string. Several signatures are
        // joined with a decoded separator, in the order the array lists them.
        val actualSignature = cert.joinToString(StringDecoder.decodeString(-237076998798750L)) // concat signatures
        val wtrSignature1: String = StringDecoder.decodeString(-237308927032734L)
        val wtrSignature2: String = StringDecoder.decodeString(-237373351542174L)
        val stringNameEmulator: String = StringDecoder.decodeString(-236441343638942L)
        val stringTypeEmulator: String = StringDecoder.decodeString(-236617437298078L)
        // These dialog texts are resolved by resource name at run time, and getIdentifier returns
        // 0 when no resource of that name and type exists in this package.
        val titleEmulator: Int =
            getResources().getIdentifier(stringNameEmulator, stringTypeEmulator, getPackageName())
        val stringNameEmulatorMsg: String = StringDecoder.decodeString(-236621732265374L)
        val stringTypeEmulatorMsg: String = StringDecoder.decodeString(-236578782592414L)
        val messageEmulator: Int =
            getResources().getIdentifier(stringNameEmulatorMsg, stringTypeEmulatorMsg, getPackageName())
        val stringNameEmulatorYes: String = StringDecoder.decodeString(-236754876251550L)
        val stringTypeEmulatorYes: String = StringDecoder.decodeString(-236741991349662L)
        val postiveEmulator: Int =
            getResources().getIdentifier(stringNameEmulatorYes, stringTypeEmulatorYes, getPackageName())
        // The dialog appears only when the joined digest equals neither expected value. It cannot
        // be cancelled, so it closes only through the positive button, whose ClickListener is
        // built with this activity and the code 4.
        if (!TextUtils.equals(actualSignature, wtrSignature1) &&
            !TextUtils.equals(actualSignature, wtrSignature2)
        ) {
            val builder: AlertBuilder = AlertBuilder(this)
            builder.setTitle(titleEmulator)
            builder.setMessage(messageEmulator)
            builder.setCancelable(false)
            builder.setPositiveButton(postiveEmulator, ClickListener(this, 4))
            builder.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getHidViewModel()
        // A configuration change recreates the activity at once: the HID app stays registered and
        // the connection carries over to the new activity through the retained view model.
        if (!isChangingConfigurations) {
        // When hidDevice is null, releaseResult is null and the log prints "null".
        // closeProfileProxy is skipped when there is no default adapter.
        val releaseResult: Boolean? =
            BluetoothHidManager.hidDevice?.unregisterApp()
        Timber.tag("wt-bt-connect").d("unregisterApp " + releaseResult)
        Timber.tag("wt-bt-connect").d("closeProfileProxy")
        BluetoothAdapter.getDefaultAdapter()
            ?.closeProfileProxy(BluetoothProfile.HID_DEVICE, BluetoothHidManager.hidDevice)
        // Both references are cleared after the proxy is closed, so any later reader finds no
        // connected device and no proxy.
        BluetoothHidManager.connectedDevice = null
        BluetoothHidManager.hidDevice = null
        }
        // This runs on every destroy, configuration changes included. Passing null removes all
        // pending callbacks and messages on that shared handler.
        BluetoothHidManager.handler.removeCallbacksAndMessages(null)
        // The pool is released and cleared even during a configuration change. The new instance's
        // onCreate then finds null to release and builds a fresh pool.
        val settings: SoundViewModel = getDeviceStore()
        val soundPool: SoundPool? = settings.soundPool
        soundPool?.release()
        settings.soundPool = null
    }

    /**
     * Back keys always get the default handling. On any other screen than the drawer, keys also go
     * to super. On the drawer, any key not turned into reports returns false, leaving the event
     * unhandled by this activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        if (this.getNavigator().currentFragment() is DrawerFragment) {
            val drawer = this.getNavigator().currentFragment() as DrawerFragment
            var handled = false
            val isNotVolumeKey: Boolean =
                keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
            // A null useVolumeKey value counts as enabled; only an explicit false skips the volume
            // mapping.
            val isRecording: Boolean? =
                viewModel.useVolumeKey.value
            if (isRecording != false) {
                val shortcutMode: Int? =
                    viewModel.appMode.value
                // volume keys are turned into key reports while shortcut mode 1 is active
                if (shortcutMode != null && shortcutMode == 1 && !isNotVolumeKey) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        // The key codes 75 and 78 go to ReportFactory.buildReports, and the
                        // resulting list is queued on the HID view model through addReports.
                        val upReports: ArrayList<Report> = ReportFactory.buildReports(75)
                        viewModel.addReports(upReports)
                    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        val downReports: ArrayList<Report> = ReportFactory.buildReports(78)
                        viewModel.addReports(downReports)
                    }
                    // handled becomes true only for volume keys in mode 1. Volume keys in other
                    // modes, and all other keys, still return false.
                    handled = true
                }
            }
            return handled
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Categories are checked in a fixed order, and only the first match acts. An intent with no
     * categories, or none of the three, changes nothing. The first category starts a separate
     * process from a decoded command prefix plus this package name. The other two set isPro to
     * true or to false.
     */
    fun handleIntent(intent: Intent) {
        if (intent.getCategories() != null && intent.getCategories()
                .contains(categoryFirst)
        ) {
            Runtime.getRuntime().exec(StringDecoder.decodeString(-242531607264670L) + packageName)
        } else if (intent.getCategories() != null && intent.getCategories()
                .contains(categorySecond)
        ) {
            SettingsStore.isPro.setValue(true)
        } else if (intent.getCategories() != null && intent.getCategories()
                .contains(categoryThird)
        ) {
            SettingsStore.isPro.setValue(false)
        }
    }

    /**
     * Only the category handling runs; setIntent is not called, so getIntent() still returns the
     * launching intent.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    /**
     * The time starts at construction, so a back press within 1.5 seconds of creation finishes the
     * activity at once without showing the toast.
     */
    var lastBackPressTime: Long = Date().getTime()

    // a second back press within 1.5 seconds closes the activity
    @SuppressLint("ShowToast")
    override fun execute() {
        // For example, presses at 0 ms and 1200 ms: the gap of 1200 is not above 1500, so the
        // second press finishes the activity. Presses 2000 ms apart only reset the time and show
        // the toast again.
        val now: Long = Date().getTime()
        if (now - lastBackPressTime > 1500) {
            lastBackPressTime = now
            // The toast is built once and reused, so cancel below always acts on the same object
            // that was shown.
            if (exitToast == null) {
                exitToast = Toast.makeText(this, R.string.ensure_finish, Toast.LENGTH_SHORT)
            }
            exitToast?.show()
        } else {
            exitToast?.cancel()
            finish()
        }
    }

    /**
     * Enabled callbacks on the dispatcher take priority. The double-press exit in execute runs
     * only when none is registered and enabled.
     */
    public override fun onBackPressed() {
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            execute()
        }
    }

    /**
     * This is a nested class rather than an inner one, so it holds no reference to the activity
     * and builds its dialog from the context passed to onReceive. It acts only on one decoded
     * action whose int extra equals BluetoothAdapter.STATE_OFF; a missing extra reads as -1 and is
     * ignored.
     */
    class ServiceStoppedReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String? = intent.action
            if (StringDecoder.decodeString(-242454297853342L) == action &&
                intent.getIntExtra(StringDecoder.decodeString(-242802190204318L), -1) == BluetoothAdapter.STATE_OFF
            ) {
                // If building or showing the dialog throws, a short toast with the same text is
                // shown instead, and the stack trace is printed.
                try {
                    val bluetoothOffBuilder: MaterialAlertBuilder = MaterialAlertBuilder(
                        context,
                        R.style.ThemeOverlay_App_MaterialAlertDialog
                    )
                    bluetoothOffBuilder.setMessage(R.string.service_stopped)
                    bluetoothOffBuilder.setPositiveButton(
                        R.string.ok,
                        DismissClickListener.CLICK_KIND_0
                    )
                    bluetoothOffBuilder.show()
                } catch (e: Exception) {
                    Toast.makeText(context, R.string.service_stopped, Toast.LENGTH_SHORT).show()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The field is assigned in onCreate and used by onStart and onStop; reaching either before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var stopReceiver: BroadcastReceiver
    // "Release update": the app's page in the market, where a newer release can be installed.
    fun checkForUpdate() {
        try {
            // When no app can handle the market URI, startActivity throws
            // ActivityNotFoundException, and the catch turns that into a toast. NEW_TASK opens the
            // market page outside this activity's task.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Toast.makeText(this, "No market", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStart() {
        super.onStart()
        val intentFilter: IntentFilter = IntentFilter(StringDecoder.decodeString(-244395623071134L))
        // The receiver is registered only while the activity is started, so its dialog can appear
        // only in that window of time. Each registration is paired with the unregister in onStop;
        // unregistering a receiver that is not registered would throw IllegalArgumentException.
        registerReceiver(stopReceiver, intentFilter)
    }

    override fun onStop() {
        super.onStop()
        unregisterReceiver(stopReceiver)
    }

    /**
     * This builds a dialog whose body is a list of release notes, newest first, each one a
     * markdown string drawn by a shared renderer. The locale branch changes only the texts:
     * Chinese for zh-CN and English for every other locale.
     */
    fun showChangelog() {
        val changelogView: ChangelogListView =
            ChangelogListView(UiUtils.createDialogBuilder(this).context, null, 0, 6)
        val adapter: ChangelogAdapter = changelogView.mAdapter
        // Only the first locale of the view's configuration counts. For example, zh-TW or zh-HK
        // fall back to the English list, because the country must be CN.
        val currentLocale: Locale = changelogView.context.resources.configuration.locales.get(0)
        val list: List<DeviceEntry> =
            if (currentLocale.language == "zh" && currentLocale.country == "CN") {
                // The renderer gets core, image, task-list and two app-specific plugins. File
                // image URIs resolve against the app's assets through the scheme handler.
                val markdownBuilder: MarkdownBuilder = MarkdownBuilder(this)
                markdownBuilder.plugins.add(CorePlugin.create())
                val loaderPlugin: ImagesPlugin = ImagesPlugin.create()
                loaderPlugin.addSchemeHandler(FileSchemeHandler.createWithAssets(assets))
                markdownBuilder.plugins.add(loaderPlugin)
                val configurablePlugin: ImagesPlugin = loaderPlugin
                configurablePlugin.defaultMediaDecoder(DefaultMediaDecoder.create())
                markdownBuilder.plugins.add(configurablePlugin)
                markdownBuilder.plugins.add(ExtensionPlugin.create(this))
                markdownBuilder.plugins.add(ChangelogPlugin(this))
                markdownBuilder.plugins.add(ChangelogHandlerPlugin(this, ChangelogCallback(this)))
                // One renderer is built per call and shared by every entry in the list.
                val renderer: MarkdownRenderer = markdownBuilder.build()
                listOf(
                    DeviceEntry(
                        this, "#### v1.18\n* \u5feb\u6377\u952e\u529f\u80fd\u4e2d\u65b0\u589e\u4eae\u5ea6\u3001\u97f3\u91cf\u7b49\u5a92\u4f53\u63a7\u5236\u6309\u952e\ud83d\udca1\ud83d\udca1\ud83d\udca1\n\n* \u4f7f\u7528 Jetpack Compose \u91cd\u5199\u4e86\u5c0f\u952e\u76d8\u548c\u591a\u5a92\u4f53\u7684\u754c\u9762\uff0c\u867d\u7136\u770b\u8d77\u6765\u6ca1\u4ec0\u4e48\u4e0d\u540c\ud83d\ude01\ud83d\ude01\ud83d\ude01\n\n* \u91cd\u6784\u56de\u9000\u6808\uff0c\u4fee\u590d\u76f8\u5173\u7684\u95ea\u9000\u3002\n\n", renderer
                    ), DeviceEntry(
                        this,
                        "#### v1.17\n* \u4fee\u590d Pro \u95ea\u9000\u95ee\u9898\u3002",
                        renderer
                    ), DeviceEntry(
                        this, "#### v1.16\n* \u5feb\u6377\u952e\u652f\u6301\u6a2a\u5c4f\u3002\n\n* \u4fee\u590d\u5f39\u7a97\u5185\u5bb9\u5bbd\u5ea6\u5f02\u5e38\u3002\n\n* \u4fee\u590d\u8fd4\u56de\u529f\u80fd\u5f02\u5e38\u3002\n\n* \u9002\u914d Android 12 \u72b6\u6001\u680f\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.15\n* \u89e6\u63a7\u677f\u548c\u952e\u76d8\u652f\u6301\u5feb\u6377\u952e\u56fe\u6807\u3002\n\n* \u4fee\u590d\u95ea\u9000\u95ee\u9898\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.14\n* \u5feb\u6377\u952e\u652f\u6301\u8bbe\u7f6e\u56fe\u6807\u4e86\u2721\u2721\u2721\uff0c\u5185\u7f6e 1300+ \u4e2a material design icon\u3002\n\n* \u652f\u6301\u590d\u5236\u5feb\u6377\u952e\uff0c\u66f4\u52a0\u65b9\u4fbf\u3002\n\n* UI \u8c03\u6574\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.13\n* \u9002\u914d\u5b89\u5353 12 \u7cfb\u7edf\uff0c\u4e0d\u518d\u9700\u8981\u5b9a\u4f4d\u6743\u9650\u4e86\uff0c\u4ec5\u9700\u5f00\u542f\u626b\u63cf\u9644\u8fd1\u8bbe\u5907\u6743\u9650\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.12\n* \u4fee\u590d\u4e86\u4e00\u6ce2\u9020\u6210\u95ea\u9000\u7684\u95ee\u9898\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.11\n* \u62d3\u5145\u4e86\u5c0f\u952e\u76d8\u7684\u6309\u952e\u3002\u4e2d\u6587\u8f93\u5165\u6cd5\u4e0b\uff0c\u5c0f\u952e\u76d8\u4e5f\u80fd\u6b63\u786e\u8fdb\u884c\u8f93\u5165\u3002\u66f4\u65b0\u540e\u9700\u8981\u5728\u7535\u8111\u4e0a\u5220\u9664\u84dd\u7259\u8bb0\u5f55\uff0c\u91cd\u65b0\u8fde\u63a5\u84dd\u7259\u3002\n\n* \u7ed9\u5feb\u6377\u952e\u6dfb\u52a0\u4e86\u89e6\u6478\u677f\u529f\u80fd\u3002\n\n* \u5feb\u6377\u952e UI \u66f4\u65b0\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.10\n* \u4f18\u5316\u89e6\u63a7\u8ba1\u7b97\uff0c\u6d41\u7545\u4e86\u4e00\u4e9b\u3002\n\n* \u4f18\u5316\u53cc\u51fb\u62d6\u52a8\u65f6\u95f4\u9608\u503c\uff0c\u51cf\u5c11\u8bef\u89e6\u3002\n\n* \u4fee\u590d\u65e0\u7ebf\u952e\u76d8\u6eda\u52a8\u6761\u4e0d\u663e\u793a\u7684 bug\u3002\n\n* \u6dfb\u52a0\u4e00\u52a0\u624b\u673a\u7684\u8fde\u63a5\u63d0\u793a\uff1a\u4e00\u52a0\u624b\u673a\u9700\u8981\u5728\u5f00\u53d1\u8005\u9009\u9879\u4e2d\u6253\u5f00\u84dd\u7259HID\u529f\u80fd\uff0c\u91cd\u542f\u540e\u624d\u80fd\u8fde\u63a5\u4e0a\u84dd\u7259\u3002\n\n* \u6dfb\u52a0\u5e94\u7528\u5e02\u573a\u6253\u5206\u529f\u80fd\uff0c\u60a8\u7684\u8bc4\u4ef7\u80fd\u8ba9\u66f4\u591a\u4eba\u770b\u5230\u8fd9\u6b3e\u5e94\u7528\uff01\n\n* logo \u8c03\u6574\uff0c\u732b\u732b\u7684\u722a\u722a\u53ef\u7231\u4e86\u4e00\u70b9\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.9\n* \u89e3\u51b3\u5728 Android 12 \u4e2d\u65e0\u54cd\u5e94\u95ee\u9898\u3002\n\n* \u7ed9\u5c0f\u952e\u76d8\u6dfb\u52a0\u6309\u952e\u97f3\u3002\n\n* \u4f18\u5316\u8fde\u63a5\u63d0\u793a\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.8\n* \u5feb\u6377\u952e\u529f\u80fd\u66f4\u65b0\uff1a\u589e\u52a0\u4e86\u5feb\u6377\u952e\u5e03\u5c40\u529f\u80fd\uff0c\u73b0\u5728\u4f60\u53ef\u4ee5\u4f7f\u7528\u7684\u4e0d\u540c\u7684\u5e03\u5c40\u4e86\u3002\n\n* \u5176\u4ed6 UI \u66f4\u65b0\uff0c\u9009\u62e9\u5206\u7c7b\u79fb\u81f3\u5e95\u90e8\uff0c\u548c\u9009\u62e9\u5e03\u5c40\u6309\u952e\u653e\u5728\u4e00\u4e0b\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.7\n* \u5927\u5bb6\u4e07\u5723\u8282\u5feb\u4e50\uff01\ud83c\udf83\ud83c\udf83\ud83c\udf83\n\n* \u5feb\u6377\u952e\u529f\u80fd\u5927\u66f4\u65b0\uff1a\u4e4b\u524d\u53ea\u80fd\u6309\u4e00\u6b21\u6309\u952e\uff0c\u73b0\u5728\u4f60\u53ef\u4ee5\u7f16\u6392\u6309\u952e\u7684\u5e8f\u5217\u4e86\uff01\u53ef\u4ee5\u505a\u5230\u5982\u4e0b\u4e8b\u60c5\uff1a\n\n  - \u7f16\u6392\u6e38\u620f\u7684\u8fde\u62db\uff0c\u4f9d\u6b21\u6309\u4e0b A + B + \u2193 + B\u3002\n\n  - \u5b9a\u65f6\u6309\u952e\uff0c\u5728\u6309\u952e A \u540e\uff0c\u7ecf\u8fc7 1s \u518d\u6309\u4e0b B\u3002\n\n  - \u8f93\u5165\u590d\u6742\u7684\u6587\u672c\uff0c\u4f8b\u5982 Abc123_ \uff0c\u4f60\u53ef\u4ee5\u5148\u7528 Ctrl + A \u9009\u4e2d\u6587\u672c\u6846\u7684\u6240\u6709\u5185\u5bb9\uff0c\u518d\u586b\u5145\u6587\u672c Abc123_ \uff0c\u6700\u540e\u6309\u4e0b\u56de\u8f66\u3002\n\n  - \u4f60\u53ef\u4ee5\u5145\u5206\u53d1\u6325\u4f60\u7684\u60f3\u8c61\u529b\uff01\n\n* \u4f18\u5316\u4e86\u6240\u6709\u5217\u8868\u957f\u6309\u6392\u5e8f\u7684 UI\uff0c\u4f7f\u5176\u66f4\u52a0\u660e\u663e\u3002\n\n* \u5176\u4ed6 UI \u66f4\u65b0\u3002\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.6\n* \u589e\u52a0\u4e86\u53cd\u5411\u6eda\u52a8\u7684\u9009\u9879\u3002\n\n* \u4f18\u5316\u4e86\u8fde\u63a5\u6d41\u7a0b\u3002\n\n", renderer
                    ), DeviceEntry(
                        this,
                        "#### v1.5\n* \u5141\u8bb8\u4efb\u610f\u7c7b\u578b\u7684\u84dd\u7259\u8bbe\u5907\u8fdb\u884c\u8fde\u63a5\u3002\u5f97\u76ca\u4e8e\u4e4b\u524d\u8bbe\u5907\u5217\u8868\u7684\u4f18\u5316\uff0c\u518d\u591a\u7684\u84dd\u7259\u8bbe\u5907\u4e5f\u4e0d\u4f1a\u5361\u987f\u3002\n\n* \u66f4\u591a\u754c\u9762\u65b0\u589e\u4e86\u7528\u6237\u9690\u79c1\u534f\u8bae\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.4\n* \u65b0\u589e\u9f20\u6807\u5de6\u53f3\u952e\uff0c\u66f4\u52a0\u76f4\u89c2\uff0c\u53ef\u4ee5\u5728\u8bbe\u7f6e\u4e2d\u66f4\u6539\u9690\u85cf\n\n* \u91cd\u529b\u611f\u5e94\u6309\u94ae\u73b0\u5728\u653e\u5728\u4e86 PPT \u6f14\u793a\u529f\u80fd\u4e2d\u663e\u793a\n\n* \u4fee\u590d\u4e86\u89e6\u63a7\u677f\u5207\u6362\u8bbe\u7f6e\u7684\u8fc7\u6e21\u52a8\u753b\u95ea\u52a8\u95ee\u9898\n\n* \u9996\u6b21\u6253\u5f00 App \u65b0\u589e\u4e86\u7528\u6237\u9690\u79c1\u534f\u8bae\n\n* \u9996\u6b21\u6253\u5f00 App \u5982\u679c\u62d2\u7edd\u84dd\u7259\u68c0\u6d4b\uff0c\u65b0\u589e\u754c\u9762\u89e3\u91ca\u68c0\u67e5\u84dd\u7259\u7684\u539f\u56e0\n\n* \u7ecf\u8fc7\u91cd\u91cd\u52aa\u529b\uff0c\u7ec8\u4e8e\u6210\u529f\u4e0a\u67b6\u5c0f\u7c73\u5e94\u7528\u5546\u5e97\ud83e\udd73\ud83e\udd73\ud83e\udd73\uff0c\u4e0a\u67b6\u534e\u4e3a\u5e94\u7528\u5546\u5e97\u4ecd\u5728\u8fdb\u884c\u4e2d...\n\n", renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.3\n* \u4fee\u590d\u7f16\u8f91\u5feb\u6377\u952e\u5206\u7c7b\u4e0d\u4f1a\u7acb\u5373\u751f\u6548\u7684\u95ee\u9898\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.2\n* \u4f18\u5316\uff1a\u5bf9\u4e8e\u65b0\u5b89\u88c5\u7684\u7528\u6237\uff0c\u9ed8\u8ba4\u7684\u5feb\u6377\u952e\u8c03\u6574\u6210\u4e86B\u7ad9\u64ad\u653e\u7684\u5feb\u6377\u952e\uff0c\u66f4\u52a0\u5bb9\u6613\u7406\u89e3\n\n* \u4fee\u590d\u591a\u6b21\u5207\u6362\u89e6\u63a7\u677f\u952e\u76d8\uff0c\u51fa\u73b0\u7684\u95ea\u9000\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.1\n* \u4f18\u5316\u4e86\u8bbe\u5907\u626b\u63cf\u754c\u9762\uff0c\u4e4b\u524d\u7248\u672c\u5728\u5468\u56f4\u8bbe\u5907\u5f88\u591a\u7684\u60c5\u51b5\u4e0b\u6709\u5361\u987f\uff0c\u73b0\u5728\u5373\u4f7f\u5468\u56f4\u7684\u84dd\u7259\u8bbe\u5907\u518d\u591a\uff0c\u8bbe\u5907\u5217\u8868\u4e5f\u4e0d\u4f1a\u51fa\u73b0\u5361\u987f\u5566\n\n* \u5185\u5b58\u4f7f\u7528\u4f18\u5316\uff0c\u4fee\u590d\u52a8\u753b\u7684 OOM \u95ee\u9898\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.0\n* \u7ecf\u8fc7\u51e0\u4e2a\u6708\u7684 Beta \u7248\u672c\uff0c\u73b0\u5728\u53d1\u5e03 Release 1.0\n\n* \u4e0a\u67b6 Google Play\n\n* \u4f7f\u7528\u65b0\u7684\u65b9\u6848\uff0c\u4fee\u590d\u5de6\u53f3\u89d2\u6309\u952e\u5076\u53d1\u7684\u95ea\u9000\u95ee\u9898\n\n* \u8bbe\u8ba1\u4e86\u65b0\u7684\u6570\u636e\u7ed3\u6784\uff0c\u4fee\u590d\u52a8\u753b\u7684 OOM \u95ee\u9898\n\n* \u4f18\u5316\u4e86\u8bbe\u7f6e\u5411\u5bfc\u7684\u63cf\u8ff0\uff0c\u5e0c\u671b\u7528\u6237\u7684\u8fde\u63a5\u8fc7\u7a0b\u80fd\u66f4\u52a0\u987a\u5229\n\n", renderer
                    )
                )
            } else {
                val markdownBuilder: MarkdownBuilder = MarkdownBuilder(this)
                markdownBuilder.plugins.add(CorePlugin.create())
                val loaderPlugin: ImagesPlugin = ImagesPlugin.create()
                loaderPlugin.addSchemeHandler(FileSchemeHandler.createWithAssets(assets))
                markdownBuilder.plugins.add(loaderPlugin)
                val configurablePlugin: ImagesPlugin = loaderPlugin
                configurablePlugin.defaultMediaDecoder(DefaultMediaDecoder.create())
                markdownBuilder.plugins.add(configurablePlugin)
                markdownBuilder.plugins.add(ExtensionPlugin.create(this))
                markdownBuilder.plugins.add(ChangelogPlugin(this))
                markdownBuilder.plugins.add(ChangelogHandlerPlugin(this, ChangelogCallback(this)))
                val renderer: MarkdownRenderer = markdownBuilder.build()
                listOf(
                    DeviceEntry(
                        this, "#### v1.18\n* Add media control such as brightness and volume to the shortcut\ud83d\udca1\ud83d\udca1\ud83d\udca1\n\n* The keypad and multimedia has been rewritten using Jetpack Compose, although it doesn't look different\ud83d\ude01\ud83d\ude01\ud83d\ude01\n\n* Refactor the stack back entry and fix related crash.\n\n", renderer
                    ), DeviceEntry(
                        this,
                        "#### v1.17\n* Fix Pro Crash.",
                        renderer
                    ), DeviceEntry(
                        this, "#### v1.16\n* Shortcuts support landscape.\n\n* Fix Dialog width exception\n\n* Fix back stack exception\n\n* Adapt Android 12 status bar\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.15\n* Touchpad and keyboard support shortcut icons.\n\n* Fix crash problem.\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.14\n* Shortcut keys support setting icons\u2721\u2721\u2721, Built-in 1300+ material design icons.\n\n* Support copy shortcut keys, more convenient.\n\n* UI tweaks.\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.13\n* Adapt to Android 12 system, no longer need the location permission.\n\n", renderer
                    ), DeviceEntry(
                        this, "#### v1.12\n* Bug fix.\n\n", renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.11\n* The keys of the keypad are filled. Under the Chinese input method, the keypad can also input correctly. After the update, you need to delete the Bluetooth record on the computer and reconnect Bluetooth.\n\n* Touch pad feature has been added to shortcut keys.\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.10\n* Optimized touch calculation and make it smoother.\n\n* Optimize the double-click and drag time threshold to reduce false touches.\n\n* Fix the bug that the scroll bar does not display.\n\n* Connection reminder: Before connect to Bluetooth, OnePlus mobile needs to turn on the Bluetooth HID function in the developer options, and then restart.\n\n* Market scoring, your appraisal can let more people see this app!\n\n* Logo adjustment, the claw is more cute.\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.9\n* Fix no response bug in Android 12\n\n* Add key tone feature for number pad\n\n* Update connection tip\n\n", renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.8\n* The shortcut key layout feature has been added. Now you can use different layouts\n\n* Other UI updates.\n\n", renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.7\n* Happy Halloween everyone!\ud83c\udf83\ud83c\udf83\ud83c\udf83\n\n* Updated shortcut feature: before you can only press the key once, now you can arrange the sequence of the keys! The following things can be done:\n\n  - Arrange the game's combo, press one by one A + B + \u2193 + B.\n\n  - Arrange timing, after pressing button A, then press B after 1s.\n\n  - Enter complex text, such as Abc123_, you can first use Ctrl + A to select all text, then fill in Abc123_, finally press Enter.\n\n  - You can give full play to your imagination!\n\n* Optimized the long-press sorting UI for all lists to make it more obvious.\n\n* Other UI updates.\n\n", renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.6\n* New feature to scroll reverse\n\n* Improve connecting process\n\n", renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.5\n* Allow any type of Bluetooth device to connect\n\n* User privacy agreement has been added\n\n", renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.4\n* Add two mouse buttons to make it more intuitive, and you can change it in settings\n\n* The gravity sensing button is now displayed in the PPT demonstration function\n\n* Fix transition animation in touchpad when switching to settings\n\n* The user privacy agreement is added when the app launch for the first time\n\n* If the app is opened for the first time and Bluetooth detection is rejected, a new interface will be added to explain the reason for checking Bluetooth\n\n* After many efforts, it has finally been successfully launched in Xiaomi app store \ud83e\udd73\ud83e\udd73\ud83e\udd73, and I'm still applying for Huawei app store...\n\n", renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.3\n* Fix the problem that editing shortcut category will not take effect immediately\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.2\n* For newly installed users, the default shortcut keys have been adjusted to the shortcut keys of Youtube, which is easier to understand\n\n* Fixed a crash when switching the touchpad keyboard multiple times\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this,
                        "#### v1.1\n* Optimized the device scanning page. The previous version has stuck when there are many surrounding devices. Now even if there are more Bluetooth devices around, the device list will not be stuck.\n\n* Memory usage optimization, fix OOM problem of animation\n\n",
                        renderer
                    ),
                    DeviceEntry(
                        this, "#### v1.0\nHi\uff01We just release the app officially to Google play! Hope you like it.\n\n* Repair: Used a new solution to fix the occasional crash of the left and right corner buttons.\n\n* Repair: Designed a new data structure to fix the OOM problem of animation.\n\n* Repair: Optimized the description of the connection wizard, hoping that the your connection process will be smoother.\n\n", renderer
                    )
                )
            }
        // setList replaces the adapter's data with the list chosen for the locale.
        adapter.setList(list)
        val builder: AlertBuilder = AlertBuilder(this)
        // A second ScrollableListLayout, built the same way, serves as the custom title, while
        // changelogView is the dialog body.
        val scrollView: ScrollableListLayout = ScrollableListLayout(UiUtils.createDialogBuilder(this).context, null, 0, 6)
        builder.setCustomTitle(scrollView)
        builder.setView(changelogView)
        builder.setPositiveButton(R.string.ok, DismissClickListener.CLICK_KIND_0)
        builder.show()
    }

    /**
     * These four getters return the fields filled in onCreate. getDeviceStore returns the sound
     * view model, and getSettingsStore returns the ItemListViewModel.
     */
    public override fun getHidViewModel(): MainViewModel {
        return viewModel
    }

    public override fun getNavigator(): FragmentResultOwner {
        return navigator
    }

    public override fun getDeviceStore(): SoundViewModel {
        return soundManager
    }

    override fun getSettingsStore(): ItemListViewModel {
        return navViewModel
    }

    /**
     * The category strings are decoded once per activity instance, at construction. The shortcut
     * intents and handleIntent both read these same fields, which is how a shortcut's category can
     * match.
     */
    private val categoryFirst: String = StringDecoder.decodeString(-237669704285598L)
    private val categorySecond: String = StringDecoder.decodeString(-237820028140958L)
    private val categoryThird: String = StringDecoder.decodeString(-237910222454174L)
    private var exitToast: Toast? = null

    lateinit var viewModel: MainViewModel
    lateinit var navViewModel: ItemListViewModel
    lateinit var soundManager: SoundViewModel
    private lateinit var navigator: FragmentResultOwner

    /**
     * This runs before onCreate, so the locale is read straight from newBase's preferences. A
     * non-empty appLocale tag, for example "fr-CA", becomes the JVM default locale and the locale
     * of a configuration context that wraps newBase. An empty or missing tag leaves newBase
     * unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        var context: Context = newBase
        val sharedPreferences: SharedPreferences = newBase.getSharedPreferences("sp_name", MODE_PRIVATE)
        // The elvis operator turns a null string from the preferences into an empty one, so the
        // emptiness check below covers both cases.
        val language: String = sharedPreferences.getString("appLocale", "") ?: ""

        if (!TextUtils.isEmpty(language)) {

            val locale: Locale = Locale.forLanguageTag(language)

            // 讓 jvm 預設的 locale 設定為 locale
            Locale.setDefault(locale)

            val resources: Resources = newBase.resources
            // The configuration is copied, so the resources' own configuration object is not
            // changed by setLocale.
            val conf: Configuration = Configuration(resources.configuration)
            conf.setLocale(locale)

            // createConfigurationContext returns a new context; resources read through it use the
            // chosen locale, while newBase keeps its own.
            context = newBase.createConfigurationContext(conf)
        }
        super.attachBaseContext(context)
    }

    companion object {
        @JvmField
        val `$stable`: Int = 0
    }
}
