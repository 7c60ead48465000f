/*
 * Gson TypeToken that keeps the ArrayList<Item> element type for deserialisation.
 */
package app.db.migration

import app.shortcut.Item
import com.google.gson.reflect.TypeToken

class ItemListToken : TypeToken<ArrayList<Item>>()
