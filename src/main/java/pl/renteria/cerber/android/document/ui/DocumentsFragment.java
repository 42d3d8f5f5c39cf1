/*
 * Shows the stored documents, either all of them or one facility's, and lets the user refresh them
 * from the server or open one. onCreateView wires the adapter and the empty-state view to the view
 * model's LiveData and builds a private Volley queue. The refresh button sends an authenticated
 * GET for "documents" and upserts the parsed DTOs through the view model. It re-enables the button
 * when the request or the upsert ends. A tapped row arrives in accept, which opens a file that is
 * already downloaded or hands the document to the download service. onDestroyView cancels the
 * request, stops the queue and drops the view-bound references.
 */
package pl.renteria.cerber.android.document.ui;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import pl.renteria.cerber.android.CerberApplication;
import pl.renteria.cerber.android.R;
import pl.renteria.cerber.android.api.JSONManager;
import pl.renteria.cerber.android.api.RestClient;
import pl.renteria.cerber.android.databinding.FragmentDocumentsBinding;
import pl.renteria.cerber.android.document.domain.Document;
import pl.renteria.cerber.android.document.repository.DocumentDto;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public class DocumentsFragment extends Fragment implements Consumer<Document> {

    /**
     * This argument key holds the facility id as a long; without it the fragment shows all
     * documents.
     */
    public static final String FACILITY_ID_ARG = "facility_id";
    /**
     * One tag marks every refresh request, so a new tap or the view's destruction can cancel any
     * request still in flight.
     */
    private static final String GET_DOCUMENTS_REQUEST_TAG = "GET_DOCUMENTS_REQUEST_TAG";
    private FragmentDocumentsBinding mBinding;
    private DocumentViewModel mDocumentViewModel;
    private RequestQueue mRequestQueue;

    public DocumentsFragment() {
        // Passing the layout makes Fragment inflate it in super.onCreateView, and onCreateView
        // then binds that view.
        super(R.layout.fragment_documents);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        if (root == null) {
            return null;
        }
        mBinding = FragmentDocumentsBinding.bind(root);

        // The value -1 means "no facility" and selects the all-documents list below.
        final long facilityId = getArguments() != null ? getArguments().getLong(FACILITY_ID_ARG, -1L) : -1L;

        final DocumentListAdapter adapter = new DocumentListAdapter(this);
        mBinding.recyclerview.setAdapter(adapter);
        mBinding.recyclerview.addItemDecoration(
                new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mBinding.recyclerview.setHasFixedSize(true);
        mBinding.recyclerview.setItemAnimator(null);

        // Scoping to the activity shares one view model instance, and its all-documents LiveData,
        // among the activity's fragments, and it outlives this fragment's view.
        final ViewModelProvider vmp = new ViewModelProvider(requireActivity());
        mDocumentViewModel = vmp.get(DocumentViewModel.class);

        final LiveData<List<Document>> documents = facilityId == -1L ? mDocumentViewModel.getAllDocuments()
                : mDocumentViewModel.getFacilityDocuments(facilityId);
        // Submits any list the LiveData already holds, so rows can appear before the first
        // observer callback; a null value leaves the list empty.
        adapter.submitList(documents.getValue());
        // Both observers follow the view lifecycle, so they stop when the view is destroyed and
        // never run after mBinding is cleared.
        documents.observe(getViewLifecycleOwner(), adapter::submitList);
        //alter empty view visibility on data change
        documents.observe(getViewLifecycleOwner(), this::refreshEmpty);

        //prepare volley stuff
        final NoCache cache = new NoCache();
        // Set up the network to use HttpURLConnection as the HTTP client.
        final Network network = new BasicNetwork(new HurlStack());
        // Instantiate the RequestQueue with the cache and network.
        mRequestQueue = new RequestQueue(cache, network);
        // Start the queue
        mRequestQueue.start();

        mBinding.fab.setOnClickListener(this::onClickRefresh);
        return root;
    }

    public void onClickRefresh(final View view) {
        // The button stays disabled until the request fails or the upsert settles, so repeated
        // taps cannot pile up refreshes.
        mBinding.fab.setEnabled(false);
        String serverAddress = RestClient.getLastServerAddress();
        // Falls back to the production server resource when RestClient has no remembered address;
        // "documents" is appended to it directly.
        if (serverAddress == null) {
            serverAddress = getString(R.string.production_server_address);
        }
        final Request<String> requestGet = new StringRequest(
                Request.Method.GET, serverAddress + "documents", response -> {
            // This queue delivers responses on the main thread, so parsing runs there before the
            // DTOs go to the view model.
            final List<DocumentDto> dtos = JSONManager.getDocumentsFromGSON(response);
            final ListenableFuture<Integer> resultFuture = mDocumentViewModel.upsert(dtos);
            // Runs on the thread that completes the upsert, hence runOnUiThread. requireActivity
            // throws if the fragment is detached by then.
            Futures.addCallback(
                    resultFuture,
                    new FutureCallback<Integer>() {
                        @Override
                        public void onSuccess(final Integer result) {
                            DocumentsFragment.this.requireActivity()
                                    .runOnUiThread(() -> mBinding.fab.setEnabled(true));
                        }

                        @Override
                        public void onFailure(@NonNull final Throwable t) {
                            DocumentsFragment.this.requireActivity().runOnUiThread(() -> {
                                mBinding.fab.setEnabled(true);
                                // Only a non-blank message is shown; a failure without text gets
                                // just the log entry below.
                                if (StringUtils.isNotBlank(t.getLocalizedMessage())) {
                                    Snackbar.make(view, t.getLocalizedMessage(), Snackbar.LENGTH_LONG)
                                            .show();
                                }
                            });
                            Timber.e(t);
                        }
                    },
                    MoreExecutors.directExecutor()
            );
        }, error -> {
            // getActivity returns null instead of throwing once the fragment is detached; in that
            // case only the error is logged.
            final FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> mBinding.fab.setEnabled(true));
            }
            Timber.e(error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // This is the logged-in user's token, or null when nobody is logged in; the value
                // is put into the header as it is.
                final String token = ((CerberApplication) requireContext().getApplicationContext())
                        .getLoggedInUser().transform(User::getToken).orNull();
                final HashMap<String, String> params = new HashMap<>();
                params.put("X-Auth-Token", token);
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(final NetworkResponse response) {
                // Decodes the body as UTF-8 whatever charset the response declares.
                // HttpHeaderParser still supplies cache metadata, though NoCache stores nothing.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // Cancelling by tag first drops any earlier refresh still queued or running, so only the
        // newest response is delivered.
        mRequestQueue.cancelAll(GET_DOCUMENTS_REQUEST_TAG);
        requestGet.setTag(GET_DOCUMENTS_REQUEST_TAG);
        mRequestQueue.add(requestGet);
    }

    private void refreshEmpty(final Collection<Document> value) {
        // A null value arrives when the LiveData has no list yet, and it shows the empty view the
        // same as an empty list.
        if (value == null || value.isEmpty()) {
            mBinding.empty.setVisibility(View.VISIBLE);
        } else {
            mBinding.empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void accept(final Document document) {
        // A local copy that can be found is opened through the document's view intent; otherwise
        // the document goes to the download service.
        if (documentFileExists(document)) {
            startActivity(document.actionViewIntent(requireContext().getPackageManager()));
        } else {
            ((CerberApplication) requireContext().getApplicationContext())
                    .getDownloadService().download(document);
        }
    }

    private boolean documentFileExists(final Document document) {
        // Only a document marked as successfully downloaded and carrying a local URI is checked;
        // every other document counts as absent and is sent to download.
        if (document.isDownloadSuccessful() && document.getLocalUri() != null) {
            try {
                final Uri uri = Uri.parse(document.getLocalUri());
                try (Cursor cursor = requireContext().getContentResolver()
                        .query(uri, null, null, null, null)) {
                    Objects.requireNonNull(cursor);
                    // The file counts as present when the content resolver returns at least one
                    // row for the URI. An empty cursor sends the document back to download.
                    // requireNonNull turns a null cursor into an exception that the catch below
                    // handles.
                    return cursor.moveToNext();
                }
            } catch (final Exception e) {
                FirebaseCrashlytics.getInstance()
                        .setCustomKey("document", document.toString());
                FirebaseCrashlytics.getInstance().recordException(e);
                // Any failure in parsing or querying, including a null cursor, is reported to
                // Crashlytics with the document attached. The file is then treated as present, so
                // accept tries to open it instead of downloading it.
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending refresh delivers nothing to the old view, and the queue's threads end.
        mRequestQueue.cancelAll(GET_DOCUMENTS_REQUEST_TAG);
        mRequestQueue.stop();
        // Dropping these references lets the old view hierarchy and queue be collected; the next
        // onCreateView rebuilds all three.
        mDocumentViewModel = null;
        mRequestQueue = null;
        mBinding = null;
    }
}
