package pl.renteria.cerber.android;

import androidx.room.RoomDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.renteria.cerber.android.customer.repository.CustomerDao;
import pl.renteria.cerber.android.document.repository.DocumentDao;

public abstract class UserDatabase extends RoomDatabase {
    /**
     * One static pool of four threads, shared by every instance for the whole process.
     */
    public static final ExecutorService QUERY_EXECUTOR = Executors.newFixedThreadPool(4);

    public abstract CustomerDao customerDao();

    public abstract DocumentDao documentDao();
}
