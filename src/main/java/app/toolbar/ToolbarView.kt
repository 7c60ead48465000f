/*
 * Lays out a toolbar row of fixed height. It places a navigation button, an icon and a title from
 * the start edge, and up to two menu buttons at the end. onMeasure sizes the fixed-width children
 * first and gives the title whatever width remains, so onLayout just walks the same children
 * adding their widths as offsets. The navigation, icon and title views are created by their
 * setters, which replace any earlier view. menuView1 and menuView2 are never assigned in this
 * class and are laid out only when set from outside.
 */
package app.toolbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextSwitcher
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import app.ui.UiUtils
import com.sysalin.wonderfultouch.R

class ToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    MeasuredViewGroup(context, null, defStyleAttr) {
    
    /**
     * 56dp in pixels: the toolbar height, and the square size of the navigation button.
     */
    val side = UiUtils.dpToPx(56)
    
    var iconView: AppCompatImageView? = null
    var titleSwitcher: TextSwitcher? = null
    var navigationView: AppCompatImageButton? = null
    var menuView1: AppCompatImageButton? = null
    var menuView2: AppCompatImageButton? = null
        
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Running start offset; each child starts where the previous one's width (plus margin)
        // ended.
        var x = 0
        
        // start-aligned children, vertical position left to layoutChild's default
        navigationView?.also {
            layoutChild(it, x, fromEnd = false)
            // The 15dp marginEnd set in addNavigationButton is counted here and in onMeasure, so
            // both passes agree on the gap.
            x += it.measuredWidth + ((it.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)
        }
        
        iconView?.also {
            layoutChild(it, x, fromEnd = false)
            x += it.measuredWidth
        }
        
        titleSwitcher?.let {
            layoutChild(it, x, fromEnd = false)
            x += it.measuredWidth
        }
        
        // end-aligned menu buttons
        x = 0
        menuView1?.also {
            layoutChild(it, x, 0, true)
            x += it.measuredWidth
        }
        
        menuView2?.also {
            layoutChild(it, x, 0, true)
            x += it.measuredWidth
        }
    }
    
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is forced to exactly side, whatever the parent asked for.
        super.onMeasure(widthMeasureSpec, makeExactSpec(side))
        
        // Example: width 1080 with nav 168+45, icon 200 and two 168 menus leaves the title 1080 -
        // 749 = 331 pixels.
        val size = MeasureSpec.getSize(widthMeasureSpec)
        var width = 0
        
        navigationView?.also {
            measureChildWidth(it)
            width += it.measuredWidth + ((it.layoutParams as? MarginLayoutParams)?.marginEnd ?: 0)
        }
        
        iconView?.also {
            measureChildWidth(it)
            width += it.measuredWidth
        }
        
        menuView1?.also {
            measureChildWidth(it)
            width += it.measuredWidth
        }
        
        menuView2?.also {
            measureChildWidth(it)
            width += it.measuredWidth
        }
        
        // the title takes the width left over by the other children
        titleSwitcher?.measure(makeExactSpec(size - width), makeExactSpec(side))
    }
    
    fun setIconView(@DrawableRes iconRes: Int) {
        // Dropping the old icon keeps repeated calls from stacking image views.
        iconView?.let { removeView(it) }
        iconView = AppCompatImageView(context, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, side)
            
            setImageResource(iconRes)
            
            // End padding spaces the icon from the title; CENTER draws the image unscaled.
            setPadding(0, 0, UiUtils.dpToPx(8), 0)
            scaleType = ImageView.ScaleType.CENTER
            
            // Inside apply, this is the new image view, and addView resolves to the toolbar's own
            // method.
            addView(this)
        }
    }
    
    fun addNavigationButton(@DrawableRes iconRes: Int, listener: View.OnClickListener?) {
        navigationView?.let { removeView(it) }
        navigationView = AppCompatImageButton(context, null).apply {
            layoutParams = ViewGroup.MarginLayoutParams(side, side).apply {
                marginEnd = UiUtils.dpToPx(15)
            }
            
            setImageResource(iconRes)
            setBackgroundResource(R.drawable.ripple_icon)
            
            setOnClickListener(listener)
            
            addView(this)
        }
        requestLayout()
    }
    
    fun setTitleTextView(@StringRes textRes: Int) {
        // The switcher is built once and reused. Its factory supplies the TextViews it alternates
        // between, which the casts below rely on.
        if (titleSwitcher == null) {
            titleSwitcher = TextSwitcher(context).also {
                
                it.setFactory(TextSwitcherViewFactory(it))
                
                it.setInAnimation(it.context, R.anim.slide_top_in)
                it.setOutAnimation(it.context, R.anim.slide_bottom_out)
                
                addView(it)
            }
        }
        
        titleSwitcher?.also {
            val string = UiUtils.getString(textRes, it.context)
            
            // animate only when replacing a different, non-empty title
            if ((it.currentView as TextView).text.isNullOrEmpty().not() && TextUtils.equals(string, (it.currentView as TextView).text).not()) {
                it.setText(string)
            } else {
                it.setCurrentText(string)
            }
        }
    }
    
}
