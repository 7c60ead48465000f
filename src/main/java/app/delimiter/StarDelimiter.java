/*
 * Delimiter whose opening and closing symbol is the star character.
 */
package app.delimiter;

public class StarDelimiter extends Delimiter {
    public StarDelimiter() {
        super('*');
    }
}
