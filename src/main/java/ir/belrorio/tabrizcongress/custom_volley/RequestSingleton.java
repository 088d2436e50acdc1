/*
 * Keeps one Volley request queue for the app and wraps each server call in a request that passes
 * the parsed JSON, or the Volley error, to a caller-supplied ApiCallBack. getInstance must be
 * called first, because its constructor builds the queue that every fetch method uses. Each fetch
 * method builds a URL from a Urls constant plus query parameters, marks the request HIGH priority
 * and adds it to the shared queue. Replies shaped as JSON objects go through
 * CustomJsonObjectRequest, and replies shaped as arrays go through CustomJsonArrayRequest. The
 * callbacks run later, when Volley delivers the reply on the main thread, never during the fetch
 * call itself.
 */
package ir.belrorio.tabrizcongress.custom_volley;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import ir.belrorio.tabrizcongress.config.Statics;
import ir.belrorio.tabrizcongress.config.Urls;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestSingleton {
    /**
     * Static, although the instance constructor sets it. It holds the application context, so it
     * lives as long as the process rather than any one screen.
     */
    private static Context context;
    private static RequestSingleton ourInstance = null;
    private ImageLoader mImageLoader;
    private RequestQueue mRequestQueue;
    SharedPreferences sp;


    /**
     * Only the first caller's application context is kept, so no activity outlives its screen
     * here. Later calls return the existing instance and ignore their argument. Synchronized so
     * two threads cannot both create an instance.
     */
    public static synchronized RequestSingleton getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new RequestSingleton(context);
        }
        return ourInstance;
    }

    /**
     * The context must be non-null. The queue is created here because the fetch methods read
     * mRequestQueue directly instead of going through getRequestQueue, so it must already exist
     * when they run.
     */
    private RequestSingleton(Context context) {
        this.context = context.getApplicationContext();
        mRequestQueue = getRequestQueue();
        sp = context.getSharedPreferences(Statics.sp_name, Context.MODE_PRIVATE);

    }

    /**
     * Creates the queue lazily on first use. Once the constructor has run it always exists, so
     * later calls simply return it.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * For requests built outside this class. It reaches the queue through getRequestQueue, unlike
     * the fetch methods.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * The whole news JSONObject is handed to the caller unchanged, and the caller reads the array
     * inside it.
     */
    public void getNews(final ApiCallBack<JSONObject> apiCallBack) {
        CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, Urls.getNews, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        // HIGH lets this request leave the queue ahead of NORMAL ones, such as requests whose
        // priority was never set.
        jsonObjectRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * The id is appended as "&sid=", so Urls.getSessions must already contain a query string. For
     * example, sid 12 gives Urls.getSessions + "&sid=12". A null sid is concatenated as the text
     * null.
     */
    public void getSessionDetail(Integer sid, final ApiCallBack<JSONObject> apiCallBack) {
        CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, Urls.getSessions + "&sid=" + sid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonObjectRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Same base URL as getSessionDetail but with no sid parameter, so the server returns the full
     * session object.
     */
    public void getSessions(final ApiCallBack<JSONObject> apiCallBack) {
        CustomJsonObjectRequest jsonObjectRequest = new CustomJsonObjectRequest(Request.Method.GET, Urls.getSessions, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonObjectRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * The reply is a JSON array, so an array request is used. Its parsed array goes straight to
     * the callback.
     */
    public void getCongressList(final ApiCallBack<JSONArray> apiCallBack) {
        CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, Urls.getCongressList, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonArrayRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Requests the Urls.getTopics list; the array is passed on as received.
     */
    public void getMajors(final ApiCallBack<JSONArray> apiCallBack) {
        CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, Urls.getTopics, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonArrayRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Both numbers are appended as they are, since integers need no encoding. For example, topic 3
     * and page 2 give Urls.getPapers + "&tid=3&page=2".
     */
    public void getPapers(int topic, int page, final ApiCallBack<JSONArray> apiCallBack) {
        CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET,
                Urls.getPapers + "&tid=" + topic + "&page=" + page, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonArrayRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * Uri.encode escapes the term, so spaces, ampersands and non-ASCII letters cannot break the
     * query. For example, "a b" is sent as a%20b.
     */
    public void search(String term, int page, final ApiCallBack<JSONArray> apiCallBack) {
        CustomJsonArrayRequest jsonArrayRequest = new CustomJsonArrayRequest(Request.Method.GET, Urls.search + "&term=" + Uri.encode(term) + "&page=" + page, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        apiCallBack.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallBack.onErrorResponse(error);
                    }
                });
        jsonArrayRequest.setPriority(Request.Priority.HIGH);
        mRequestQueue.add(jsonArrayRequest);
    }

    /**
     * For each request, the listeners built above call at most one of these two methods, and a
     * cancelled request calls neither.
     */
    public interface ApiCallBack<T> {
        void onResponse(T o);

        void onErrorResponse(VolleyError error);
    }
}
