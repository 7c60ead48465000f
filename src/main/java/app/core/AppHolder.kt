/*
 * Process-wide holder for the application context, set by App, through which the shortcut database
 * is reached. provider, instance and contextProvider are all the companion itself.
 */
package app.core

import android.content.Context

class AppHolder {

    companion object {
        @JvmStatic
        lateinit var context: Context

        @JvmField
        val provider: Companion = this

        @JvmField
        val instance: Companion = this

        @JvmField
        val contextProvider: Companion = this

        fun database(): app.db.AppDatabase = database

        /**
         * Each read calls AppDatabase.getInstance, so context must already be set.
         */
        val database: app.db.AppDatabase
            get() = app.db.AppDatabase.getInstance(context)
    }
}
