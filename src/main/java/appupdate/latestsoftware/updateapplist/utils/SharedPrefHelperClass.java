package appupdate.latestsoftware.updateapplist.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Wraps one private preferences file holding the selected radio option, a switch state, the
 * from-notification flag and a JSON-encoded list of detected apps. Every setter uses apply().
 * Every getter returns a fixed default when the key is absent: 1 for the radio, false for the
 * booleans and an empty list for the detected apps.
 */
public class SharedPrefHelperClass {

    Context context;

    public SharedPrefHelperClass(Context context){
        this.context = context;
        // SHARED_PREF_KEY is declared further down, but instance field initializers run before the
        // constructor body, so it is already set here.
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


    public int getSelectedRadioFromShared(){
        // With nothing saved, the selected radio option reads as 1, not 0.
        return sharedPreferences.getInt(SELECTED_RADIO_KEY,1);
    }

    public boolean getFromNotificationStateFromShared(){
        return sharedPreferences.getBoolean(FROM_NOTIFICATION_KEY_SHARED,false);
    }

    public boolean getSwitchStateFromShared(){
        return sharedPreferences.getBoolean(SWITCH_STATE_KEY,false);
    }

    /**
     * Stores the list as JSON under DETECTED_KEY.
     */
    public void saveData(ArrayList<String> dList){
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Gson gson = new Gson();
        String json;
        if (dList == null) {
            // a null list is written as a JSON null
            json = gson.toJson(null);
        } else {
            json = gson.toJson(dList, dList.getClass());
        }
        editor.putString(DETECTED_KEY, json);
        editor.apply();
    }

    public ArrayList<String> loadData(){
        ArrayList<String> detectedAppList = new ArrayList<>();
        Gson gson = new Gson();
        String json = sharedPreferences.getString(DETECTED_KEY,null);
        // The TypeToken keeps the ArrayList<String> generic type, so Gson builds a list of strings
        // rather than an untyped list.
        TypeToken<?> type = TypeToken.get(new TypeToken<ArrayList<String>>(){}.getType());
        Object result = null;
        if (json != null) {
            // An empty document reads as null; a document with more than one value throws.
            result = gson.fromJson(json, type.getType());
        }
        // Unchecked cast: a stored value that is not a JSON array of strings may fail here or on
        // later element access.
        detectedAppList = (ArrayList<String>) result;

        // Both a missing key and a stored "null" end up here, so callers always get a list.
        if(detectedAppList==null){
            detectedAppList = new ArrayList<>();
        }
        return detectedAppList;
    }

}
