/*
 * Builds the media key panel with Jetpack Compose. mediaKeyRow lays a list of MediaKey entries out
 * in a column that fills the available width, and mediaKeyButton draws each entry as a clickable
 * row of icon and label. mediaKeys is the list used when the caller leaves the list out. A tap
 * hands the key's icon resource id to onKeySelected, so the drawable id also serves as the key's
 * identity. Both composables read per-parameter change bits from changed, may skip their body, and
 * register a lambda that calls them again when the composer recomposes that scope.
 */
package app.mediacontrols;

import app.cardview.CardViewHelper;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;

import androidx.compose.runtime.ComposablesKt;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.ImageKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.material.TextKt;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.LayoutKt;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.collections.CollectionsKt;

import com.sysalin.wonderfultouch.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Holds only static members and no instance state, so all composition state lives in the Composer
 * passed to each call.
 */
public final class MediaControlPanel {

    /**
     * Default key order: index 0 (camera) gets a row of its own and the other ten fill five
     * two-key rows in mediaKeyRow. Icon and label are Android resource ids, and the icon id is
     * what a tap reports, so two entries sharing an icon would look the same to the callback.
     */
    public static final List<MediaKey> mediaKeys = CollectionsKt.listOf(new MediaKey[]{new MediaKey("cameraKey", R.drawable.ic_photo_camera, R.string.media_take_photo), new MediaKey("brightUpKey", R.drawable.ic_brightness_high, R.string.media_brightness_up), new MediaKey("brightDownKey", R.drawable.ic_brightness_low, R.string.media_brightness_down), new MediaKey("mediaSelectKey", R.drawable.ic_library_music, R.string.media_music), new MediaKey("muteKey", R.drawable.ic_volume_off, R.string.media_mute), new MediaKey("volumeUpKey", R.drawable.ic_volume_up, R.string.media_volume_up), new MediaKey("volumeDownKey", R.drawable.ic_volume_down, R.string.media_volume_down), new MediaKey("scanPreviousKey", R.drawable.ic_first_page, R.string.media_scan_previous), new MediaKey("scanNextKey", R.drawable.ic_last_page, R.string.media_scan_next), new MediaKey("stopKey", R.drawable.ic_stop_circle, R.string.media_stop), new MediaKey("playOrPauseKey", R.drawable.ic_play_filled, R.string.media_play_pause)});

    /**
     * changed carries three bits per parameter (0xe for modifier, 0x70 for list, 0x380 for
     * onKeySelected), and bit 0 marks a restart call. In defaults, bit 1 means modifier was left
     * out, bit 2 means list was left out and bit 4 means onKeySelected was left out. In each slot,
     * 4 means the value changed and 2 means it is the same as last time.
     */
    public static final void mediaKeyRow(Modifier modifier, List<MediaKey> list, final Function1<? super Integer, Unit> onKeySelected, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer startRestart = composer.startRestartGroup(-1735809459);
        int modifierDefault = defaults & 1;
        Modifier modifier2;
        // An omitted modifier is recorded as 6 in its slot, so it is never compared and still
        // counts as unchanged in the skip test.
        if (modifierDefault != 0) {
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 0xe) == 0) {
            modifier2 = modifier;
            dirty = (startRestart.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        int listDefault = defaults & 2;
        // An omitted list marks its slot 0x10, the unchanged value, because the default is the
        // constant mediaKeys.
        if (listDefault != 0) {
            dirty |= 0x10;
        }
        // 0x180 in the callback slot also passes the skip test as unchanged, because the mask
        // keeps only its 0x80 bit.
        if ((defaults & 4) != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= startRestart.changed(onKeySelected) ? 256 : 128;
        }
        List<MediaKey> list2;
        // Skipping needs three things: the list was defaulted, dirty & 0x2db equals 0x92 (every
        // slot unchanged and bit 0 clear), and the composer allows it. Example: modifier same (2),
        // list defaulted (0x10) and callback same (0x80) give 0x92, so the body is skipped. A
        // changed callback gives 0x112, which masks to 0x12 and fails the test. A list passed in
        // by the caller never allows a skip.
        if ((2 & ~defaults) == 0 && ((dirty & 0x2db) ^ 0x92) == 0 && startRestart.getSkipping()) {
            startRestart.skipToGroupEnd();
            list2 = list;
        } else {
            // On a restart call (bit 0) whose defaults are still valid, the values captured by the
            // restart lambda are used as passed. Otherwise an omitted modifier becomes
            // Modifier.Companion and an omitted list becomes mediaKeys.
            startRestart.startDefaults();
            if ((changed & 1) != 0 && !startRestart.getDefaultsInvalid()) {
                startRestart.skipToGroupEnd();
                if (listDefault != 0) {
                    dirty &= ~0x70;
                }
                list2 = list;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = Modifier.Companion;
                }
                if (listDefault != 0) {
                    list2 = mediaKeys;
                    dirty &= ~0x70;
                } else {
                    list2 = list;
                }
            }
            startRestart.endDefaults();
            // The caller's modifier is extended with full width, so the column always spans its
            // parent.
            Modifier columnModifier = SizeKt.fillMaxWidth(modifier2, 1.0F);
            startRestart.startReplaceableGroup(-1113030915);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.getStart(), startRestart, 0);
            startRestart.startReplaceableGroup(1376089394);
            Density density = startRestart.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = startRestart.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = startRestart.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Objects.requireNonNull(companion);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = LayoutKt.materializerOf(columnModifier);
            // The node can only be emitted through an Applier. Otherwise invalidApplier throws,
            // and the throw after it is never reached.
            if (!(startRestart.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            // On the first pass a new ComposeUiNode is created. On later passes the node already
            // at this position is reused and only updated.
            startRestart.startReusableNode();
            if (startRestart.getInserting()) {
                startRestart.createNode(constructor);
            } else {
                startRestart.useNode();
            }
            // With reuse disabled, each of the four values is handed together with its setter to
            // CardViewHelper.dispatchBlock. Reuse is turned back on afterwards.
            startRestart.disableReusing();
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, density, ComposeUiNode.Companion.getSetDensity());
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
            startRestart.enableReusing();
            Object updater = ComposeCalls.skippableUpdater(startRestart);
            Integer zero = 0;
            ((ComposableLambda) (Object) modifierMaterializerOf).invoke(updater, startRestart, zero);
            startRestart.startReplaceableGroup(2058660585);
            startRestart.startReplaceableGroup(276693625);
            // The first key fills a row on its own, the remaining keys are laid out two per row.
            Iterator<MediaKey> it = list2.iterator();
            // index is the position of the current key, and nextIndex is the partner that a
            // two-key row would take.
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // A negative index means the count wrapped past Integer.MAX_VALUE.
                // throwCountOverflow raises, and the throw is not reached.
                if (index < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
                MediaKey mediaKey = (MediaKey) next;
                // Key 0 gets a full-width button. Passing 6 in the modifier slot stops
                // mediaKeyButton from comparing this freshly built modifier, and only the callback
                // bits are forwarded.
                if (index == 0) {
                    startRestart.startReplaceableGroup(73939694);
                    mediaKeyButton(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), mediaKey, onKeySelected, startRestart, dirty & 0x380 | 6);
                    startRestart.endReplaceableGroup();
                } else {
                    // Each odd index opens a row holding this key and the next one. With the 11
                    // default keys the rows are (1,2), (3,4), (5,6), (7,8) and (9,10); with 10
                    // keys, index 9 has no partner and sits alone.
                    if (index % 2 == 1) {
                        startRestart.startReplaceableGroup(73939793);
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        Modifier rowModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
                        startRestart.startReplaceableGroup(-1989997165);
                        Arrangement rowArrangement = Arrangement.INSTANCE;
                        Arrangement.Horizontal start = Arrangement.INSTANCE.getStart();
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.getTop(), startRestart, 0);
                        startRestart.startReplaceableGroup(1376089394);
                        Density rowDensity = startRestart.consume(CompositionLocalsKt.getLocalDensity());
                        LayoutDirection rowLayoutDirection = startRestart.consume(CompositionLocalsKt.getLocalLayoutDirection());
                        ViewConfiguration rowViewConfiguration = startRestart.consume(CompositionLocalsKt.getLocalViewConfiguration());
                        ComposeUiNode.Companion rowCompanion = ComposeUiNode.Companion;
                        Objects.requireNonNull(rowCompanion);
                        Function0<ComposeUiNode> rowConstructor = ComposeUiNode.Companion.getConstructor();
                        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowMaterializerOf = LayoutKt.materializerOf(rowModifier);
                        if (!(startRestart.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                            throw null;
                        }
                        startRestart.startReusableNode();
                        if (startRestart.getInserting()) {
                            startRestart.createNode(rowConstructor);
                        } else {
                            startRestart.useNode();
                        }
                        startRestart.disableReusing();
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowDensity, ComposeUiNode.Companion.getSetDensity());
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
                        startRestart.enableReusing();
                        Object rowUpdater = ComposeCalls.skippableUpdater(startRestart);
                        Integer rowZero = 0;
                        ((ComposableLambda) (Object) rowMaterializerOf).invoke(rowUpdater, startRestart, rowZero);
                        startRestart.startReplaceableGroup(2058660585);
                        startRestart.startReplaceableGroup(-326682362);
                        RowScopeInstance rowScope;
                        RowScopeInstance rowScope2 = rowScope = RowScopeInstance.INSTANCE;
                        // Both buttons take weight 1 with fill, so two keys split the row evenly
                        // and a lone last key gets the whole row.
                        Modifier firstModifier = rowScope.weight(modifierCompanion, 1.0F, true);
                        // Only the callback slot is forwarded. The modifier and key slots stay 0,
                        // so mediaKeyButton compares them itself.
                        int onKeySelectedFlags = dirty & 0x380;
                        mediaKeyButton(firstModifier, mediaKey, onKeySelected, startRestart, onKeySelectedFlags);
                        // The partner is read by position, so the list must support get. When
                        // nextIndex reaches the list size, the row keeps a single button.
                        if (nextIndex < list2.size()) {
                            mediaKeyButton(rowScope2.weight(modifierCompanion, 1.0F, true), list2.get(nextIndex), onKeySelected, startRestart, onKeySelectedFlags);
                        }
                        // Groups close in the reverse of the order they opened, and endNode closes
                        // the row node. Every start in this branch must have its matching end, or
                        // the composer's group structure falls out of step.
                        startRestart.endReplaceableGroup();
                        startRestart.endReplaceableGroup();
                        startRestart.endNode();
                        startRestart.endReplaceableGroup();
                        startRestart.endReplaceableGroup();
                    } else {
                        // Even indexes above 0 were already drawn as the partner of the previous
                        // odd index. Only an empty group is emitted here, which keeps the group
                        // sequence the same for every key.
                        startRestart.startReplaceableGroup(73940041);
                    }
                    startRestart.endReplaceableGroup();
                }
                index = nextIndex;
            }
            startRestart.endReplaceableGroup();
            startRestart.endReplaceableGroup();
            startRestart.endNode();
            startRestart.endReplaceableGroup();
            startRestart.endReplaceableGroup();
        }
        // endRestartGroup returns a scope only when this call can be recomposed on its own, and
        // the lambda is attached to that scope.
        ScopeUpdateScope endRestartGroup = startRestart.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart captures the modifier and list after defaults were resolved, not the
            // caller's raw arguments.
            Modifier finalModifier = modifier2;
            List finalList = list2;
            final class KeyRowRecomposer extends Lambda implements Function2 {
                @Override
                public Object invoke(Object nextComposer, Object unusedChanged) {
                    Composer composer2 = (Composer) nextComposer;
                    ((Number) unusedChanged).intValue();
                    // changed | 1 marks a restart, so the defaults branch keeps the captured
                    // values. The same bit 0 fails the skip test, so the body runs again.
                    MediaControlPanel.mediaKeyRow(finalModifier, finalList, onKeySelected, composer2, changed | 1, defaults);
                    return Unit.INSTANCE;
                }

                public KeyRowRecomposer() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new KeyRowRecomposer());
        }
    }

    /**
     * Draws one key as a clickable row of icon and label, centred vertically. Tapping it calls
     * onKeySelected with mediaKey.icon. Slot 0xe is modifier, 0x70 is mediaKey and 0x380 is
     * onKeySelected, using the same 4/2 changed/same encoding as mediaKeyRow.
     */
    public static final void mediaKeyButton(final Modifier modifier, final MediaKey mediaKey, final Function1<? super Integer, Unit> onKeySelected, Composer composer, final int changed) {
        int dirty = changed;
        Composer startRestart = composer.startRestartGroup(2055832243);
        if ((changed & 0xe) == 0) {
            dirty = (startRestart.changed(modifier) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= startRestart.changed(mediaKey) ? 32 : 16;
        }
        // The callback bits are merged only into this test, not into dirty. Skipping needs every
        // slot unchanged and bit 0 clear, as in mediaKeyRow.
        if (((((changed & 0x380) == 0 ? dirty | (startRestart.changed(onKeySelected) ? 256 : 128) : dirty) & 0x2db) ^ 0x92) == 0
                && startRestart.getSkipping()) {
            startRestart.skipToGroupEnd();
        } else {
            startRestart.startReplaceableGroup(-3686552);
            // The non-short-circuit | makes both changed() calls run, so each one records its
            // value. The click lambda is rebuilt only when the callback or the key differs, or on
            // the first pass, when the slot still holds the empty marker.
            boolean invalid = startRestart.changed(onKeySelected) | startRestart.changed(mediaKey);
            Object remembered = startRestart.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                final class KeyClickAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        // Sends the icon drawable id, not the label or the key's name string.
                        onKeySelected.invoke(mediaKey.icon);
                        return Unit.INSTANCE;
                    }

                    public KeyClickAction() {
                        super(0);
                    }
                }
                remembered = new KeyClickAction();
                startRestart.updateRememberedValue(remembered);
            }
            startRestart.endReplaceableGroup();
            Function0 onClick = (Function0) remembered;
            // These Kotlin null checks throw on a null modifier or click lambda before any
            // modifier is built.
            Intrinsics.checkNotNullParameter(modifier, "$this$clickable");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            // Padding is applied after clickable, so the padded area is part of the tap target.
            Modifier clickable = ComposeCalls.clickable(modifier, onClick);
            float noPadding = 0;
            Intrinsics.checkNotNullParameter(clickable, "$this$padding");
            Modifier padding = ComposeCalls.padding(clickable, 30.0F, noPadding, 30.0F, noPadding);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            startRestart.startReplaceableGroup(-1989997165);
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, startRestart, 48);
            startRestart.startReplaceableGroup(1376089394);
            Density density = startRestart.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = startRestart.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = startRestart.consume(CompositionLocalsKt.getLocalViewConfiguration());
            Objects.requireNonNull(ComposeUiNode.Companion);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = LayoutKt.materializerOf(padding);
            if (!(startRestart.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            startRestart.startReusableNode();
            if (startRestart.getInserting()) {
                startRestart.createNode(constructor);
            } else {
                startRestart.useNode();
            }
            startRestart.disableReusing();
            CardViewHelper.dispatchBlock(startRestart, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            CardViewHelper.dispatchBlock(startRestart, density, ComposeUiNode.Companion.getSetDensity());
            CardViewHelper.dispatchBlock(startRestart, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            CardViewHelper.dispatchBlock(startRestart, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
            startRestart.enableReusing();
            Object updater = ComposeCalls.skippableUpdater(startRestart);
            Integer zero = 0;
            ((ComposableLambda) (Object) modifierMaterializerOf).invoke(updater, startRestart, zero);
            startRestart.startReplaceableGroup(2058660585);
            startRestart.startReplaceableGroup(-326682362);
            // The icon has no content description, so the text label next to it is the only
            // readable name.
            ImageKt.Image(PainterResources_androidKt.painterResource(mediaKey.icon, startRestart, 0), null,
                    ComposeCalls.padding(Modifier.Companion, 0.0F, 20.0F, 20.0F, 20.0F), null, null, 0.0F, null, startRestart,
                    440, 120);
            // The label string is resolved from the key's resource and styled with the current
            // LocalTextStyle.
            ComposeCalls.text(StringResources_androidKt.stringResource(mediaKey.label, startRestart, 0), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    startRestart.consume(TextKt.getLocalTextStyle()), startRestart, 0, 0, 32766);
            startRestart.endReplaceableGroup();
            startRestart.endReplaceableGroup();
            // endNode closes the button's row node, and the groups then close in the reverse of
            // their opening order.
            startRestart.endNode();
            startRestart.endReplaceableGroup();
            startRestart.endReplaceableGroup();
        }
        ScopeUpdateScope endRestartGroup = startRestart.endRestartGroup();
        if (endRestartGroup != null) {
            final class KeyButtonRecomposer extends Lambda implements Function2 {
                @Override
                public Object invoke(Object nextComposer, Object unusedChanged) {
                    Composer composer2 = (Composer) nextComposer;
                    ((Number) unusedChanged).intValue();
                    // Calls the button again with the same arguments and bit 0 set. That bit fails
                    // the skip test, so the button is redrawn.
                    MediaControlPanel.mediaKeyButton(modifier, mediaKey, onKeySelected, composer2, changed | 1);
                    return Unit.INSTANCE;
                }

                public KeyButtonRecomposer() {
                    super(2);
                }
            }
            endRestartGroup.updateScope(new KeyButtonRecomposer());
        }
    }
}
