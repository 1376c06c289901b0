/*
 * Sends HTTP requests with OkHttp and passes each outcome to a ResponseListener, either as the raw
 * body string or as an exception plus a message. Public send methods pick a private worker by type
 * constant. Each worker gets a client from createClient, puts RequestParams in the query or a form
 * body, adds headers from addCommonHeaders and enqueues the call. Most workers log the exchange
 * via logResponse and deliver through MinDelayRunner, which holds OkHttp's callback thread until
 * 50 ms have passed since the call began. Body-parsing workers post handleLoginExpired to the
 * application handler on status 401, two of them only when checked is true.
 */
package com.dorrorel.dinner_distribution.net;

import android.os.Handler;
import android.text.TextUtils;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.g.SslSocketManager;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.dinner_distribution.util.ErrorMessages;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 网络请求处理
 */
public class ApiClient {

	/**
	 * Type constants read by sendRequest and sendRequestChecked; any other value makes them send
	 * nothing.
	 */
	public static final int TYPE_GET = 1;
	public static final int TYPE_POST = 2;
	public static final int TYPE_FORM = 3;
	/**
	 * Every send method overwrites this field. Callbacks use the listener they were given, so
	 * each result reaches its own request's listener.
	 */
	private ResponseListener listener;
	/**
	 * Created by the constructor, but every request builds its own client through createClient or
	 * new OkHttpClient.
	 */
	private OkHttpClient httpClient;
    private Handler workerHandler;
    private Handler mainHandler;
    /**
     * Content type given to the file part in uploadFile, whatever the file's real format.
     */
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    /**
     * Shared by all instances and set only in sendRequest; the duration logs in postRequest and
     * getRequest measure from the latest sendRequest call on any ApiClient, not from their own
     * call.
     */
    static long requestStartTime = 0;

    /**
     * When non-null, addCommonHeaders sends it verbatim as Authorization instead of the session
     * token.
     */
    private String authToken;
    
	public ApiClient() {

		httpClient = new OkHttpClient();

	}

	/**
	 * Minimum time between enqueueing a call and delivering its result: a reply after 20 ms waits
	 * 30 ms more, while one after 80 ms is delivered at once.
	 */
	private static final long MIN_DELAY_MS = 50;



    private String lastPathSegment(String url) {
		int index = url.lastIndexOf("/");
		if (index >= 0) {
			url = url.substring(index + 1, url.length());
		}
		return url;
	}


    /**
     * Runs the action only after at least minDelay ms have passed since startTime.
     */
    private class MinDelayRunner {
        private long startTime;
        private long minDelay;

        /**
         * The wait and the action both run inside this constructor on the caller's thread, so
         * exceptions from the action propagate to whoever constructs the runner. Example:
         * startTime 1000, now 1020 and minDelay 50 give realDelay 20 and a 30 ms sleep before
         * execute.
         */
        public MinDelayRunner(long startTime, long minDelay, DelayedAction delayedAction) {
            this.startTime = startTime;
            this.minDelay = minDelay;
            long currentTime = new Date().getTime();
            long realDelay = currentTime - startTime;
            DebugLog.logInfo(realDelay);
            // Strictly greater, so a realDelay equal to minDelay takes the else branch and sleeps
            // 0 ms.
            if (realDelay > minDelay) {
                delayedAction.execute();
            } else {
                // An interrupted or failed sleep is ignored and the action still runs.
                try {
                    Thread.sleep(minDelay - realDelay, 0);
                } catch (Exception e) {

                }
                delayedAction.execute();
            }

        }

    }

    /**
     * Work handed to MinDelayRunner; the request methods implement it to call their listener.
     */
    private interface DelayedAction {
        void execute();
    }

    /**
     * Name/value pairs for a request. The same map either becomes URL query text (buildUrl) or is
     * copied into a FormBody.Builder (addFormFields).
     */
    public static class RequestParams {

        /**
         * Backing map returned by getParams; anything put straight into it skips putParam's null
         * replacement.
         */
        private HashMap<String, Object> params;

        public RequestParams() {
            params = new HashMap();
        }

        /**
         * Returns the live map, so changes made through it show up in buildUrl, addFormFields and
         * logResponse.
         */
        public HashMap<String, Object> getParams() {
            return params;
        }

        /**
         * Null becomes "" so the URL and form builders never see null; putting an existing name
         * again replaces its value.
         */
        public void putParam(String name, Object value) {
            if (value == null) {
                value = "";
            }

            params.put(name, value);

        }


        /**
         * Convenience constructor for a single pair, with the same null rule as putParam.
         */
        public RequestParams(String name, Object value) {
            params = new HashMap();
            putParam(name, value);
        }

        /**
         * Every value is turned into a string with "" + value before it is passed to builder.add.
         */
        public void addFormFields(FormBody.Builder builder) {
            // Iterates in HashMap order, so field order in the body is not fixed.
            for (String key : params.keySet()) {
                builder.add(key, "" + params.get(key));
            }
        }

        /**
         * Appends every pair as name=value. Names and values are URL-encoded as UTF-8.
         */
        public String buildUrl(String baseUrl) {
            StringBuilder sb = new StringBuilder(baseUrl);
            // A base already ending in "?" gets no second separator.
            if (!baseUrl.endsWith("?")) {
                sb.append("?");
            }
            for (String name : params.keySet()) {
                sb.append(encodePart(name) + "=" + encodePart("" + params.get(name)) + "&");
            }
            if (!baseUrl.endsWith("&")) {
                // Removes the "&" after the last pair, or the lone "?" when there were no params;
                // if the base itself ends in "?" and there are no params, that "?" is the
                // character removed.
                sb.delete(sb.length() - 1, sb.length());
            }
            return sb.toString();
        }

        /**
         * UTF-8 support is required of every Java platform, so the unencoded fallback is not
         * reached in practice.
         */
        private static String encodePart(String s) {
            try {
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return s;
            }
        }

    }

	public void setListener(ResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * Every request from this instance then carries authToken as its Authorization header, via
	 * addCommonHeaders.
	 */
	public ApiClient(String authToken) {
		this();
		this.authToken = authToken;
	}

    /**
     * A null or empty URL gets a plain new OkHttpClient. Any exception while building the
     * configured client also falls back to the plain OkHttpClient.
     */
    private OkHttpClient createClient(String url) {

        try {
            if (url == null || url.equals("")) {
                return new OkHttpClient();
            }

            // Matches "https" anywhere in the URL, not only the scheme; such calls get 10 s
            // connect and read timeouts and the socket factory from SslSocketManager.
            if (url.contains("https")) {
                OkHttpClient client =  new OkHttpClient.Builder()
                        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                // Delegates to the platform's default hostname check.
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        })
                        .sslSocketFactory(SslSocketManager.getInstance().getSocketFactory())
                        .build();
                return client;
            }
            return new OkHttpClient();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OkHttpClient();
    }



	/**
	 * Records requestStartTime for the duration logs, then dispatches: TYPE_GET puts params in the
	 * URL, while TYPE_POST and TYPE_FORM send them as a form body, the latter with no minimum
	 * delay or status check.
	 */
	public void sendRequest(final int type, String url, RequestParams params, ResponseListener listener) {
        DebugLog.logInfo("tester---");
        requestStartTime = System.currentTimeMillis();
		if (type == TYPE_GET) {
			getRequest(url, params, listener);
		} else if (type == TYPE_POST) {
			postRequest(url, params, listener);
		} else if (type == TYPE_FORM) {
			postSimple(url, params, listener);
		}
	}

    /**
     * TYPE_GET goes to postChecked, which issues a GET with params in the URL, and TYPE_POST goes
     * to postWithHeaders; in both, checked decides whether status 401 triggers handleLoginExpired.
     * Unlike sendRequest, requestStartTime is not updated.
     */
    public void sendRequestChecked(final boolean checked, final int type, String url, RequestParams params, ResponseListener listener) {
        if (type == TYPE_GET) {
            postChecked(checked, url, params, listener);
        } else if (type == TYPE_POST) {
            postWithHeaders(checked, url, params, listener);
        } else if (type == TYPE_FORM) {
            postSimple(url, params, listener);
        }
    }

    /**
     * type is not read: every call is a GET through getPlain with the params in the URL.
     */
    public void sendPlain(final int type, String url, RequestParams params, ResponseListener listener) {
        getPlain(url, params, listener);
    }
    /**
     * The params are copied into the FormBody.Builder rather than into the URL. The result is
     * delivered after at least MIN_DELAY_MS have passed.
     */
    private void postRequest(String url, RequestParams params, final ResponseListener listener) {
        OkHttpClient tmpClient = createClient(url);
        FormBody.Builder builder = new FormBody.Builder();
        // Null params become an empty set so addFormFields and logResponse always have a map.
        if (params == null) {
            params = new RequestParams();
        }

        // Fields are copied into the builder now, so later changes to params do not alter this
        // body.
        params.addFormFields(builder);
        // Stores the listener in the shared field; the callbacks below use the final parameter
        // instead.
        setListener(listener);
        Request request = addCommonHeaders(new Request.Builder())
                .url(url)
                .post(builder.build())
                .build();
        final Call call = tmpClient.newCall(request);
        // Start time for MinDelayRunner, taken after the call is created but before it is
        // enqueued.
        final long startedAt = new Date().getTime();

        // Final copy so the anonymous callback can hand the params to logResponse.
        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                logResponse(call.request(), null, requestParams);
                // Failure also waits out MIN_DELAY_MS; unlike onResponse, the listener null check
                // happens inside the delayed action.
                new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                    @Override
                    public void execute() {
                        if (listener != null) {
                            // With no network the message is the network_no_connet string
                            // resource; otherwise it is the generic unknown-error text.
                            if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                                listener.onFailure(e, MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet));
                            } else {
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body, so it is read once here and the same text is
                // logged and delivered.
                final String body = response.body().string();
                logResponse(call.request(), "" + body, requestParams);

                /**
                 *  http duration time log....
                 */
                DebugLog.logInfo("http-耗时--" + (System.currentTimeMillis() - requestStartTime));

                // A null listener skips both the delay and the parsing on success.
                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            try {

                                // Parsing only reads the status; a body that is not valid JSON or
                                // parses to null throws and is reported through onFailure instead
                                // of onSuccess.
                                BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
                                // A 401 schedules handleLoginExpired on the application's handler,
                                // yet onSuccess still receives the body right after.
                                if (baseResponse.getStatus() == 401)  {
                                    MulazimApplication.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                          MulazimApplication.getInstance().handleLoginExpired();
                                        }
                                    });
                                }

                                listener.onSuccess(body);
                            } catch (Exception e) {

                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());

                            }

                        }
                    });

                }
            }
        });
    }

    /**
     * Params become the URL query of a GET; delivery waits for MIN_DELAY_MS as in postRequest.
     */
    private void getRequest(String url, RequestParams params, final ResponseListener listener) {
        OkHttpClient tmpClient = createClient(url);
        setListener(listener);
        this.listener = listener;
        if (params == null) {
            params = new RequestParams();
        }
        Request request = addCommonHeaders(new Request.Builder())
                .url(params.buildUrl(url))
                .get()
                .build();

        final Call call = tmpClient.newCall(request);
        final long startedAt = new Date().getTime();

        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DebugLog.logError("---chucuole ----出错了");
                DebugLog.logError(e.getMessage());

                logResponse(call.request(), null, requestParams);
                // Unlike postRequest, a null listener skips the delay on failure altogether.
                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                                listener.onFailure(e, MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet));
                            } else {
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DebugLog.logEvent("onresponse");
                /**
                 *  http duration time log....
                 */
                DebugLog.logInfo("http-耗时--" + (System.currentTimeMillis() - requestStartTime));

                final String body = response.body().string();
                logResponse(call.request(), "" + body, requestParams);

                if (listener != null) {
                    // The try encloses the runner's construction; because MinDelayRunner executes
                    // the action in its constructor, parse errors and exceptions from onSuccess
                    // are caught here and turned into onFailure.
                    try {
                        new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                            @Override
                            public void execute() {
                                BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
                                if (baseResponse.getStatus() == 401)  {
                                    MulazimApplication.getInstance().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            MulazimApplication.getInstance().handleLoginExpired();
                                        }
                                    });
                                }
                                listener.onSuccess(body);
                            }
                        });
                    } catch (Exception e) {

                        listener.onFailure(e, ErrorMessages.getUnknownErrorText());

                    }

                }
            }
        });
    }

    /**
     * Sends a GET with params in the URL, like getRequest; checked controls only whether status
     * 401 triggers handleLoginExpired.
     */
    private void postChecked(final boolean checked, String url, RequestParams params, final ResponseListener listener) {
        OkHttpClient tmpClient = createClient(url);
        setListener(listener);
        this.listener = listener;
        if (params == null) {
            params = new RequestParams();
        }
        Request request = addCommonHeaders(new Request.Builder())
                .url(params.buildUrl(url))
                .get()
                .build();
        final Call call = tmpClient.newCall(request);
        final long startedAt = new Date().getTime();

        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                logResponse(call.request(), null, requestParams);

                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                                // The no-network message comes from
                                // ErrorMessages.getNoConnectionText here, not from the string
                                // resource the other workers use.
                                listener.onFailure(e, ErrorMessages.getNoConnectionText());
                            } else {
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                logResponse(call.request(), "" + body, requestParams);

                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            Gson jp = new Gson();
                            DebugLog.logEvent(body + "----resstring");
                            try {
                                BaseResponse baseBean = jp.fromJson(body, BaseResponse.class);

                                // With checked false the body is still parsed, so invalid JSON
                                // still ends in onFailure, but a 401 is passed on as a normal
                                // success.
                                if (checked) {
                                    if (baseBean.getStatus() == 401) {
                                        MulazimApplication.getInstance().getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                MulazimApplication.getInstance().handleLoginExpired();
                                            }
                                        });
                                    }
                                }

                                listener.onSuccess(body);
                            } catch (Exception e) {
                                // Parse or listener exceptions are printed and reported
                                // through onFailure.
                                e.printStackTrace();
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Uses the plain OkHttpClient directly, so the https settings from createClient never apply
     * here.
     */
    private void getPlain(String url, RequestParams params, final ResponseListener listener) {
        OkHttpClient tmpClient = new OkHttpClient();
        setListener(listener);
        this.listener = listener;
        if (params == null) {
            params = new RequestParams();
        }
        Request request = addCommonHeaders(new Request.Builder())
                .url(params.buildUrl(url))
                .get()
                .build();
        final Call call = tmpClient.newCall(request);
        final long startedAt = new Date().getTime();

        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                logResponse(call.request(), null, requestParams);

                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                                listener.onFailure(e, MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet));
                            } else {
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    });

                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                logResponse(call.request(), "" + body, requestParams);

                if (listener != null) {
                    try {
                        // No parsing or status check: the raw body goes straight to onSuccess
                        // after the delay, and the catch only sees exceptions thrown by onSuccess.
                        new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                            @Override
                            public void execute() {
                                Gson jp = new Gson();
                                listener.onSuccess(body);
                            }
                        });
                    } catch (Exception e) {

                        listener.onFailure(e, ErrorMessages.getUnknownErrorText());

                    }

                }
            }
        });
    }
    /**
     * Form POST like postRequest, with the 401 handling gated by checked as in postChecked.
     */
    private void postWithHeaders(final boolean checked, String url, RequestParams params, final ResponseListener listener) {
        OkHttpClient tmpClient = createClient(url);
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            params = new RequestParams();
        }
        params.addFormFields(builder);

        setListener(listener);
        Request request = addCommonHeaders(new Request.Builder())
                .url(url)
                .post(builder.build())
                .build();
        final Call call = tmpClient.newCall(request);
        final long startedAt = new Date().getTime();

        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                logResponse(call.request(), null, requestParams);
                new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                    @Override
                    public void execute() {
                        if (listener != null) {
                            if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                                listener.onFailure(e, MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet));
                            } else {
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                logResponse(call.request(), "" + body, requestParams);

                if (listener != null) {
                    new MinDelayRunner(startedAt, MIN_DELAY_MS, new DelayedAction() {
                        @Override
                        public void execute() {
                            Gson jp = new Gson();
                            try {
                                BaseResponse baseBean = jp.fromJson(body, BaseResponse.class);
                                if (checked) {
                                    if (baseBean.getStatus() == 401) {
                                        MulazimApplication.getInstance().getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                MulazimApplication.getInstance().handleLoginExpired();
                                            }
                                        });
                                    }
                                }

                                listener.onSuccess(body);
                            } catch (Exception e) {
                                // As in postChecked, the listener gets onFailure when parsing or
                                // onSuccess throws.
                                e.printStackTrace();
                                listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                            }
                        }
                    });

                }
            }
        });
    }
    /**
     * Results are delivered with no minimum delay and no status check.
     */
    private void postSimple(String url, RequestParams params, final ResponseListener listener) {
        final OkHttpClient tmpClient = createClient(url);
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            params = new RequestParams();
        }
        params.addFormFields(builder);
        setListener(listener);
        Request request = addCommonHeaders(new Request.Builder())
                .url(url)
                .post(builder.build())
                .build();
        // No start time is taken because results here bypass MinDelayRunner and are delivered on
        // OkHttp's callback thread.
        final Call call = tmpClient.newCall(request);

        final RequestParams requestParams = params;

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call currentCall, final IOException e) {
                // Uses the outer call rather than the currentCall argument; OkHttp passes the same
                // enqueued call to its callback.
                logResponse(call.request(), null, requestParams);
                if (listener != null) {
                    if (!NetworkUtil.isNetworkAvailable(MulazimApplication.getInstance())) {
                        listener.onFailure(e, MulazimApplication.getInstance().getResources().getString(R.string.network_no_connet));
                    } else {
                        listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                    }
                }
            }

            @Override
            public void onResponse(Call currentCall, Response response) throws IOException {
                // Logged with a null response, so the body never appears in the log; it is read
                // only once, as the onSuccess argument.
                logResponse(call.request(), null, requestParams);
                if (listener != null) {
                    listener.onSuccess(response.body().string());
                }
            }
        });
    }

    /**
     * Objects are pretty-printed with a 4-space indent and each line break gets an "http-log ║"
     * prefix; arrays are indented without the prefix; text starting with neither bracket is not
     * logged. Invalid JSON logs the parser message followed by the raw text.
     */
    public void printJson(String json) {
        if (TextUtils.isEmpty(json)) {
            DebugLog.logDebug("Empty/Null json content");
            return;
        }
        try {
            if (json.startsWith("{")) {
                DebugLog.logDebug("║" + new JSONObject(json).toString(4).replaceAll("\n", "\nhttp-log ║"));
                return;
            }
            if (json.startsWith("[")) {
                DebugLog.logDebug("║" + new JSONArray(json).toString(4));
            }
        } catch (JSONException e) {
            DebugLog.logDebug(e.getMessage() + "\n" + json);
        }
    }

    /**
     * Writes one framed block per exchange with url, header, param and response sections; the
     * response section stays empty when response is null, as on failures and in postSimple.
     */
    private void logResponse(Request request, String response, RequestParams params) {
        DebugLog.logDebug("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n");
        Headers headers = request.headers();
        DebugLog.logDebug("║\t\turl\n");
        DebugLog.logDebug("║\t" + request.url().toString() + "\n");
        DebugLog.logDebug("\u255f\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
        DebugLog.logDebug("║\t\theader\n");
        for (int i = 0; i < headers.size(); i++) {
            // the auth token is not written to the log
            String value = "Authorization".equalsIgnoreCase(headers.name(i)) ? "***" : headers.value(i);
            DebugLog.logDebug("║\t" + headers.name(i) + " = " + value + "\n");
        }
        DebugLog.logDebug("\u255f\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
        DebugLog.logDebug("║\t\tparam\n");
        // Every caller in this class passes a non-null params, since each worker replaces null
        // before building the request.
        if (params != null) {
            for (String key : params.getParams().keySet()) {
                DebugLog.logDebug("║\t" + key + "=" + params.getParams().get(key) + "\n");
            }
        } else {
            DebugLog.logDebug("║\t body 等于null");
        }
        DebugLog.logDebug("\u255f\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n");
        DebugLog.logDebug("║\t\tresponse\n");
        if (response != null) {
            printJson(response);
        }
        DebugLog.logDebug("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\n");
    }

    /**
     * Adds the device and app headers every request carries, then at most one Authorization
     * header, and returns the same builder so callers can chain url and method.
     */
    private Request.Builder addCommonHeaders(Request.Builder builder) {

        DebugLog.logEvent(AppSession.getInstance().getDeviceInfo() == null ? "mull" : "not null");
        if (AppSession.getInstance().getDeviceInfo() != null) {
            String imei = "";

            if (!TextUtils.isEmpty(AppSession.getInstance().getDeviceInfo().getPlatformId())) {
                imei = AppSession.getInstance().getDeviceInfo().getPlatformId();
            }

            String model = "";
            if (!TextUtils.isEmpty(AppSession.getInstance().getDeviceInfo().getDeviceModel())) {
                model = AppSession.getInstance().getDeviceInfo().getDeviceModel();
            }

        }

        SystemConfig systemConfig = new SystemConfig(MulazimApplication.getInstance());

        // Stored values with defaults: an empty serial number, and "4.0" as OS version when
        // SystemConfig holds none.
        builder.addHeader("searialNumber", systemConfig.getString("searialNumber", ""));
        builder.addHeader("osType", "1");
        builder.addHeader("osVersion", systemConfig.getString("os", "4.0"));

        builder.addHeader("appVersion", MulazimApplication.getCurrentVersionCode() + "");
        builder.addHeader("terminalId", "1");
        builder.addHeader("appBuild", "1");
        // Formatted as width*height, e.g. "1080*1920".
        builder.addHeader("screenSize", DensityUtil2.getScreenWidth() + "*" + DensityUtil2.getScreenHeight(MulazimApplication.getInstance()));
        // Time the request is built, in epoch milliseconds, not when it is sent.
        builder.addHeader("appTime", System.currentTimeMillis() + "");

        if (AppSession.getInstance().getDeviceInfo() != null) {
            // push_id is sent only when device info exists and its extra value is non-empty.
            if (!TextUtils.isEmpty(AppSession.getInstance().getDeviceInfo().getExtra())) {
                builder.addHeader("push_id", AppSession.getInstance().getDeviceInfo().getExtra() );
            }
        }

        // A non-null constructor token always wins; otherwise a live session supplies token_type
        // and access_token joined by a space, e.g. "Bearer abc". With neither, no Authorization
        // header is sent.
        if (this.authToken != null) {
            builder.addHeader("Authorization", authToken);
        } else if (AppSession.getInstance().hasSession()) {
            builder.addHeader("Authorization", AppSession.getInstance().getSession().getAdmin2().getToken_type() + " " + AppSession.getInstance().getSession().getAdmin2().getAccess_token());
        }

        return builder;
    }

    /**
     * params must not be null, because its entries are read without a check. They go into the
     * multipart body beside the file. Results are delivered with no delay and no logging.
     */
    public void uploadFile(String url, File file, RequestParams params, final ResponseListener listener) {

        // The file goes in a part named "avatar", followed by one text part per param.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // file must not be null, since its name is read here.
        builder.addFormDataPart("avatar", file.getName(), RequestBody.create(PNG_MEDIA_TYPE, file));
        OkHttpClient tmpClient = createClient(url);
        for (String key : params.getParams().keySet()) {
            builder.addFormDataPart(key, "" + params.getParams().get(key));
        }
        setListener(listener);
        Request request = addCommonHeaders(new Request.Builder())
                .url(url)
                .post(builder.build())
                .build();

        final Call call = tmpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (listener != null) {
                    // The failure message is the request method name, e.g. "POST", with no network
                    // check or delay.
                    listener.onFailure(e, call.request().method().toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // No logResponse and no MinDelayRunner on this path; the body is read once and
                // parsed directly on the callback thread.
                final String body = response.body().string();

                if (listener != null) {
                    try {
                        // A body that is not JSON or parses to null throws here and becomes
                        // onFailure with the generic text.
                        BaseResponse baseResponse = new Gson().fromJson(body, BaseResponse.class);
                        // On 401 only handleLoginExpired is posted; the listener receives neither
                        // onSuccess nor onFailure for that response.
                        if (baseResponse.getStatus() == 401)  {
                            MulazimApplication.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    MulazimApplication.getInstance().handleLoginExpired();
                                }
                            });
                        } else {
                            listener.onSuccess(body);
                        }

                    } catch (Exception e) {
                        DebugLog.logError("Exception:" + e.toString());
                        listener.onFailure(e, ErrorMessages.getUnknownErrorText());
                    }

                }
            }
        });
    }

}
