/*
 * Handles clicks for two controls of a ShortcutEditFragment, picking its behavior from the mode
 * fixed at construction. Mode 0 builds a Markwon-based renderer that can load images from app
 * assets and shows a tip dialog whose single slide interleaves three tip strings with three asset
 * image references. Every other mode opens a color picker dialog preset to the fragment's
 * shortcutModel color, whose OK button goes to an OptionClickListener. Both paths call
 * requireActivity or requireContext, so the fragment must be attached when the click arrives.
 */
package app.shortcut2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sysalin.wonderfultouch.R;

import app.bluetooth.PreferenceClickListener;
import app.db.migration.ShortcutEntity;
import io.noties.markwon.image.DefaultMediaDecoder;
import app.dialog.OptionClickListener;
import app.prefs.ConnectHelpHandler;
import app.prefs.SlideItem;
import app.toolbar.AppLogoView;
import app.toolbar.BulletModuleRegistrar;
import app.toolbar.ColorPickerView;
import app.toolbar.ScrollableListLayout;
import app.toolbar.TextModuleRegistrar;
import app.ui.ShortcutStrings;
import app.ui.UiUtils;
import text.render.RendererBuilder;
import text.render.TextSetter;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.image.ImagesPlugin;
import io.noties.markwon.image.file.FileSchemeHandler;
import io.noties.markwon.movement.MovementMethodPlugin;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ShortcutClickListener implements View.OnClickListener {
    public final ShortcutEditFragment owner;
    /**
     * Selects the branch in onClick: 0 shows the tip dialog, and any other value shows the color
     * picker.
     */
    public final int mode;

    public ShortcutClickListener(ShortcutEditFragment shortcutEditFragment, int mode) {
        this.mode = mode;
        this.owner = shortcutEditFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 has its own case, so every other mode value falls through to the color picker in
        // default.
        switch (this.mode) {
            case 0:
                // Tip dialog explaining shortcuts, rendered with inline asset images
                ShortcutEditFragment fragment = this.owner;
                ShortcutEditFragment.KeyFormatter keyFormatter = ShortcutEditFragment.Companion;
                FragmentActivity context = fragment.requireActivity();
                RendererBuilder builder = new RendererBuilder(context);
                builder.plugins.add(CorePlugin.create());
                ImagesPlugin assetPlugin = ImagesPlugin.create();
                // The asset-backed file scheme handler lets image references such as
                // "shortcut/p1.webp" load from the app's assets.
                assetPlugin.addSchemeHandler(FileSchemeHandler.createWithAssets(context.getAssets()));
                builder.plugins.add(assetPlugin);
                ImagesPlugin imageCache = assetPlugin;
                // Images fetched by the scheme handler are decoded through the app's Resources.
                imageCache.defaultMediaDecoder(DefaultMediaDecoder.create(context.getResources()));
                builder.plugins.add(imageCache);
                builder.plugins.add(MovementMethodPlugin.create());
                builder.plugins.add(new BulletModuleRegistrar(context));
                builder.plugins.add(new TextModuleRegistrar(context, new ConnectHelpHandler(context)));
                // The TextSetter built here is handed to the SlideItem below together with the raw
                // message.
                TextSetter renderer = builder.build();
                String s = context.getResources().getString(R.string.shortcut_tip_1);
                // The message alternates tip text and resolved image references in a fixed order:
                // tip 1, image p1, tip 2, image p2, tip 3, image p3.
                String message = s + ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p1.webp", 0, 1) +
                             context.getResources().getString(R.string.shortcut_tip_2) +
                             ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p2.webp", 0, 1) +
                             context.getResources().getString(R.string.shortcut_tip_3) +
                             ShortcutStrings.Resolver.resolve(ShortcutStrings.resolver, "shortcut/p3.webp", 0, 1);
                ScrollableListLayout listLayout = new ScrollableListLayout(fragment.requireContext(), null, 0, 6);
                // The list holds exactly one SlideItem, so the dialog body is one scrollable
                // slide.
                listLayout.getMAdapter().setList(
                    ArraysKt.toList(new SlideItem[]{new SlideItem(fragment.requireActivity(), message, renderer)})
                                                   );
                AppLogoView header = new AppLogoView(context, null, 0, 6);
                // 8 is View.GONE, which removes the logo icon from layout so the header shows only
                // the tip title.
                header.getIcon().setVisibility(8);
                header.getText().setText(R.string.shortcut_tip);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(fragment.requireContext());
                dialogBuilder.setCustomTitle(header);
                dialogBuilder.setView(listLayout);
                dialogBuilder.setPositiveButton(R.string.ok, PreferenceClickListener.CLICK_KIND_7);
                dialogBuilder.show();
                return;
            default:
                // Color picker dialog for the shortcut's color
                ShortcutEditFragment ownerFragment = this.owner;
                ShortcutEditFragment.KeyFormatter keyFormatter2 = ShortcutEditFragment.Companion;
                Context ctx = ownerFragment.requireContext();
                ColorPickerView colorPickerView = new ColorPickerView(ctx, null, 2);
                // 16 dp is converted to pixels and applied only to the left and right edges.
                colorPickerView.setPadding(UiUtils.dpToPx(16), 0, UiUtils.dpToPx(16), 0);
                ShortcutEntity shortcutEntity = ownerFragment.shortcutModel;
                // shortcutModel must be set before this dialog opens. If it is null, the
                // Intrinsics call throws UninitializedPropertyAccessException, and the following
                // throw null is never reached.
                if (shortcutEntity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("shortcutModel");
                    throw null;
                }
                // Preselects the shortcut's current color so the picker opens on the stored value.
                colorPickerView.setSelectColor(shortcutEntity.color);
                MaterialAlertDialogBuilder colorDialog = new MaterialAlertDialogBuilder(ownerFragment.requireContext());
                colorDialog.setTitle(" ");
                colorDialog.setView(colorPickerView);
                // The OK handler gets both the fragment and this picker instance, with mode 3.
                colorDialog.setPositiveButton(R.string.ok,
                                      new OptionClickListener(ownerFragment, colorPickerView,
                                                              3)
                                     );
                colorDialog.show();
                return;
        }
    }
}
