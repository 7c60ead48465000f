package app.ui.shortcut

import android.annotation.SuppressLint
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.changelog.ChangelogAdapter
import app.db.KnockData
import app.db.SqlConnection
import app.db.SqlStatement
import app.toolbar.ColorPickerView
import app.toolbar.ColorSwatchAdapter
import app.ui.listener.OnItemChildClickListener
import app.util.Transform

/**
 * Which types owner and payload must hold depends on the callback. apply needs BindParams and a
 * Transform, and onItemChildClick needs a ColorPickerView and a ColorSwatchAdapter; any other
 * pairing throws ClassCastException. mode is never read here.
 */
class ColorSelectHandler(
    private val owner: Any,
    private val payload: Any,
    private val mode: Int
) : Transform, PopupMenu.OnMenuItemClickListener,
    OnItemChildClickListener {

    override fun apply(t: Any?): Any? {
        val params = owner as KnockData.BindParams
        val transform = payload as Transform
        val db = t as SqlConnection
        // The bound statement is handed to the payload transform, and its result is what apply
        // returns.
        return bindToStatement(db.prepare(params.sql), params.args).let { transform.apply(it) }
    }

    // Binds each argument at its 1-based index by runtime type; other types are skipped
    private fun bindToStatement(statement: SqlStatement, args: List<Any?>): SqlStatement {
        // Only Long matches a numeric branch, so an Int argument leaves its index unbound.
        args.forEachIndexed { i, value ->
            val index = i + 1
            when (value) {
                null -> statement.bindNull(index)
                is Long -> statement.bindLong(index, value)
                is Double -> statement.bindDouble(index, value)
                is String -> statement.bindString(index, value)
                is ByteArray -> statement.bindBlob(index, value)
            }
        }
        return statement
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemChildClick(adapter: ChangelogAdapter, view: View, position: Int) {
        val colorPickerView = owner as ColorPickerView
        val colorSwatchAdapter = payload as ColorSwatchAdapter
        // The colour is stored before the listener runs, and every swatch is then redrawn so both
        // the old and new highlights update.
        colorPickerView.selectColor = adapter.data[position] as Int
        colorPickerView.onColorSelectListener?.invoke(colorPickerView.selectColor)
        colorSwatchAdapter.notifyDataSetChanged()
    }
}
