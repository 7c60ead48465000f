/*
 * Builds the Google Play purchase screen around one BillingManager created per view: it starts the
 * billing connection, then wires the buttons and the product list. The "already bought" and "buy"
 * buttons share that manager through ProClickListener actions 0 and 1, and product details the
 * manager publishes are observed for the view's lifetime.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.sysalin.wonderfultouch.R;

import app.ui.icon.ActionClickListener;
import app.views.ViewObserver;

import java.util.List;

public final class ProGoogleFragment extends Fragment {

	public static final int defaultType = 0;

	public ProGoogleFragment() {
		// Passing the layout id lets the default onCreateView inflate it, so the view handed to
		// onViewCreated is that layout.
		super(R.layout.layout_pro_google);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		final BillingManager manager = new BillingManager(requireActivity());
		BillingClient client = manager.billingClient;
		BillingSetupListener setupListener = new BillingSetupListener(manager);
		// Connects the billing client; on an immediate result the manager is told right away
		connect: {
			client.startConnection(setupListener);
		}

		view.findViewById(R.id.switch_to_ali_pay).setOnClickListener(new ActionClickListener(this, 6));

		view.findViewById(R.id.already_buy).setOnClickListener(new ProClickListener(manager, 0));

		RecyclerView recyclerView = view.findViewById(R.id.feature_description);
		recyclerView.setAdapter(new FeatureAdapter());
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

		// Bound to the view lifecycle, so the observer is dropped when the view is destroyed.
		manager.productDetailsLiveData.observe(getViewLifecycleOwner(), new ViewObserver(view, 4));

		view.findViewById(R.id.buy_product).setOnClickListener(new ProClickListener(manager, 1));
	}

}
