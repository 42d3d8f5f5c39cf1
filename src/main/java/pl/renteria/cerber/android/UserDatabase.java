/*
 * Declares the Room database for documents, base customer and facility records, and the
 * cross-reference tables linking documents to customers and facilities. Access goes through its
 * two DAOs; the schema is version 1 and is not exported.
 */
package pl.renteria.cerber.android;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.renteria.cerber.android.customer.domain.CustomerBase;
import pl.renteria.cerber.android.customer.repository.CustomerDao;
import pl.renteria.cerber.android.document.domain.CustomerDocumentCrossRef;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.domain.FacilityDocumentCrossRef;
import pl.renteria.cerber.android.document.repository.DocumentDao;
import pl.renteria.cerber.android.facility.domain.FacilityBase;

@Database(entities = {Document.class, CustomerBase.class, FacilityBase.class,
        CustomerDocumentCrossRef.class, FacilityDocumentCrossRef.class}, version = 1, exportSchema = false)
public abstract class UserDatabase extends RoomDatabase {
    // One static pool of four threads, created when the class loads and shared by all callers that
    // submit work to it.
    public static final ExecutorService QUERY_EXECUTOR = Executors.newFixedThreadPool(4);

    public abstract CustomerDao customerDao();

    public abstract DocumentDao documentDao();
}
