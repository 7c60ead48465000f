package graphics.draw;

/**
 * State for one draw. deadline is final because host and ticker use it as their key.
 */
public final class DrawRequest {
    public DrawConfig config;
    public final long deadline;
    public long endTime;
    public androidx.compose.foundation.text.selection.Selectable fetcher;
    public androidx.compose.ui.layout.LayoutCoordinates listener;
    public kotlin.jvm.functions.Function1<? super androidx.compose.ui.text.TextLayoutResult, kotlin.Unit> onDraw;
    public androidx.compose.ui.text.TextLayoutResult request;
    public long startTime;
    public DrawRequest(DrawConfig drawConfig, long deadline) {
        this.config = drawConfig;
        this.deadline = deadline;
        // onDraw starts as the shared no-op, so it is never null after construction.
        this.onDraw = NoOpCallback.INSTANCE;
        androidx.compose.ui.geometry.Offset.Companion unit = androidx.compose.ui.geometry.Offset.Companion;
        this.startTime = androidx.compose.ui.geometry.OffsetKt.Offset(0.0f, 0.0f);
        androidx.compose.ui.graphics.Color.Companion kind = androidx.compose.ui.graphics.Color.Companion;
        this.endTime = androidx.compose.ui.graphics.ColorKt.Color(0.0f, 0.0f, 0.0f, 0.0f, androidx.compose.ui.graphics.colorspace.ColorSpaces.INSTANCE.getUnspecified$ui_graphics_release());
    }
}
