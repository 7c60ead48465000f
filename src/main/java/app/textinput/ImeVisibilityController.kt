package app.textinput

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.m
import kotlinx.coroutines.channels.Channel
import textmodel.SelectionRange
import textmodel.StyledText

class ImeVisibilityController(
    val hostView: View
) : TextInputHandler {
    val keyboardController: InputMethodController = ImeHelper(hostView.context)

    var onEditCommands: (List<Any>) -> Unit = {}
    var onImeAction: (ImeAction) -> Unit = {}

    init {
        // Initial empty text state and the input option defaults.
        TextState(StyledText(""), SelectionRange.EMPTY, null)
        InputOptions.DEFAULT
        InputOptions.DEFAULT
        InputOptions.SECONDARY
    }

    /**
     * Created on first access without locking, so it must only be read from one thread.
     */
    val lazyState = lazy(LazyThreadSafetyMode.NONE, LazyStateFactory(this))

    // Conflated, so only the latest show/hide request is kept.
    val keyboardVisibleFlow = Channel<Boolean>(Channel.CONFLATED)

    val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = m(this, 1)

    init {
        hostView.addOnAttachStateChangeListener(AttachStateListener(this))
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
                keyboardController.showKeyboard(hostView)
            } else {
                keyboardController.hideKeyboard(hostView.windowToken)
            }
        }
    }
}
