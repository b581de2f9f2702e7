// Small replacement for android.net.http.AndroidHttpClient, which left the Android SDK at API 23
// and is not in android-all. Written from this project's callers: it hands requests on to
// httpclient 4.5's DefaultHttpClient.
package android.net.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import android.content.Context;

/**
 * An HTTP client with a given user agent and 60 second connect and read timeouts.
 */
public final class AndroidHttpClient {

	private static final int TIMEOUT = 60 * 1000;

	private final DefaultHttpClient delegate;

	private AndroidHttpClient(DefaultHttpClient delegate) {
		this.delegate = delegate;
	}

	/**
	 * Creates a client that sends the given user agent.
	 *
	 * @param userAgent the User-Agent header value
	 * @param context the calling context (not needed by this client)
	 */
	public static AndroidHttpClient newInstance(String userAgent, Context context) {
		// The platform client turns off redirects and refuses requests on the main thread; this
		// DefaultHttpClient keeps its redirect handling and has no thread check.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT);
		HttpProtocolParams.setUserAgent(params, userAgent);
		return new AndroidHttpClient(client);
	}

	/**
	 * Executes the request and returns the response; its entity stays open for the caller to
	 * read.
	 */
	public HttpResponse execute(HttpUriRequest request) throws IOException {
		return delegate.execute(request);
	}

	/**
	 * Releases the client's connections.
	 */
	public void close() {
		delegate.getConnectionManager().shutdown();
	}
}
