package app.billing;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.sysalin.wonderfultouch.R;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import adapter.ChangelogAdapter;
import androidschedulers.AndroidSchedulers;
import app.bluetooth.MultiCallback;
import app.prefs.NetworkConfig;
import app.prefs.RequestCall;
import app.prefs.SettingsStore;
import dialogbuilder.MaterialDialogBuilder;
import http.Request;
import http.Response;
import http.ResponseBody;
import json.JsonMapper;
import app.ui.listener.OnItemChildClickListener;
import runtime.Intrinsics;
import rx.Flowable;
import rx.Observable;
import rx.Scheduler;
import rxchecks.ObjectHelper;
import rxfunctions.Action;
import rxfunctions.Consumer;
import rxfunctions.Function;
import rxfuse.ScalarCallable;
import rxinternal.Functions;
import rxops.ObservableEmpty;
import rxops.ObservableFlatMap;
import rxops.ObservableFromCallable;
import rxops.ObservableMap;
import rxops.ObservableObserveOn;
import rxops.ObservableSubscribeOn;
import rxops.ScalarXMapObservable;
import schedulers.Schedulers;
import app.strings.StringDecoder;
import throttle.ClickThrottle;

public final class PayHandler implements Function, Consumer, OnItemChildClickListener {
    public final CommodityFragment fragment;

    public PayHandler(CommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object o) throws IOException {
        ResponseBody body;
        String content;
        Fragment owner = fragment;
        Response response = (Response) o;
        final int defaultKind = CommodityFragment.defaultKind;
        if ((body = response.body) == null)
            content = null;
        else
            content = body.source().readUtf8();
        Context context = owner.getContext();
        if (context == null) {
            String message = StringDecoder.decodeString(-232507153595806L);
            throw new NullPointerException(message);
        } else {
            Activity act = (Activity)context;
            return new PayTask(act).payV2(content, true);
        }
    }

    @Override
    public void onItemChildClick(ChangelogAdapter adapter, View view, int position) {
        CommodityFragment owner = fragment;
        final long curMillis = new Date().getTime();
        long speed = Math.abs(curMillis - ClickThrottle.lastClickTime);
        ClickThrottle.lastClickTime = curMillis;
        // Ignore clicks that follow the previous one within a second
        if (!(speed < 1000)) {
            Object item = adapter.data.get(position);
            if (item == null) {
                throw new NullPointerException(StringDecoder.decodeString(-232919470456222L));
            } else {
                CommodityFragment.Commodity commodity = (CommodityFragment.Commodity)item;
                final int defaultKind = CommodityFragment.defaultKind;
                MaterialDialogBuilder builder = new MaterialDialogBuilder(owner.requireContext(), 0);
                AlertController.AlertParams params = builder.P;
                params.mView = null;
                params.mViewLayoutResId = R.layout.layout_loading;
                builder.setTitle(R.string.loading);
                AlertDialog dialog = builder.create();
                dialog.show();
                NetworkConfig network = NetworkConfig.instance;
                String commodityId = commodity.id;
                Objects.requireNonNull(network);
                String request = Intrinsics.joinUrl(StringDecoder.decodeString(-214433931214238L), commodityId);
                Request.Builder build = new Request.Builder();
                build.method("GET", null);
                build.url(request);
                Request httpRequest = build.build();
                RequestCall pay = new RequestCall(httpRequest);
                ObservableFromCallable fromCall = new ObservableFromCallable<>(pay);
                PayHandler payMapper = new PayHandler(owner);
                ObservableMap mapped = new ObservableMap<>(fromCall, payMapper);
                MultiCallback callback = new MultiCallback(commodity, 4);
                int bufferSize = Flowable.BUFFER_SIZE;
                ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Observable flatMapped;
                if ((Object) mapped instanceof ScalarCallable) {
                    Object value = ((ScalarCallable) (Object) mapped).call();
                    flatMapped = value == null ? ObservableEmpty.INSTANCE : new ScalarXMapObservable<>(value, callback);
                } else {
                    flatMapped = new ObservableFlatMap<>(mapped, callback, false, Integer.MAX_VALUE, bufferSize);
                }
                Scheduler ioScheduler = Schedulers.IO;
                Objects.requireNonNull(ioScheduler, "scheduler is null");
                ObservableSubscribeOn subscribed = new ObservableSubscribeOn<>(flatMapped, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.MAIN_THREAD;
                Objects.requireNonNull(mainScheduler, "scheduler == null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Observable observed = new ObservableObserveOn<>(subscribed, mainScheduler, false, bufferSize);
                PayHandler resultHandler = new PayHandler(owner);
                Consumer<Object> emptyConsumer = Functions.EMPTY_CONSUMER;
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable chained = observed.doOnEach(resultHandler, emptyConsumer, emptyAction, emptyAction)
                        .doOnEach(emptyConsumer, new ErrorConsumer(owner, 1), emptyAction, emptyAction);
                DismissRunnable dismiss = new DismissRunnable(dialog, 1);
                chained.doOnEach(emptyConsumer, new Functions.ActionConsumer<>(dismiss), dismiss, emptyAction).subscribe(NetworkConfig.sharedObserver);
            }
        }
    }

    @Override
    public void accept(Object o) throws IOException {
        Fragment owner = fragment;
        Response response = (Response) o;
        int defaultKind = CommodityFragment.defaultKind;
        int code = response.code;
        String str = null;

        if (code >= 200 && code <= 299) {
            ResponseBody ticket = response.body;
            String content = ticket != null ? ticket.source().readUtf8() : str;

            ExpiryData expiry = new JsonMapper().fromJson(content, ExpiryData.class);
            SettingsStore.Companion companion = SettingsStore.Companion;
            companion.setExpiry(expiry);
            companion.getIsPro().setValue(!expiry.expired);
        } else {
            MaterialDialogBuilder builder = new MaterialDialogBuilder(owner.requireContext(), 0);
            builder.setTitle(R.string.pay_error);
            builder.setMessage(R.string.contact_to_me);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }
}
