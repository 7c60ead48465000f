/*
 * Immutable record of a type, a date text and an expired flag, all fixed at construction.
 */
package app.billing;

public final class ExpiryData {
    public final String type;
    public final String date;
    public final boolean expired;

    public ExpiryData(String type, String date, boolean expired) {
        this.type = type;
        this.date = date;
        this.expired = expired;
    }
}
