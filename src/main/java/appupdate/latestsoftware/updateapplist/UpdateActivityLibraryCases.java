/*
 * Fetches the store details page for installedPackage.packageName with hl=en appended, a timeout
 * value of 30000, and fixed User-Agent and Referer headers, keeping the result as an Element.
 */
package appupdate.latestsoftware.updateapplist;

// Library code (jsoup internals under R8's obfuscated names) that R8 had inlined into the older
// UpdateActivity: Connection timeout/userAgent/referrer/get. UpdateActivity now makes the public
// calls; these lines were moved here verbatim and are left out of the build.
final class UpdateActivityLibraryCases {

    // UpdateActivity's store page task
    void fetchStorePage() {
                // The package name is appended as is, so com.example.app yields a URL ending in
                // details?id=com.example.app&hl=en.
                HttpConnection con = (HttpConnection) Jsoup.a("https://play.google.com/store/apps/details?id=" + installedPackage.packageName + "&hl=en");
                con.a.s(30000);
                Validate.h("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6",
                        "User agent must not be null");
                con.a.f("User-Agent",
                        "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
                Validate.h("http://www.google.com", "Referrer must not be null");
                con.a.f("Referer", "http://www.google.com");
                Element document = con.b();
    }
}
