/*
 * Wraps a compiled java.util.regex Pattern that matches whole strings.
 */
package app.text;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexMatcher implements Serializable {
    public final Pattern pattern;

    public RegexMatcher(String pattern) {
        // An invalid pattern throws PatternSyntaxException here, at construction.
        Pattern compiled = Pattern.compile(pattern);
        this.pattern = compiled;
    }

    @Override
    public String toString() {
        return pattern.toString();
    }

    public final boolean matches(CharSequence input) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(input, "input");
        // matches() succeeds only when the entire input matches, not a substring.
        return pattern.matcher(input).matches();
    }
}
