package drarozo.foi.com.drarozo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import drarozo.foi.com.drarozo.bean.login.LoginRoot;
import drarozo.foi.com.drarozo.bean.login.Owner;

/**
 * Strings and Serializable beans kept in SharedPreferences, one preferences file per name.
 */
public class SharedPreferencesUtil {

    /** The saved string, or "" when there is none. */
    public static String readSingleStr(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, "");
    }

    /** Saves the string; null removes it, so that the next read gives "". */
    public static void saveSingleStr(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /** Saves a Serializable bean as Base64 text of its Java serialization. */
    public static void saveObject(Context context, Object object, String file, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            saveSingleStr(context, file, key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
        } catch (IOException e) {
            throw new IllegalArgumentException("not serializable: " + object, e);
        }
    }

    /** The saved bean, or null when there is none (or it no longer reads). */
    public static Object readObject(Context context, String file, String key) {
        String text = readSingleStr(context, file, key);
        if (text.equals("")) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public static String getTOken(Context context) {
        return readSingleStr(context, "Token", "token");
    }

    public static String getuser_id(Context context) {
        Owner owner = owner(context);
        return owner == null ? "" : owner.getowner_id();
    }

    /** The resident's village: the one LoginActivity saved, or the one SelVillageActivity chose since. */
    public static String getVillage_id(Context context) {
        Owner owner = owner(context);
        return owner == null ? "" : owner.getvillage_id();
    }

    /** "1" for a member, "0" for a tourist. */
    public static String getUser_authentication(Context context) {
        Owner owner = owner(context);
        return owner == null ? "" : owner.getIs_authentication();
    }

    private static Owner owner(Context context) {
        LoginRoot login = (LoginRoot) readObject(context, "login", "Login");
        return login == null ? null : login.getdata().getowner();
    }
}
