package pl.renteria.cerber.android.document.domain;

import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.renteria.cerber.android.customer.domain.CustomerBase;

/**
 * Join row linking a customer to a document. The composite key allows each pair only once, and
 * deleting either the customer or the document removes the link through the cascading foreign
 * keys.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(
    tableName = "customer_document_cr",
    primaryKeys = {"customerId", "documentId"},
    indices = {
        @Index(value = {"customerId"}),
        @Index(value = {"documentId"})
    },
    foreignKeys = {
        @ForeignKey(entity = CustomerBase.class,
            parentColumns = "id",
            childColumns = "customerId",
            onDelete = ForeignKey.CASCADE),
        @ForeignKey(entity = DocumentBase.class,
            parentColumns = "id",
            childColumns = "documentId",
            onDelete = ForeignKey.CASCADE)
    }
)
public class CustomerDocumentCrossRef {
    private long customerId;
    private long documentId;
}
