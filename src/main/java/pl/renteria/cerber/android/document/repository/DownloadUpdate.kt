package pl.renteria.cerber.android.document.repository

import androidx.room.ColumnInfo

/**
 * downloadId and downloadStatus may be null, and localUri is null unless given.
 */
data class DownloadUpdate(
    val id:Long,
    @ColumnInfo(name = "download_id") val downloadId:Long?,
    @ColumnInfo(name = "download_status") val downloadStatus:Int?,
    @ColumnInfo(name = "file_uri") val localUri: String? = null
)
