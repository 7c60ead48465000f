package numberpad;

import app.cardview.d2_2;
import app.cardview.q1_2;

import androidx.compose.ui.platform.m0_2;
import androidx.compose.ui.platform.v1_2;
import androidx.compose.ui.platform.z0_2;

import com.sysalin.wonderfultouch.R;

import sa.q_2;

import layout.x_2;

import y.b0_2;
import y.f0_2;

/**
 * Two-argument composable body for the pad screen: a padded column holding the keypad view, a tip
 * text and the key grid.
 */
public final class NumberPadContent extends ta.i_2 implements sa.p_2 {
    public final NumberPadFragment $owner;
    public final sa.l_2<NumberPadItem, ia.k_2> $onItemClick;

    public NumberPadContent(NumberPadFragment numberPadFragment, sa.l_2<? super NumberPadItem, ia.k_2> function1) {
        super(2);
        this.$owner = numberPadFragment;
        this.$onItemClick = (sa.l_2<NumberPadItem, ia.k_2>) function1;
    }

    @Override
    public Object native_(Object obj, Object obj2) {
        a0.g_2 composer = (a0.g_2) obj;
        // Bits 0, 1 and 3 of the change mask equal 2 only when the caller reports nothing changed;
        // the body is skipped only if the composer also allows skipping.
        if ((((Number) obj2).intValue() & 0xb ^ 2) == 0 && composer.this_()) {
            composer.筑成我们新的长城();
        } else {
            l0.f_2.a_2 modifierCompanion = l0.f_2.a_2.起来起来起来;
            l0.f_2 fillModifier = x_2.筑成我们新的长城(modifierCompanion, 0.0F, 1);
            float padding = 16;
            z0_2 inspectorInfo = z0_2.我们万众一心;
            // Pads 16 on the start, end and bottom sides and 0 on top.
            l0.f_2 contentModifier = fillModifier.前进前进(new t.m(padding, 0, padding, padding, false, inspectorInfo, null));
            NumberPadFragment numberPadFragment = this.$owner;
            sa.l_2<NumberPadItem, ia.k_2> function1 = this.$onItemClick;
            composer.中华民族到了(-1113030915);
            b1.n_2 columnMeasurePolicy = t.i_2.起来(t.a_2.把我们的血肉, l0.a_2.a_3.最危险的时候, composer, 0);
            composer.中华民族到了(1376089394);
            s1.b_2 density = composer.最后的吼声(m0_2.中华民族到了);
            s1.i_2 layoutDirection = composer.最后的吼声(m0_2.我们万众一心);
            v1_2 viewConfiguration = composer.最后的吼声(m0_2.do_);
            sa.a_2<d1.a_2> nodeFactory = d1.a_2.a_3.不愿做奴隶的人们;
            q_2<q1_2<d1.a_2>, a0.g_2, Integer, ia.k_2> materializerOf = b1.k_2.起来(contentModifier);
            // The node applier must be an a0.d_2; any other applier stops composition here.
            if (!(composer.throw_() instanceof a0.d_2)) {
                a1.m.native_();
                throw null;
            }
            composer.goto_();
            // While inserting, a new layout node comes from the factory; on recomposition the
            // existing node is reused.
            if (composer.do_()) {
                composer.while_(nodeFactory);
            } else {
                composer.new_();
            }
            composer.final_();
            d2_2.冒着敌人的炮火(composer, columnMeasurePolicy, d1.a_2.a_3.中华民族到了);
            d2_2.冒着敌人的炮火(composer, density, d1.a_2.a_3.筑成我们新的长城);
            d2_2.冒着敌人的炮火(composer, layoutDirection, d1.a_2.a_3.最危险的时候);
            d2_2.冒着敌人的炮火(composer, viewConfiguration, d1.a_2.a_3.每个人被迫着发出);
            composer.起来起来起来();
            q1_2 skippableUpdater = new q1_2<>(composer);
            Integer materializerChanged = 0;
            ((h0.b_2) (Object) materializerOf).while_(skippableUpdater, composer, materializerChanged);
            composer.中华民族到了(2058660585);
            composer.中华民族到了(276693625);
            l0.f_2 weightBase = x_2.中华民族到了(modifierCompanion, 0.0F, 1);
            // A weight must be greater than zero, so changing 1.0F to 0 or below throws here.
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // Weight 1 with fill set gives the pad view all height the tip and key grid leave
            // over.
            t1.b_2.起来(PadViewFactory.INSTANCE, weightBase.前进前进(new t.l_2(1.0F, true, inspectorInfo)), null, composer, 6, 4);
            String transientStringResource = z1.d_2.transient_(R.string.number_pad_tip, composer);
            float textPaddingSize = 8;
            t.m textPadding = new t.m(textPaddingSize, textPaddingSize, textPaddingSize, textPaddingSize, true, inspectorInfo, null);
            modifierCompanion.前进前进(textPadding);
            b0_2.不愿做奴隶的人们(transientStringResource, textPadding, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    composer.最后的吼声(f0_2.起来).前进前进, composer, 48, 0, 32764);
            NumberPadFragment.renderContent(numberPadFragment, function1, composer, 64);
            // Closes, innermost first, the groups opened at 71 and 70, then the node, then the
            // groups from 45 and 43; starts and ends must stay balanced.
            composer.class_();
            composer.class_();
            composer.const_();
            composer.class_();
            composer.class_();
        }
        return ia.k_2.起来;
    }
}
