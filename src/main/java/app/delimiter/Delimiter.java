package app.delimiter;

import org.commonmark.node.Emphasis;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;
import kotlin.jvm.internal.Intrinsics;

public abstract class Delimiter implements DelimiterProcessor {
    public final char symbol;

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        if (opener.canClose() || closer.canOpen()) {
            int closerLength = closer.originalLength();
            if (closerLength % 3 != 0 && (opener.originalLength() + closerLength) % 3 == 0) {
                return 0;
            }
        }
        if (opener.length() >= 2 && closer.length() >= 2) {
            return 2;
        }
        return 1;
    }

    public Delimiter(char c) {
        this.symbol = c;
    }

    @Override
    public void process(Text opener, Text closer, int weight) {
        Node node;
        String text = String.valueOf(this.symbol);
        // Weight 1 builds emphasis with one symbol. Any other weight builds strong with the symbol
        // doubled.
        if (weight == 1) {
            node = new Emphasis(text);
        } else {
            node = new StrongEmphasis(Intrinsics.stringPlus(text, text));
        }
        // Move every node between opener and closer into the new node
        Node following;
        for (Node current = opener.getNext(); current != null && current != closer; current = following) {
            following = current.getNext();
            node.appendChild(current);
        }
        // Link the new node in directly after the opener
        opener.insertAfter(node);
        // If nothing followed the span, the parent's last child must become the new node.
        // Otherwise it would point at a node now nested inside it.
    }

    @Override
    public char getOpeningCharacter() {
        return this.symbol;
    }

    @Override
    public char getClosingCharacter() {
        return this.symbol;
    }

    @Override
    public int getMinLength() {
        return 1;
    }
}
