/*
 * Room data access for the documents table, the two join tables that link documents to customers
 * and facilities, and the bare customer and facility rows those links point at. Reads return
 * LiveData or a ListenableFuture. Writes are blocking calls, which DocumentRepository runs on
 * UserDatabase.QUERY_EXECUTOR.
 */
package pl.renteria.cerber.android.document.repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import pl.renteria.cerber.android.document.domain.CustomerDocumentCrossRef;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.domain.DocumentBase;
import pl.renteria.cerber.android.document.domain.FacilityDocumentCrossRef;

@Dao
public interface DocumentDao {
    /**
     * Rows whose primary key already exists are skipped, so upsert calls update first and relies
     * on this to add only the new documents.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertNew(List<Document> documents);

    /**
     * Writes only the DocumentBase columns of rows matched by primary key; ids with no row change
     * nothing.
     */
    @Update(entity = Document.class, onConflict = OnConflictStrategy.IGNORE)
    void update(List<DocumentBase> documents);

    @Query("SELECT * FROM documents")
    LiveData<List<Document>> getDocuments();

    @Query("SELECT * FROM customers WHERE id=:customerId")
    LiveData<CustomerWithDocuments> getCustomerWithDocuments(long customerId);

    /**
     * Room runs the query off the calling thread, and the future holds null when no document has
     * this download id.
     */
    @Query("SELECT * FROM documents WHERE download_id=:downloadId")
    ListenableFuture<Document> getByDownloadId(long downloadId);

    /**
     * Updates the documents row named by DownloadUpdate's primary key, writing only the columns
     * that DownloadUpdate declares.
     */
    @Update(entity = Document.class)
    void updateDownloadId(DownloadUpdate update);

    @Query("UPDATE documents SET download_status=:status, file_uri=:fileUri WHERE download_id=:downloadId")
    void updateDownloadStatus(long downloadId, int status, String fileUri);

    @Query("DELETE FROM documents WHERE id in (:ids)")
    void deleteDocumentsByIds(List<Long> ids);

    /**
     * Must run before the rows are deleted, as DocumentRepository.delete does, because the URIs
     * are read from those rows.
     */
    @Query("SELECT file_uri FROM documents WHERE id in (:ids)")
    List<String> findUrisByIds(List<Long> ids);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertCustomerRefs(List<CustomerDocumentCrossRef> refs);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertFacilityRefs(List<FacilityDocumentCrossRef> refs);

    // The links' foreign keys need the customer and facility rows.
    @Query("INSERT OR IGNORE INTO customers (id) VALUES (:id)")
    void insertCustomer(long id);

    @Query("INSERT OR IGNORE INTO facilities (id) VALUES (:id)")
    void insertFacility(long id);

    @Query("DELETE FROM customers_documents_join WHERE document_id in (:ids)")
    void deleteCustomerRefsByDocumentsIds(List<Long> ids);

    @Query("DELETE FROM facilities_documents_join WHERE document_id in (:ids)")
    void deleteFacilityRefsByDocumentsIds(List<Long> ids);

    /**
     * The inner join keeps only documents that have a join row for this facility.
     */
    @Query("SELECT documents.* FROM documents INNER JOIN facilities_documents_join"
            + " ON documents.id = facilities_documents_join.document_id"
            + " WHERE facilities_documents_join.facility_id=:facilityId")
    LiveData<List<Document>> getFacilityDocuments(long facilityId);

    // Join rows are removed before the documents they point to.
    default void deleteByIds(List<Long> ids) {
        deleteFacilityRefsByDocumentsIds(ids);
        deleteCustomerRefsByDocumentsIds(ids);
        deleteDocumentsByIds(ids);
    }

    @Query("SELECT * FROM facilities WHERE id=:id")
    LiveData<FacilityWithDocuments> getFacilityWithDocuments(long id);
}
