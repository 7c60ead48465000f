/*
 * Open AppCompatActivity base for screens to extend; it adds no behaviour.
 */
package app.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
