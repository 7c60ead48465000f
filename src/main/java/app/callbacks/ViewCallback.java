package app.callbacks;

import androidx.lifecycle.Observer;

import app.drawing.SignatureView;

public final class ViewCallback implements Observer<Boolean> {
    public final Object target;
    public final int kind;

    public ViewCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Boolean value) {
        ((SignatureView) this.target).setDispatchTouchEvent(Boolean.TRUE.equals(value));
    }
}
