/*
 * Logs a user in by posting login and password, then stores the returned user locally. call keeps
 * the plain password, sets the two post parameters and starts the task. Once the body arrives,
 * additionalDataProcess parses it into a User and saves the user with an MD5 hash of that
 * password. It also saves the user's company, replaces the custom item types and passes the user's
 * Firebase token to the consumer.
 */
package pl.renteria.cerber.android.api;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.util.Consumer;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import java.sql.SQLException;

import pl.renteria.cerber.android.api.response.handler.IResponseHandler;
import pl.renteria.cerber.android.customer.domain.Company;
import pl.renteria.cerber.android.item.domain.CustomItemType;
import pl.renteria.cerber.android.service.CryptoService;
import pl.renteria.cerber.android.user.domain.User;

import timber.log.Timber;

public class AuthenticateRequest extends PostRequest {

    /**
     * Set by call before the task starts and read in additionalDataProcess; the response does not
     * carry it, so call must run first.
     */
    private String password;

    private final Consumer<String> firebaseTokenConsumer;

    public AuthenticateRequest(final Context context, final IResponseHandler callback, final String login, final Consumer<String> firebaseTokenConsumer) {
        super(context, callback, login);
        this.firebaseTokenConsumer = firebaseTokenConsumer;
    }

    @Override
    protected boolean additionalDataProcess(final String data) {
        final User user = new Gson().fromJson(data, User.class);

        final CryptoService cryptoService = new CryptoService();
        user.setPassword(cryptoService.cryptWithMD5(password));
        getDatabaseHelper().getUserDao().createOrUpdate(user);

        final Company company = user.getCompany();
        getDatabaseHelper().getCompanyDao().createOrUpdate(company);

        // Clears the whole custom item type table, not only this company's rows; a failed delete
        // is only logged and the inserts below still run.
        try {
            getDatabaseHelper().getCustomItemTypeDao().deleteBuilder().delete();
        } catch (final SQLException e) {
            Timber.e(e, "additionalDataProcess: Exception during custom item types deletion");
        }

        getDatabaseHelper().getCustomItemTypeDao().create(user.getItemTypes());
        for (final CustomItemType type : user.getCompany().getItemTypes()) {
            type.setCompany(user.getCompany());
            getDatabaseHelper().getCustomItemTypeDao().createOrUpdate(type);
        }

        firebaseTokenConsumer.accept(user.getFirebaseToken());

        return true;
    }

    public AsyncTask<String, Void, String> call(final String login, final String password) {
        this.password = password;
        final ImmutableMap<String, String> postParameters = ImmutableMap.of("login", login, "password", password);
        setPostParameters(postParameters);
        return execute("", "authenticate");
    }
}
