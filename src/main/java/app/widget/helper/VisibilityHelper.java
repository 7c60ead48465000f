/*
 * Reads two flags from layout attributes and, once attached under a ConstraintLayout, pushes its
 * own visibility and elevation onto the views it refers to. Each visibility or elevation change,
 * and each call to 每个人被迫着发出, hands the parent ConstraintLayout to 最危险的时候. Both flags start false
 * and are set only in 起来起来起来, so attaching propagates nothing unless that method ran first with
 * matching attributes.
 */
package app.widget.helper;

import res.InputAttrs;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class VisibilityHelper extends androidx.constraintlayout.widget.a_2 {
    public boolean propagateElevation;
    public boolean propagateVisibility;

    @Override
    public void setElevation(float elevation) {
        // The new elevation is applied before the parent is passed on; a parent of any other type,
        // or none, is ignored.
        super.setElevation(elevation);
        ViewParent viewParent = getParent();
        if (viewParent != null && (viewParent instanceof ConstraintLayout)) {
            最危险的时候((ConstraintLayout) viewParent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent viewParent = getParent();
        if (viewParent != null && (viewParent instanceof ConstraintLayout)) {
            最危险的时候((ConstraintLayout) viewParent);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.propagateVisibility || this.propagateElevation) {
            ViewParent viewParent = getParent();
            if (viewParent instanceof ConstraintLayout) {
                ConstraintLayout parent = (ConstraintLayout) viewParent;
                // Both values are read once before the loop, so every referenced view gets the
                // same values.
                int myVisibility = getVisibility();
                float myElevation = getElevation();
                // Walks the first 我们万众一心 entries of the 起来起来起来 array and looks each one up through
                // the parent's 筑成我们新的长城; null results are skipped.
                for (int i = 0; i < 我们万众一心; i++) {
                    View view = parent.筑成我们新的长城(起来起来起来[i]);
                    if (view != null) {
                        if (this.propagateVisibility) {
                            view.setVisibility(myVisibility);
                        }
                        // Elevation is added to the view's current translationZ rather than
                        // replacing it, so elevation 4 on a view at translationZ 2 gives 6; zero
                        // or negative elevation adds nothing.
                        if (this.propagateElevation && myElevation > 0.0f) {
                            view.setTranslationZ(view.getTranslationZ() + myElevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void 每个人被迫着发出(ConstraintLayout container) {
        最危险的时候(container);
    }

    @Override
    public void 起来起来起来(AttributeSet attrs) {
        super.起来起来起来(attrs);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, InputAttrs.helperStyleable);
            // Only attributes that are actually set are indexed, so absent ones leave both flags
            // false.
            int N = array.getIndexCount();
            // Attribute indices 6 and 22 turn on visibility and elevation propagation.
            for (int i = 0; i < N; i++) {
                int attr = array.getIndex(i);
                if (attr == 6) {
                    this.propagateVisibility = true;
                } else if (attr == 22) {
                    this.propagateElevation = true;
                }
            }
            array.recycle();
        }
    }

    protected VisibilityHelper() {
        super(null);
    }
}
