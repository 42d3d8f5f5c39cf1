/*
 * Pairs one facility row with the documents linked to it, as the result that
 * DocumentDao.getFacilityWithDocuments returns.
 */
package pl.renteria.cerber.android.document.repository;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

import lombok.Data;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.domain.FacilityDocumentCrossRef;
import pl.renteria.cerber.android.facility.domain.FacilityBase;

@Data
public class FacilityWithDocuments {
    /**
     * Room follows join rows whose facility_id is the facility's id, then loads each document
     * whose id equals their document_id.
     */
    @Relation(parentColumn = "id", entityColumn = "id",
            associateBy = @Junction(value = FacilityDocumentCrossRef.class,
                    parentColumn = "facility_id", entityColumn = "document_id"))
    private List<Document> documents;

    @Embedded
    private FacilityBase facility;
}
