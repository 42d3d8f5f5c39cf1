/*
 * Single callback that receives a request's outcome status, the raw response body and the parsed
 * JSend data.
 */
package pl.renteria.cerber.android.api.response.handler;

import pl.renteria.cerber.android.api.DataProcessingStatus;
import pl.renteria.cerber.android.api.response.JSendResponseData;

public interface IResponseHandler {
    void onResponse(DataProcessingStatus status, String responseBody, JSendResponseData jSendResponseData);
}
