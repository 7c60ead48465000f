/*
 * Runs the presentation-remote screen. It builds a PresentationView, fills its button grid with
 * six PresentationButtonItem rows, sets up the touch pad's menu and the previous/next buttons, and
 * pushes stored motion settings to the view model. Every control turns its action into HID key
 * reports through keysFor and queues them on one BluetoothHidViewModel held at activity scope. The
 * adapter exists from construction, while all view wiring waits for onViewCreated.
 */
package app.draleren;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sysalin.wonderfultouch.R;

import androidx.lifecycle.ViewModelLazy;
import app.bluetooth.BluetoothHidViewModel;
import app.prefs.Report;
import app.prefs.ReportFactory;
import app.prefs.SettingsStore;
import app.toolbar.MouseTouchView;
import app.toolbar.TouchMenu;
import app.toolbar.TouchMenuItem;
import com.chad.library.adapter.base.BaseBinderAdapter;
import kotlin.Pair;
import kotlin.Lazy;
import kotlin.Unit;
import app.navigation.FragmentNavigator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;

public final class PresentationFragment extends Fragment {
    public static final int defaultIndex = 0;
    /**
     * ViewModelLazy resolves the model on first getValue. The first producer supplies the
     * activity's ViewModelStore and the second its default factory, so any fragment of the same
     * activity that asks the activity store for this class gets the same instance.
     */
    public final Lazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(BluetoothHidViewModel.class), new ViewModelFactoryProvider(this), new ViewModelStoreProvider(this));
    public static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;
        @Override
        public final Object invoke() {
            // This calls requireActivity, so invoking it while the fragment is not attached throws
            // IllegalStateException.
            return this.fragment.requireActivity().getViewModelStore();
        }
        public ViewModelFactoryProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Fragment fragment;
        @Override
        public final Object invoke() {
            return this.fragment.requireActivity().getDefaultViewModelProviderFactory();
        }
        public ViewModelStoreProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    public final BaseBinderAdapter adapter;
    public PresentationFragment() {
        // Registering the binder here, before any view exists, lets onViewCreated just attach the
        // adapter and set its list.
        final BaseBinderAdapter multiTypeAdapter = new BaseBinderAdapter();
        multiTypeAdapter.addItemBinder(PresentationButtonItem.class, new PresentationButtonAdapter());
        this.adapter = multiTypeAdapter;
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The mask 6 has bit 4 set, so PresentationView uses default style 0 whatever third
        // argument it receives.
        return new PresentationView(this.requireContext(), null, 0, 6);
    }
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // onCreateView returns a PresentationView, and this cast relies on that.
        final PresentationView presentationView = (PresentationView) view;
        presentationView.getButtonRecyclerView().setAdapter(this.adapter);
        // Ids 0 to 5 fill the two-column grid in order, alternating ButtonClickListener and
        // PlayClickListener with indexes 0, 0, 1, 1, 2, 2, so each row pairs both classes on the
        // same index.
        this.adapter.setList(CollectionsKt.listOf(new PresentationButtonItem(0, R.drawable.ic_cancel, R.string.esc, new ButtonClickListener(this, 0)), new PresentationButtonItem(1, R.drawable.ic_cancel_presentation, R.string.cancel_presentation, new PlayClickListener(this, 0)), new PresentationButtonItem(2, R.drawable.ic_play, R.string.start_from_current, new ButtonClickListener(this, 1)), new PresentationButtonItem(3, R.drawable.ic_replay, R.string.start, new PlayClickListener(this, 1)), new PresentationButtonItem(4, R.drawable.ic_first_page, R.string.play_first, new ButtonClickListener(this, 2)), new PresentationButtonItem(5, R.drawable.ic_last_page, R.string.play_last, new PlayClickListener(this, 2))));

        {
            final MouseTouchView touchPad = presentationView.getSimpleTouchPadViewGroup();
            // Gives the touch pad a shared-element transition name read from resources.
            touchPad.setTransitionName(this.requireContext().getResources().getString(R.string.touch_pad_share));
        }

        final TouchMenu touchMenu = presentationView.getSimpleTouchPadViewGroup().getTouchMenu();
        // MenuClickHandler receives these drawable ids and switches on them, so a new icon here
        // needs a matching case there.
        touchMenu.setIcons(CollectionsKt.listOf(new TouchMenuItem(R.drawable.ic_action_setting, R.string.tooltip_touch_setting), new TouchMenuItem(R.drawable.ic_laser, R.string.tooltip_presentation_laser), new TouchMenuItem(R.drawable.ic_laser_off, R.string.tooltip_presentation_laser_off)));

        {
            final class MenuClickHandler extends Lambda implements Function1 {
                @Override
                public final Object invoke(final Object item) {
                    Object receiver = null;
                    // An id with no matching case does nothing and still returns Unit.
                    switch (((Number) item).intValue()) {
                        case R.drawable.ic_action_setting: {
                            receiver = presentationView.getSimpleTouchPadViewGroup();
                            // Maps the touch pad view to the settings transition name and posts it
                            // to DraleRenFragment as a ShareSettings.
                            FragmentNavigator.of(PresentationFragment.this).navigate(DraleRenFragment.class, null);
                            break;
                        }

                        case R.drawable.ic_laser: {

                            // Both laser cases send 224 together with a second code, 15 to turn on
                            // and 11 to turn off, through the shared view model.
                            final PresentationFragment fragment = PresentationFragment.this;
                            int defaultIndex = PresentationFragment.defaultIndex;
                            receiver = fragment.getViewModel();
                            ((BluetoothHidViewModel) receiver).addReports(PresentationFragment.this.keysFor(224, 15));
                            break;

                        }
                        case R.drawable.ic_laser_off: {

                            final PresentationFragment fragment = PresentationFragment.this;
                            int defaultIndex = PresentationFragment.defaultIndex;
                            receiver = fragment.getViewModel();
                            ((BluetoothHidViewModel) receiver).addReports(PresentationFragment.this.keysFor(224, 11));
                            break;

                        }

                    }
                    return Unit.INSTANCE;
                }
                MenuClickHandler() {
                    super(1);
                }

            }

            touchMenu.setOnMenuClick(new MenuClickHandler());
        }

        // Previous and next both take index 3, which each listener handles in its catch-all
        // branch.
        presentationView.getPlayControlViewGroup().getPrevious().setOnClickListener(new ButtonClickListener(this, 3));
        presentationView.getPlayControlViewGroup().getNext().setOnClickListener(new PlayClickListener(this, 3));

        final BluetoothHidViewModel viewModel = this.getViewModel();
        final SettingsStore.Companion companion = SettingsStore.Companion;
        // Reads three stored floats and passes them to setMotion as pressure, temperature,
        // humidity. SliderChangeListener stores humidity as the slider value times 100.
        final float pressure = ((Number) companion.getPressure().getValue()).floatValue();
        final float temperature = ((Number) companion.getTemperature().getValue()).floatValue();
        final float humidity = ((Number) companion.getHumidity().getValue()).floatValue();
        viewModel.setMotion(pressure, temperature, humidity);
    }
    public final BluetoothHidViewModel getViewModel() {
        // The first call creates or fetches the model through ViewModelLazy, and later calls
        // return the cached instance.
        return (BluetoothHidViewModel) viewModel.getValue();
    }
    // Builds the key reports for the given HID key codes.
    public final ArrayList<Report> keysFor(int... keyCodes) {
        // Copies the varargs array before handing it to ReportFactory, so the factory gets its own
        // array, separate from the caller's.
        final ArrayList<Report> list = ReportFactory.buildReports(Arrays.copyOf(keyCodes, keyCodes.length));
        return list;
    }
}
