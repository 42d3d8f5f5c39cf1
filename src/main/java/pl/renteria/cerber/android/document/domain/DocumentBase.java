package pl.renteria.cerber.android.document.domain;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Maps the same "documents" table as Document, which adds the download columns. titleNormalized is
 * indexed for accent-insensitive title lookups.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(
    tableName = "documents",
    indices = {
        @Index(value = {"titleNormalized"})
    }
)
public class DocumentBase {
    @PrimaryKey
    @NonNull
    private Long id;
    @NonNull
    private String title;
    private String titleNormalized;
    private String category;
    @NonNull
    private String filename;
    @NonNull
    private String contentType;
    private boolean all;
    private Long size;
    private boolean deleted;
    private Long uploaded;
    private Long updated;
}
