/*
 * Runs one of four unrelated jobs, chosen by the integer type given at construction, and reads its
 * two inputs from arg1 and arg2, whose expected classes depend on that type. Type 0 hands a
 * fragment strict-mode violation to its policy's listener. Type 1 schedules a profile write on the
 * main looper. Type 2 turns a list of shortcut items into reports queued on a Bluetooth HID view
 * model. Every other type hides the soft keyboard.
 */
package app.ui.task

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.os.Handler
import androidx.fragment.app.strictmode.FragmentStrictMode.Policy as FragmentPolicy
import androidx.fragment.app.strictmode.Violation as FragmentViolation
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallerInitializer
import app.bluetooth.BluetoothHidViewModel
import app.prefs.KnockBitmap
import app.prefs.RawReport
import app.prefs.ReportFactory
import app.shortcut.Item
import app.shortcut.ShortcutItem
import app.shortcut.ShortcutKeyTask
import app.shortcut.TextItem
import app.shortcut.TimeItem
import app.prefs.Report
import java.util.Random
import kotlin.math.max

/**
 * Holds two untyped arguments and the branch selector; the fields are never reassigned, so posting
 * the same instance again repeats the same job with the same objects.
 */
class PendingTaskRunnable(
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val type: Int
) : Runnable {

    /**
     * Each branch casts arg1 and arg2 to the classes it needs, so a caller that pairs a type with
     * arguments of other classes gets a ClassCastException when run() executes.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override fun run() {
        when (type) {
            // Type 0: arg1 is the strict-mode policy and arg2 the violation it detected.
            0 -> {
                val policy = arg1 as FragmentPolicy
                val violation = arg2 as FragmentViolation
                // If the policy has no listener, the violation is dropped and nothing else
                // happens.
                policy.listener?.onViolation(violation)
            }

            // Type 1: arg2 supplies the Context that is later passed to
            // ProfileInstaller.writeProfile.
            1 -> {
                // the owner is only checked for its type
                arg1 as ProfileInstallerInitializer
                val context = arg2 as Context
                // An asynchronous Handler on the main looper makes the delayed write run on the
                // main thread, whichever thread executes run().
                val instance = Handler.createAsync(Looper.getMainLooper())
                // The delay is 5000 ms plus Random().nextInt(1000), since max(1000, 1) is 1000;
                // nextInt yields 0 to 999, so the write happens 5000 to 5999 ms after posting, for
                // example 5417 ms for a draw of 417.
                instance.postDelayed(
                    Runnable {
                        ProfileInstaller.writeProfile(context)
                    },
                    ((Random().nextInt(max(1000, 1))) + 5000).toLong(),
                )
            }

            // Type 2: arg1 is the ordered item list and arg2 the view model that queues reports;
            // items are handled strictly in list order, and every pause blocks the thread running
            // this loop.
            2 -> {
                val itemList = arg1 as List<Item>
                val viewModel = arg2 as BluetoothHidViewModel
                for (item in itemList) {
                    // Only the ShortcutKeyTask and ShortcutItem branches assign reportList; every
                    // other path ends in continue, so the shared addReports call after the if
                    // chain runs only when reportList is set.
                    val reportList: ArrayList<Report>
                    // A ShortcutKeyTask queues its own byteData as one report, followed by a
                    // second report built from 14 zero bytes, and both are added together.
                    if (item is ShortcutKeyTask) {
                        reportList = arrayListOf(
                            KnockBitmap(item.byteData),
                            KnockBitmap(
                                ByteArray(
                                    14,
                                )
                            )
                        )
                    } else if (item is TimeItem) {
                        // A TimeItem queues nothing and only sleeps for item.time milliseconds,
                        // which delays every later item; for example, a time of 250 pauses the
                        // loop for 250 ms. A negative time makes Thread.sleep throw
                        // IllegalArgumentException.
                        val itemTime = item.time
                        Thread.sleep(itemTime.toLong())
                        continue
                    } else if (item is TextItem) {
                        // A TextItem is typed one character at a time. Each character becomes a
                        // key code plus a Shift flag, and its reports are queued before the next
                        // character is read.
                        val letters: CharSequence = item.text
                        for (letter in letters) {
                            val lowercase = letter.lowercaseChar()
                            var shift = false
                            var keyCode: Int
                            // The lowercased code is checked against 97 to 122, the range 'a' to
                            // 'z', and 93 is subtracted. For example, 'A' lowercases to 'a' (97)
                            // and gives key code 4, with shift true because the original is
                            // uppercase, while 'z' (122) gives 29. Non-ASCII letters such as 'é'
                            // (233) miss this range and fall through to the unmapped case.
                            if (97 <= lowercase.code && lowercase.code < 123) {
                                keyCode = lowercase.code - 93
                                shift = letter.isUpperCase()
                            } else {
                                // Unshifted characters: digits '1' to '9' map to 30 to 38 and '0'
                                // maps to 39, followed by punctuation from 45 to 56; no character
                                // maps to 50.
                                if (letter == '1') {
                                    keyCode = 30
                                    shift = false
                                } else if (letter == '2') {
                                    keyCode = 31
                                    shift = false
                                } else if (letter == '3') {
                                    keyCode = 32
                                    shift = false
                                } else if (letter == '4') {
                                    keyCode = 33
                                    shift = false
                                } else if (letter == '5') {
                                    keyCode = 34
                                    shift = false
                                } else if (letter == '6') {
                                    keyCode = 35
                                    shift = false
                                } else if (letter == '7') {
                                    keyCode = 36
                                    shift = false
                                } else if (letter == '8') {
                                    keyCode = 37
                                    shift = false
                                } else if (letter == '9') {
                                    keyCode = 38
                                    shift = false
                                } else if (letter == '0') {
                                    keyCode = 39
                                    shift = false
                                } else if (letter == '-') {
                                    keyCode = 45
                                    shift = false
                                } else if (letter == '=') {
                                    keyCode = 46
                                    shift = false
                                } else if (letter == '[') {
                                    keyCode = 47
                                    shift = false
                                } else if (letter == ']') {
                                    keyCode = 48
                                    shift = false
                                } else if (letter == '\\') {
                                    keyCode = 49
                                    shift = false
                                } else if (letter == ';') {
                                    keyCode = 51
                                    shift = false
                                } else if (letter == '\'') {
                                    keyCode = 52
                                    shift = false
                                } else if (letter == '`') {
                                    keyCode = 53
                                    shift = false
                                } else if (letter == ',') {
                                    keyCode = 54
                                    shift = false
                                } else if (letter == '.') {
                                    keyCode = 55
                                    shift = false
                                } else if (letter == '/') {
                                    keyCode = 56
                                    shift = false
                                } else {
                                    // Space is handled on its own and gives key code 44 with no
                                    // Shift.
                                    if (letter == ' ') {
                                        keyCode = 44
                                        shift = false
                                    } else {
                                        // Shifted symbols reuse a code from the unshifted list
                                        // with Shift set. For example, '_' reuses 45 of '-' and
                                        // '?' reuses 56 of '/', while '!' through ')' reuse the
                                        // digit codes 30 to 39.
                                        if (letter == '_') {
                                            keyCode = 45
                                            shift = true
                                        } else if (letter == '+') {
                                            keyCode = 46
                                            shift = true
                                        } else if (letter == '{') {
                                            keyCode = 47
                                            shift = true
                                        } else if (letter == '}') {
                                            keyCode = 48
                                            shift = true
                                        } else if (letter == '|') {
                                            keyCode = 49
                                            shift = true
                                        } else if (letter == ':') {
                                            keyCode = 51
                                            shift = true
                                        } else if (letter == '"') {
                                            keyCode = 52
                                            shift = true
                                        } else if (letter == '~') {
                                            keyCode = 53
                                            shift = true
                                        } else if (letter == '<') {
                                            keyCode = 54
                                            shift = true
                                        } else if (letter == '>') {
                                            keyCode = 55
                                            shift = true
                                        } else if (letter == '?') {
                                            keyCode = 56
                                            shift = true
                                        } else if (letter == '!') {
                                            keyCode = 30
                                            shift = true
                                        } else if (letter == '@') {
                                            keyCode = 31
                                            shift = true
                                        } else if (letter == '#') {
                                            keyCode = 32
                                            shift = true
                                        } else if (letter == '$') {
                                            keyCode = 33
                                            shift = true
                                        } else if (letter == '%') {
                                            keyCode = 34
                                            shift = true
                                        } else if (letter == '^') {
                                            keyCode = 35
                                            shift = true
                                        } else if (letter == '&') {
                                            keyCode = 36
                                            shift = true
                                        } else if (letter == '*') {
                                            keyCode = 37
                                            shift = true
                                        } else if (letter == '(') {
                                            keyCode = 38
                                            shift = true
                                        } else if (letter == ')') {
                                            keyCode = 39
                                            shift = true
                                        } else {
                                            // unmapped characters are sent as Shift with no key
                                            keyCode = 0
                                            shift = true
                                        }
                                    }
                                }
                            }

                            // 225 is the Left Shift modifier
                            if (shift) {
                                // With Shift, buildReports receives 225 followed by the key code,
                                // so 'A' becomes buildReports(225, 4) and an unmapped character
                                // becomes buildReports(225, 0).
                                val reports = ReportFactory.buildReports(225, keyCode)
                                viewModel.addReports(reports)
                            } else {
                                // Without Shift only the key code is passed; for example, a space
                                // becomes buildReports(44).
                                val reports = ReportFactory.buildReports(keyCode)
                                viewModel.addReports(reports)
                            }

                            // A 10 ms pause follows every character, so a 20-character text spends
                            // at least 200 ms sleeping.
                            Thread.sleep(10)
                        }
                        // The text's reports were already queued per character, so this item skips
                        // the shared addReports call below.
                        continue
                    } else if (item is ShortcutItem) {
                        val shortKey = item.key
                        // A ShortcutItem is resolved by looking up its key in RawReport.commands;
                        // a key with no entry is skipped and queues nothing.
                        val commands = RawReport.commands[shortKey]
                        if (commands != null) {
                            // reportsOf converts the commands that were found into the reports
                            // queued below.
                            reportList = RawReport.reportsOf(commands)
                        } else {
                            continue
                        }
                    } else {
                        // Items of any other class are ignored.
                        continue
                    }
                    // Queues the reports of a ShortcutKeyTask or ShortcutItem as one batch.
                    viewModel.addReports(reportList)
                }
            }

            else -> {
                // Any type other than 0, 1 or 2: arg1 is the Context used to fetch the
                // InputMethodManager, and arg2 is the view whose window token identifies the
                // window the keyboard is hidden from, with flags 0.
                val context = arg1 as Context
                val view = arg2 as View
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    view.windowToken, 0
                )
            }
        }
    }

}
