/*
 * Lists languages as radio buttons and switches the app's locale. names and codes are parallel
 * lists, so the entry at index i of names is labeled with the code at index i of codes. Both
 * binding and setLanguage go through the "language" key of the "language" SharedPreferences file:
 * binding checks the row whose code equals the stored value, and setLanguage writes that value
 * after applying the locale.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import appupdate.latestsoftware.updateapplist.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class LanguageAdapter extends RecyclerView.Adapter {

    public final Context context;

    public List names = new ArrayList();
    public List codes = new ArrayList();

    public LanguageAdapter(Context context, List names, List codes) {
        this.context = context;
        this.names = names;
        this.codes = codes;
        // Every new adapter re-applies the stored language and writes it back through setLanguage;
        // with none stored, the locale is left as it is.
        SharedPreferences preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String value = preferences.getString("language", "");
        // An empty stored string is treated as no choice made yet.
        if (!value.isEmpty()) {
            setLanguage(value);
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_layout, parent, false);
        return new LanguageViewHolder(LanguageAdapter.this, v);
    }

    @Override
    public final int getItemCount() {
        return names.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LanguageViewHolder viewHolder = ((LanguageViewHolder) holder);
        viewHolder.radioButton.setText((CharSequence) names.get(position));
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        String value = sharedPreferences.getString("language", "");
        // The flag is true when no language has been saved. In that case only the row at adapter
        // position 0 is checked, and a recycled row bound elsewhere is unchecked.
        boolean noLanguageSaved = value.isEmpty();
        if (!noLanguageSaved) {
            SharedPreferences preferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
            String languageCode = preferences.getString("language", "");
            // The code is taken at the holder's adapter position and compared as an exact,
            // case-sensitive string, so exactly the row whose code equals the saved one is
            // checked.
            if (languageCode.equals(codes.get(holder.getAdapterPosition()))) {
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }
        } else {
            viewHolder.radioButton.setChecked(holder.getAdapterPosition() == 0);
        }
    }

    /**
     * For a code such as "fr", this builds Locale("fr"), makes it the JVM default locale, and
     * pushes a configuration carrying only that locale into this adapter context's resources. The
     * code is then saved with apply, which writes asynchronously, so the next construction of the
     * adapter re-applies it.
     */
    public final void setLanguage(String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        Context context = this.context;
        Resources resources = this.context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        context.getResources().updateConfiguration(config, metrics);
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("language", languageCode);
        editor.apply();
    }
}
