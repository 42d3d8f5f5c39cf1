package pl.renteria.cerber.android.api.response;

import java.util.Map;

/**
 * The data part of a JSend response: a message and named values. Under "items" the server puts a
 * JSON list as a string.
 */
public class JSendResponseData {

    private String message;
    private Map<String, Object> data;

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
