/*
 * Shows the media key row in a Compose view. ScreenContent applies the app theme and places
 * PanelContent inside it. PanelContent draws mediaKeyRow with a MediaKeyDispatcher built around
 * this fragment.
 */
package app.mediacontrols;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewCompositionStrategy;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.bluetooth.BluetoothHidViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import ui.theme.AppTheme;

public final class DeviceFragment extends Fragment {
    public static final int STABILITY = 0;

    public final BluetoothHidViewModel viewModel() {
        // The provider is scoped to the activity, so each call returns the same view model
        // instance that the activity's other fragments get.
        return new ViewModelProvider(requireActivity()).get(BluetoothHidViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ComposeView composeView = new ComposeView(requireContext());
        // The composition is disposed when the view tree's lifecycle owner is destroyed, so
        // composing stops once the fragment's view goes away.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.INSTANCE);
        // Created once per view and captured by PanelContent, so every recomposition uses the same
        // dispatcher.
        MediaKeyDispatcher onKeySelected = new MediaKeyDispatcher(this);
        final class PanelContent extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
            PanelContent() {
                super(2);
            }

            @Override
            public Unit invoke(Composer composer, Integer changed) {
                // The body runs unless changed masked by 0xb equals exactly 2 while the composer
                // is skipping. Changed 2 while skipping skips the group; changed 3 gives 3 xor 2 =
                // 1 and draws.
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    MediaControlPanel.mediaKeyRow(null, null, onKeySelected, composer, 0, 3);
                }
                return Unit.INSTANCE;
            }
        }
        final class ScreenContent extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
            ScreenContent() {
                super(2);
            }

            @Override
            public Unit invoke(Composer composer, Integer changed) {
                if ((changed & 0xb ^ 2) == 0 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppTheme.ThemedContent(null, false,
                            (Function2) ComposableLambdaKt.composableLambda(composer, -1208713391, true, new PanelContent()),
                            composer, 384, 3);
                }
                return Unit.INSTANCE;
            }
        }
        composeView.setContent((Function2<Composer, Integer, Unit>) (Object) ComposableLambdaKt.composableLambdaInstance(-1645932208, true, new ScreenContent()));
        return composeView;
    }
}
