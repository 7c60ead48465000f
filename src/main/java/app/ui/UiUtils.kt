/*
 * Static helpers for the UI layer: a themed context and dialog builder using one dialog overlay
 * style, icon and bitmap creation, unit conversion and range mapping, keyboard control split by
 * API level, resource lookups, finding owner interfaces on the hosting activity or fragment chain,
 * and opening a web page or feedback email. The object holds no state, so calls can come in any
 * order. The owner lookups fail fast when the host does not implement the interface, so callers
 * need that host wired up before calling them.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.widget.Toast

import androidx.fragment.app.Fragment

import app.bluetooth.DependencyProvider
import app.bluetooth.HidActionCallback
import app.bluetooth.HidStateListener
import app.ui.task.PendingTaskRunnable
import app.ui.task.UiActionRunnable

import com.sysalin.wonderfultouch.R

import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import com.mikepenz.iconics.IconicsDrawable as AvatarDrawable
import com.mikepenz.iconics.Iconics
import com.mikepenz.iconics.IconicsSize
import com.mikepenz.iconics.utils.contourWidth
import com.mikepenz.iconics.utils.icon
import com.mikepenz.iconics.utils.roundedCorners
import com.mikepenz.iconics.utils.size

object UiUtils {
    /**
     * Wraps the context with the same overlay style that createDialogBuilder passes, so views
     * inflated from it match the dialogs.
     */
    @JvmStatic
    fun uiContext(context: Context): Context =
        android.view.ContextThemeWrapper(context, R.style.ThemeOverlay_App_MaterialAlertDialog)

    @JvmStatic
    fun createDialogBuilder(context: Context) =
        DialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog)

    @JvmStatic
    fun createIconDrawable(path: String, context: Context): AvatarDrawable {
        // The drawable takes the context's theme, and Iconics is initialised before icon(path)
        // looks up the name.
        val drawable = AvatarDrawable(context.resources, context.theme)
        Iconics.init(context)
        drawable.icon(path)
        drawable.let {
            it.backgroundColorList = ColorStateList.valueOf(Color.WHITE)
            // The corner radius is set to the same 24dp as the icon, with a 1dp contour around the
            // white background.
            val size = IconicsSize.dp(24)
            it.size = size
            it.roundedCorners = size
            it.contourWidth = IconicsSize.dp(1)
        }
        return drawable
    }

    @JvmStatic
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than the context's resources, so any density
        // override on the context is ignored.
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive results to the nearest pixel, e.g. 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5px.
        return (dp * density + 0.5f).toInt()
    }

    // Linearly maps value from [inputMin, inputMax] to [outputMin, outputMax], clamped at both ends.
    @JvmStatic
    fun mapRange(
        value: Float,
        inputMin: Float,
        inputMax: Float,
        outputMin: Float,
        outputMax: Float
    ): Float {
        if (value < inputMin) {
            return outputMin
        }
        if (value > inputMax) {
            return outputMax
        }
        // Worked example: value 5 in [0, 10] mapped to [100, 200] gives scale 0.5 and 200 * 0.5 +
        // 0.5 * 100 = 150. The blend also works when outputMin is above outputMax.
        val scale = (value - inputMin) / (inputMax - inputMin)
        return outputMax * scale + (1 - scale) * outputMin
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        // Android R (API 30) and later use the view's insets controller, which is null when the
        // view is not attached to a window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = view.windowInsetsController
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.ime())
            }
        } else {
            // Older versions hand the work to a runnable posted on the view's message queue, so it
            // runs after the current UI-thread work.
            view.post(PendingTaskRunnable(context, view, 3))
        }
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // As below: the keyboard serves the focused view, so the view takes focus first.
            view.requestFocus()
            val insetsController = view.windowInsetsController
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.ime())
            }
        } else {
            view.requestFocus()
            // The focus request comes before the runnable is posted, so the view is focused by the
            // time it runs.
            view.post(UiActionRunnable(context, view, 4))
        }
    }

    @JvmStatic
    fun getDrawable(resId: Int, context: Context): Drawable {
        // The !! turns a missing resource into a NullPointerException instead of returning null.
        return ContextCompat.getDrawable(context, resId)!!
    }

    @JvmStatic
    fun getTintedBitmap(resId: Int, context: Context, colorId: Int): Bitmap {
        val drawable = ContextCompat.getDrawable(context, resId)!!
        // The tint comes from a colour resource resolved through getColor, not from a raw colour
        // value.
        drawable.setTint(getColor(colorId, context))

        return when (drawable) {
            is BitmapDrawable -> drawable.bitmap
            is VectorDrawable -> {
                // A VectorDrawable has no backing bitmap, so it is drawn at its intrinsic size
                // into a new ARGB_8888 bitmap, with the tint applied while drawing.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }

            else -> throw IllegalArgumentException("unsupported drawable type")
        }
    }

    @JvmStatic
    fun getColor(colorId: Int, context: Context): Int {
        return ContextCompat.getColor(context, colorId)
    }

    @JvmStatic
    fun getString(resId: Int, context: Context): String {
        return context.resources.getString(resId)
    }

    @JvmStatic
    fun getString2(resId: Int, context: Context): String = getString(resId, context)

    @JvmStatic
    fun getViewModelOwner(view: View): DependencyProvider {
        // Only the view's own context is tested. It is not unwrapped, so a view inflated with a
        // wrapped context, such as the one from uiContext, fails this check even when the activity
        // implements the interface.
        check(view.context is DependencyProvider) { "View $view does not have a ViewModelOwner set" }

        return view.context as DependencyProvider
    }

    @JvmStatic
    fun getFragmentViewModelOwner(fragment: Fragment): DependencyProvider {
        // requireActivity throws IllegalStateException if the fragment is not attached, before the
        // check runs.
        check(fragment.requireActivity() is DependencyProvider) { "Fragment $fragment does not have a ViewModelOwner set" }

        return fragment.requireActivity() as DependencyProvider
    }

    @JvmStatic
    fun getGlobalBackOwner(fragment: Fragment): HidActionCallback {
        val owner = fragment.requireActivity()
        check(owner is HidActionCallback) { "Fragment $fragment does not have a GlobalBackOwner set" }

        return owner as HidActionCallback
    }

    // Walks up the fragment hierarchy until a fragment implementing the UI owner is found.
    @JvmStatic
    fun findUiOwner(fragment: Fragment): HidStateListener {
        // The search starts at the fragment itself, so a fragment that implements the interface
        // returns itself.
        var parent = fragment

        while (parent !is HidStateListener) {
            // Reaching a fragment with no parent fragment ends the walk with an exception. The
            // hosting activity is never tested.
            parent = parent.parentFragment ?: run {
                throw RuntimeException("不包含 UIOwner")
            }
        }

        return parent as HidStateListener
    }

    // "Help translate": opens the project page, where translations are discussed.
    @JvmStatic
    fun showKeyboardHelper(activity: Activity) {
        // Any failure to start the activity, such as no app handling the URL, is caught and shown
        // as a short toast.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.resources.getString(R.string.github_url))))
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.send_email_fail, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun sendFeedbackEmail(activity: Activity) {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps.
        val emailIntent = Intent(
            Intent.ACTION_SENDTO,
            Uri.parse("mailto:${activity.resources.getString(R.string.author_email)}")
        )
        emailIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity.resources.getString(R.string.send_problem)
        )
        // trimIndent drops the blank first and last lines and the common indentation, leaving the
        // prompt followed by brand, model, Android release and app version lines.
        emailIntent.putExtra(
            Intent.EXTRA_TEXT,
            ("\n      " + activity.resources.getString(R.string.please_write_your_problem) +
                "\n\n\n      " + activity.resources.getString(R.string.brand) + Build.BRAND +
                "\n      " + activity.resources.getString(R.string.model) + Build.MODEL +
                "\n      " + activity.resources.getString(R.string.android_release) + Build.VERSION.RELEASE +
                "\n      " + activity.resources.getString(R.string.app_version_name) + "v1.18\n    ").trimIndent()
        )

        // The chooser is titled with the contact string. Any failure to launch shows the same
        // short toast as showKeyboardHelper.
        try {
            activity.startActivity(
                Intent.createChooser(
                    emailIntent,
                    activity.resources.getString(R.string.contact)
                )
            )
        } catch (e: Exception) {
            Toast.makeText(activity, R.string.send_email_fail, Toast.LENGTH_SHORT).show()
        }
    }
}
