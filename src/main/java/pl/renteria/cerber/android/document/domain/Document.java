/*
 * Room entity for a document row that adds local download state to the shared document columns.
 * fromDto builds one from server data with no download recorded yet. The download fields are
 * filled in later, and actionViewIntent then opens the stored file in another app.
 */
package pl.renteria.cerber.android.document.domain;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import org.apache.commons.lang3.StringUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import pl.renteria.cerber.android.document.repository.DocumentDto;

@EqualsAndHashCode(callSuper = true)
@Data
@Entity(tableName = "documents", inheritSuperIndices = true)
public class Document extends DocumentBase {

    /**
     * The download fields stay null until a download is recorded, and a null status counts as not
     * successful.
     */
    @Nullable
    @ColumnInfo(name = "download_id")
    private Long downloadId;

    @Nullable
    @ColumnInfo(name = "download_status")
    private Integer downloadStatus;

    /**
     * The field localUri is stored in the file_uri column. It is parsed as a URI, so it must be
     * set before actionViewIntent is called.
     */
    @Nullable
    @ColumnInfo(name = "file_uri")
    private String localUri;

    public Document(final Long id,
                    final String title,
                    final String category,
                    final String filename,
                    final String contentType,
                    final boolean all,
                    final Long size,
                    final boolean deleted,
                    final Long uploaded,
                    final Long updated,
                    final Long downloadId,
                    final Integer downloadStatus,
                    final String localUri) {
        // titleNormalized is always derived from title with its accents stripped, so "Café"
        // becomes "Cafe". This keeps it in step with the indexed column used for
        // accent-insensitive lookups.
        super(id, title, StringUtils.stripAccents(title), category, filename, contentType, all, size, deleted, uploaded, updated);
        this.downloadId = downloadId;
        this.downloadStatus = downloadStatus;
        this.localUri = localUri;
    }

    public static Document fromDto(DocumentDto documentDto) {
        return new Document(
            documentDto.getId(),
            documentDto.getTitle(),
            documentDto.getCategory(),
            documentDto.getFilename(),
            documentDto.getContentType(),
            documentDto.isAll(),
            documentDto.getSize(),
            documentDto.isDeleted(),
            documentDto.getUploaded(),
            documentDto.getUpdated(),
            null,
            null,
            null
        );
    }

    public Intent actionViewIntent(PackageManager packageManager) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The same URI is also put in the clip data, so the read-permission flag covers it for the
        // receiving app.
        intent.setClipData(ClipData.newRawUri("", Uri.parse(getLocalUri()).normalizeScheme()));
        intent.setDataAndTypeAndNormalize(Uri.parse(getLocalUri()), getContentType());

        if (intent.resolveActivity(packageManager) == null) {
            // no activity resolves the intent directly, so let the user pick one from a chooser
            return Intent.createChooser(intent, null);
        } else {
            return intent;
        }
    }

    public boolean isDownloadSuccessful() {
        // The null check comes first because comparing a null Integer to an int with == would
        // throw on unboxing.
        return this.downloadStatus != null && this.downloadStatus == DownloadManager.STATUS_SUCCESSFUL;
    }
}
