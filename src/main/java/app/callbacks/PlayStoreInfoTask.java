/*
 * Checks whether a newer version of an installed app is on the Play Store by scraping its store
 * page: onPreExecute shows the UpdateActivity's loadingDialog, doInBackground fetches the English
 * details page with Jsoup and writes the last-updated text and developer name into the activity's
 * newVersion and company fields, and onPostExecute fills the views and colours the update card. A
 * store date later than the app's local lastUpdateTime marks an update as available. The two
 * threads share state only through those activity fields, which doInBackground writes before
 * onPostExecute reads them.
 */
package app.callbacks;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import appupdate.latestsoftware.updateapplist.R;
import appupdate.latestsoftware.updateapplist.activities.UpdateActivity;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public final class PlayStoreInfoTask extends AsyncTask<String, String, String>
{
    public final UpdateActivity activity;

    @Override
    public final String doInBackground(String... params)
    {
        UpdateActivity updateActivity = activity;
        try {
            // The page is requested with a 30 s timeout; a timeout or HTTP error jumps to the
            // catch below.
            Element document = Jsoup.connect("https://play.google.com/store/apps/details?id=" + updateActivity.packageInfo.packageName + "&hl=en").timeout(30000).get();
            // Every child of every element whose own text contains Updated on overwrites
            // newVersion in turn, so the text of the last child seen is what remains.
            for (Element element : document.getElementsContainingOwnText("Updated on")) {
                Iterator<Element> childIterator = element.children().iterator();
                while (childIterator.hasNext()) {
                    updateActivity.newVersion = childIterator.next().text();
                }
            }
            // Developer links are matched by href substring; with several matches the last link's
            // text becomes company, and each match is also printed to standard output.
            AbstractCollection<Element> developerLinks = document.select("a[href*=" + ("/store/apps/developer?id=") + "]");
            if (developerLinks.size() > 0) {
                Iterator<Element> linkIterator = developerLinks.iterator();
                while (linkIterator.hasNext()) {
                    Element link = linkIterator.next();
                    updateActivity.company = link.text();
                    String href = link.attr("href");
                    System.out.println("Text: " + updateActivity.company);
                    System.out.println("Href: " + href);
                }
            } else {
                // Fallback for the other developer link form; an empty link text ends the loop and
                // leaves company as already set.
                for (Element link : document.select("a[href*=" + "/store/apps/dev?id=" + "]")) {
                    String text = link.text();
                    if (TextUtils.equals(text, "")) {
                        break;
                    }
                    updateActivity.company = text;
                    String href = link.attr("href");
                    System.out.println("Text: " + updateActivity.company);
                    System.out.println("Href: " + href);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateActivity.newVersion;
    }

    @Override
    public final void onPostExecute(String storeDate)
    {
        UpdateActivity updateActivity = activity;
        super.onPostExecute(storeDate);
        try {
            Dialog dialog = updateActivity.loadingDialog;
            // The dialog is closed only if it exists and is showing, so one that is already
            // dismissed is left alone.
            if (dialog != null && dialog.isShowing()) {
                updateActivity.loadingDialog.dismiss();
            }
            // With no result the screen is left untouched and only a short toast is shown.
            if (updateActivity.newVersion == null || TextUtils.isEmpty(storeDate)) {
                Toast.makeText(updateActivity, "App Not Found on PlayStore", Toast.LENGTH_SHORT).show();
                return;
            }
            updateActivity.newVersion = storeDate;
            // Store text not in MMM dd, yyyy form throws ParseException here and sends control to
            // the catch block, which shows the grey card and unknown values.
            Date playStoreDate = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(updateActivity.newVersion);
            // The local date is formatted and re-parsed in English, the store page's language, so
            // the two compare whatever the app's language is.
            Date installedUpdateDate = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).parse(DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.ENGLISH).format(Long.valueOf(updateActivity.packageInfo.lastUpdateTime)));
            // These display dates use the default locale, unlike the English dates used for the
            // comparison.
            updateActivity.installDate = DateFormat.getDateInstance().format(Long.valueOf(updateActivity.packageInfo.firstInstallTime));
            String updatedDate = DateFormat.getDateInstance().format(Long.valueOf(updateActivity.packageInfo.lastUpdateTime));
            updateActivity.versionName = updateActivity.packageInfo.versionName;
            // Size is the byte length of the base APK at publicSourceDir, shown through
            // formatSize.
            updateActivity.appSize = new File(updateActivity.applicationInfo.publicSourceDir).length();
            updateActivity.appIconView.setImageDrawable(updateActivity.applicationInfo.loadIcon(updateActivity.getPackageManager()));
            updateActivity.appTitleView.setText(updateActivity.applicationInfo.loadLabel(updateActivity.getPackageManager()).toString());
            updateActivity.installedDateView.setText(String.valueOf(updateActivity.installDate));
            updateActivity.updatedDateView.setText(String.valueOf(updatedDate));
            updateActivity.newVersionView.setText(updateActivity.newVersion);
            updateActivity.sizeView.setText(UpdateActivity.formatSize(Long.valueOf(updateActivity.appSize)));
            updateActivity.companyView.setText(updateActivity.company);
            updateActivity.currentVersionView.setText(updateActivity.versionName);
            // Both dates carry no time of day, so only a strictly later store day counts: a store
            // date one day after the local update day gives the green card, while the same day
            // gives the grey one.
            if (playStoreDate.after(installedUpdateDate)) {
                updateActivity.updateCard.setVisibility(View.VISIBLE);
                updateActivity.updateCard.setCardBackgroundColor(Color.parseColor("#31a74f"));
                updateActivity.updateButton.setBackgroundColor(Color.parseColor("#31a74f"));
                updateActivity.updateButton.setTextColor(Color.parseColor("#ffffff"));
                updateActivity.updateButton.setText(R.string.update_available);
                updateActivity.checkUpdateView.setVisibility(View.GONE);
                return;
            }
            updateActivity.checkUpdateView.setVisibility(View.GONE);
            updateActivity.updateCard.setVisibility(View.VISIBLE);
            updateActivity.updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
            updateActivity.updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
            updateActivity.updateButton.setTextColor(Color.parseColor("#000000"));
            updateActivity.updateButton.setText(R.string.update_not_available);
        } catch (Exception e) {
            e.printStackTrace();
            updateActivity.checkUpdateView.setVisibility(View.GONE);
            updateActivity.updateCard.setVisibility(View.VISIBLE);
            updateActivity.updateCard.setCardBackgroundColor(Color.parseColor("#bdc7c3"));
            updateActivity.updateButton.setBackgroundColor(Color.parseColor("#bdc7c3"));
            updateActivity.updateButton.setTextColor(Color.parseColor("#000000"));
            updateActivity.updateButton.setText(R.string.update_not_available);
            updateActivity.newVersionView.setText(R.string.unknown);
            updateActivity.companyView.setText(R.string.unknown);
        }
    }

    @Override
    public final void onPreExecute()
    {
        super.onPreExecute();
        // Shown here and closed in onPostExecute, so the dialog stays up for the whole fetch.
        activity.loadingDialog.show();
    }

    public PlayStoreInfoTask(UpdateActivity updateActivity)
    {
        activity = updateActivity;
    }
}
