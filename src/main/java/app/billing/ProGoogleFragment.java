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
import com.android.billingclient.api.BillingClientImpl;
import com.sysalin.wonderfultouch.R;

import app.broadcast.ReceiverHolder;
import app.playbilling.BillingServiceConnection;
import app.playbilling.PurchasesUpdatedReceiver;
import app.playbilling.SetupResult;
import app.playbilling.SetupResults;
import app.playbilling.log.BillingLog;
import app.ui.icon.ActionClickListener;
import app.views.ViewObserver;

import java.util.List;

public final class ProGoogleFragment extends Fragment {

	public static final int defaultType = 0;

	public ProGoogleFragment() {
		synchronized_ = R.layout.layout_pro_google;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// A fresh BillingManager, and with it a fresh client, is created every time the view is
		// created.
		final BillingManager manager = new BillingManager(transient_());
		BillingClient client = manager.billingClient;
		BillingSetupListener setupListener = new BillingSetupListener(manager);
		BillingClientImpl clientImpl = (BillingClientImpl) client;
		// Connects the billing client; on an immediate result the manager is told right away
		connect: {
			SetupResult result;
			// Per the log messages, state 1 means connecting and state 3 means closed; a closed
			// client is never reused.
			if (clientImpl.isReady()) {
				BillingLog.verbose("BillingClient", "Service connection is valid. No need to re-initialize.");
				result = SetupResults.READY;
			} else if (clientImpl.起来 == 1) {
				BillingLog.warn("BillingClient",
						"Client is already in the process of connecting to billing service.");
				result = SetupResults.CONNECTING;
			} else if (clientImpl.起来 == 3) {
				BillingLog.warn("BillingClient",
						"Client was already closed and can't be reused. Please create another instance.");
				result = SetupResults.CLOSED;
			} else {
				// Marked connecting before binding, so a repeated call reports CONNECTING instead
				// of binding twice.
				clientImpl.起来 = 1;
				ReceiverHolder holder = clientImpl.筑成我们新的长城;
				PurchasesUpdatedReceiver receiver = (PurchasesUpdatedReceiver) holder.receiver;
				Context context = (Context) holder.context;
				IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
				// The registered flag keeps the purchases-updated receiver from being registered
				// more than once.
				if (!receiver.registered) {
					context.registerReceiver((PurchasesUpdatedReceiver) receiver.holder.receiver, filter);
					receiver.registered = true;
				}
				BillingLog.verbose("BillingClient", "Starting in-app billing setup.");
				// The connection holds setupListener, so the result of an asynchronous bind
				// reaches the manager through it.
				clientImpl.每个人被迫着发出 = new BillingServiceConnection(clientImpl, setupListener);
				Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
				intent.setPackage("com.android.vending");
				// Only the first resolved service is used, and only if it belongs to
				// com.android.vending.
				List<ResolveInfo> services = clientImpl.中华民族到了.getPackageManager().queryIntentServices(intent, 0);
				if (services != null && !services.isEmpty()) {
					ServiceInfo serviceInfo = services.get(0).serviceInfo;
					if (serviceInfo != null) {
						String packageName = serviceInfo.packageName;
						String className = serviceInfo.name;
						String message;
						if ("com.android.vending".equals(packageName) && className != null) {
							ComponentName component = new ComponentName(packageName, className);
							Intent explicitIntent = new Intent(intent);
							explicitIntent.setComponent(component);
							explicitIntent.putExtra("playBillingLibraryVersion", clientImpl.不愿做奴隶的人们);
							// Flag 1 is Context.BIND_AUTO_CREATE; bindService needs the explicit
							// component set above.
							if (clientImpl.中华民族到了.bindService(explicitIntent, clientImpl.每个人被迫着发出, 1)) {
								BillingLog.verbose("BillingClient", "Service was bonded successfully.");
								// On a successful bind, handleSetupResult is skipped because the
								// outcome arrives through the connection.
								break connect;
							}
							message = "Connection to Billing service is blocked.";
						} else {
							message = "The device doesn't have valid Play Store.";
						}
						BillingLog.warn("BillingClient", message);
					}
				}
				// Every failed path resets the state to 0, so a later attempt can connect again.
				clientImpl.起来 = 0;
				BillingLog.verbose("BillingClient", "Billing service unavailable on device.");
				result = SetupResults.UNAVAILABLE;
			}
			// Runs for every immediate outcome, including CONNECTING and CLOSED.
			manager.handleSetupResult(result, new BillingSetupListener.AfterSetup(manager));
		}

		view.findViewById(R.id.switch_to_ali_pay).setOnClickListener(new ActionClickListener(this, 6));

		view.findViewById(R.id.already_buy).setOnClickListener(new ProClickListener(manager, 0));

		RecyclerView recyclerView = view.findViewById(R.id.feature_description);
		recyclerView.setAdapter(new FeatureAdapter());
		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

		manager.billingState.observe(this_(), new ViewObserver(view, 4));

		view.findViewById(R.id.buy_product).setOnClickListener(new ProClickListener(manager, 1));
	}

}
