/*
 * Downloads the intervention requests for the current login and replaces the stored ones for that
 * login. Parsing comes first, so a body that fails to parse or is empty returns false and keeps
 * the stored requests.
 */
package pl.renteria.cerber.android.api;

import android.app.Activity;

import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.report.domain.InterventionRequest;

import timber.log.Timber;

public class InterventionRequestsGetter extends HttpGetter {

    public InterventionRequestsGetter(final Activity context, final IResponseHandler callback, final String login) {
        super(context, callback, login);
    }

    @Override
    protected boolean additionalDataProcess(final String data) {
        final List<InterventionRequest> interventionRequests;
        try {
            interventionRequests = JSONManager.getInterventionRequestsFromGSON(data != null ? data : "");
        } catch (final Exception e) {
            return false;
        }
        // An empty body parses to null: nothing to store, the stored requests stay.
        if (interventionRequests == null) {
            return false;
        }

        // The delete is limited to this login's rows; if it fails it is only logged, and
        // createOrUpdate below still writes each request by its id.
        try {
            final DeleteBuilder<InterventionRequest, Long> deleteBuilder = getDatabaseHelper().getInterventionRequestsDao().deleteBuilder();
            deleteBuilder.where().eq("login", login);
            deleteBuilder.delete();
        } catch (final SQLException e) {
            Timber.e(e);
        }

        for (final InterventionRequest interventionRequest : interventionRequests) {
            interventionRequest.setLogin(login);
            getDatabaseHelper().getInterventionRequestsDao().createOrUpdate(interventionRequest);
        }

        return true;
    }

    /**
     * The AsyncTask returned by execute is not handed back to the caller.
     */
    public void getInterventionRequests() {
        execute("intervention_requests");
    }
}
