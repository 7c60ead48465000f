/*
 * Hosts a Compose number pad that turns key presses into keyboard reports for the Bluetooth HID
 * view model. onCreateView returns a bare ComposeView, and onViewCreated sets its content and
 * copies three stored settings into the HID view model. Layout flows from NumberPadContent through
 * renderContent and renderKeypad down to renderItem, which draws one Button per NumberPadItem. A
 * key click builds reports from the item's hidId, plays a key sound and queues the reports. Each
 * static composable opens a restart group and registers a recompose callback, so the runtime can
 * rerun that piece alone with its original arguments.
 */
package numberpad;

import app.cardview.CardViewHelper;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.compose.ui.platform.ViewConfiguration;

import app.prefs.Report;
import app.prefs.ReportFactory;
import app.prefs.SettingsStore;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

import app.dialog.SoundEffectViewModel;

import app.mediacontrols.ComposeCalls;

import kotlin.jvm.internal.Reflection;

import ui.theme.AppTheme;

import app.ui.UiUtils;

import app.bluetooth.BluetoothHidViewModel;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.material.ButtonKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutIdKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NumberPadFragment extends Fragment {

    /**
     * Scoped to the hosting activity, because both the store provider and the factory provider
     * read from requireActivity(). The instance is created on the first getValue() call, and the
     * same instance is returned to anything else in that activity asking for this class.
     */
    public final kotlin.Lazy viewModel = new androidx.lifecycle.ViewModelLazy(Reflection.getOrCreateKotlinClass(BluetoothHidViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Assigned in the constructor, but the lookup behind it runs only on the first getValue(),
     * which happens in the key-click handler.
     */
    public final kotlin.Lazy soundEffectViewModel;

    public static final void renderItem(NumberPadFragment numberPadFragment, NumberPadItem numberPadItem, float f, float f2, Function1 function1, Composer composer, int i) {
        // The restart group lets the runtime recompose a single key on its own; the
        // ItemButtonRecompose registered at the end reruns this method with the same arguments.
        Composer restartComposer = composer.startRestartGroup(-1592943824);
        int dirty;
        // Each parameter owns a 3-bit slot in i and dirty. When the caller left a slot at 0, the
        // value is compared with the last composition and the slot is set to 4 if it changed or 2
        // if it is the same; an unchanged item gives 2 in bits 1-3.
        if ((i & 0xe) == 0) {
            dirty = (restartComposer.changed(numberPadItem) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x70) == 0) {
            dirty |= restartComposer.changed(f) ? 32 : 16;
        }
        if ((i & 0x380) == 0) {
            dirty |= restartComposer.changed(f2) ? 256 : 128;
        }
        // Skips only when bit 0 is clear and every slot reads "same": after masking with 0x16db
        // the flags must equal 0x492. That value is 2+16+128+1024, one "same" flag per parameter.
        if ((((i & 0x1c00) == 0 ? dirty | (restartComposer.changed(function1) ? 2048 : 1024) : dirty) & 0x16db ^ 0x492) == 0
                && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            int hidId = numberPadItem.hidId;
            Modifier baseModifier;
            Modifier modifier;
            // Keys 88 and 98 span two cells plus the spacing between them.
            if (hidId != 88) {
                if (hidId == 98) {
                    // With f=60 and f2=8, key 98 becomes 2*60+8=128 wide and 60 tall.
                    modifier = ComposeCalls.height(ComposeCalls.width(Modifier.Companion, 2 * f + f2), f);
                } else {
                    // Every other key is a square whose side is f.
                    baseModifier = ComposeCalls.height(Modifier.Companion, f);
                    modifier = ComposeCalls.width(baseModifier, f);
                }
            } else {
                // Key 88 is the tall counterpart: with f=60 and f2=8 it is 60 wide and 128 tall.
                baseModifier = ComposeCalls.height(Modifier.Companion, 2 * f + f2);
                modifier = ComposeCalls.width(baseModifier, f);
            }
            // The click lambda is remembered so Button receives the same instance across
            // recompositions. It is rebuilt only when the callback or the item changes, or on
            // first composition when the slot still holds the empty marker.
            restartComposer.startReplaceableGroup(-3686552);
            boolean invalid = restartComposer.changed(function1) | restartComposer.changed(numberPadItem);
            Object remembered = restartComposer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new ItemClickAction(function1, numberPadItem);
                restartComposer.updateRememberedValue(remembered);
            }
            restartComposer.endReplaceableGroup();
            Function0 onClick = (Function0) remembered;
            Integer layoutId = numberPadItem.hidId;
            // The button's content is ItemButtonContent for this item, wrapped in a restartable
            // composable lambda created with this restart composer.
            ButtonKt.Button(onClick, LayoutIdKt.layoutId(modifier, layoutId), false, null, null, null, null, null, null,
                    (Function3) ComposableLambdaKt.composableLambda(restartComposer, -819888635, true, new ItemButtonContent(numberPadItem)), restartComposer, 805306368, 508);
        }
        // endRestartGroup returns null when the runtime has no scope to restart; only a non-null
        // scope gets the callback.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ItemButtonRecompose(numberPadFragment, numberPadItem, f, f2, function1, i));
        }
    }

    public NumberPadFragment() {
        // Supplies the sound-effect object for the lazy below. It runs on the first getValue(),
        // not at construction, so the fragment's view-model owner is looked up only when a key is
        // first pressed.
        final class InputControllerInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return UiUtils.getFragmentViewModelOwner(NumberPadFragment.this).getDeviceStore();
            }

            public InputControllerInitializer() {
                super(0);
            }
        }
        soundEffectViewModel = kotlin.LazyKt.lazy(new InputControllerInitializer());
    }

    /**
     * Wraps the keypad in BoxWithConstraints so KeypadBoxContent can read the incoming
     * constraints. The caller's changed flags are captured and passed again when
     * KeypadBoxRecompose restarts this call.
     */
    public static final void renderContent(NumberPadFragment fragment, Function1 onItemClick, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(513287042);
        BoxWithConstraintsKt.BoxWithConstraints(null, null, false,
                (Function3) ComposableLambdaKt.composableLambda(restartComposer, -819894034, true, new KeypadBoxContent(fragment, onItemClick, changed)),
                restartComposer, 3072, 7);
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new KeypadBoxRecompose(fragment, onItemClick, changed));
        }
    }

    /**
     * Emits one layout node measured by a KeypadMeasurePolicy built from f and f2, with whatever
     * composableLambda emits as its children. The flags i hold the caller's changed bits, and i2
     * marks defaulted parameters: 1 for f, 2 for f2, 4 for modifier and 8 for the lambda.
     */
    public static final void renderKeypad(NumberPadFragment numberPadFragment, float f, float f2, Modifier modifier, Function2 composableLambda, Composer composer, int i, int i2) {
        Composer restartComposer = composer.startRestartGroup(-1854791418);
        int dirty;
        // A defaulted parameter gets 6 in its slot. After the 0x16db mask 6 reads the same as 2,
        // so a defaulted parameter never blocks skipping.
        if ((i2 & 1) != 0) {
            dirty = i | 6;
        } else if ((i & 0xe) == 0) {
            dirty = (restartComposer.changed(f) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i2 & 2) != 0) {
            dirty |= 0x30;
        } else if ((i & 0x70) == 0) {
            dirty |= restartComposer.changed(f2) ? 32 : 16;
        }
        int modifierDefault = i2 & 4;
        Modifier layoutModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((i & 0x380) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        if ((i2 & 8) != 0) {
            dirty |= 0xc00;
        } else if ((i & 0x1c00) == 0) {
            dirty |= restartComposer.changed(composableLambda) ? 2048 : 1024;
        }
        if ((dirty & 0x16db ^ 0x492) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The default Modifier is substituted only after the skip decision; the substituted
            // value is the one KeypadLayoutRecompose stores.
            if (modifierDefault != 0) {
                layoutModifier = Modifier.Companion;
            }
            KeypadMeasurePolicy measurePolicy = new KeypadMeasurePolicy(f, f2);
            restartComposer.startReplaceableGroup(1376089394);
            Density density = restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = restartComposer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.materializerOf(layoutModifier);
            // layoutChanged keeps only the lambda's slot of dirty and puts 6 in the lowest slot,
            // because the modifier bits moved by the shift fall outside the 0x1c00 mask. A "same"
            // flag 0x400 for the lambda gives 0x406.
            int layoutChanged = (dirty >> 3 & 0x70 | dirty >> 9 & 0xe) << 9 & 0x1c00 | 6;
            if (!(restartComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            CardViewHelper.dispatchBlock(restartComposer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            CardViewHelper.dispatchBlock(restartComposer, density, ComposeUiNode.Companion.getSetDensity());
            CardViewHelper.dispatchBlock(restartComposer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            CardViewHelper.dispatchBlock(restartComposer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
            restartComposer.enableReusing();
            Object skippableUpdater = ComposeCalls.skippableUpdater(restartComposer);
            // Since layoutChanged has no bits inside 0x380, this works out to 0 for every dirty
            // value.
            Integer materializerChanged = layoutChanged >> 3 & 0x70;
            ((ComposableLambda) (Object) materializerOf).invoke(skippableUpdater, restartComposer, materializerChanged);
            restartComposer.startReplaceableGroup(2058660585);
            // The lambda gets its own flag in bits 1-3, moved down from the last slot: 0x406 >> 9
            // & 0xe hands it 2.
            composableLambda.invoke(restartComposer, layoutChanged >> 9 & 0xe);
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Passes the original i and i2, so a restart repeats the same default handling and
            // comparisons.
            scope.updateScope(new KeypadLayoutRecompose(numberPadFragment, f, f2, layoutModifier, composableLambda, i, i2));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // On each click, builds the HID reports for the item's hidId, plays the key sound with a
        // null argument, and then queues the reports in the activity-scoped HID view model.
        final class ItemClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object item) {
                ArrayList<Report> reports = ReportFactory.buildReports(((NumberPadItem) item).hidId);
                ((SoundEffectViewModel) NumberPadFragment.this.soundEffectViewModel.getValue()).playKeySound(null);
                ((BluetoothHidViewModel) NumberPadFragment.this.viewModel.getValue()).addReports(reports);
                return Unit.INSTANCE;
            }

            public ItemClickHandler() {
                super(1);
            }
        }
        // One handler instance is shared by every key. The ComposeView cast in the setContent call
        // that follows holds because onCreateView creates that view type.
        Function1 onItemClick = new ItemClickHandler();
        // Root composable: applies the app theme around NumberPadContent and, like that lambda,
        // skips when its flags say nothing changed.
        final class ScreenContent extends Lambda implements Function2 {
            @Override
            public Object invoke(Object composerObject, Object changed) {
                Composer composer = (Composer) composerObject;
                if ((((Number) changed).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppTheme.ThemedContent(null, false,
                            (Function2) ComposableLambdaKt.composableLambda(composer, -819893133, true, new NumberPadContent(NumberPadFragment.this, onItemClick)),
                            composer, 384, 3);
                }
                return Unit.INSTANCE;
            }

            public ScreenContent() {
                super(2);
            }
        }
        ((ComposeView) view).setContent((Function2) ComposableLambdaKt.composableLambdaInstance(-985531486, true, new ScreenContent()));
        // Copies three stored settings into the HID view model, in this order, each time the view
        // is created. Intrinsics.checkNotNull throws if any of them has no value yet.
        BluetoothHidViewModel hidViewModel = (BluetoothHidViewModel) viewModel.getValue();
        SettingsStore.Companion settings = SettingsStore.Companion;
        Object pointerSensitivity = settings.getSensorLevel().getValue();
        Intrinsics.checkNotNull(pointerSensitivity);
        float pointerValue = ((Number) pointerSensitivity).floatValue();
        Object scrollSensitivity = settings.getVolume().getValue();
        Intrinsics.checkNotNull(scrollSensitivity);
        float scrollValue = ((Number) scrollSensitivity).floatValue();
        Object zoomSensitivity = settings.getHumidity().getValue();
        Intrinsics.checkNotNull(zoomSensitivity);
        hidViewModel.setMotion(pointerValue, scrollValue, ((Number) zoomSensitivity).floatValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // requireContext() throws if the fragment is not attached at this point.
        AbstractComposeView composeView = new ComposeView(requireContext());
        // The composition is disposed when the view tree's lifecycle owner, here the fragment's
        // view lifecycle, is destroyed, rather than when the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        return composeView;
    }
}
