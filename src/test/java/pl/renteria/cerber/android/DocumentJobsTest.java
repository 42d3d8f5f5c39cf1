/*
 * Exercises the documents screen, each case a separate test. A refresh lists the documents from
 * the server, a first tap downloads one and a second tap opens it, and a document deleted on the
 * server is dropped. Two more cases cover an activity recreated in the middle of a refresh and the
 * list for a single facility. Downloads are completed by playDownloadManager, which does the
 * system download service's work against the stub server and broadcasts completion, so a tap that
 * enqueues a download must be followed by it. Rows are checked through their visible texts once
 * the RecyclerView has laid out the expected number of children.
 */
package pl.renteria.cerber.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.util.Pair;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import pl.renteria.cerber.android.customer.ui.CustomersActivity;
import pl.renteria.cerber.android.customer.ui.FacilitiesActivity;
import pl.renteria.cerber.android.customer.ui.FacilityActivity;
import pl.renteria.cerber.android.document.ui.DocumentsActivity;
import pl.renteria.cerber.android.ui.DashboardActivity;

/** Documents. */
public class DocumentJobsTest extends JobTest {

    /**
     * Dashboard menu documents: empty, refresh lists them; a tap downloads one, a tap on it then
     * opens it; refreshed after the company deleted it, it goes with its file.
     */
    @Test
    public void documentsListedDownloadedOpenedAndDeleted() throws IOException {
        final DashboardActivity dashboard = logIn();
        shadowOf(dashboard).clickMenuItem(R.id.action_documents);
        final DocumentsActivity documents = next(DocumentsActivity.class);
        final RecyclerView list = documents.findViewById(R.id.recyclerview);
        // A new screen shows the empty view until the first refresh.
        waitUntil(() -> documents.findViewById(R.id.empty).isShown());

        // The floating button triggers the refresh; the wait ends once three rows are laid out.
        documents.findViewById(R.id.fab).performClick();
        waitUntil(() -> list.getChildCount() == 3);
        System.out.println("Documents: " + texts(list));
        // Only the first row's second to fourth texts are compared; its first text is left out of
        // the check.
        assertEquals(List.of("Instrukcja postępowania", "Procedury", "instrukcja.txt"), texts(list.getChildAt(0)).subList(1, 4));
        assertFalse(documents.findViewById(R.id.empty).isShown());

        // The first tap on a row not yet downloaded enqueues a download.
        list.getChildAt(0).performClick();
        playDownloadManager();
        // The expected local copy of document 1, checked both for existence and for its content.
        final File file = new File(app.getFilesDir(), "documents/1/1.txt");
        // Both must hold before going on: the file is written and the first row is drawn at full
        // alpha again.
        waitUntil(() -> file.exists() && list.getChildAt(0).getAlpha() == 1f);
        assertTrue(Files.readString(file.toPath()).startsWith("Instrukcja postępowania przy kontroli"));

        // A second tap on the downloaded row opens it instead of downloading.
        list.getChildAt(0).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // The view intent may come wrapped in a chooser, so its EXTRA_INTENT is unwrapped before
        // checking.
        if (Intent.ACTION_CHOOSER.equals(open.getAction())) {
            open = open.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        }
        System.out.println("Open: " + open + " " + open.getData());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The file is handed out as a content URI through the app's file provider, not as a file
        // path.
        assertEquals("content://pl.renteria.cerber.android.fileprovider/documents/1/1.txt", open.getData().toString());

        // After the server drops document 1, a refresh lists two rows and the local copy is
        // deleted.
        server.deleteDocument(1);
        documents.findViewById(R.id.fab).performClick();
        waitUntil(() -> list.getChildCount() == 2);
        assertFalse(file.exists());
    }

    /** Rotated during a refresh: the old view gets no answer, and the new one refreshes. */
    @Test
    public void rotatedDuringARefresh() {
        shadowOf(logIn()).clickMenuItem(R.id.action_documents);
        final ActivityController<DocumentsActivity> documents = nextController(DocumentsActivity.class);
        // Starts a refresh, then recreate destroys this activity before the answer arrives, as a
        // rotation would.
        documents.get().findViewById(R.id.fab).performClick();
        documents.recreate();

        // The recreated activity refreshes on its own tap and gets all three rows.
        documents.get().findViewById(R.id.fab).performClick();
        final RecyclerView list = documents.get().findViewById(R.id.recyclerview);
        waitUntil(() -> list.getChildCount() == 3);
    }

    /** The facility screen's menu documents lists that facility's documents only. */
    @Test
    public void facilityMenuListsItsDocuments() {
        final DashboardActivity dashboard = logIn();
        dashboard.findViewById(R.id.bt_beginInventory).performClick();
        // tapRowWith matches on contains, so a part of a customer name or facility number is
        // enough.
        tapRowWith(next(CustomersActivity.class).getListView(), "Piekarnia");
        tapRowWith(next(FacilitiesActivity.class).getListView(), "P-1");
        shadowOf(next(FacilityActivity.class)).clickMenuItem(R.id.action_documents);
        final DocumentsActivity documents = next(DocumentsActivity.class);
        final RecyclerView list = documents.findViewById(R.id.recyclerview);

        documents.findViewById(R.id.fab).performClick();
        // Waits for the first rows, then requires exactly one, the document belonging to this
        // facility.
        waitUntil(() -> list.getChildCount() > 0);
        System.out.println("Facility documents: " + texts(list));
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).contains("Plan rozmieszczenia stacji"));
    }

    private static void tapRowWith(final ListView list, final String text) {
        for (int i = 0; i < list.getCount(); i++) {
            // Matches the adapter item's toString rather than the drawn view, and the first
            // matching position wins.
            if (list.getAdapter().getItem(i).toString().contains(text)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /**
     * The system DownloadManager's part: fetches the enqueued download from the server with its
     * request's headers, keeps the bytes as the downloaded file and announces the completion.
     */
    private void playDownloadManager() throws IOException {
        final DownloadManager manager = app.getSystemService(DownloadManager.class);
        final ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one enqueued request is expected before going on.
        waitUntil(() -> shadow.getRequestCount() == 1);
        final long id;
        // A query with no filter lists the download; the first row's id keys both the request and
        // the downloaded file's URI later.
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            cursor.moveToFirst();
            id = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        }
        final DownloadManager.Request request = shadow.getRequest(id);
        final ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        final HttpURLConnection connection =
                (HttpURLConnection) new URL(shadowRequest.getUri().toString()).openConnection();
        // The request keeps its headers only in a private field, read here by reflection and
        // copied onto the connection so the server receives the headers the app set.
        final List<Pair<String, String>> headers = ReflectionHelpers.getField(request, "mRequestHeaders");
        for (final Pair<String, String> header : headers) {
            connection.setRequestProperty(header.first, header.second);
        }
        final byte[] bytes;
        try (InputStream in = connection.getInputStream()) {
            bytes = in.readAllBytes();
        }
        System.out.println("Downloaded " + shadowRequest.getUri() + ": " + new String(bytes, StandardCharsets.UTF_8));
        // Marks the download successful so that a status query by the app finds it done.
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The app reads the file through the content resolver at the download's URI; registering
        // the stream makes that read return the fetched bytes.
        shadowOf(app.getContentResolver()).registerInputStream(manager.getUriForDownloadedFile(id),
                new ByteArrayInputStream(bytes));
        // The completion broadcast carrying the id is what lets the app pick up the file.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }
}
