/*
 * Reads header lines from source until an empty line, storing each line's name and trimmed value
 * as alternating entries in one flat list, which it hands to q_2 along with null. Each readLine
 * call lowers bytesRemaining by the length of the line, so the limit is shared by every call on
 * one instance.
 */
package app.http

import java.io.EOFException
import kb.q_2
import wb.g_2

/** 从 HTTP/1.x 流中逐行读取头部，直到遇到空行。 */
class HeaderReader(
    val source: g_2,
) {
    var bytesRemaining: Long = 256 * 1024

    @Throws(EOFException::class)
    fun readHeaders(): q_2 {
        var headers = ArrayList<String>(20)
        while (true) {
            var line = readLine()
            if (line.isEmpty()) break
            // The search starts at index 1 so that a leading colon is not taken as the separator:
            // "Host: a" gives the name "Host" and the value "a", while ":x" gives an empty name
            // and the value "x".
            val colonIndex = line.indexOf(':', 1)
            if (colonIndex != -1) {
                headers.add(line.substring(0, colonIndex))
                line = line.substring(colonIndex + 1)
            } else {
                // 没有名称分隔符：去掉开头的冒号，名称记为空
                if (line[0] == ':') line = line.substring(1)
                headers.add("")
            }

            headers.add(line.trim())
        }

        return q_2(headers.toTypedArray(), null)
    }

    /** 读取一行，并按其长度减少剩余限额。 */
    @Throws(EOFException::class)
    fun readLine(): String {
        val line = source.transient_(bytesRemaining) //检索line字符序列
        bytesRemaining -= line.length //按读取的长度减少剩余限额
        return line
    }
}
