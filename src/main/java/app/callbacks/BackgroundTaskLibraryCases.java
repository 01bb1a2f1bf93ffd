// Library code that R8 merged into app.callbacks.BackgroundTask: the GMA header-bidding
// click-to-web-view task (mode 4, built from x4.j_2) under its obfuscated names. Nothing in the app
// creates this mode; it is kept here verbatim and left out of the build (pom.xml, README).
package app.callbacks;

import android.net.Uri;
import android.webkit.WebView;
import com.google.android.gms.internal.ads.cb_2;
import com.google.android.gms.internal.ads.db_2;
import com.google.android.gms.internal.ads.xh;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class BackgroundTaskLibraryCases {
    /**
     * The callback is kept untyped in target and cast back in each branch that uses it.
     */
    public BackgroundTask(x4.j_2 headerBiddingOnClickInterstitialCallback)
    {
        mode = 4;
        target = headerBiddingOnClickInterstitialCallback;
    }

    // doInBackground, mode 4:
            default:
                Object obj = target;
                // Waits at most 1000 ms. On timeout, interruption or failure the error is only
                // logged, j keeps its earlier value (possibly null), and the URL is still built.
                try {
                    x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) obj;
                    // The value is stored on the callback's j field, which is read again after the
                    // URL is built.
                    headerBiddingOnClickInterstitialCallback.j = (cb_2) headerBiddingOnClickInterstitialCallback.d.get(1000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException | ExecutionException e) {
                    b5.h0_2.k("", e);
                } catch (TimeoutException e) {
                    b5.h0_2.k("", e);
                }
                /**
                 * Cast again because the earlier local exists only inside the try block.
                 */
                x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) obj;
                Uri.Builder builder = new Uri.Builder();
                /**
                 * appendEncodedPath adds the path as it is, without escaping it again.
                 */
                builder.scheme("https://").appendEncodedPath((String) xh.d.m());
                f8.b_2 requestParams = headerBiddingOnClickInterstitialCallback.g;
                /**
                 * Unlike the path, appendQueryParameter encodes each key and value.
                 */
                builder.appendQueryParameter("query", (String) requestParams.f);
                builder.appendQueryParameter("pubId", (String) requestParams.c);
                builder.appendQueryParameter("mappver", (String) requestParams.h);
                Map map = (Map) requestParams.d;
                // Extra parameters follow query, pubId and mappver, in the map's own iteration
                // order.
                for (String key : (Set<String>) map.keySet()) {
                    // A key that matches one of the three fixed names is appended again rather
                    // than replacing it, since Uri.Builder keeps repeated parameters.
                    builder.appendQueryParameter(key, (String) map.get(key));
                }
                Uri uri = builder.build();
                cb_2 adInfo = headerBiddingOnClickInterstitialCallback.j;
                // Without ad info, or if processing throws db_2, the unprocessed uri is used.
                if (adInfo != null) {
                    try {
                        // On success the processed uri replaces the built one, and its query is
                        // what follows the # in the result.
                        uri = cb_2.d(uri, adInfo.b.c(headerBiddingOnClickInterstitialCallback.f));
                    } catch (db_2 e) {
                        b5.h0_2.k("Unable to process ad data", e);
                    }
                }
                // Result is J1() + "#" + encoded query. For a query of a=1&b=2 the suffix is
                // "#a=1&b=2".
                return gb.s_2.j(headerBiddingOnClickInterstitialCallback.J1(), "#", uri.getEncodedQuery());

    // onPostExecute, mode 4:
            default:
                /**
                 * result is the string the background branch returned; the cast is unchecked.
                 */
                String str = (String) result;
                x4.j_2 headerBiddingOnClickInterstitialCallback = (x4.j_2) target;
                WebView webView = headerBiddingOnClickInterstitialCallback.h;
                // Loads only when both the web view and the result are present; otherwise nothing
                // happens.
                if (!(webView == null || str == null)) {
                    webView.loadUrl(str);
                    return;
                }
                return;
}
