// Library code that R8 merged into app.callbacks.SplashThread: an AdMob internal (av) run on its
// own thread with a string. Nothing in the app creates it; it is kept here verbatim and left out of
// the build (pom.xml, README).
package app.callbacks;

import com.google.android.gms.internal.ads.av;

final class SplashThreadLibraryCases {
    /**
     * The string is stored untyped in target under index 2, and the default branch below casts it
     * back.
     */
    public SplashThread(String str) {
        index = 2;
        target = str;
    }

            default:
                // Here target must be a String. An activity built with index 2 or higher would
                // throw ClassCastException.
                String str = (String) target;
                /**
                 * A new av is built on every run, with null passed to its constructor.
                 */
                new av(null).d_4(str);
                break;
}
