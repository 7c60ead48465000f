/*
 * Builds markdown text for guide pages from string resources and asset paths. Both builders take
 * an unused companion argument and a mask in the style of Kotlin default-argument calls: a set
 * mask bit replaces the matching argument with its default.
 */
package app.ui;

import android.content.Context;

import kotlin.text.StringsKt;

/**
 * Markdown pieces for the guide and tip pages: a heading made from a string resource, and an image
 * read from the app's assets. Every piece is framed by blank lines, so pieces can be joined with no
 * separator.
 */
public final class ShortcutStrings {

    public static final Companion Companion = new Companion();

    /**
     * A second name for the same Companion instance.
     */
    public static final Companion resolver = Companion;

    public static final class Companion {

        private Companion() {
        }

        /**
         * A heading of the given level. Mask bit 4 leaves out the prefix, bit 8 the suffix.
         */
        public static String resolve(Companion companion, int resId, Context context, int level, String prefix, String suffix, int mask) {
            if ((mask & 4) != 0) {
                prefix = "";
            }
            if ((mask & 8) != 0) {
                suffix = "";
            }
            // Example: level 2, prefix "1. ", a resource reading Setup and mask 8 give "\n\n## 1.
            // Setup\n\n". A null prefix or suffix counts as empty.
            return "\n\n" + StringsKt.repeat("#", level) + " " + (prefix == null ? "" : prefix)
                    + context.getString(resId) + (suffix == null ? "" : suffix) + "\n\n";
        }

        /**
         * An image of the asset at path. Mask bit 1 sets two line breaks on each side.
         */
        public static String assetPath(Companion companion, String path, int lineBreaks, int mask) {
            if ((mask & 1) != 0) {
                lineBreaks = 2;
            }
            // Example: path guide/a.png with mask 1 gives two newlines, the image markup for that
            // asset, then two newlines; mask 0 with lineBreaks 0 gives bare markup with no
            // framing.
            String breaks = StringsKt.repeat("\n", lineBreaks);
            return breaks + "![](file:///android_asset/" + path + ")" + breaks;
        }
    }

    public static final class Resolver {

        private Resolver() {
        }

        /**
         * Gives the same result as Companion.assetPath under another name.
         */
        public static String resolve(Companion companion, String path, int lineBreaks, int mask) {
            return Companion.assetPath(companion, path, lineBreaks, mask);
        }
    }
}
