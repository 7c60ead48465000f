package numberpad;

/**
 * Supplies the factory from fragment.transient_() for the viewModel lazy.
 */
public final class ViewModelFactoryProvider extends ta.i_2 implements sa.a_2 {
    public final androidx.fragment.app.n_2 fragment;

    public ViewModelFactoryProvider(androidx.fragment.app.n_2 fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object if_() {
        return fragment.transient_().起来起来起来();
    }
}
