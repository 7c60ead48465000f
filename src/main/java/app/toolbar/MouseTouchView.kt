/*
 * Builds a touchpad screen as one ViewGroup. A full-size TouchPadView sits at the back, with a
 * status title top-left, a touch menu top-right, an optional RulerView below the menu, and a
 * SignatureView overlay in front. The bottom band holds one of three arrangements: one wide mouse
 * button, two mouse buttons, or two square action views with labels. singleMouseButton and
 * SettingsStore.bluetoothReady choose the arrangement, and onMeasure and onLayout must branch the
 * same way. The gyroscope listener is registered on attach and unregistered on detach. Settings
 * are observed through the view tree lifecycle owner.
 */
package app.toolbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.bluetooth.BluetoothHidViewModel
import app.drawing.RulerView
import app.drawing.SignatureView
import app.prefs.SettingsStore
import app.ui.UiUtils
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.material.button.MaterialButton
import com.sysalin.wonderfultouch.R
import touchpad.OrientationSensor

@SuppressLint("ClickableViewAccessibility")
class MouseTouchView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MeasuredViewGroup(context, null, defStyleAttr) {

    // Bit 4 of mask replaces defStyleAttr with 0.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mask: Int) : this(context, attrs, if (mask and 4 != 0) 0 else defStyleAttr)

    // A translationZ of 50 makes it draw above the other children. It is added in init after every
    // earlier child.
    @JvmField val elevatedView: SignatureView = SignatureView(context, null, 0).apply { translationZ = 50f }

    // Added first, so it sits lowest in child order. MATCH_PARENT makes it take this view's
    // measured size.
    val touchPadView: TouchPadView = TouchPadView(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        this@MouseTouchView.addView(this)
    }

    private val titleView: ConnectionStatusView = ConnectionStatusView(context).apply {
        layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(UiUtils.dpToPx(15), UiUtils.dpToPx(10), 0, 0)
        }
        this@MouseTouchView.addView(this)
    }

    val touchMenu: TouchMenu = TouchMenu(context).apply {
        layoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, UiUtils.dpToPx(8), UiUtils.dpToPx(8), 0)
        }
        this@MouseTouchView.addView(this)
    }

    // Both values are pixels. buttonGap spaces the mouse buttons, and buttonHeight is their fixed
    // height.
    private val buttonGap = UiUtils.dpToPx(16)
    private val buttonHeight = UiUtils.dpToPx(64)
    // Buttons built with this context take their default look from the surface button style.
    private val themedContext = ContextThemeWrapper(context, R.style.Widget_App_Button_Surface)

    // addView here resolves to this MouseTouchView, so each button becomes its child during
    // construction.
    @JvmField val leftMouseButton: MaterialButton = MaterialButton(themedContext, null).apply {
        cornerRadius = UiUtils.dpToPx(8)
        isCheckable = true
        setTextAppearance(R.style.TextAppearance_Subtitle1)
        addView(this)
    }

    @JvmField val rightMouseButton: MaterialButton = MaterialButton(themedContext, null).apply {
        cornerRadius = UiUtils.dpToPx(8)
        isCheckable = true
        addView(this)
    }

    @JvmField
    var rightScrollBar: RulerView? = null

    // Replaces the secondActionView and actionLabel references and adds both as children. The
    // ripple's press callback runs onPressed first, then shows the label only while pressed. The
    // label starts hidden.
    fun addActionView(@ColorRes color: Int, @DrawableRes icon: Int, @StringRes desc: Int, onPressed: (RevealRippleView, Boolean) -> Unit) {
        secondActionView = RevealRippleView(context).apply {
            revealColor = UiUtils.getColor(color, context)
            gravity = android.view.Gravity.CENTER_HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            setOnPressedChangeListener {
                pressed ->
                onPressed(this, pressed)
                actionLabel?.isVisible = pressed
            }
            this@MouseTouchView.addView(this)
        }

        actionLabel = IconLabelView(context, icon, desc).apply {
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            isVisible = false
            setTextColor(ContextCompat.getColor(context, R.color.white))
            addView(this)
        }
        // Needed so the new children get measured and placed in the action-view branch.
        requestLayout()
    }

    // Resolved on first access, not at construction.
    private val mainViewModel by lazy { UiUtils.getViewModelOwner(this).hidViewModel }

    @JvmField var firstActionView: RevealRippleView? = null
    @JvmField var secondActionView: RevealRippleView? = null
    @JvmField var actionLabel: IconLabelView? = null
    @JvmField var hintView: IconLabelView? = null

    // Its sensorManager is set at construction. Listener registration waits for
    // onAttachedToWindow.
    @JvmField val sensorHelper = OrientationSensor(context).apply { sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager }

    // Runs after all property initializers above it, so elevatedView is added after the pad,
    // title, menu and both mouse buttons.
    init {
        addView(elevatedView)
    }

    // Move events are consumed; the pressed state follows down (true) and any other action (false).
    private fun handleLeftButtonTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) return true
        mainViewModel.discovering.value = event.actionMasked == MotionEvent.ACTION_DOWN
        // Every non-move event still reaches the button's own onTouchEvent, so its pressed and
        // checked handling keeps working.
        return view.onTouchEvent(event)
    }

    // With a single mouse button the press drives the motion sensor instead of a click.
    private fun handleRightButtonTouch(view: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_MOVE) return true
        val pressed = event.actionMasked == MotionEvent.ACTION_DOWN
        // In two-button mode the same pressed flag goes to connecting instead of the sensor.
        if (singleMouseButton) sensorHelper.EnableListener = pressed
        else mainViewModel.connecting.value = pressed
        return view.onTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers the gyroscope at game rate for as long as the view is attached. It is paired
        // with the unregister in onDetachedFromWindow.
        sensorHelper.sensorManager?.let { sensorManager ->
            sensorManager.registerListener(sensorHelper.listener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_GAME)
        }
        updateOrientation()
        // Settings observers are registered only when a lifecycle owner is found, and they follow
        // that owner's lifecycle.
        findViewTreeLifecycleOwner()?.let { owner ->
            SettingsStore.touchEffect.observe(owner, ModeObserver(this, 0))
            // Each change removes any existing ruler. A true value then adds a fresh RulerView,
            // and any other value leaves the field null, which measure and layout skip.
            SettingsStore.isActive.observe(owner) { show -> rightScrollBar?.let { removeView(it) }; rightScrollBar = if (show == true) RulerView(context, null, 2).also { addView(it) } else null }
            SettingsStore.bluetoothReady.observe(owner, ModeObserver(this, 1))
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sensorHelper.sensorManager?.unregisterListener(sensorHelper.listener)
    }

    // Replaced by the Activity's requestedOrientation when the context is an Activity. Otherwise
    // the previous value stays.
    var orientation = Configuration.ORIENTATION_PORTRAIT

    // A plain field with no setter, so assigning it does not re-measure or re-layout. It also
    // sends right-button presses to the sensor.
    var singleMouseButton = false
    fun updateOrientation() {
        (context as? Activity)?.let { orientation = it.requestedOrientation }
        // The menu gets the orientation before the relayout request, so the new pass sees it.
        touchMenu.setOrientation(orientation)
        requestLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateOrientation()
    }

    // Order matters: the ruler reads touchMenu.bottom, and the right button reads
    // leftMouseButton.right, so those views are placed first.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutChild(touchPadView, 0, 0)
        titleView.run { layoutChild(this, (layoutParams as? MarginLayoutParams)?.leftMargin ?: 0, (layoutParams as? MarginLayoutParams)?.topMargin ?: 0) }
        touchMenu.run {
            // The right margin is the distance from this view's right edge, through the alignRight
            // mirroring.
            layoutChild(this, (layoutParams as? MarginLayoutParams)?.rightMargin ?: 0, (layoutParams as? MarginLayoutParams)?.topMargin ?: 0, true)
            rightScrollBar?.let { layoutChild(it, (touchMenu.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0, touchMenu.bottom, true) }
        }

        // Mouse buttons sit 10 dp above the pad's bottom edge.
        val lastButtonTop = touchPadView.bottom - buttonHeight - UiUtils.dpToPx(10)
        if (singleMouseButton) leftMouseButton.run { layoutChild(this, buttonGap + touchPadView.left, lastButtonTop) }
        else if (SettingsStore.bluetoothReady.value == true) {
            // The two-button branch. The right button starts one buttonGap after the left button's
            // right edge.
            layoutChild(leftMouseButton, buttonGap + touchPadView.left, lastButtonTop)
            layoutChild(rightMouseButton, buttonGap + leftMouseButton.right, lastButtonTop)
        } else {
            // Action views are bottom-aligned to the pad: the first at its left edge, the second
            // flush with its right edge.
            val actionTop = touchPadView.bottom - firstActionView!!.measuredHeight
            firstActionView?.let { layoutChild(it, touchPadView.left, actionTop) }
            secondActionView?.let { layoutChild(it, touchPadView.right - it.measuredWidth, actionTop) }
            // The hint and the label share the top-left corner of the action view they overlay.
            // onMeasure gives all four the same size.
            hintView?.let { layoutChild(it, firstActionView?.left ?: 0, firstActionView?.top ?: 0) }
            actionLabel?.let { layoutChild(it, secondActionView?.left ?: 0, secondActionView?.top ?: 0) }
        }
        // Placed last at the origin. It covers the whole view because it was measured to this
        // view's size.
        layoutChild(elevatedView, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Sets this view's own measured size first, since MATCH_PARENT children read it below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val (width, height) = arrayOf(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
        // Below 100 dp of height both mouse buttons are hidden.
        if (height < UiUtils.dpToPx(100)) arrayOf(leftMouseButton, rightMouseButton).forEach { it.isGone = true }
        // At a normal height they show again, where the layout in use has them.
        else if (singleMouseButton || SettingsStore.bluetoothReady.value == true) arrayOf(leftMouseButton, rightMouseButton).forEach { it.isGone = false }

        touchPadView.measureChildWidth()
        titleView.measureChildWidth()
        touchMenu.measureChildWidth()

        // Starts as half the smaller side: 1080 by 1920 gives 540. The action views use it as a
        // square size.
        var buttonSize = (if (width > height) height else width) / 2
        when {
            singleMouseButton -> {
                // The single button spans the width minus a gap on each side. buttonSize then
                // becomes the reserved bottom band.
                leftMouseButton.measure(makeExactSpec(width - buttonGap * 2), makeExactSpec(buttonHeight))
                buttonSize = buttonHeight + buttonGap
            }
            SettingsStore.bluetoothReady.value == true -> {
                // Three gaps around two equal buttons: with a 48 px gap in 1080 px, each button is
                // 468 px wide.
                buttonSize = (width - buttonGap * 3) / 2
                leftMouseButton.measure(makeExactSpec(buttonSize), makeExactSpec(buttonHeight))
                rightMouseButton.measure(makeExactSpec(buttonSize), makeExactSpec(buttonHeight))
                buttonSize = buttonHeight + buttonGap
            }
            else -> {
                firstActionView?.measure(makeExactSpec(buttonSize), makeExactSpec(buttonSize))
                hintView?.measure(makeExactSpec(buttonSize), makeExactSpec(buttonSize))
                secondActionView?.measure(makeExactSpec(buttonSize), makeExactSpec(buttonSize))
                actionLabel?.measure(makeExactSpec(buttonSize), makeExactSpec(buttonSize))
            }
        }

        // Ruler height is what remains below the menu's footprint and above the bottom band. For
        // example, 1920 minus 200 minus 540 gives 1180. touchMenu must be measured before this
        // line.
        val orientationSpec = makeExactSpec(height - touchMenu.getVerticalMarginSum() - buttonSize)
        rightScrollBar?.measure(makeExactSpec(UiUtils.dpToPx(40)), orientationSpec)

        // Sized to this view's own measured size, so the overlay covers everything.
        elevatedView.measure(makeExactSpec(measuredWidth), makeExactSpec(measuredHeight))
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val NO_CHILD = -1

        /**
         * Let code outside the class call the private button handlers with an explicit owner.
         */
        @JvmStatic
        fun handleLeftTouch(owner: MouseTouchView, view: View, event: MotionEvent) = owner.handleLeftButtonTouch(view, event)

        @JvmStatic
        fun handleRightTouch(owner: MouseTouchView, view: View, event: MotionEvent) = owner.handleRightButtonTouch(view, event)

        /**
         * The first call here triggers the lazy lookup of mainViewModel.
         */
        @JvmStatic
        fun getMainViewModelOf(owner: MouseTouchView) = owner.mainViewModel
    }
}
