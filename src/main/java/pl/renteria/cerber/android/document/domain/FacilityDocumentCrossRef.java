package pl.renteria.cerber.android.document.domain;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.renteria.cerber.android.facility.domain.FacilityBase;

/**
 * Join row linking a facility to a document. The composite key allows each pair only once, and
 * deleting either the facility or the document removes the link through the cascading foreign
 * keys.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(
    tableName = "facility_document_cr",
    primaryKeys = {"facilityId", "documentId"},
    indices = {
        @Index(value = {"facilityId"}),
        @Index(value = {"documentId"})
    },
    foreignKeys = {
        @ForeignKey(entity = FacilityBase.class,
            parentColumns = "id",
            childColumns = "facilityId",
            onDelete = ForeignKey.CASCADE),
        @ForeignKey(entity = DocumentBase.class,
            parentColumns = "id",
            childColumns = "documentId",
            onDelete = ForeignKey.CASCADE)}
)
public class FacilityDocumentCrossRef {
    private long facilityId;
    private long documentId;
}
