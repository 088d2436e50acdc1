/*
 * Volley JSON-object request whose queue priority can be set after it is built. Until setPriority
 * is called, or when it is given null, getPriority reports NORMAL, and the queue orders waiting
 * requests by that value.
 */
package ir.belrorio.tabrizcongress.custom_volley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class CustomJsonObjectRequest extends JsonObjectRequest {

    private Priority mPriority;

    public CustomJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public void setPriority(Priority mPriority) {
        this.mPriority = mPriority;
    }

    @Override
    public Priority getPriority() {
        return mPriority == null ? Priority.NORMAL : mPriority;
    }
}
