/*
 * Takes a purchase from a commodity tap to the stored expiry. onItemChildClick throttles taps,
 * shows a loading dialog and builds an RxJava chain. An OkHttp GET for the commodity id runs on
 * the io scheduler, and apply turns its body into an order string for PayTask.payV2.
 * MultiCallback, built with the commodity, flat-maps the payment result into further work whose
 * Response accept handles on the main thread. One class fills all three roles, so each stage gets
 * a new PayHandler around the same fragment. Errors show an ErrorConsumer dialog, and termination
 * dismisses the loading dialog.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.sysalin.wonderfultouch.R;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

import com.chad.library.adapter.base.BaseQuickAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.bluetooth.MultiCallback;
import app.prefs.NetworkConfig;
import app.prefs.RequestCall;
import app.prefs.SettingsStore;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.google.gson.Gson;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.schedulers.Schedulers;
import app.strings.StringDecoder;
import throttle.ClickThrottle;

public final class PayHandler implements Function, Consumer, OnItemChildClickListener {
    public final CommodityFragment fragment;

    public PayHandler(CommodityFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs inside map on the io thread, so the blocking body read and payV2 stay off the main
     * thread. A response without a body passes null as the order string.
     */
    @Override
    public Object apply(Object o) throws IOException {
        ResponseBody body;
        String content;
        Fragment owner = fragment;
        Response response = (Response) o;
        final int defaultKind = CommodityFragment.defaultKind;
        if ((body = response.body()) == null)
            content = null;
        else
            content = body.source().readUtf8();
        Context context = owner.getContext();
        // A detached fragment has no context. The NullPointerException thrown here travels down
        // the chain to doOnError. The cast below assumes the context is an Activity.
        if (context == null) {
            String message = StringDecoder.decodeString(-232507153595806L);
            throw new NullPointerException(message);
        } else {
            Activity act = (Activity)context;
            return new PayTask(act).payV2(content, true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        CommodityFragment owner = fragment;
        // lastClickTime is static and shared by every throttled click. Math.abs makes a clock set
        // backwards count as a gap. For example, taps at 10000 ms and 10400 ms give a speed of
        // 400, so the second tap is ignored. The timestamp is updated even for ignored taps, so
        // tapping every 400 ms never gets through.
        final long curMillis = new Date().getTime();
        long speed = Math.abs(curMillis - ClickThrottle.lastClickTime);
        ClickThrottle.lastClickTime = curMillis;
        // Ignore clicks that follow the previous one within a second
        if (!(speed < 1000)) {
            Object item = adapter.getData().get(position);
            if (item == null) {
                throw new NullPointerException(StringDecoder.decodeString(-232919470456222L));
            } else {
                CommodityFragment.Commodity commodity = (CommodityFragment.Commodity)item;
                final int defaultKind = CommodityFragment.defaultKind;
                // The loading dialog is shown before the request starts, and DismissRunnable
                // closes it when the chain terminates.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext(), 0);
                builder.setView(R.layout.layout_loading);
                builder.setTitle(R.string.loading);
                AlertDialog dialog = builder.create();
                dialog.show();
                NetworkConfig network = NetworkConfig.instance;
                String commodityId = commodity.id;
                Objects.requireNonNull(network);
                // The URL is an encoded base string with the commodity id appended. OkHttp's
                // url(String) throws IllegalArgumentException if the result is not a valid http or
                // https URL.
                String request = Intrinsics.stringPlus(StringDecoder.decodeString(-214433931214238L), commodityId);
                Request.Builder build = new Request.Builder();
                build.method("GET", null);
                build.url(request);
                Request httpRequest = build.build();
                RequestCall pay = new RequestCall(httpRequest);
                // fromCallable defers the request until subscription, which the subscribeOn below
                // places on the io scheduler.
                ObservableFromCallable fromCall = new ObservableFromCallable<>(pay);
                PayHandler payMapper = new PayHandler(owner);
                ObservableMap mapped = new ObservableMap<>(fromCall, payMapper);
                MultiCallback callback = new MultiCallback(commodity, 4);
                int bufferSize = Flowable.bufferSize();
                // The flatMap is assembled by hand the way Observable.flatMap does it: unbounded
                // maxConcurrency and Flowable's default buffer size. Only a ScalarCallable source
                // takes the immediate scalarXMap shortcut, so an ObservableMap goes to
                // ObservableFlatMap.
                ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                Observable flatMapped;
                if ((Object) mapped instanceof ScalarCallable) {
                    Object value = ((ScalarCallable) (Object) mapped).call();
                    flatMapped = value == null ? ObservableEmpty.INSTANCE : ObservableScalarXMap.scalarXMap(value, callback);
                } else {
                    flatMapped = new ObservableFlatMap<>(mapped, callback, false, Integer.MAX_VALUE, bufferSize);
                }
                Scheduler ioScheduler = Schedulers.io();
                Objects.requireNonNull(ioScheduler, "scheduler is null");
                // From subscription onward, the HTTP call, apply and the flat-mapped work start on
                // a background io thread.
                ObservableSubscribeOn subscribed = new ObservableSubscribeOn<>(flatMapped, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Objects.requireNonNull(mainScheduler, "scheduler == null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // Everything chained after observeOn (doOnNext, doOnError and doOnTerminate) runs
                // on the main thread, where dialogs can be shown.
                Observable observed = new ObservableObserveOn<>(subscribed, mainScheduler, false, bufferSize);
                PayHandler resultHandler = new PayHandler(owner);
                Consumer<Object> emptyConsumer = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                Observable chained = observed.doOnNext(resultHandler)
                        .doOnError(new ErrorConsumer(owner, 1));
                DismissRunnable dismiss = new DismissRunnable(dialog, 1);
                // doOnTerminate fires on both completion and error, so the loading dialog closes
                // either way. Nothing runs until subscribe is called.
                chained.doOnTerminate(dismiss).subscribe(NetworkConfig.observer);
            }
        }
    }

    @Override
    public void accept(Object o) throws IOException {
        Fragment owner = fragment;
        Response response = (Response) o;
        int defaultKind = CommodityFragment.defaultKind;
        int code = response.code();
        String str = null;

        // Any 2xx code counts as success: 204 passes, 302 and 402 show the payment-error dialog. A
        // missing body makes Gson return null, and reading expired on that null then throws.
        if (code >= 200 && code <= 299) {
            ResponseBody ticket = response.body();
            String content = ticket != null ? ticket.source().readUtf8() : str;

            ExpiryData expiry = new Gson().fromJson(content, ExpiryData.class);
            SettingsStore.Companion companion = SettingsStore.Companion;
            companion.setExpiry(expiry);
            // isPro becomes the inverse of the expired flag, so a record with expired false turns
            // pro on.
            companion.getIsPro().setValue(!expiry.expired);
        } else {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(owner.requireContext(), 0);
            builder.setTitle(R.string.pay_error);
            builder.setMessage(R.string.contact_to_me);
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        }
    }
}
