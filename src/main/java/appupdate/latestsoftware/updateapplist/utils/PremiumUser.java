package appupdate.latestsoftware.updateapplist.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores premium status, the purchase token and the purchased product id in a private preferences
 * file named "PremiumUser". Getters fall back to false or the empty string when nothing has been
 * saved.
 */
public class PremiumUser {
    private final SharedPreferences sharedPreferences;
    private final Context context;

    public PremiumUser(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences("PremiumUser", Context.MODE_PRIVATE);
    }
    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * following get already sees the new value.
     */
    public void setPremiumUser(boolean isPremium){
        if(context != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("premium",isPremium);
            editor.apply();
        }
    }

    public boolean getPremiumUser(){
        if(context != null){
            // Returns false until setPremiumUser has stored a value.
            return sharedPreferences.getBoolean("premium",false);
        }else{
            return false;
        }
    }


    public void setPurchasedToken(String token){
        if(context != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("tokenID",token);
            editor.apply();
        }
    }

    public String getPurchasedToken(){
        if(context != null){
            // Returns the empty string until a token has been saved.
            return sharedPreferences.getString("tokenID","");
        }else{
            return "";
        }
    }

    public void setPurchasedProduct(String product){
        if(context != null){
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("PurchasedProduct",product);
            editor.apply();
        }
    }

    public String getPurchasedProduct(){
        if(context != null){
            // Returns the empty string until a product has been saved.
            return sharedPreferences.getString("PurchasedProduct","");
        }else{
            return "";
        }
    }
}
