/*
 * Pairs one customer row with the documents linked to it, as the result that
 * DocumentDao.getCustomerWithDocuments returns.
 */
package pl.renteria.cerber.android.document.repository;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

import lombok.Data;
import pl.renteria.cerber.android.customer.domain.CustomerBase;
import pl.renteria.cerber.android.document.domain.CustomerDocumentCrossRef;
import pl.renteria.cerber.android.document.domain.Document;

@Data
public class CustomerWithDocuments {
    /**
     * Room follows join rows whose customer_id is the customer's id, then loads each document
     * whose id equals their document_id.
     */
    @Relation(parentColumn = "id", entityColumn = "id",
            associateBy = @Junction(value = CustomerDocumentCrossRef.class,
                    parentColumn = "customer_id", entityColumn = "document_id"))
    private List<Document> documents;

    @Embedded
    private CustomerBase customer;
}
