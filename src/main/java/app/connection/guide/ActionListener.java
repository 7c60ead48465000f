package app.connection.guide;

/**
 * Page item of the connection guide pager for the touch test page, bound by ConnectionTestAdapter.
 */
public final class ActionListener {
}
