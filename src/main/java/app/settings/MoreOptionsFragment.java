/*
 * Builds the more-options screen: a white-tinted toolbar, a version label, and a RecyclerView of
 * setting rows. Each row carries a lambda that navigates to a page, shows a dialog, or fires an
 * external intent. The rows are SettingItem objects in one mutable list. That list goes to
 * SettingAdapter for display and to a MultiCallback as the item click listener, so its order is
 * the order on screen. SettingAdapter picks a row layout from each entry's item type.
 * PrivacyDialogLauncher assembles Markwon plugins into a renderer and shows the privacy text in an
 * agree or disagree dialog that cannot be cancelled.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalin.wonderfultouch.R;

import app.navigation.FragmentNavigator;
import app.billing.ProUpgradeFragment;
import app.bluetooth.MainActivity;
import app.bluetooth.MultiCallback;
import app.bluetooth.PrivacyAgreeListener;
import app.bluetooth.PrivacyDisagreeListener;
import app.connection.guide.ConnectionGuideFragment;
import app.connection.guide.BluetoothGuideFragment;
import app.devices.ClickDispatcher;
import app.devices.FaultLocationFragment;
import io.noties.markwon.image.DefaultMediaDecoder;
import app.navigation.NavigationMode;
import app.prefs.ConnectHelpHandler;
import app.prefs.SlideItem;
import app.toolbar.AppLogoView;
import app.toolbar.BulletModuleRegistrar;
import app.toolbar.ScrollableListLayout;
import app.toolbar.TextModuleRegistrar;
import app.ui.UiUtils;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import io.noties.markwon.image.file.FileSchemeHandler;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.image.ImagesPlugin;
import text.render.RendererBuilder;
import text.render.TextSetter;
import io.noties.markwon.movement.MovementMethodPlugin;

public final class MoreOptionsFragment extends Fragment {
    public static final int NO_VALUE = 0;
    /**
     * Assigned in onViewCreated, so each newly created view replaces it with a fresh adapter.
     */
    public SettingAdapter settingAdapter;

    public MoreOptionsFragment() {
        super(R.layout.fragment_more_option);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.tool_bar);
        int childCount = toolbar.getChildCount();
        // Each ImageView that is a direct child of the toolbar is tinted white and given the
        // ripple_icon background. Deeper descendants are left unchanged.
        for (int i = 0; i < childCount; i++) {
            View childAt = toolbar.getChildAt(i);
            if (childAt instanceof ImageView) {
                ImageView view2 = (ImageView) childAt;
                view2.setImageTintList(ColorStateList.valueOf(UiUtils.getColor(R.color.white, requireContext())));
                view2.setBackground(UiUtils.getDrawable(R.drawable.ripple_icon, requireContext()));
            }
        }
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 3));
        ((TextView) view.findViewById(R.id.version_name)).setText("v1.18");
        // Row order here is display order. A contentRes of -1 marks a row with no subtitle, which
        // convert hides. Each lambda returns Unit.INSTANCE to satisfy Function0<Unit>.
        List list = CollectionsKt.mutableListOf(new MultiItemEntity[]{
                new SettingItem(R.drawable.ic_star_yellow, R.string.pro_title, -1, () -> {
                    // FADE is used only for the upgrade page. Every other navigation on this
                    // screen passes DEFAULT.
                    FragmentNavigator.of(this).navigate(ProUpgradeFragment.class,
                            NavigationMode.FADE, null);
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_update, R.string.release_update, -1, () -> {
                    ((MainActivity) requireActivity()).checkForUpdate();
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_insights, R.string.introduce_app, -1, () -> {
                    FragmentNavigator.of(this).navigate(IntroduceFragment.class, NavigationMode.DEFAULT, null);
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_explore, R.string.connection_guide, -1, () -> {
                    FragmentNavigator.of(this).navigate(ConnectionGuideFragment.class, NavigationMode.DEFAULT,
                            null);
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_help_outline, R.string.fault_location, -1, () -> {
                    // This row is shown as a dialog through the parent fragment manager under the
                    // tag fault_location, not pushed as a page through FragmentNavigator.
                    new FaultLocationFragment().show(getParentFragmentManager(), "fault_location");
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_favorite, R.string.like_it, -1, () -> {
                    try {
                        Uri uri = Uri.parse(Intrinsics.stringPlus("market://details?id=",
                                requireContext().getPackageName()));
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, so the store activity opens in its
                        // own task. If no app handles the market scheme, the catch shows a short
                        // No market toast (duration 0 is LENGTH_SHORT).
                        intent.addFlags(268435456);
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(requireActivity(), "No market", 0).show();
                    }
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_group, R.string.discussions, R.string.tell_us_in_github, () -> {
                    Uri uri = Uri.parse(requireContext().getResources().getString(R.string.github_url));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    requireActivity().startActivity(intent);
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_email, R.string.contact, R.string.contact_to_author, () -> {
                    UiUtils.sendFeedbackEmail(requireActivity());
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_privacy_tip, R.string.privacy, -1, () -> {
                    PrivacyDialogLauncher.showPrivacyDialog(requireActivity());
                    return Unit.INSTANCE;
                }),
                new SettingItem(R.drawable.ic_text_snippet, R.string.open_source, -1, () -> {
                    FragmentNavigator.of(this).navigate(OpenSourceFragment.class, NavigationMode.DEFAULT,
                            null);
                    return Unit.INSTANCE;
                })});
        if (Intrinsics.areEqual("stable", "canary")) {
            list.add(new SettingItem(R.drawable.ic_launch, R.string.launch_screen, -1, () -> {
                FragmentNavigator.of(this).navigate(BluetoothGuideFragment.class, NavigationMode.DEFAULT,
                        null);
                return Unit.INSTANCE;
            }));
        }
        // The adapter's constructor registers both view types, so the list may hold SettingItem
        // and SettingSection entries.
        SettingAdapter adapter = new SettingAdapter();
        adapter.setList(list);
        adapter.setOnItemClickListener(new MultiCallback(list, 5));
        this.settingAdapter = adapter;
        RecyclerView recyclerView = view.findViewById(R.id.rv_setting);
        recyclerView.setAdapter(this.settingAdapter);
        // Fixed size tells RecyclerView that item changes don't alter its own dimensions, so it
        // can skip a full relayout of the list.
        recyclerView.setHasFixedSize(true);
    }

    /**
     * One tappable row: an icon resource, a title resource, an optional subtitle resource (-1 for
     * none) and the action for the row. Its item type is 1, which SettingAdapter maps to
     * item_setting_section.
     */
    public static final class SettingItem implements MultiItemEntity {
        public final Function0<Unit> onClick;
        public final int iconRes;
        public final int titleRes;
        public final int contentRes;

        @Override
        public int getItemType() {
            return 1;
        }

        public SettingItem(int iconRes, int titleRes, int contentRes, Function0<Unit> onClick) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
            this.contentRes = contentRes;
            this.onClick = onClick;
        }
    }

    /**
     * A header row with item type 0, which SettingAdapter maps to item_setting_title. It holds no
     * data of its own.
     */
    public static final class SettingSection implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 0;
        }
    }

    public static final class SettingAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * Binds a row by its item type. Entries whose type is neither 0 nor 1 are left unbound.
         */
        @Override
        public void convert(BaseViewHolder holder, MultiItemEntity item) {
            if (item.getItemType() == 0) {
                SettingSection settingSection = (SettingSection) item;
                ((TextView) holder.getView(R.id.setting_title)).setText(0);
            } else if (item.getItemType() == 1) {
                SettingItem settingItem = (SettingItem) item;
                ((ImageView) holder.getView(R.id.setting_icon)).setImageResource(settingItem.iconRes);
                ((TextView) holder.getView(R.id.setting_title)).setText(settingItem.titleRes);
                TextView textView = (TextView) holder.getView(R.id.setting_content);
                // A subtitle of -1 is hidden with GONE (8), so it takes no space. Any other value
                // sets the text and restores VISIBLE (0). The reset matters because a recycled
                // holder may have been hidden by an earlier row.
                if (settingItem.contentRes == -1) {
                    textView.setVisibility(8);
                    return;
                }
                textView.setText(settingItem.contentRes);
                textView.setVisibility(0);
            }
        }

        /**
         * super(null) starts with no data. Type 0 inflates item_setting_title and type 1 inflates
         * item_setting_section.
         */
        public SettingAdapter() {
            super(null);
            addItemType(0, R.layout.item_setting_title);
            addItemType(1, R.layout.item_setting_section);
        }
    }

    /**
     * Holds no state. Each call builds a new renderer, content list and dialog from scratch.
     */
    public static final class PrivacyDialogLauncher {
        public static final void showPrivacyDialog(FragmentActivity activity) {
            // Plugins are collected in order on the builder's list, and build() turns them into
            // the TextSetter that renders the privacy text.
            RendererBuilder rendererBuilder = new RendererBuilder(activity);
            CorePlugin changelogStorage = CorePlugin.create();
            rendererBuilder.plugins.add(changelogStorage);
            ImagesPlugin assetFetchPlugin = ImagesPlugin.create();
            // The asset file-scheme handler lets image links in the privacy text load from the
            // app's bundled assets.
            assetFetchPlugin.addSchemeHandler(FileSchemeHandler.createWithAssets(activity.getAssets()));
            rendererBuilder.plugins.add(assetFetchPlugin);
            ImagesPlugin imageCache = assetFetchPlugin;
            imageCache.defaultMediaDecoder(DefaultMediaDecoder.create());
            rendererBuilder.plugins.add(imageCache);
            MovementMethodPlugin create = MovementMethodPlugin.create();
            rendererBuilder.plugins.add(create);
            BulletModuleRegistrar bulletModuleRegistrar = new BulletModuleRegistrar(activity);
            rendererBuilder.plugins.add(bulletModuleRegistrar);
            TextModuleRegistrar textModuleRegistrar = new TextModuleRegistrar(activity, new ConnectHelpHandler(activity));
            rendererBuilder.plugins.add(textModuleRegistrar);
            TextSetter build = rendererBuilder.build();
            // The privacy text goes in as a single SlideItem in a one-element list, rendered with
            // the TextSetter built above.
            List list = CollectionsKt.mutableListOf(new SlideItem[]{new SlideItem(activity, activity.getResources().getString(R.string.privacy_content), build)});
            ScrollableListLayout scrollableListLayout = new ScrollableListLayout(activity, null, 0, 6);
            scrollableListLayout.getMAdapter().setList(list);
            Context context = scrollableListLayout.getContext();
            Configuration configuration = context.getResources().getConfiguration();
            Locale locale = configuration.getLocales().get(0);
            // Outside simplified Chinese the list only takes the height of its content
            if (!Intrinsics.areEqual(locale.getLanguage(), Locale.CHINA.getLanguage()) || !Intrinsics.areEqual(locale.getCountry(), Locale.CHINA.getCountry())) {
                ViewGroup.LayoutParams layoutParams = scrollableListLayout.recyclerView.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. fixedHeight is set alongside it, and
                // requestLayout applies the new height.
                layoutParams.height = -2;
                scrollableListLayout.fixedHeight = true;
                scrollableListLayout.requestLayout();
            }
            AppLogoView appLogoView = new AppLogoView(activity, null, 0, 6);
            // The logo icon is hidden (8 is GONE), so the custom title shows only the privacy
            // heading.
            appLogoView.getIcon().setVisibility(8);
            appLogoView.getText().setText(R.string.privacy);
            MaterialAlertDialogBuilder alertBuilder = new MaterialAlertDialogBuilder(activity);
            alertBuilder.setCustomTitle(appLogoView);
            alertBuilder.setView(scrollableListLayout);
            alertBuilder.setPositiveButton(R.string.agree, PrivacyAgreeListener.INSTANCE);
            // Not cancelable, so back presses and outside taps cannot dismiss it. The user must
            // tap agree or disagree, each handled by its shared listener instance.
            alertBuilder.setCancelable(false);
            alertBuilder.setNegativeButton(R.string.disagree, PrivacyDisagreeListener.INSTANCE);
            alertBuilder.show();
        }
    }
}
