/*
 * Context shortcuts; a fresh DatabaseHelper wraps the shared open helper on every access.
 */
package pl.renteria.cerber.android

import android.content.Context

val Context.cerberApplication
    get() = applicationContext as CerberApplication

val Context.databaseHelper
    get() = DatabaseHelper(cerberApplication.databaseOpenHelper)
