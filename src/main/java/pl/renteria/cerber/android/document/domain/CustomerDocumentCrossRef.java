/*
 * Links customers to documents as a many-to-many Room join table, with one row per
 * customer–document pair, so a document can belong to several customers and a customer to several
 * documents.
 */
package pl.renteria.cerber.android.document.domain;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import pl.renteria.cerber.android.customer.domain.CustomerBase;

/**
 * The composite primary key rejects a duplicate pair, and both foreign keys cascade, so deleting
 * either the customer row or the document row removes its link rows.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity(
    tableName = "customers_documents_join",
    primaryKeys = {"customer_id", "document_id"},
    indices = {
        @Index(value = {"customer_id"}),
        @Index(value = {"document_id"})
    },
    foreignKeys = {
        @ForeignKey(entity = CustomerBase.class,
            parentColumns = "id",
            childColumns = "customer_id",
            onDelete = ForeignKey.CASCADE),
        @ForeignKey(entity = DocumentBase.class,
            parentColumns = "id",
            childColumns = "document_id",
            onDelete = ForeignKey.CASCADE)
    }
)
public class CustomerDocumentCrossRef {
    @ColumnInfo(name = "customer_id")
    private long customerId;
    @ColumnInfo(name = "document_id")
    private long documentId;
}
