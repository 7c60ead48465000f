/*
 * Bottom sheet base class; subclasses only pass the layout id to show.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is the given layout.
 */
open class BaseFragment(@LayoutRes private val layoutId: Int) : BottomSheetDialogFragment() {

    /**
     * attachToRoot is false because the dialog fragment adds the returned view to its own window;
     * container only supplies layout params.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)
}
