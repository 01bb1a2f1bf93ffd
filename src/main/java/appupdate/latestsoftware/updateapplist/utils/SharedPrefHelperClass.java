package appupdate.latestsoftware.updateapplist.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;

import x9.n_2;
import x9.q_2;

/**
 * Wraps one preferences file. The key names are public non-final fields, so changing one orphans
 * values stored under the old key.
 */
public class SharedPrefHelperClass {

    Context context;

    public SharedPrefHelperClass(Context context){
        this.context = context;
        // SHARED_PREF_KEY is already set here, because field initializers run before the
        // constructor body.
        sharedPreferences = context.getSharedPreferences(SHARED_PREF_KEY, Context.MODE_PRIVATE);
    }

    SharedPreferences sharedPreferences;
    public String SHARED_PREF_KEY = "sharedpasdareasdafhelperpptviewer";
    public String SELECTED_RADIO_KEY = "olduriaasdasdasdakeyagan";
    public String SWITCH_STATE_KEY = "olduriasdaaasddasdkeyagan";
    public String DETECTED_KEY = "oldurikasdadasaasdasdadaeyagan";
    public String FROM_NOTIFICATION_KEY_SHARED="asdasdasdasdasdasdasdasd";
    public void saveSelectedRadioInShared(int value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(SELECTED_RADIO_KEY,value);
        editor.apply();
    }

    public void saveSwitchStateInShared(boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SWITCH_STATE_KEY,value);
        editor.apply();
    }

    public void saveFromNotificationStateInShared(boolean value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(FROM_NOTIFICATION_KEY_SHARED,value);
        editor.apply();
    }


    /**
     * Defaults to 1 when nothing has been saved.
     */
    public int getSelectedRadioFromShared(){
        return sharedPreferences.getInt(SELECTED_RADIO_KEY,1);
    }

    public boolean getFromNotificationStateFromShared(){
        return sharedPreferences.getBoolean(FROM_NOTIFICATION_KEY_SHARED,false);
    }

    public boolean getSwitchStateFromShared(){
        return sharedPreferences.getBoolean(SWITCH_STATE_KEY,false);
    }

    /**
     * Stores the list as JSON under DETECTED_KEY. An IOException during writing is rethrown
     * wrapped in q_2.
     */
    public void saveData(ArrayList<String> dList){
        SharedPreferences.Editor editor = sharedPreferences.edit();

        n_2 gson = new n_2();
        String json;
        if (dList == null) {
            // a null list is written as a JSON null
            StringWriter writer = new StringWriter();
            try {
                gson.d(gson.c(writer));
            } catch (IOException e) {
                throw new q_2(e);
            }
            json = writer.toString();
        } else {
            StringWriter writer = new StringWriter();
            try {
                // The list's runtime class is used as the type to write.
                gson.e(dList, dList.getClass(), gson.c(writer));
            } catch (IOException e) {
                throw new q_2(e);
            }
            json = writer.toString();
        }
        editor.putString(DETECTED_KEY, json);
        editor.apply();
    }

    /**
     * Returns an empty list when nothing is stored, when JSON null is stored, or when the document
     * is empty, so callers never get null.
     */
    public ArrayList<String> loadData(){
        ArrayList<String> detectedAppList = new ArrayList<>();
        n_2 gson = new n_2();
        String json = sharedPreferences.getString(DETECTED_KEY,null);
        TypeToken<?> type = TypeToken.get(new TypeToken<ArrayList<String>>(){}.getType());
        Object result = null;
        if (json != null) {
            ea.a_2 reader = new ea.a_2(new StringReader(json));
            boolean isEmpty = true;
            // The flag is set only for this read and is restored in finally.
            reader.c = true;
            try {
                reader.V();
                // isEmpty clears only after the first peek succeeds. An EOF before any token
                // therefore means an empty document, while an EOF inside a value is rethrown.
                isEmpty = false;
                result = gson.b(type).b(reader);
            } catch (EOFException e) {
                // an empty document reads as null
                if (!isEmpty) {
                    throw new q_2(e);
                }
            } catch (IllegalStateException e) {
                throw new q_2(e);
            } catch (IOException e) {
                throw new q_2(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            } finally {
                reader.c = false;
            }
            if (result != null) {
                // the whole document must have been read
                try {
                    if (reader.V() != 10) {
                        throw new q_2("JSON document was not fully consumed.");
                    }
                } catch (ea.c_2 e) {
                    throw new q_2(e);
                } catch (IOException e) {
                    throw new q_2(e);
                }
            }
        }
        // Unchecked cast: the stored JSON is trusted to hold a list of strings.
        detectedAppList = (ArrayList<String>) result;

        if(detectedAppList==null){
            detectedAppList = new ArrayList<>();
        }
        return detectedAppList;
    }

}
