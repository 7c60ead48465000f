package graphics.draw;

import androidx.compose.foundation.text.TextController;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.Shadow;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.MultiParagraph;
import androidx.compose.ui.text.ParagraphInfo;
import androidx.compose.ui.text.TextLayoutResult;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.joor.Reflect;


import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Draw callback that paints every child of the layer's current request node onto the scope's
 * canvas.
 */
public final class DrawBehindAction extends Lambda implements Function1 {
    public final TextController layer;

    @Override
    public Object invoke(Object obj) {
        DrawScope scope = (DrawScope) obj;
        Intrinsics.checkNotNullParameter(scope, "$this$drawBehind");
        TextController layer = this.layer;
        TextLayoutResult renderNode = layer.getState().getLayoutResult();
        // With no request node there is nothing to draw, and the callback only returns the shared
        // result.
        if (renderNode != null) {
            SelectionRegistrar layerHost = Reflect.on(layer).get("selectionRegistrar");
            Map<Long, Selection> snapshots;
            Selection layerSnapshot = null;
            if (layerHost != null && (snapshots = layerHost.getSubselections()) != null) {
                layerSnapshot = snapshots.get(layer.getState().getSelectableId());
            }
            if (layerSnapshot != null) {
                throw null;
            }
            Canvas canvas = scope.getDrawContext().getCanvas();
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            // Clip only when the content overflows its bounds and the flag allows it.
            boolean z10 = (ComposeCalls.layoutWidth(renderNode) < renderNode.getMultiParagraph().getWidth()
                    || renderNode.getMultiParagraph().getDidExceedMaxLines()
                    || ComposeCalls.layoutHeight(renderNode) < renderNode.getMultiParagraph().getHeight())
                    && ComposeCalls.overflowEquals(renderNode.getLayoutInput(), 1);
            if (z10) {
                float width = ComposeCalls.layoutWidth(renderNode);
                float height = ComposeCalls.layoutHeight(renderNode);
                Offset.Companion unit = Offset.Companion;
                Rect clipBounds = ComposeCalls.rect(OffsetKt.Offset(0.0f, 0.0f), SizeKt.Size(width, height));
                // This call is matched by the one in finally, which runs under the same z10, so
                // the pair stays balanced.
                canvas.save();
                ComposeCalls.clipRect(canvas, clipBounds, 1);
            }
            // finally makes the outer call run even if drawing a child throws; the inner pair
            // around the loop has no such guard.
            try {
                MultiParagraph nodeLayout = renderNode.getMultiParagraph();
                TextStyle frameContext = renderNode.getLayoutInput().getStyle();
                long j10 = ComposeCalls.textColor(frameContext);
                Shadow shortcutModeObserver = frameContext.getShadow();
                TextDecoration measurer = frameContext.getTextDecoration();
                Objects.requireNonNull(nodeLayout);
                canvas.save();
                List<ParagraphInfo> children = nodeLayout.getParagraphInfoList$ui_text_release();
                int size = children.size();
                // Children are drawn in list order, each with the same frame time, observer and
                // measurer.
                for (int i = 0; i < size; i++) {
                    ParagraphInfo nodeItem = children.get(i);
                    ComposeCalls.paint(nodeItem.getParagraph(), canvas, j10, shortcutModeObserver, measurer);
                    canvas.translate(0.0f, nodeItem.getParagraph().getHeight());
                }
                canvas.restore();
            } finally {
                if (z10) {
                    canvas.restore();
                }
            }
        }
        return Unit.INSTANCE;
    }

    public DrawBehindAction(TextController layer) {
        super(1);
        this.layer = layer;
    }
}
