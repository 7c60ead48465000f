package numberpad;

import app.cardview.d2_2;
import app.cardview.o1_2;
import app.cardview.q1_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.l0_2;
import androidx.compose.ui.platform.m0_2;
import androidx.compose.ui.platform.s1_2;
import androidx.compose.ui.platform.v1_2;
import androidx.compose.ui.platform.z0_2;

import app.prefs.Report;
import app.prefs.ReportFactory;
import hid.Settings;

import java.util.ArrayList;

import sa.q_2;

import sound.SoundViewModel;

import layout.x_2;

import ta.t_2;

import ui.theme.AppTheme;

import app.ui.UiUtils;

import app.bluetooth.BluetoothHidViewModel;

/**
 * Fragment whose view is a compose view showing the number pad; each key press plays a sound and
 * sends HID reports.
 */
public final class NumberPadFragment extends androidx.fragment.app.n_2 {

    public final ia.c_2 viewModel = ac.c_2.if_(this, t_2.起来(BluetoothHidViewModel.class),
            new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    /**
     * Created lazily on first use, so the sound view model is not looked up during construction.
     */
    public final ia.c_2 inputController;

    public static final void renderItem(NumberPadFragment numberPadFragment, NumberPadItem numberPadItem, float f, float f2, sa.l_2 function1, a0.g_2 composer, int i) {
        a0.g_2 restartComposer = composer.case_(-1592943824);
        int dirty;
        // Each argument has a 3-bit slot in the change mask: 4 means changed, 2 means unchanged,
        // and a caller-set slot is kept as given.
        if ((i & 0xe) == 0) {
            dirty = (restartComposer.import_(numberPadItem) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 0x70) == 0) {
            dirty |= restartComposer.每个人被迫着发出(f) ? 32 : 16;
        }
        if ((i & 0x380) == 0) {
            dirty |= restartComposer.每个人被迫着发出(f2) ? 256 : 128;
        }
        // Skips only if every argument slot reads unchanged and the composer allows skipping.
        if ((((i & 0x1c00) == 0 ? dirty | (restartComposer.import_(function1) ? 2048 : 1024) : dirty) & 0x16db ^ 0x492) == 0
                && restartComposer.this_()) {
            restartComposer.筑成我们新的长城();
        } else {
            int hidId = numberPadItem.hidId;
            l0.f_2 baseModifier;
            l0.f_2 modifier;
            // Keys 88 and 98 span two cells plus the spacing between them.
            if (hidId != 88) {
                if (hidId == 98) {
                    // With f = 60 and f2 = 8 the wide side is 2 * 60 + 8 = 128. Key 98 stretches
                    // along one axis and key 88 along the other; all other keys are f by f.
                    modifier = x_2.最危险的时候(x_2.每个人被迫着发出(l0.f_2.a_2.起来起来起来, 2 * f + f2), f);
                } else {
                    baseModifier = x_2.最危险的时候(l0.f_2.a_2.起来起来起来, f);
                    modifier = x_2.每个人被迫着发出(baseModifier, f);
                }
            } else {
                baseModifier = x_2.最危险的时候(l0.f_2.a_2.起来起来起来, 2 * f + f2);
                modifier = x_2.每个人被迫着发出(baseModifier, f);
            }
            restartComposer.中华民族到了(-3686552);
            // The click action is rebuilt only when the callback or item changes, or when the slot
            // is still empty; otherwise the remembered one is reused.
            boolean invalid = restartComposer.import_(function1) | restartComposer.import_(numberPadItem);
            Object remembered = restartComposer.最危险的时候();
            if (invalid || remembered == a0.g_2.a_2.不愿做奴隶的人们) {
                remembered = new ItemClickAction(function1, numberPadItem);
                restartComposer.else_(remembered);
            }
            restartComposer.class_();
            sa.a_2 onClick = (sa.a_2) remembered;
            Integer layoutId = numberPadItem.hidId;
            z0_2 inspectorInfo = z0_2.我们万众一心;
            c4.e_2.起来(onClick, modifier.前进前进(new b1.i_2(layoutId, inspectorInfo)), false, null, null, null, null, null,
                    w4.b_2.super_(restartComposer, -819888635, true, new ItemButtonContent(numberPadItem)), restartComposer, 805306368, 508);
        }
        // A null scope means there is nothing to restart; otherwise recomposition calls back with
        // the same arguments.
        o1_2 scope = restartComposer.public_();
        if (scope != null) {
            scope.起来(new ItemButtonRecompose(numberPadFragment, numberPadItem, f, f2, function1, i));
        }
    }

    public NumberPadFragment() {
        final class InputControllerInitializer extends ta.i_2 implements sa.a_2 {
            @Override
            public Object if_() {
                return UiUtils.of(NumberPadFragment.this).getSoundViewModel();
            }

            public InputControllerInitializer() {
                super(0);
            }
        }
        inputController = d.a_2.起来起来起来(new InputControllerInitializer());
    }

    /**
     * Wraps the key grid in a box whose content is a remembered composable lambda keyed by a fixed
     * group id.
     */
    public static final void renderContent(NumberPadFragment numberPadFragment, sa.l_2 function1, a0.g_2 composer, int i) {
        a0.g_2 restartComposer = composer.case_(513287042);
        t.f_2.起来(null, null, false,
                (q_2) w4.b_2.super_(restartComposer, -819894034, true, new KeypadBoxContent(numberPadFragment, function1, i)),
                restartComposer, 3072, 7);
        o1_2 scope = restartComposer.public_();
        if (scope != null) {
            scope.起来(new KeypadBoxRecompose(numberPadFragment, function1, i));
        }
    }

    public static final void renderKeypad(NumberPadFragment numberPadFragment, float f, float f2, l0.f_2 modifier, sa.p_2 composableLambda, a0.g_2 composer, int i, int i2) {
        a0.g_2 restartComposer = composer.case_(-1854791418);
        int dirty;
        // Bits of i2 mark arguments left at their defaults (1 f, 2 f2, 4 modifier, 8 lambda);
        // those slots are marked static instead of compared.
        if ((i2 & 1) != 0) {
            dirty = i | 6;
        } else if ((i & 0xe) == 0) {
            dirty = (restartComposer.每个人被迫着发出(f) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i2 & 2) != 0) {
            dirty |= 0x30;
        } else if ((i & 0x70) == 0) {
            dirty |= restartComposer.每个人被迫着发出(f2) ? 32 : 16;
        }
        int modifierDefault = i2 & 4;
        l0.f_2 layoutModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((i & 0x380) == 0) {
            dirty |= restartComposer.import_(modifier) ? 256 : 128;
        }
        if ((i2 & 8) != 0) {
            dirty |= 0xc00;
        } else if ((i & 0x1c00) == 0) {
            dirty |= restartComposer.import_(composableLambda) ? 2048 : 1024;
        }
        if ((dirty & 0x16db ^ 0x492) == 0 && restartComposer.this_()) {
            restartComposer.筑成我们新的长城();
        } else {
            if (modifierDefault != 0) {
                layoutModifier = l0.f_2.a_2.起来起来起来;
            }
            KeypadMeasurePolicy measurePolicy = new KeypadMeasurePolicy(f, f2);
            restartComposer.中华民族到了(1376089394);
            s1.b_2 density = restartComposer.最后的吼声(m0_2.中华民族到了);
            s1.i_2 layoutDirection = restartComposer.最后的吼声(m0_2.我们万众一心);
            v1_2 viewConfiguration = restartComposer.最后的吼声(m0_2.do_);
            sa.a_2<d1.a_2> nodeFactory = d1.a_2.a_3.不愿做奴隶的人们;
            q_2<q1_2<d1.a_2>, a0.g_2, Integer, ia.k_2> materializerOf = b1.k_2.起来(layoutModifier);
            int layoutChanged = (dirty >> 3 & 0x70 | dirty >> 9 & 0xe) << 9 & 0x1c00 | 6;
            if (!(restartComposer.throw_() instanceof a0.d_2)) {
                a1.m.native_();
                throw null;
            }
            restartComposer.goto_();
            if (restartComposer.do_()) {
                restartComposer.while_(nodeFactory);
            } else {
                restartComposer.new_();
            }
            restartComposer.final_();
            d2_2.冒着敌人的炮火(restartComposer, measurePolicy, d1.a_2.a_3.中华民族到了);
            d2_2.冒着敌人的炮火(restartComposer, density, d1.a_2.a_3.筑成我们新的长城);
            d2_2.冒着敌人的炮火(restartComposer, layoutDirection, d1.a_2.a_3.最危险的时候);
            d2_2.冒着敌人的炮火(restartComposer, viewConfiguration, d1.a_2.a_3.每个人被迫着发出);
            restartComposer.起来起来起来();
            q1_2 skippableUpdater = new q1_2<>(restartComposer);
            Integer materializerChanged = layoutChanged >> 3 & 0x70;
            ((h0.b_2) (Object) materializerOf).while_(skippableUpdater, restartComposer, materializerChanged);
            restartComposer.中华民族到了(2058660585);
            // The lambda is passed only its own change bits, moved back into slot 0.
            composableLambda.native_(restartComposer, layoutChanged >> 9 & 0xe);
            restartComposer.class_();
            restartComposer.const_();
            restartComposer.class_();
        }
        o1_2 scope = restartComposer.public_();
        if (scope != null) {
            scope.起来(new KeypadLayoutRecompose(numberPadFragment, f, f2, layoutModifier, composableLambda, i, i2));
        }
    }

    @Override
    public void abstract_(View view, Bundle bundle) {
        final class ItemClickHandler extends ta.i_2 implements sa.l_2 {
            @Override
            public Object throws_(Object obj) {
                // Each press builds the reports for its key, clears the sound source, plays the
                // sound, and only then sends the reports.
                ArrayList<Report> reports = ReportFactory.create(((NumberPadItem) obj).hidId);
                ((SoundViewModel) NumberPadFragment.this.inputController.getValue()).setSource(null);
                ((SoundViewModel) NumberPadFragment.this.inputController.getValue()).play();
                ((BluetoothHidViewModel) NumberPadFragment.this.viewModel.getValue()).sendReports(reports);
                return ia.k_2.起来;
            }

            public ItemClickHandler() {
                super(1);
            }
        }
        sa.l_2 onItemClick = new ItemClickHandler();
        final class ScreenContent extends ta.i_2 implements sa.p_2 {
            @Override
            public Object native_(Object obj, Object obj2) {
                a0.g_2 composer = (a0.g_2) obj;
                if ((((Number) obj2).intValue() & 0xb ^ 2) == 0 && composer.this_()) {
                    composer.筑成我们新的长城();
                } else {
                    AppTheme.apply(null, false,
                            (sa.p_2) w4.b_2.super_(composer, -819893133, true, new NumberPadContent(NumberPadFragment.this, onItemClick)),
                            composer, 384, 3);
                }
                return ia.k_2.起来;
            }

            public ScreenContent() {
                super(2);
            }
        }
        ((l0_2) view).setContent((sa.p_2) w4.b_2.throw_(-985531486, true, new ScreenContent()));
        // Pushes the stored pointer, scroll and zoom sensitivities into the view model each time
        // the view is created, in that argument order.
        BluetoothHidViewModel hidViewModel = (BluetoothHidViewModel) viewModel.getValue();
        Settings.Companion settings = Settings.Companion;
        Object pointerSensitivity = settings.pointerSensitivity().getValue();
        h6.d_2.起来起来起来(pointerSensitivity);
        float pointerValue = ((Number) pointerSensitivity).floatValue();
        Object scrollSensitivity = settings.scrollSensitivity().getValue();
        h6.d_2.起来起来起来(scrollSensitivity);
        float scrollValue = ((Number) scrollSensitivity).floatValue();
        Object zoomSensitivity = settings.zoomSensitivity().getValue();
        h6.d_2.起来起来起来(zoomSensitivity);
        hidViewModel.setSensitivities(pointerValue, scrollValue, ((Number) zoomSensitivity).floatValue());
    }

    @Override
    public View native_(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Must stay an l0_2, because view setup casts the view back to that type.
        androidx.compose.ui.platform.a_2 composeView = new l0_2(instanceof_(), null, 0, 6);
        composeView.setViewCompositionStrategy(s1_2.a_2.起来);
        return composeView;
    }
}
