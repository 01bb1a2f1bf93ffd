/*
 * Holds the shared string keys under which intents and notifications pass values between
 * components. Sender and receiver must use the same constant.
 */
package appupdate.latestsoftware.updateapplist.utils;

public class Constants {
    public static final String TITLE = "amksdklasdmalkdmalmdlamdlakmdlakmdlkamlsdkmalskdmamdlamlll";

    public static final String BODY = "lasmlkasmlkdmalskdmlaksmlkamdlkamsdklamdlkamlsdkmalksdmlamm";
    /**
     * Unlike the final keys, this one and RESTARTTIMER can be reassigned at runtime. Any
     * reassignment changes the key for every later reader and writer in the process.
     */
    public static String DETECTED_PACKAGES ="aksdmalksdmalksmdlaksmdlaksmdlakmsdlakmsdlakmsdlmka";
    public static String IS_PACKAGES_ATTACHED ="asjdaksndkjasndkjansjdkanksdjanksjdnaksjdnakkajsd";
    public static final String NOTIFICATION_TYPE = "aklsmlakmslkamsdmalkmlaksmdkamdlkalkdlkamdlkam";
    public static final String FROM_NOTIFICATION = "akjsndjkasndkjanskdnakndkasdasdkajsndkjasnknas";
    public static final String FROMMAIN= "amlksdlasmdalksmdlaksmdlaksmdalksmdalksmdlaksmdlkasmdal";
    public static String RESTARTTIMER ="kamslkdmalksmdlaksdmlaksmdlaksdmlaskmdlaskdmalksdmalksdma";
}
