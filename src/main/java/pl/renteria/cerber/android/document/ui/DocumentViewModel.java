/*
 * Holds document data for the UI across configuration changes. It hands out LiveData from a
 * DocumentRepository that it builds from the application, and passes DTOs downloaded from the
 * server back to that repository for storage. The all-documents LiveData is fetched once in the
 * constructor and shared by every caller, while facility lists are requested from the repository
 * on each call.
 */
package pl.renteria.cerber.android.document.ui;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.repository.DocumentDto;
import pl.renteria.cerber.android.document.repository.DocumentRepository;

public class DocumentViewModel extends AndroidViewModel {

    @NonNull
    private final DocumentRepository mRepository;
    @NonNull
    private final LiveData<List<Document>> mAllDocuments;

    public DocumentViewModel(@NonNull final Application application) {
        super(application);
        // The cast requires the application object to be a CerberApplication; any other type makes
        // construction throw ClassCastException.
        mRepository = new DocumentRepository((CerberApplication) getApplication());
        mAllDocuments = mRepository.getAllDocuments();
    }

    @NonNull
    LiveData<List<Document>> getAllDocuments() {
        return mAllDocuments;
    }

    @NonNull
    LiveData<List<Document>> getFacilityDocuments(final long facilityId) {
        return mRepository.getFacilityDocuments(facilityId);
    }

    public ListenableFuture<Integer> upsert(final List<DocumentDto> dtos) {
        // The repository's future is returned unchanged, so callers attach their own callbacks and
        // pick their own executor.
        return mRepository.upsert(dtos);
    }
}
