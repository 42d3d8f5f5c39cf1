/*
 * Nullable cursor getters: they return null for an SQL NULL value, and getColumnIndexOrThrow
 * throws IllegalArgumentException when the column name is absent.
 */
package pl.renteria.cerber.android

import android.database.Cursor

fun Cursor.getIntOrThrow(columnName: String): Int? {
    return getColumnIndexOrThrow(columnName).takeIf { !isNull(it) }
        ?.let(::getInt)
}

fun Cursor.getLongOrThrow(columnName: String): Long? {
    return getColumnIndexOrThrow(columnName).takeIf { !isNull(it) }
        ?.let(::getLong)
}

fun Cursor.getStringOrThrow(columnName: String): String? {
    return getColumnIndexOrThrow(columnName).takeIf { !isNull(it) }
        ?.let(::getString)
}
