/*
 * A report is a one-byte type plus payload bytes, as ConsumerReport and FlickReport build them.
 */
package app.prefs

interface Report {
    val type: Byte
    val payload: ByteArray
}
