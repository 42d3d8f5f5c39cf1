/*
 * Logs a user in through a remote authentication request, and when there is no connection it falls
 * back to matching the login and an MD5 hash of the password against the local user table. Both
 * successful paths log a Firebase login event and then run the same post-login steps: store the
 * last login, set the application's login, make sure a push registration token exists for that
 * user, and finally call the success callback. The token and the login it belongs to are kept
 * together in private shared preferences. When they are missing or belong to another login, a
 * fresh Firebase Installations token is fetched and sent to the backend, and it is stored only
 * after the backend answers OK.
 */
package pl.renteria.cerber.android.service

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations

import java.sql.SQLException

import pl.renteria.cerber.android.Analytics
import pl.renteria.cerber.android.CerberApplication
import pl.renteria.cerber.android.DatabaseHelper
import pl.renteria.cerber.android.api.AuthenticateRequest
import pl.renteria.cerber.android.api.DataProcessingStatus
import pl.renteria.cerber.android.api.RegisterSender
import pl.renteria.cerber.android.api.response.handler.IResponseHandler
import pl.renteria.cerber.android.api.response.handler.LoginResponseHandler
import pl.renteria.cerber.android.user.domain.Property
import pl.renteria.cerber.android.user.ui.LoginActivity

import timber.log.Timber

class LoginService(val application: CerberApplication) {

    /**
     * Being a getter, every access builds a new DatabaseHelper instead of reusing one.
     */
    private val databaseHelper get() = DatabaseHelper(application)
    /**
     * Holds the latest known token: the stored one read at login, or the one returned by a
     * background registration.
     */
    private var regId: String? = null
    private val defaultOnSuccess: (String) -> Unit = {
        IntentManager(application).startDashboardActivity(it, true)
    }

    fun login(
        login: String = "pracownik",
        password: String = "PASSWORD_PLACEHOLDER",
        onSuccess: (String) -> Unit = defaultOnSuccess
    ): AsyncTask<String, Void, String> {
        // The handler captures the credentials so the offline fallback can check them again
        // locally.
        val responseHandler = createResponseHandler(login, password, onSuccess)
        // The task returned by call is handed back to the caller as it is.
        return AuthenticateRequest(
            application,
            responseHandler, login,
            application.firebaseService
        ).call(login, password)
    }

    private fun createResponseHandler(
        login: String,
        password: String,
        onSuccess: (String) -> Unit
    ): IResponseHandler {
        return object : LoginResponseHandler(application) {
            override fun onStatusOK(result: String) {
                logLoginEvent(true)
                onSuccessfulLogin(login, onSuccess)
            }

            // Offline fallback: check the credentials against the local user table
            override fun onNoConnection() {
                // The hash is compared directly with the stored password column, so it must be
                // made the same way the stored values were.
                val passwordMD5 = CryptoService().cryptWithMD5(password)
                if (isLoginInDatabase(login, passwordMD5)) {
                    logLoginEvent(false)
                    onSuccessfulLogin(login, onSuccess)
                } else {
                    // With no matching local row, the base handler's no-connection behaviour
                    // applies.
                    super.onNoConnection()
                }
            }
        }
    }

    internal fun logLoginEvent(fromApi: Boolean) {
        application.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply {
            // The method parameter separates server logins ("api") from offline ones ("local_db").
            putString(FirebaseAnalytics.Param.METHOD, if (fromApi) "api" else "local_db")
        })
    }

    internal fun onSuccessfulLogin(login: String, onSuccess: (String) -> Unit) {
        // update Last_login
        databaseHelper.propertyDao.createOrUpdate(Property("last_login", login))
        application.login = login
        regId = getRegistrationId(login)
        // getRegistrationId returns "" rather than null, so an empty result is what starts a new
        // registration. Registration runs asynchronously, so onSuccess may run before the token
        // arrives.
        if (regId.isNullOrEmpty()) registerInBackground(login)
        onSuccess(login)
    }

    private fun getGCMPreferences(): SharedPreferences {
        return application.getSharedPreferences("LoginActivity", Context.MODE_PRIVATE)
    }

    /**
     * Returns the stored token only if it was saved for this same login. For example, a token
     * saved for login "a" gives "" when "b" logs in, and that forces a new registration for "b".
     */
    private fun getRegistrationId(userLogin: String): String {
        val prefs = getGCMPreferences()
        val registrationId = prefs.getString(LoginActivity.PROPERTY_REG_ID, null)
        if (registrationId.isNullOrEmpty()) return ""
        val storedLogin = prefs.getString(LoginActivity.PROPERTY_USER_LOGIN, "")
        if (storedLogin.isNullOrEmpty() || storedLogin != userLogin) return ""
        return registrationId
    }

    private fun registerInBackground(userLogin: String) {
        // The argument true forces a refreshed token. A failed task is ignored, which leaves the
        // stored preferences unchanged.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) return@OnCompleteListener
                val newToken = task.result.token
                regId = newToken
                sendRegistrationIdToBackend(userLogin, newToken)
            })
    }

    /**
     * True only if at least one row matches both the login and the hash. An SQLException is logged
     * and counts as not found.
     */
    internal fun isLoginInDatabase(login: String, passwordMD5: String): Boolean {
        var inDatabase = false
        try {
            if (databaseHelper.userDao.queryBuilder().where().eq(
                    "login", login
                ).and().eq("password", passwordMD5).countOf() > 0L
            ) {
                inDatabase = true
            }

        } catch (ex: SQLException) {
            Timber.e(ex)
        }
        return inDatabase
    }

    private fun sendRegistrationIdToBackend(userLogin: String, regId: String) {
        // Only STATUS_OK persists the token, so after a failure the next login finds no token and
        // registers again.
        RegisterSender(application, { status, _, _ ->
            if (status == DataProcessingStatus.STATUS_OK) {
                storeRegistrationId(userLogin, regId)
                application.firebaseAnalytics.logEvent(Analytics.Event.DEV_REG, Bundle().apply {
                    putString(Analytics.Param.REG_ID, regId)
                })
            } else {
                Timber.w("Device %s registration problem (status=%s).", regId, status)
            }
        }, userLogin).register(regId)
    }

    private fun storeRegistrationId(userLogin: String, regId: String) {
        // The token and the login are written in one edit so that getRegistrationId can tie the
        // token to its user.
        getGCMPreferences().edit().putString(LoginActivity.PROPERTY_REG_ID, regId).putString(
            LoginActivity.PROPERTY_USER_LOGIN, userLogin
        ).apply()
    }
}
