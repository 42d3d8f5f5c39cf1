/*
 * Stored record of an image path with remarks, linked to a report. Equality and hashing use only
 * the generated id, so two unsaved instances, both with a null id, are equal even if their paths
 * differ.
 */
package pl.renteria.cerber.android.report.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@DatabaseTable(tableName = "image_info")
public class ImageInfo {

    @DatabaseField(generatedId = true)
    private Long id;

    @DatabaseField(foreign = true)
    private Report report;

    @DatabaseField
    private String path;

    @DatabaseField
    private String remarks;

    // identity is based on the id only
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashing consistent with equals for unsaved records.
        return id != null ? id.hashCode() : 0;
    }
}
