/*
 * Stand-in for androidx.room:room-guava (not served here): the one method that Room's generated
 * code calls for a DAO query returning a ListenableFuture. It runs the query on the database's
 * query (or transaction) executor and releases the statement when done.
 */
package androidx.room.guava;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Callable;

public final class GuavaRoom {

    private GuavaRoom() {
    }

    public static <T> ListenableFuture<T> createListenableFuture(final RoomDatabase roomDatabase,
            final boolean inTransaction, final Callable<T> callable, final RoomSQLiteQuery query,
            final boolean releaseQuery, final CancellationSignal cancellationSignal) {
        final ListenableFutureTask<T> task = ListenableFutureTask.create(callable);
        if (releaseQuery) {
            task.addListener(query::release, MoreExecutors.directExecutor());
        }
        (inTransaction ? roomDatabase.getTransactionExecutor() : roomDatabase.getQueryExecutor()).execute(task);
        return task;
    }
}
