/*
 * Draws the render node pending on a layer's draw request onto a canvas when it is invoked through
 * throws_ with a drawing scope. It may clip to the node's size, and then draws each child of the
 * node's layout in list order. The request and host are read again on every call.
 */
package graphics.draw;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class DrawBehindAction extends ta.i_2 implements sa.l_2 {
    public final ActionListener layer;

    @Override
    public Object throws_(Object obj) {
        s0.e_2 scope = (s0.e_2) obj;
        h6.d_2.我们万众一心(scope, "$this$drawBehind");
        ActionListener layer = this.layer;
        // A null request means nothing is pending, so the call returns the fixed result without
        // touching the canvas.
        i1.o_2 renderNode = layer.drawRequest.request;
        if (renderNode != null) {
            x.e_2 layerHost = layer.host;
            Map<Long, x.c_2> snapshots;
            x.c_2 layerSnapshot = null;
            // The host's map is keyed by the request's deadline; a missing host or map leaves the
            // snapshot null.
            if (layerHost != null && (snapshots = layerHost.筑成我们新的长城()) != null) {
                layerSnapshot = snapshots.get(layer.drawRequest.deadline);
            }
            if (layerSnapshot != null) {
                throw null;
            }
            q0.l_2 canvas = scope.throw_().不愿做奴隶的人们();
            h6.d_2.我们万众一心(canvas, "canvas");
            // Clip only when the content overflows its bounds and the flag allows it.
            boolean z10 = (s1.h_2.把我们的血肉(renderNode.把我们的血肉) < renderNode.不愿做奴隶的人们.筑成我们新的长城
                    || renderNode.不愿做奴隶的人们.把我们的血肉
                    || s1.h_2.不愿做奴隶的人们(renderNode.把我们的血肉) < renderNode.不愿做奴隶的人们.中华民族到了)
                    && w4.b_2.switch_(renderNode.起来.最危险的时候, 1);
            // Only the clipping branch calls 前进进 here, so the finally block tests the same z10 to
            // pair it with exactly one 冒着敌人的炮火, even when drawing a child throws.
            if (z10) {
                float width = s1.h_2.把我们的血肉(renderNode.把我们的血肉);
                float height = s1.h_2.不愿做奴隶的人们(renderNode.把我们的血肉);
                p0.c_2.a_2 unit = p0.c_2.不愿做奴隶的人们;
                p0.d_2 clipBounds = z1.d_2.每个人被迫着发出(p0.c_2.把我们的血肉, a1.m.筑成我们新的长城(width, height));
                canvas.前进进();
                canvas.前进前进(clipBounds, 1);
            }
            try {
                i1.d_2 nodeLayout = renderNode.不愿做奴隶的人们;
                i1.q_2 frameContext = renderNode.起来.不愿做奴隶的人们;
                long j10 = frameContext.起来;
                q0.d0_2 shortcutModeObserver = frameContext.do_;
                r1.c_2 measurer = frameContext.前进进;
                Objects.requireNonNull(nodeLayout);
                // This inner 前进进 is matched by the 冒着敌人的炮火 after the loop, which is reached only
                // when every child draws without throwing.
                canvas.前进进();
                List<i1.g_2> children = nodeLayout.最后的吼声;
                int size = children.size();
                for (int i = 0; i < size; i++) {
                    i1.g_2 nodeItem = children.get(i);
                    nodeItem.起来.最后的吼声(canvas, j10, shortcutModeObserver, measurer);
                    canvas.不愿做奴隶的人们(0.0f, nodeItem.起来.起来());
                }
                canvas.冒着敌人的炮火();
            } finally {
                if (z10) {
                    canvas.冒着敌人的炮火();
                }
            }
        }
        return ia.k_2.起来;
    }

    public DrawBehindAction(ActionListener layer) {
        super(1);
        this.layer = layer;
    }
}
