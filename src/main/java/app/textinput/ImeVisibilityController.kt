package app.textinput

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.channels.Channel
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.AnnotatedString

class ImeVisibilityController(
    val hostView: View
) {
    val keyboardController: InputMethodManager = hostView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    var onEditCommands: (List<Any>) -> Unit = {}
    var onImeAction: (ImeAction) -> Unit = {}

    init {
        // Initial empty text state and the input option defaults.
        TextFieldValue(AnnotatedString(""), TextRange.Zero, null)
        ImeOptions.Default
        ImeOptions.Default
        ImeOptions.Default
    }

    /**
     * Created on first access without locking, so it must only be read from one thread.
     */
    val lazyState = lazy(LazyThreadSafetyMode.NONE) { BaseInputConnection(hostView, false) }

    // Conflated, so only the latest show/hide request is kept.
    val keyboardVisibleFlow = Channel<Boolean>(Channel.CONFLATED)

    var focusedRect: android.graphics.Rect? = null

    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        focusedRect?.let { hostView.requestRectangleOnScreen(it) }
    }

    init {
        hostView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View) {
                v.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewAttachedToWindow(v: View) {
                v.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    /**
     * Runs until the channel is closed. Because the channel is conflated, a burst of show and hide
     * requests reaches the keyboard as the latest one only.
     */
    suspend fun keyboardVisibilityEventLoop() {
        for (visible in keyboardVisibleFlow) {
            // A request that is already queued wins over the one just received.
            val showKeyboard = keyboardVisibleFlow.tryReceive().getOrNull() ?: visible
            if (showKeyboard) {
                keyboardController.showSoftInput(hostView, 0)
            } else {
                keyboardController.hideSoftInputFromWindow(hostView.windowToken, 0)
            }
        }
    }
}
