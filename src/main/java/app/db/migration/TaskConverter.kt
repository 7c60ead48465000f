/*
 * Room converter between a list of Item subclasses and one JSON text column; toJson and fromJson
 * share a single Gson, so the labels one writes are the labels the other reads.
 */
package app.db.migration

import androidx.room.TypeConverter
import app.shortcut.Item
import app.shortcut.ShortcutItem
import app.shortcut.ShortcutKeyTask
import app.shortcut.TextItem
import app.shortcut.TimeItem
import app.ui.ItemTypeRegistry
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The tasks column: a JSON array whose items carry their class label in "type", registered
 * exactly as the migrations register them.
 */
class TaskConverter {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(
            ItemTypeRegistry(Item::class.java, "type", true)
                .register(ShortcutKeyTask::class.java, "0")
                .register(TextItem::class.java, "1")
                .register(TimeItem::class.java, "2")
                .register(ShortcutItem::class.java, "3")
        )
        .create()

    @TypeConverter
    fun toJson(tasks: ArrayList<Item>?): String? {
        return gson.toJson(tasks, ItemListToken().type)
    }

    @TypeConverter
    fun fromJson(json: String?): ArrayList<Item> {
        if (json.isNullOrEmpty()) return arrayListOf()
        // A null list is written by Gson as the text null, which reads back as null and so becomes
        // an empty list here.
        return gson.fromJson(json, ItemListToken().type) ?: arrayListOf()
    }
}
