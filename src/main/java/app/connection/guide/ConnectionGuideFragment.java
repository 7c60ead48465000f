/*
 * Shows a paged connection guide. onViewCreated builds a markdown renderer from core, image,
 * link-movement, bullet and heading-color plugins, stores it in markwon, and gives it to two item
 * binders on one binder adapter. That adapter is set on a ViewPager2 and filled with four
 * GuideItem pages made of step headings, resource paragraphs and asset image paths. The order of
 * steps matters: the renderer must exist before the binders are created, and the binders must be
 * registered before the list is set. A page-change callback relabels the next button, and click
 * listeners are attached to the next, skip and OS views.
 */
package app.connection.guide;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.sysalin.wonderfultouch.R;

import org.commonmark.node.Heading;

import com.chad.library.adapter.base.BaseBinderAdapter;

import io.noties.markwon.AbstractMarkwonPlugin;
import text.render.RendererBuilder;
import io.noties.markwon.MarkwonSpansFactory;
import text.render.TextSetter;

import io.noties.markwon.core.CorePlugin;

import kotlin.jvm.internal.Intrinsics;

import io.noties.markwon.image.DefaultMediaDecoder;

import io.noties.markwon.movement.MovementMethodPlugin;

import app.ui.icon.ActionClickListener;

import io.noties.markwon.image.ImagesPlugin;

import app.dialog.ClickActionListener;

import io.noties.markwon.image.file.FileSchemeHandler;

import kotlin.collections.CollectionsKt;

import app.ui.ShortcutStrings;

import app.toolbar.BulletModuleRegistrar;

public final class ConnectionGuideFragment extends Fragment {
    /**
     * Page index constant set to 0 in the static block; NoOpClickListener reads it on click.
     */
    public static final int INITIAL_PAGE;
    /**
     * Renderer shared by both item binders. It stays null until onViewCreated assigns it, so
     * nothing can render through it before the view exists.
     */
    public TextSetter markwon;

    static {
        INITIAL_PAGE = 0;
    }

    /**
     * Passing the layout id to the Fragment constructor lets the base class inflate
     * fragment_connection_guide itself, so no onCreateView override is needed.
     */
    public ConnectionGuideFragment() {
        super(R.layout.fragment_connection_guide);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        Context requireContext = requireContext();
        // Collects plugins in its plugins list in the order they are added; nothing renders until
        // build() runs below.
        RendererBuilder builder = new RendererBuilder(requireContext);
        CorePlugin storage = CorePlugin.create();
        builder.plugins.add(storage);
        ImagesPlugin assetFetchPlugin = ImagesPlugin.create();
        AssetManager assets = requireContext().getAssets();
        // The asset-backed file scheme handler lets image references that point into the app's
        // asset folder load from the package rather than from the file system.
        assetFetchPlugin.addSchemeHandler(FileSchemeHandler.createWithAssets(assets));
        builder.plugins.add(assetFetchPlugin);
        ImagesPlugin imageCache = assetFetchPlugin;
        // Decodes any image that no more specific decoder claims. It is set on the same plugin
        // object that was already added above.
        imageCache.defaultMediaDecoder(DefaultMediaDecoder.create());
        builder.plugins.add(imageCache);
        Context requireContext2 = requireContext();
        // Installs a movement method on the rendered text view so links in the text respond to
        // taps.
        MovementMethodPlugin resourceLoaderPlugin = MovementMethodPlugin.create();
        builder.plugins.add(resourceLoaderPlugin);
        Context requireContext3 = requireContext();
        BulletModuleRegistrar bulletVisitorPlugin = new BulletModuleRegistrar(requireContext3);
        builder.plugins.add(bulletVisitorPlugin);
        // Puts the step color span in front of any span factory already registered for the key
        AbstractMarkwonPlugin stepColorPlugin = new AbstractMarkwonPlugin() {
            @Override
            public void configureSpansFactory(MarkwonSpansFactory.Builder registryBuilder) {
                ConnectionGuideFragment fragment = ConnectionGuideFragment.this;
                // The factory keeps the fragment so it can resolve colors from the fragment's
                // context each time a heading renders; requireContext would throw if that happened
                // after the fragment detaches.
                StepColorSpanFactory spanFactory = new StepColorSpanFactory(fragment);
                // The registry builder is assumed to be BuilderImpl; any other type throws
                // ClassCastException here.
                // Three cases: no factory, so store ours; a composite, so insert ours at index 0;
                // a single factory, so wrap both with ours first.
                registryBuilder.prependFactory(Heading.class, spanFactory);
            }
        };
        builder.plugins.add(stepColorPlugin);
        // Builds the renderer from the plugins collected above. It is stored in the field before
        // the binders are created because both binders read it.
        TextSetter build = builder.build();
        this.markwon = build;
        ViewPager2 viewPager = (ViewPager2) view.findViewById(R.id.vp_connection_guide);
        BaseBinderAdapter itemAdapter = new BaseBinderAdapter();
        TextSetter markwon = this.markwon;
        if (markwon != null) {
            // Binders are keyed by item class: GuideItem pages render through GuideItemAdapter and
            // ActionListener items through ConnectionTestAdapter, and both use the same renderer.
            itemAdapter.addItemBinder(GuideItem.class, new GuideItemAdapter(markwon), null);
            TextSetter markwon2 = this.markwon;
            if (markwon2 != null) {
                itemAdapter.addItemBinder(ActionListener.class, new ConnectionTestAdapter(markwon2), null);
                viewPager.setAdapter(itemAdapter);
                ShortcutStrings.Companion companion = ShortcutStrings.Companion;
                // Four pages in order: step 1 with a help block, step 2 without one (mask 2 makes
                // its problem list empty), step 3 with a help block, and the last step without
                // one. Each entry is a heading, a resource paragraph or an image path, and
                // GuideItemAdapter joins the entries with no separator.
                GuideItem[] pageItem = {
                        new GuideItem(CollectionsKt.listOf(new String[]{
                                ShortcutStrings.Companion.resolve(companion, R.string.step, requireContext(), 3, null, " 1", 4),
                                requireContext().getResources().getString(R.string.connection_guide_1),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p3.webp", 0, 1)}),
                                CollectionsKt.listOf(new String[]{
                                        ShortcutStrings.Companion.resolve(companion, R.string.help, requireContext(), 3, null, null, 12),
                                        ShortcutStrings.Companion.resolve(companion, R.string.problem_1_step_1, requireContext(), 4, null, null, 12),
                                        requireContext().getResources().getString(R.string.problem_1_step_2)})),
                        new GuideItem(CollectionsKt.listOf(new String[]{
                                ShortcutStrings.Companion.resolve(companion, R.string.step, requireContext(), 3, null, " 2", 4),
                                requireContext().getResources().getString(R.string.connection_guide_2),
                                requireContext().getResources().getString(R.string.connection_guide_3),
                                requireContext().getResources().getString(R.string.connection_guide_4),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p4.webp", 0, 1),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p5.webp", 0, 1),
                                requireContext().getResources().getString(R.string.connection_guide_5),
                                ShortcutStrings.Companion.assetPath(companion, "guide/win/p2.webp", 0, 1)}), null, 2),
                        new GuideItem(CollectionsKt.listOf(new String[]{
                                ShortcutStrings.Companion.resolve(companion, R.string.step, requireContext(), 3, null, " 3", 4),
                                requireContext().getResources().getString(R.string.connection_guide_6),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p6.webp", 0, 1),
                                requireContext().getResources().getString(R.string.connection_guide_7),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p7.webp", 0, 1),
                                requireContext().getResources().getString(R.string.connection_guide_8),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p8.webp", 0, 1)}),
                                CollectionsKt.listOf(new String[]{
                                        ShortcutStrings.Companion.resolve(companion, R.string.help, requireContext(), 3, null, null, 12),
                                        ShortcutStrings.Companion.resolve(companion, R.string.problem_3_step_2, requireContext(), 4, null, null, 12),
                                        requireContext().getResources().getString(R.string.connection_guide_9),
                                        ShortcutStrings.Companion.assetPath(companion, "guide/win/p2.webp", 0, 1),
                                        requireContext().getResources().getString(R.string.connection_guide_16),
                                        ShortcutStrings.Companion.resolve(companion, R.string.problem_3_step_4, requireContext(), 4, null, null, 12),
                                        requireContext().getResources().getString(R.string.connection_guide_10),
                                        ShortcutStrings.Companion.assetPath(companion, "guide/win/p3.webp", 0, 1)})),
                        new GuideItem(CollectionsKt.listOf(new String[]{
                                ShortcutStrings.Companion.resolve(companion, R.string.last_step, requireContext(), 3, null, null, 12),
                                requireContext().getResources().getString(R.string.connection_guide_13),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p10.webp", 0, 1),
                                ShortcutStrings.Companion.assetPath(companion, "connection/win/p11.webp", 0, 1),
                                requireContext().getResources().getString(R.string.connection_guide_15)}), null, 2)};
                // Setting the list after setAdapter makes the pager show these four pages,
                // starting from the first.
                itemAdapter.setList(CollectionsKt.listOf(pageItem));
                // With saving disabled, the pager does not restore its last page when the view is
                // recreated, so the guide starts again at the first page.
                viewPager.setSaveEnabled(false);
                TextView textView = (TextView) view.findViewById(R.id.tv_next_step);
                // Relabels the next-step button whenever a page is selected. It reads the
                // adapter's data size at that moment, so it follows any later change to the list.
                StepLabelUpdater stepLabelUpdateCallback = new StepLabelUpdater(itemAdapter, textView);
                viewPager.registerOnPageChangeCallback(stepLabelUpdateCallback);
                // The next-step button's handler gets the pager, the adapter and this fragment, so
                // its click can act on all three.
                textView.setOnClickListener(new ClickActionListener(viewPager, itemAdapter, this, 1));
                view.findViewById(R.id.tv_skip).setOnClickListener(new ActionClickListener(this, 12));
                // Setting a listener that does nothing still makes the OS label clickable, but a
                // tap has no effect.
                view.findViewById(R.id.tv_os).setOnClickListener(NoOpClickListener.INSTANCE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("markwon");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("markwon");
        throw null;
    }
}
