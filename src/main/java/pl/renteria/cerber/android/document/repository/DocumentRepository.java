/*
 * Keeps the local document store in step with document lists received as DTOs, and exposes
 * document queries as LiveData. The DAO is derived from the application's database LiveData, and
 * each query is switched onto whichever DAO that currently holds. upsert sorts the DTOs into
 * deletions, stored documents and link rows, then applies them in one task on
 * UserDatabase.QUERY_EXECUTOR.
 */
package pl.renteria.cerber.android.document.repository;

import android.content.ContentResolver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.UserDatabase;
import pl.renteria.cerber.android.document.domain.CustomerDocumentCrossRef;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.domain.DocumentBase;
import pl.renteria.cerber.android.document.domain.FacilityDocumentCrossRef;
import pl.renteria.cerber.android.service.DownloadService;

public class DocumentRepository {
    @NonNull
    private final LiveData<List<Document>> allDocuments;
    @NonNull
    private final LiveData<DocumentDao> documentDao;
    @NonNull
    private final ContentResolver contentResolver;

    public DocumentRepository(CerberApplication application) {
        // Holds null until a database value has reached it; upsert does nothing while it is null.
        documentDao = Transformations.map(application.getUserDatabase(), UserDatabase::documentDao);
        // When a new DAO arrives, the previous documents query is dropped and the new query's
        // results are forwarded.
        allDocuments = Transformations.switchMap(documentDao, DocumentDao::getDocuments);
        contentResolver = application.getContentResolver();
    }

    public LiveData<List<Document>> getAllDocuments() {
        return allDocuments;
    }

    /**
     * Resolves to the number of DTOs received, deleted ones included, so five DTOs with two marked
     * deleted give 5. It resolves to 0 at once when there is no DAO or no list.
     */
    public ListenableFuture<Integer> upsert(List<DocumentDto> documents) {
        DocumentDao dao = documentDao.getValue();
        // An empty response body gives null documents, which change nothing.
        if (dao != null && documents != null) {
            List<Long> deleted = new ArrayList<>();
            List<Document> newDocs = new ArrayList<>();
            List<DocumentBase> docs = new ArrayList<>();

            List<CustomerDocumentCrossRef> customerCrossRefs = new ArrayList<>();
            List<FacilityDocumentCrossRef> facilityCrossRefs = new ArrayList<>();

            for (DocumentDto doc : documents) {
                Document document = Document.fromDto(doc);
                if (document.isDeleted()) {
                    deleted.add(document.getId());
                } else {
                    // Each live document goes into both lists: update changes it if its row
                    // exists, and insertNew adds it if not.
                    docs.add(document);
                    newDocs.add(document);
                    if (doc.getCustomerIds() != null) {
                        for (long id : doc.getCustomerIds()) {
                            // A DTO with id 7 and customerIds {3, 4} yields the links (3, 7) and
                            // (4, 7); a null set yields none.
                            customerCrossRefs.add(new CustomerDocumentCrossRef(id, doc.getId()));
                        }
                    }
                    if (doc.getFacilityIds() != null) {
                        for (long id : doc.getFacilityIds()) {
                            facilityCrossRefs.add(new FacilityDocumentCrossRef(id, doc.getId()));
                        }
                    }
                }
            }

            return MoreExecutors.listeningDecorator(UserDatabase.QUERY_EXECUTOR).submit(() -> {
                // Runs inside this task, so file removal and row deletion both happen on the
                // executor thread.
                delete(deleted);
                dao.update(docs);
                dao.insertNew(newDocs);
                for (CustomerDocumentCrossRef ref : customerCrossRefs) {
                    dao.insertCustomer(ref.getCustomerId());
                }
                for (FacilityDocumentCrossRef ref : facilityCrossRefs) {
                    dao.insertFacility(ref.getFacilityId());
                }
                // The parent rows were inserted just above, and links that already exist are
                // skipped by the IGNORE strategy.
                dao.insertCustomerRefs(customerCrossRefs);
                dao.insertFacilityRefs(facilityCrossRefs);
                return documents.size();
            });
        } else {
            return Futures.immediateFuture(0);
        }
    }

    void delete(List<Long> ids) {
        DocumentDao dao = documentDao.getValue();
        if (dao != null) {
            // The URIs are looked up before deleteByIds removes the rows that hold them.
            List<String> uris = dao.findUrisByIds(ids);
            for (String uri : uris) {
                DownloadService.deleteFile(contentResolver, uri);
            }
            dao.deleteByIds(ids);
        }
    }

    public LiveData<List<Document>> getFacilityDocuments(long facilityId) {
        // Each call builds a new LiveData bound to this facility id.
        return Transformations.switchMap(documentDao, dao -> dao.getFacilityDocuments(facilityId));
    }
}
