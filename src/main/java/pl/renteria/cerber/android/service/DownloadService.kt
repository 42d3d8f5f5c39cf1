/*
 * Downloads documents through the system DownloadManager and, when each one completes, moves the
 * file into app-private storage and records its FileProvider URI in the user's document table.
 * download() builds an authenticated request, enqueues it, remembers which login started it and
 * stores the new download id and status on the document. The registered receiver handles
 * ACTION_DOWNLOAD_COMPLETE: it looks up status, login and file URI, copies the file off the main
 * thread, deletes the DownloadManager copy and writes the final status and URI. Clients reach the
 * service through its binder; the login map lives only as long as the service.
 */
package pl.renteria.cerber.android.service

import android.app.DownloadManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.concurrent.thread
import pl.renteria.cerber.android.Firebase
import pl.renteria.cerber.android.R
import pl.renteria.cerber.android.UserDatabase
import pl.renteria.cerber.android.cerberApplication
import pl.renteria.cerber.android.databaseHelper
import pl.renteria.cerber.android.api.RestClient
import pl.renteria.cerber.android.document.domain.Document
import pl.renteria.cerber.android.document.repository.DownloadUpdate
import timber.log.Timber

class DownloadService : Service() {

    private val binder: IBinder = DownloadBinder()
    private val broadcastReceiver = DownloadBroadcastReceiver()
    /**
     * Maps each enqueued download id to the login that started it; the receiver needs it to pick
     * the user's database, and an id missing here (e.g. one enqueued by an earlier instance of the
     * service) makes its completion be ignored.
     */
    private val usersDownloads = mutableMapOf<Long, String>()

    /**
     * Looked up from the system on each access; the !! throws if no DownloadManager is available.
     */
    private val downloadManager: DownloadManager
        get() = getSystemService(DownloadManager::class.java)!!

    override fun onCreate() {
        // Registered for the service's whole lifetime and unregistered in onDestroy, so
        // completions are seen only while the service exists.
        registerReceiver(
            broadcastReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
        )
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    fun download(document: Document) {
        // A document downloaded before has its old DownloadManager entry removed first, so the
        // earlier file and record don't linger beside the new one.
        document.downloadId?.let { downloadManager.remove(it) }

        val login = cerberApplication.login
        val companyId = databaseHelper.getCompanyIdByUserLogin(login)
        // Falls back to the production address when no server has been used yet; "documents/" is
        // appended directly, so the prefix has to end with a slash.
        val urlPrefix = RestClient.getLastServerAddress() ?: getString(R.string.production_server_address)
        val uri = Uri.parse("${urlPrefix}documents/${document.id}")
        val authToken = databaseHelper.findUserByLogin(login).token
        val downloadRequest = request(uri, document, companyId, authToken)
        val downloadId = downloadManager.enqueue(downloadRequest)
        // Stored right after enqueue so the receiver can route the completion to this user's
        // database.
        usersDownloads[downloadId] = login

        // The receiver later finds the document by this download id; if this write hasn't landed
        // when the completion arrives, the receiver finds no document and skips the file.
        UserDatabase.QUERY_EXECUTOR.execute {
            val status = getDownloadStatus(downloadId)
            cerberApplication.getUserDatabase(login).documentDao()
                .updateDownloadId(DownloadUpdate(document.id, downloadId, status))
        }
    }

    private fun request(
        uri: Uri,
        document: Document,
        companyId: Long?,
        authToken: String?
    ): DownloadManager.Request {
        val downloadRequest = DownloadManager.Request(uri)
        downloadRequest.setDescription("Cerber plik")
        downloadRequest.setTitle(document.filename)
        downloadRequest.setMimeType(document.contentType)
        downloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
        // This is only a temporary location in the app's external downloads dir,
        // documents/<companyId>/<documentId>; a null companyId gives the segment "null".
        downloadRequest.setDestinationInExternalFilesDir(
            this,
            Environment.DIRECTORY_DOWNLOADS,
            "documents/$companyId/${document.id}"
        )
        downloadRequest.addRequestHeader("X-Auth-Token", authToken)
        return downloadRequest
    }

    /**
     * Returns the DownloadManager.STATUS_* value, or null when the query gives no cursor or no
     * row, e.g. for a removed download.
     */
    private fun getDownloadStatus(downloadId: Long): Int? =
        downloadManager.query(DownloadManager.Query().setFilterById(downloadId))?.use { cursor ->
            return@use if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
            } else {
                null
            }
        }

    private fun getUri(downloadId: Long): Uri? =
        downloadManager.getUriForDownloadedFile(downloadId)

    override fun onDestroy() {
        unregisterReceiver(broadcastReceiver)
        usersDownloads.clear()
    }

    interface IDownloadBinder {
        fun getService(): DownloadService
    }

    inner class DownloadBinder : Binder(), IDownloadBinder {
        override fun getService(): DownloadService = this@DownloadService
    }

    companion object {
        /**
         * Copies in 1 KiB chunks until read returns 0 or -1, overwriting dest; only the output
         * stream is closed here, the caller closes inputStream.
         */
        fun copy(inputStream: InputStream, dest: File) {
            FileOutputStream(dest).use { outputStream ->
                val bytes = ByteArray(1024)
                var read = inputStream.read(bytes)
                while (read > 0) {
                    outputStream.write(bytes, 0, read)
                    read = inputStream.read(bytes)
                }
            }
        }

        @JvmStatic
        fun deleteFile(contentResolver: ContentResolver, uriString: String) {
            try {
                // Set before the delete so a logged failure carries the URI.
                Firebase.setCustomKey("uriString", uriString)
                val uri = Uri.parse(uriString)
                // The file is deleted through the content resolver: its provider (the download
                // manager's or the FileProvider) knows where it lies. Any exception is logged and
                // not rethrown.
                val deleted = contentResolver.delete(uri, null, null)
                Timber.i("Deleted $deleted documents")
            } catch (e: Exception) {
                Timber.e(e, "Exception during deleting $uriString.")
            }
        }
    }

    inner class DownloadBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // -1 marks a broadcast without a download id
            val id = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1L
            ).takeUnless { it == -1L }
                ?: return
            // Each of these three lookups ends handling with a warning when it fails, leaving the
            // downloaded file and the database row untouched.
            val status = getDownloadStatus(id) ?: run {
                Timber.w("Couldn't retrieve download $id status.")
                return
            }
            val login = usersDownloads[id] ?: run {
                Timber.w("Couldn't find login for download $id.")
                return
            }
            val uri = getUri(id) ?: run {
                Timber.w("Couldn't retrieve download $id uri.")
                return
            }
            // The database wait and the file copy run off the main thread; the broadcast stays
            // pending until they end.
            val pendingResult = goAsync()
            thread {
                try {
                    // get() blocks this worker thread until the DAO result is ready.
                    val document = cerberApplication.getUserDatabase(login).documentDao()
                        .getByDownloadId(id).get() ?: run {
                        Timber.w("Couldn't find document for download $id and user $login")
                        return@thread
                    }
                    // Final location is filesDir/documents/<companyId>/, separate from the
                    // external temporary path.
                    val documentsDir = File(context.filesDir, "documents")
                    val userDir = File(
                        documentsDir,
                        databaseHelper.getCompanyIdByUserLogin(login).toString()
                    )
                    userDir.mkdirs()
                    val name = document.id.toString()
                    // E.g. id 42 with filename "report.pdf" gives "42.pdf"; no extension but
                    // contentType "image/png" gives "42.png"; if neither yields one the file is
                    // just "42".
                    val fileName = File(document.filename).extension.ifBlank {
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(document.contentType)
                            ?: ""
                    }
                        .let { if (it.isNotBlank()) "$name.$it" else name }
                    val newFile = File(userDir, fileName)
                    // If the stream can't be opened nothing is copied and the status stays
                    // unchanged.
                    context.contentResolver.openInputStream(uri)?.use {
                        copy(it, newFile)
                    } ?: run {
                        Timber.w("Couldn't open input stream for uri $uri.")
                        return@thread
                    }
                    // The DownloadManager copy is removed only after the copy succeeded.
                    deleteFile(context.contentResolver, uri.toString())
                    // Throws if no FileProvider with the "<package>.fileprovider" authority covers
                    // newFile.
                    val fileUri = FileProvider.getUriForFile(
                        context,
                        context.applicationContext.packageName + ".fileprovider",
                        newFile
                    )
                    // Runs on the query executor, so finish() below can be called before this
                    // write completes.
                    UserDatabase.QUERY_EXECUTOR.execute {
                        cerberApplication.getUserDatabase(login).documentDao().updateDownloadStatus(
                            id,
                            status,
                            fileUri.toString()
                        )
                    }
                } finally {
                    // In finally so the pending broadcast is released on every path, including
                    // early returns and exceptions.
                    pendingResult.finish()
                }
            }
        }
    }
}
