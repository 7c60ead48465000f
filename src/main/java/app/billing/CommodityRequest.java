/*
 * Immutable holder for a single trade number, fixed at construction.
 */
package app.billing;

public final class CommodityRequest {
    public final String tradeNo;

    public CommodityRequest(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
