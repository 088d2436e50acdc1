/*
 * A Volley JSON-array request whose queue priority can be set after construction. Until
 * setPriority gets a non-null value, getPriority reports NORMAL, which is also Volley's default.
 */
package ir.belrorio.tabrizcongress.custom_volley;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

public class CustomJsonArrayRequest extends JsonArrayRequest {

    private Priority mPriority;

    public CustomJsonArrayRequest(int method, String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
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
