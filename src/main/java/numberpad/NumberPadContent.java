/*
 * Builds the number-pad screen body as one Compose column that fills the available space with
 * padding. The column holds three children from top to bottom: a touch-pad Android view that takes
 * all leftover height, a small tip text, and the keypad from NumberPadFragment.renderContent.
 * NumberPadFragment.onViewCreated wraps this lambda in AppTheme.ThemedContent. It passes in the
 * fragment and the click handler, which every key forwards to.
 */
package numberpad;

import app.cardview.CardViewHelper;
import androidx.compose.runtime.SkippableUpdater;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import com.sysalin.wonderfultouch.R;

import kotlin.jvm.functions.Function3;

import androidx.compose.foundation.layout.SizeKt;

import app.mediacontrols.ComposeCalls;
import androidx.compose.material.TypographyKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import app.mediacontrols.TouchPadViewFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Composable body called by the runtime with a Composer and a changed-flags integer; the fragment
 * and the click callback are captured once at construction and handed unchanged to renderContent
 * on every composition.
 */
public final class NumberPadContent extends Lambda implements Function2 {
    public final NumberPadFragment $owner;
    public final Function1<NumberPadItem, Unit> onItemClick;

    public NumberPadContent(NumberPadFragment numberPadFragment, Function1<? super NumberPadItem, Unit> onItemClick) {
        super(2);
        this.$owner = numberPadFragment;
        this.onItemClick = (Function1<NumberPadItem, Unit>) onItemClick;
    }

    @Override
    public Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // The low bits of changed tell whether this lambda's inputs differ: (changed & 0xb) equal
        // to 2 means nothing changed, so when the composer also allows skipping, the previous
        // output is kept and no node is touched.
        if ((((Number) changed).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
            float padding = 16;
            Modifier contentModifier = ComposeCalls.padding(fillModifier, padding, 0, padding, padding);
            NumberPadFragment numberPadFragment = this.$owner;
            Function1<NumberPadItem, Unit> function1 = this.onItemClick;
            // Every group opened from here on must be closed in reverse order at the end of this
            // branch: four replaceable groups plus the reusable node. Adding a start without its
            // matching end leaves the composer's group structure unbalanced.
            composer.startReplaceableGroup(-1113030915);
            // Children stack from the top and line up on the start edge.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089394);
            // Density, layout direction and view configuration are read from the composition
            // locals, so the new layout node gets the same values as its surroundings.
            Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.materializerOf(contentModifier);
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first composition a new ComposeUiNode is created; on recomposition the existing
            // node is reused and only its properties are written again below.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Reuse stays off while the measure policy and the three locals are written to the
            // node, and is turned back on before the children are emitted.
            composer.disableReusing();
            CardViewHelper.dispatchBlock(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            CardViewHelper.dispatchBlock(composer, density, ComposeUiNode.Companion.getSetDensity());
            CardViewHelper.dispatchBlock(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            CardViewHelper.dispatchBlock(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
            composer.enableReusing();
            Object skippableUpdater = ComposeCalls.skippableUpdater(composer);
            Integer materializerChanged = 0;
            ((ComposableLambda) (Object) materializerOf).invoke(skippableUpdater, composer, materializerChanged);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693625);
            Modifier weightBase = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // Weight 1 with fill true gives the touch-pad view all the height left after the
            // unweighted tip text and keypad are measured, so on a short screen this view shrinks
            // while the keypad keeps its size.
            AndroidView_androidKt.AndroidView(TouchPadViewFactory.INSTANCE, ColumnScopeInstance.INSTANCE.weight(weightBase, 1.0F, true), null, composer, 6, 4);
            // The tip comes from the number_pad_tip string resource; it is padded by 8 on every
            // side and styled with the theme's overline typography.
            String transientStringResource = StringResources_androidKt.stringResource(R.string.number_pad_tip, composer, 0);
            float textPaddingSize = 8;
            Modifier textPadding = ComposeCalls.padding(Modifier.Companion, textPaddingSize, textPaddingSize, textPaddingSize, textPaddingSize);
            ComposeCalls.text(transientStringResource, textPadding, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.consume(TypographyKt.getLocalTypography()).getOverline(), composer, 48, 0, 32764);
            // The keypad is emitted last so it sits at the bottom of the column; the captured
            // click handler reaches every key through renderContent.
            NumberPadFragment.renderContent(numberPadFragment, function1, composer, 64);
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // endNode closes the node opened by startReusableNode; the two endReplaceableGroup
            // calls after it close the groups opened before the node was created.
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
