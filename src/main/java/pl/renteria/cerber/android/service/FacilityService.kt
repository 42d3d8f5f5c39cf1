/*
 * Fetches one facility's data for the logged-in user through FacilityDataGetter and runs the
 * callback only when the handler reports OK, leaving other statuses to DataGetterResponseHandler.
 */
package pl.renteria.cerber.android.service

import android.content.Context
import android.os.AsyncTask
import pl.renteria.cerber.android.api.FacilityDataGetter
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler
import pl.renteria.cerber.android.cerberApplication

class FacilityService(val context: Context) {
    fun fetchFacility(facilityId: Long, callback: Runnable): AsyncTask<String, Void, String> {
        val login = context.cerberApplication.login
        return FacilityDataGetter(
            context,
            login,
            facilityId,
            object : DataGetterResponseHandler(context, context.cerberApplication.login, facilityId) {
                override fun onStatusOK(result: String?) {
                    callback.run()
                }
            }
        ).call()
    }
}
