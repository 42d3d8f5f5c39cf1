package pl.renteria.cerber.android.api.response;

/**
 * JSend error body of a rejected request, for example
 * {"status": "fail", "data": {"message": "...", "data": {"items": "[...]"}}}.
 */
public class JSendResponse {

    private JSendResponseData data;

    public JSendResponseData getData() {
        return data;
    }
}
