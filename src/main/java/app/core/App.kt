/*
 * Application subclass that publishes itself on creation through App.instance and
 * AppHolder.context; both are lateinit and throw if read before onCreate.
 */
package app.core

import android.app.Application

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppHolder.context = this
    }

    companion object {
        @JvmStatic
        lateinit var instance: App
    }
}
