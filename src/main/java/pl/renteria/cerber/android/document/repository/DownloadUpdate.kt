package pl.renteria.cerber.android.document.repository

/**
 * downloadId and downloadStatus may be null, and local_uri is null unless given.
 */
data class DownloadUpdate(
    val id:Long,
    val downloadId:Long?,
    val downloadStatus:Int?,
    val local_uri: String? = null
)
