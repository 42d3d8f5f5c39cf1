/*
 * Links facilities to documents as a many-to-many Room join table, holding one row per
 * facility–document pair.
 */
package pl.renteria.cerber.android.document.domain;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.renteria.cerber.android.facility.domain.FacilityBase;

/**
 * The composite key on facility_id and document_id rejects a duplicate link. Each foreign key
 * cascades, so deleting a facility or a document drops its link rows.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(
    tableName = "facilities_documents_join",
    primaryKeys = {"facility_id", "document_id"},
    indices = {
        @Index(value = {"facility_id"}),
        @Index(value = {"document_id"})
    },
    foreignKeys = {
        @ForeignKey(entity = FacilityBase.class,
            parentColumns = "id",
            childColumns = "facility_id",
            onDelete = ForeignKey.CASCADE),
        @ForeignKey(entity = DocumentBase.class,
            parentColumns = "id",
            childColumns = "document_id",
            onDelete = ForeignKey.CASCADE)}
)
public class FacilityDocumentCrossRef {
    @ColumnInfo(name = "facility_id")
    private long facilityId;
    @ColumnInfo(name = "document_id")
    private long documentId;
}
