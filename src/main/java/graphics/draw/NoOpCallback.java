package graphics.draw;

/**
 * Default callback for [DrawRequest.onDraw]; does nothing.
 */
public final class NoOpCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * One shared instance is enough because the class has no state.
     */
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public Object invoke(Object obj) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((androidx.compose.ui.text.TextLayoutResult) obj, "it");
        return kotlin.Unit.INSTANCE;
    }

    public NoOpCallback() {
        super(1);
    }
}
