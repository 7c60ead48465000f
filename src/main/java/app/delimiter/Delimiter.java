/*
 * Turns a matched opener and closer pair of delimiter text nodes into an emphasis or strong node.
 * compare picks a weight of 0, 1 or 2 for the pair. insert takes that weight, moves the nodes
 * between the pair under a new node and links it right after the opener.
 */
package app.delimiter;

import app.node.EmphasisNode;
import app.node.Node;
import app.node.StrongNode;
import app.node.TextNode;
import app.parser.DelimiterHandler;
import app.parser.KnockData;
import app.util.StringUtils;

public abstract class Delimiter implements DelimiterHandler {
    public final char symbol;

    @Override
    public int compare(KnockData opener, KnockData closer) {
        if (opener.hasPrefix || closer.hasSuffix) {
            int closerLength = closer.length;
            // A pair whose lengths add up to a multiple of 3 gets 0 unless the closer's own length
            // is a multiple of 3; e.g. opener 1 and closer 2 add to 3 and return 0, while 3 and 3
            // go on.
            if (closerLength % 3 != 0 && (opener.length + closerLength) % 3 == 0) {
                return 0;
            }
        }
        // Weight 2 needs a count of at least 2 on both sides; every other pair gets 1.
        if (opener.count >= 2 && closer.count >= 2) {
            return 2;
        }
        return 1;
    }

    public Delimiter(char c) {
        this.symbol = c;
    }

    @Override
    public void insert(TextNode opener, TextNode closer, int weight) {
        Node node;
        String text = String.valueOf(this.symbol);
        // Any weight other than 1 builds a StrongNode from the symbol used twice.
        if (weight == 1) {
            node = new EmphasisNode(text);
        } else {
            node = new StrongNode(StringUtils.concat(text, text));
        }
        // Move every node between opener and closer into the new node
        Node following;
        for (Node current = opener.next; current != null && current != closer; current = following) {
            following = current.next;
            node.appendChild(current);
        }
        node.unlink();
        // Link the new node in directly after the opener
        Node next = opener.next;
        node.next = next;
        if (next != null) {
            next.previous = node;
        }
        node.previous = opener;
        opener.next = node;
        node.parent = opener.parent;
        // When nothing follows the new node, the opener's parent must record it as its last child.
        if (node.next == null) {
            opener.parent.lastChild = node;
        }
    }

    @Override
    public char getStart() {
        return this.symbol;
    }

    @Override
    public char getEnd() {
        return this.symbol;
    }

    @Override
    public int getWeight() {
        return 1;
    }
}
