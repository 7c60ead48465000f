/*
 * Builds a KnockBitmap from the given usages, followed by one built with none.
 */
package app.prefs

object ReportFactory {
    @JvmStatic
    fun buildReports(vararg usages: Int): ArrayList<Report> =
        arrayListOf(KnockBitmap(*usages), KnockBitmap())
}
