/*
 * Two detached routines. The first copies mainLayout's constraints into a new set, makes sure the
 * list id has an entry, sets four fields on that entry's d, and applies the set back to
 * mainLayout. The second builds a store details URL for appInfo.packageName, sets a timeout value
 * of 30000 and two headers on the connection, then fetches the page as an Element.
 */
package appupdate.latestsoftware.updateapplist;

// Library code (ConstraintLayout and jsoup internals under R8's obfuscated names) that R8 had
// inlined into the older AppsActivity: ConstraintSet.clone/connect/applyTo, and jsoup's
// Connection timeout/userAgent/referrer/get. AppsActivity now makes the public calls; these lines
// were moved here verbatim and are left out of the build.
final class AppsActivityLibraryCases {

    // AppsActivity.onCreate, offline: the list is constrained to the parent's bottom
    void constrainListToParent() {
            b.g.c.d_2 constraintSet = new b.g.c.d_2();
            constraintSet.b(mainLayout);

            // Constrain the list directly to the parent layout.
            if (!constraintSet.c.containsKey(R.id.appsrecyclerviewID)) {
                constraintSet.c.put(R.id.appsrecyclerviewID, new b.g.c.d_2.a_2());
            }
            // The entry was added just above when it was absent, so this get never returns null,
            // and any settings the list already had are kept.
            b.g.c.d_2.b_2 listLayout = constraintSet.c.get(R.id.appsrecyclerviewID).d;
            listLayout.o = R.id.appsparentlayoutID;
            listLayout.n = -1;
            listLayout.p = -1;
            listLayout.G = 0;

            constraintSet.a(mainLayout, true);
            mainLayout.setConstraintSet(null);
            mainLayout.requestLayout();
    }

    // AppsActivity.checkAppUpdate
    void fetchStorePage() {
            // The package name is appended as is, so com.example.app gives a URL ending in
            // details?id=com.example.app&hl=en.
            HttpConnection co = (HttpConnection) Jsoup.a("https://play.google.com/store/apps/details?id=" + appInfo.packageName + "&hl=en");

            co.a.s(30000);
            Validate.h("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6", "User agent must not be null");
            co.a.f("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            Validate.h("http://www.google.com", "Referrer must not be null");
            co.a.f("Referer", "http://www.google.com");

            Element document = co.b();
    }
}
