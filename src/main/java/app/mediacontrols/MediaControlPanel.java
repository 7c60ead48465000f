package app.mediacontrols;

import app.cardview.CardViewHelper;
import app.cardview.CardViewImpl;
import app.cardview.Composer;
import app.cardview.ScopeUpdateScope;
import app.cardview.Updater;

import app.pointer.input.ComposerKt;

import androidx.compose.ui.platform.m0_2;
import androidx.compose.ui.platform.v1_2;
import androidx.compose.ui.platform.z0_2;

import app.compose.ComposableLambda;
import app.compose.PainterResources;

import app.core.Unit;

import app.core.functions.Function0;
import app.core.functions.Function1;
import app.core.functions.Function2;
import app.core.functions.Function4;

import app.core.lambdas.Lambda;

import app.foundation.ClickableModifierFactory;
import app.foundation.IconKt;

import app.foundation.layout.Arrangement;
import app.foundation.layout.ColumnKt;
import app.foundation.layout.PaddingModifier;
import app.foundation.layout.RowKt;
import app.foundation.layout.RowScope;
import app.foundation.layout.RowScopeInstance;
import app.foundation.layout.SizeKt;

import app.intrinsics.Intrinsics;

import app.material.ContentColors;
import app.material.TextKt;

import app.res.ResourceUtils;

import app.ui.Alignment;
import app.ui.ComposedModifier;
import app.ui.Modifier;

import app.ui.layout.MeasurePolicy;
import app.ui.layout.StartOffset;

import app.ui.node.ComposeUiNode;

import app.ui.unit.Density;
import app.ui.unit.LayoutDirection;

import app.utils.CollectionUtils;

import com.sysalin.wonderfultouch.R;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MediaControlPanel {

    /**
     * Order matters: the first entry gets a full-width row of its own and later entries are
     * paired. Each icon id is also the value passed to onKeySelected, so two keys must never share
     * an icon, and MediaKeyDispatcher must handle every icon id listed here.
     */
    public static final List<MediaKey> mediaKeys = CollectionUtils.listOf(new MediaKey[]{new MediaKey("cameraKey", R.drawable.ic_photo_camera, R.string.media_take_photo), new MediaKey("brightUpKey", R.drawable.ic_brightness_high, R.string.media_brightness_up), new MediaKey("brightDownKey", R.drawable.ic_brightness_low, R.string.media_brightness_down), new MediaKey("mediaSelectKey", R.drawable.ic_library_music, R.string.media_music), new MediaKey("muteKey", R.drawable.ic_volume_off, R.string.media_mute), new MediaKey("volumeUpKey", R.drawable.ic_volume_up, R.string.media_volume_up), new MediaKey("volumeDownKey", R.drawable.ic_volume_down, R.string.media_volume_down), new MediaKey("scanPreviousKey", R.drawable.ic_first_page, R.string.media_scan_previous), new MediaKey("scanNextKey", R.drawable.ic_last_page, R.string.media_scan_next), new MediaKey("stopKey", R.drawable.ic_stop_circle, R.string.media_stop), new MediaKey("playOrPauseKey", R.drawable.ic_play_filled, R.string.media_play_pause)});

    /**
     * The flags in changed pack three bits per parameter: 0xe for modifier, 0x70 for list and
     * 0x380 for onKeySelected. Within a slot, 2 means unchanged, 4 means changed and 6 means
     * static. Bits 0, 1 and 2 of defaults mark modifier, list and onKeySelected as left at their
     * defaults.
     */
    public static final void mediaKeyRow(Modifier modifier, List<MediaKey> list, final Function1<? super Integer, Unit> onKeySelected, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Composer startRestart = composer.startRestart(-1735809459);
        int modifierDefault = defaults & 1;
        Modifier modifier2;
        if (modifierDefault != 0) {
            // A defaulted modifier is marked static (6), so it is never compared.
            dirty = changed | 6;
            modifier2 = modifier;
        } else if ((changed & 0xe) == 0) {
            modifier2 = modifier;
            dirty = (startRestart.changed(modifier) ? 4 : 2) | changed;
        } else {
            modifier2 = modifier;
        }
        int listDefault = defaults & 2;
        if (listDefault != 0) {
            // A defaulted list is marked unchanged (0x10); it is never compared against the
            // previous pass.
            dirty |= 0x10;
        }
        if ((defaults & 4) != 0) {
            // 0x180 is the static value 6 shifted into the onKeySelected slot.
            dirty |= 0x180;
        } else if ((changed & 0x380) == 0) {
            dirty |= startRestart.changed(onKeySelected) ? 256 : 128;
        }
        List<MediaKey> list2;
        // Skipping is only possible when the list is defaulted, because a caller-supplied list is
        // never change-checked. The mask 0x2db keeps bit 0 plus the low and high bit of each slot.
        // The result equals 0x92 only when every slot is unchanged or static. Example: 2|0x10|0x80
        // = 0x92 skips. A changed modifier gives 0x94 & 0x2db = 0x90, which differs from 0x92, so
        // the body runs.
        if ((2 & ~defaults) == 0 && ((dirty & 0x2db) ^ 0x92) == 0 && startRestart.skipping()) {
            startRestart.skipToGroupEnd();
            list2 = list;
        } else {
            startRestart.startDefaults();
            // Restarts pass changed | 1. If the defaults are still valid, the values resolved on
            // the earlier pass are kept instead of being re-evaluated.
            if ((changed & 1) != 0 && !startRestart.getDefaultsInvalid()) {
                startRestart.skipToGroupEnd();
                if (listDefault != 0) {
                    // The list came from defaults, not the caller, so its slot bits are cleared.
                    dirty &= ~0x70;
                }
                list2 = list;
            } else {
                if (modifierDefault != 0) {
                    int stability = Modifier.STABILITY;
                    modifier2 = Modifier.Companion.INSTANCE;
                }
                if (listDefault != 0) {
                    list2 = mediaKeys;
                    dirty &= ~0x70;
                } else {
                    list2 = list;
                }
            }
            startRestart.endDefaults();
            Modifier columnModifier = SizeKt.fillMaxWidth$default(modifier2, 0.0F, 1);
            startRestart.startGroup(-1113030915);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = Arrangement.TOP;
            int alignmentStability = Alignment.STABILITY;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Companion.START, startRestart, 0);
            startRestart.startGroup(1376089394);
            Density density = startRestart.consume(m0_2.中华民族到了);
            LayoutDirection layoutDirection = startRestart.consume(m0_2.我们万众一心);
            v1_2 viewConfiguration = startRestart.consume(m0_2.do_);
            ComposeUiNode.Companion companion = ComposeUiNode.COMPANION;
            Objects.requireNonNull(companion);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.constructor;
            Function4<Updater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = StartOffset.modifierMaterializerOf(columnModifier);
            // Nodes can only be emitted into a CardViewImpl applier; any other applier ends
            // composition here.
            if (!(startRestart.getApplier() instanceof CardViewImpl)) {
                ComposerKt.invalidApplier();
                throw null;
            }
            startRestart.startNodeApply();
            // The node is created on first composition and reused on later passes, so node setup
            // below runs in both cases.
            if (startRestart.getInserting()) {
                startRestart.createNode(constructor);
            } else {
                startRestart.useNode();
            }
            startRestart.endNode();
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, columnPolicy, ComposeUiNode.Companion.setState);
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, density, ComposeUiNode.Companion.setDensity);
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, layoutDirection, ComposeUiNode.Companion.setLayoutDirection);
            Objects.requireNonNull(companion);
            CardViewHelper.dispatchBlock(startRestart, viewConfiguration, ComposeUiNode.Companion.setViewConfiguration);
            startRestart.startReusableNode();
            Updater updater = new Updater<>(startRestart);
            Integer zero = 0;
            ((ComposableLambda) (Object) modifierMaterializerOf).invoke(updater, startRestart, zero);
            startRestart.startGroup(2058660585);
            startRestart.startGroup(276693625);
            // The first key fills a row on its own, the remaining keys are laid out two per row.
            Iterator<MediaKey> it = list2.iterator();
            int index = 0;
            while (it.hasNext()) {
                Object next = it.next();
                int nextIndex = index + 1;
                // The index wraps negative only after Integer.MAX_VALUE elements; that overflow is
                // reported instead of producing bad row indexes.
                if (index < 0) {
                    CollectionUtils.throwCountOverflow();
                    throw null;
                }
                MediaKey mediaKey = (MediaKey) next;
                if (index == 0) {
                    startRestart.startGroup(73939694);
                    int firstStability = Modifier.STABILITY;
                    // The caller's onKeySelected slot bits pass through unchanged, and the
                    // fillMaxWidth modifier is marked static (6).
                    mediaKeyButton(SizeKt.fillMaxWidth$default(Modifier.Companion.INSTANCE, 0.0F, 1), mediaKey, onKeySelected, startRestart, dirty & 0x380 | 6);
                    startRestart.endGroup();
                } else {
                    // An odd index starts a row holding this key and the next one. Even indexes
                    // above 0 were already drawn as the second half of the previous row, so they
                    // open only an empty group. With the 11 default keys: key 0 alone, then pairs
                    // (1,2), (3,4), (5,6), (7,8) and (9,10).
                    if (index % 2 == 1) {
                        startRestart.startGroup(73939793);
                        int rowStability = Modifier.STABILITY;
                        Modifier.Companion modifierCompanion = Modifier.Companion.INSTANCE;
                        Modifier rowModifier = SizeKt.fillMaxWidth$default(modifierCompanion, 0.0F, 1);
                        startRestart.startGroup(-1989997165);
                        Arrangement rowArrangement = Arrangement.INSTANCE;
                        Arrangement.Horizontal start = Arrangement.START;
                        int rowAlignmentStability = Alignment.STABILITY;
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, Alignment.Companion.TOP, startRestart, 0);
                        startRestart.startGroup(1376089394);
                        Density rowDensity = startRestart.consume(m0_2.中华民族到了);
                        LayoutDirection rowLayoutDirection = startRestart.consume(m0_2.我们万众一心);
                        v1_2 rowViewConfiguration = startRestart.consume(m0_2.do_);
                        ComposeUiNode.Companion rowCompanion = ComposeUiNode.COMPANION;
                        Objects.requireNonNull(rowCompanion);
                        Function0<ComposeUiNode> rowConstructor = ComposeUiNode.Companion.constructor;
                        Function4<Updater<ComposeUiNode>, Composer, Integer, Unit> rowMaterializerOf = StartOffset.modifierMaterializerOf(rowModifier);
                        if (!(startRestart.getApplier() instanceof CardViewImpl)) {
                            ComposerKt.invalidApplier();
                            throw null;
                        }
                        startRestart.startNodeApply();
                        if (startRestart.getInserting()) {
                            startRestart.createNode(rowConstructor);
                        } else {
                            startRestart.useNode();
                        }
                        startRestart.endNode();
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowPolicy, ComposeUiNode.Companion.setState);
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowDensity, ComposeUiNode.Companion.setDensity);
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowLayoutDirection, ComposeUiNode.Companion.setLayoutDirection);
                        Objects.requireNonNull(rowCompanion);
                        CardViewHelper.dispatchBlock(startRestart, rowViewConfiguration, ComposeUiNode.Companion.setViewConfiguration);
                        startRestart.startReusableNode();
                        Updater rowUpdater = new Updater<>(startRestart);
                        Integer rowZero = 0;
                        ((ComposableLambda) (Object) rowMaterializerOf).invoke(rowUpdater, startRestart, rowZero);
                        startRestart.startGroup(2058660585);
                        startRestart.startGroup(-326682362);
                        RowScopeInstance rowScope;
                        RowScopeInstance rowScope2 = rowScope = RowScopeInstance.INSTANCE;
                        // Weight 1 on both buttons splits the row width equally between them.
                        Modifier firstModifier = RowScope.Defaults.weight$default(rowScope, modifierCompanion, 1.0F, false, 2, null);
                        // Only the onKeySelected slot is forwarded; modifier and mediaKey slots
                        // are 0, so mediaKeyButton compares them itself.
                        int onKeySelectedFlags = dirty & 0x380;
                        mediaKeyButton(firstModifier, mediaKey, onKeySelected, startRestart, onKeySelectedFlags);
                        // With an even-length list the last odd index has no partner, and its row
                        // holds a single button.
                        if (nextIndex < list2.size()) {
                            mediaKeyButton(RowScope.Defaults.weight$default(rowScope2, modifierCompanion, 1.0F, false, 2, null), list2.get(nextIndex), onKeySelected, startRestart, onKeySelectedFlags);
                        }
                        startRestart.endGroup();
                        startRestart.endGroup();
                        // The group ends must mirror the starts above exactly, or the composer's
                        // group stack is corrupted.
                        startRestart.endReplaceableGroup();
                        startRestart.endGroup();
                        startRestart.endGroup();
                    } else {
                        startRestart.startGroup(73940041);
                    }
                    startRestart.endGroup();
                }
                index = nextIndex;
            }
            startRestart.endGroup();
            startRestart.endGroup();
            startRestart.endReplaceableGroup();
            startRestart.endGroup();
            startRestart.endGroup();
        }
        // No restart scope is returned when nothing in this pass can trigger recomposition, and
        // then no restart lambda is registered.
        ScopeUpdateScope endRestartGroup = startRestart.endRestartGroup();
        if (endRestartGroup != null) {
            // The resolved modifier and list are captured, so a restart reuses the defaults picked
            // on this pass.
            Modifier finalModifier = modifier2;
            List finalList = list2;
            final class KeyRowRecomposer extends Lambda implements Function2 {
                @Override
                public Object invoke(Object nextComposer, Object unusedChanged) {
                    Composer composer2 = (Composer) nextComposer;
                    ((Number) unusedChanged).intValue();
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
     * Flag slots: 0xe is modifier, 0x70 is mediaKey, 0x380 is onKeySelected, using the same 2/4/6
     * encoding as mediaKeyRow.
     */
    public static final void mediaKeyButton(final Modifier modifier, final MediaKey mediaKey, final Function1<? super Integer, Unit> onKeySelected, Composer composer, final int changed) {
        int dirty = changed;
        Composer startRestart = composer.startRestart(2055832243);
        if ((changed & 0xe) == 0) {
            dirty = (startRestart.changed(modifier) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= startRestart.changed(mediaKey) ? 32 : 16;
        }
        // The same all-unchanged test as in mediaKeyRow (mask 0x2db equals 0x92), applied to this
        // function's three slots.
        if (((((changed & 0x380) == 0 ? dirty | (startRestart.changed(onKeySelected) ? 256 : 128) : dirty) & 0x2db) ^ 0x92) == 0
                && startRestart.skipping()) {
            startRestart.skipToGroupEnd();
        } else {
            startRestart.startGroup(-3686552);
            // The click action is rebuilt only when the callback or key changes. Otherwise the
            // stored instance is reused, and EMPTY means nothing is stored yet.
            boolean invalid = startRestart.changed(onKeySelected) | startRestart.changed(mediaKey);
            Object remembered = startRestart.rememberedValue();
            if (invalid || remembered == Composer.Companion.EMPTY) {
                final class KeyClickAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        // The icon resource id, not the label, identifies the key to the listener.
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
            startRestart.endGroup();
            Function0 onClick = (Function0) remembered;
            Intrinsics.checkNotNullParameter(modifier, "$this$clickable");
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            z0_2 inspectorInfo = z0_2.我们万众一心;
            Modifier clickable = ComposedModifier.composed(modifier, inspectorInfo, new ClickableModifierFactory(true, null, null, onClick));
            float noPadding = 0;
            Intrinsics.checkNotNullParameter(clickable, "$this$padding");
            // Padding is chained after clickable, so the padded area also responds to taps.
            Modifier padding = clickable.then(new PaddingModifier(30.0F, noPadding, 30.0F, noPadding, true, inspectorInfo, null));
            Alignment.Vertical centerVertically = Alignment.Companion.CENTER_VERTICALLY;
            startRestart.startGroup(-1989997165);
            Arrangement arrangement = Arrangement.INSTANCE;
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.START, centerVertically, startRestart, 48);
            startRestart.startGroup(1376089394);
            Density density = startRestart.consume(m0_2.中华民族到了);
            LayoutDirection layoutDirection = startRestart.consume(m0_2.我们万众一心);
            v1_2 viewConfiguration = startRestart.consume(m0_2.do_);
            Objects.requireNonNull(ComposeUiNode.COMPANION);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.constructor;
            Function4<Updater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = StartOffset.modifierMaterializerOf(padding);
            if (!(startRestart.getApplier() instanceof CardViewImpl)) {
                ComposerKt.invalidApplier();
                throw null;
            }
            startRestart.startNodeApply();
            if (startRestart.getInserting()) {
                startRestart.createNode(constructor);
            } else {
                startRestart.useNode();
            }
            startRestart.endNode();
            CardViewHelper.dispatchBlock(startRestart, measurePolicy, ComposeUiNode.Companion.setState);
            CardViewHelper.dispatchBlock(startRestart, density, ComposeUiNode.Companion.setDensity);
            CardViewHelper.dispatchBlock(startRestart, layoutDirection, ComposeUiNode.Companion.setLayoutDirection);
            CardViewHelper.dispatchBlock(startRestart, viewConfiguration, ComposeUiNode.Companion.setViewConfiguration);
            startRestart.startReusableNode();
            Updater updater = new Updater<>(startRestart);
            Integer zero = 0;
            ((ComposableLambda) (Object) modifierMaterializerOf).invoke(updater, startRestart, zero);
            startRestart.startGroup(2058660585);
            startRestart.startGroup(-326682362);
            IconKt.icon(PainterResources.painterResource(mediaKey.icon, startRestart, 0), null,
                    CollectionUtils.paddingValues(Modifier.Companion.INSTANCE, 0.0F, 20.0F, 20.0F, 20.0F), null, null, 0.0F, null, startRestart,
                    440, 120);
            // The text takes the current content colour provided by the surrounding composition.
            TextKt.text(ResourceUtils.stringResource(mediaKey.label, startRestart), null, 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    startRestart.consume(ContentColors.current).value, startRestart, 0, 0, 32766);
            startRestart.endGroup();
            startRestart.endGroup();
            startRestart.endReplaceableGroup();
            startRestart.endGroup();
            startRestart.endGroup();
        }
        ScopeUpdateScope endRestartGroup = startRestart.endRestartGroup();
        if (endRestartGroup != null) {
            final class KeyButtonRecomposer extends Lambda implements Function2 {
                @Override
                public Object invoke(Object nextComposer, Object unusedChanged) {
                    Composer composer2 = (Composer) nextComposer;
                    ((Number) unusedChanged).intValue();
                    // Restarts re-run with the same arguments and bit 0 set in changed.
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
