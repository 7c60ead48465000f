package app.shortcut2;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.FragmentActivity;

import com.sysalin.wonderfultouch.R;

import app.bluetooth.PreferenceClickListener;
import app.db.migration.ShortcutEntity;
import app.devices.ImageDecoder;
import app.dialog.OptionClickListener;
import app.prefs.ConnectHelpHandler;
import app.prefs.DeviceEntry;
import app.toolbar.AppLogoView;
import app.toolbar.BulletModuleRegistrar;
import app.toolbar.ColorPickerView;
import app.toolbar.ScrollableListLayout;
import app.toolbar.TextModuleRegistrar;
import app.ui.ShortcutStrings;
import app.ui.UiUtils;
import text.render.RendererBuilder;
import text.render.TextSetter;
import text.core.ChangelogStorage;
import text.assets.AssetFetchPlugin;
import text.sources.AssetSource;
import text.images.ImageCache;
import text.resources.ResourceLoaderPlugin;
import util.collections.CollectionUtils;
import runtime.PropertyChecks;
import app.alert.AlertBuilder;

public final class ShortcutClickListener implements View.OnClickListener {
    public final ShortcutEditFragment owner;
    public final int mode;

    public ShortcutClickListener(ShortcutEditFragment shortcutEditFragment, int mode) {
        this.mode = mode;
        this.owner = shortcutEditFragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the tip dialog. Every other value, not just 1, opens the color picker.
        switch (this.mode) {
            case 0:
                // Tip dialog explaining shortcuts, rendered with inline asset images
                ShortcutEditFragment fragment = this.owner;
                ShortcutEditFragment.KeyFormatter keyFormatter = ShortcutEditFragment.Companion;
                FragmentActivity context = fragment.requireActivity();
                RendererBuilder builder = new RendererBuilder(context);
                builder.plugins.add(new ChangelogStorage());
                AssetFetchPlugin assetPlugin = new AssetFetchPlugin();
                // Asset-backed image references in the message are loaded from the app's assets.
                assetPlugin.registry.register(new AssetSource(context.getAssets()));
                builder.plugins.add(assetPlugin);
                ImageCache imageCache = new ImageCache();
                imageCache.setDecoder(new ImageDecoder());
                builder.plugins.add(imageCache);
                builder.plugins.add(ResourceLoaderPlugin.create(context));
                builder.plugins.add(new BulletModuleRegistrar(context));
                builder.plugins.add(new TextModuleRegistrar(context, new ConnectHelpHandler(context)));
                TextSetter renderer = builder.build();
                String s = context.getResources().getString(R.string.shortcut_tip_1);
                // Each tip string is followed by its own image, in the order tip 1, p1, tip 2, p2,
                // tip 3, p3. Reordering the parts would pair text with the wrong picture.
                String message = s + ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p1.webp", 0, 1) +
                             context.getResources().getString(R.string.shortcut_tip_2) +
                             ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p2.webp", 0, 1) +
                             context.getResources().getString(R.string.shortcut_tip_3) +
                             ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p3.webp", 0, 1);
                ScrollableListLayout listLayout = new ScrollableListLayout(fragment.requireContext(), null, 0, 6);
                listLayout.getMAdapter().setItems(
                    CollectionUtils.toList(new DeviceEntry[]{new DeviceEntry(fragment.requireActivity(), message, renderer)})
                                                   );
                AppLogoView header = new AppLogoView(context, null, 0, 6);
                // 8 is View.GONE, which hides the icon and frees its space so the header shows
                // only the title text.
                header.getIcon().setVisibility(8);
                header.getText().setText(R.string.shortcut_tip);
                AlertBuilder dialogBuilder = new AlertBuilder(fragment.requireContext());
                AlertController.AlertParams params = dialogBuilder.params;
                params.mCustomTitleView = header;
                params.mView = listLayout;
                // Zero means no layout resource, so the dialog shows the view set in mView rather
                // than inflating one.
                params.mViewLayoutResId = 0;
                dialogBuilder.setPositiveButton(R.string.ok, PreferenceClickListener.CLICK_KIND_7);
                dialogBuilder.show();
                return;
            default:
                // Color picker dialog for the shortcut's color
                ShortcutEditFragment ownerFragment = this.owner;
                ShortcutEditFragment.KeyFormatter keyFormatter2 = ShortcutEditFragment.Companion;
                Context ctx = ownerFragment.requireContext();
                ColorPickerView colorPickerView = new ColorPickerView(ctx, null, 2);
                // The 16dp horizontal padding keeps the swatches away from the dialog edges.
                // Vertical padding stays zero.
                colorPickerView.setPadding(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(16), 0);
                ShortcutEntity shortcutEntity = ownerFragment.shortcutModel;
                if (shortcutEntity == null) {
                    PropertyChecks.throwUninitialized("shortcutModel");
                    // The check above is expected to stop on a null model; the throw ends this
                    // branch if it returns, so the code below only runs with a non-null
                    // shortcutEntity.
                    throw null;
                }
                // The picker opens with the shortcut's current color already selected.
                colorPickerView.setSelectColor(shortcutEntity.color);
                AlertBuilder colorDialog = new AlertBuilder(ownerFragment.requireContext());
                AlertController.AlertParams colorParams = colorDialog.params;
                // A single space is not empty, so the dialog keeps a title area while showing no
                // visible text.
                colorParams.mTitle = " ";
                colorParams.mView = colorPickerView;
                colorParams.mViewLayoutResId = 0;
                colorDialog.setPositiveButton(R.string.ok,
                                      new OptionClickListener(ownerFragment, colorPickerView,
                                                              3)
                                     );
                colorDialog.show();
                return;
        }
    }
}
