package pl.renteria.cerber.android.service

import android.content.Context
import android.os.AsyncTask
import pl.renteria.cerber.android.api.CustomersGetter
import pl.renteria.cerber.android.api.response.handler.DataGetterResponseHandler
import pl.renteria.cerber.android.cerberApplication

class CustomerService(val context: Context) {
    /**
     * The runnable is called only from onStatusOK: on success, or with null when the user goes on
     * with local data after a failed fetch. Other statuses are handled by DataGetterResponseHandler.
     */
    fun fetchCustomers(runnable: Runnable): AsyncTask<String, Void, String> {
        val login = context.cerberApplication.login
        val dataGetterResponseHandler = object :
            DataGetterResponseHandler(context, context.cerberApplication.login, null) {
            override fun onStatusOK(result: String?) {
                runnable.run()
            }
        }
        return CustomersGetter(context, login, dataGetterResponseHandler).call()
    }
}
