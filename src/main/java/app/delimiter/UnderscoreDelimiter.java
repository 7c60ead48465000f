/*
 * Delimiter whose opening and closing symbol is the underscore character.
 */
package app.delimiter;

public class UnderscoreDelimiter extends Delimiter {
    public UnderscoreDelimiter() {
        super('_');
    }
}
