/*
 * Keeps the logged-in user in a one-table SQLite database, user.db, with all five fields stored as
 * text. save() empties the table and inserts inside one transaction, so at most one row exists
 * after it. hasLoginUser() reads the first row back into a ModelUser, and clear() deletes all
 * rows. getInstance() depends on BaseApplication having set its context first.
 */
package com.telrelix.huioldservice.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.model.ModelUser;

/**
 * Stores the one logged-in user; saving replaces whoever was stored before.
 */
public class UserSql extends SQLiteOpenHelper {
    private static final String TABLE = "user";
    private static UserSql instance;
    /**
     * Kept so getInstance() can tell whether the helper belongs to the current application
     * context.
     */
    private final Context context;

    private UserSql(Context context) {
        super(context, "user.db", null, 1);
        this.context = context;
    }

    /**
     * Bound to the current application, so a new application instance gets its own helper.
     */
    public static synchronized UserSql getInstance() {
        Context ctx = BaseApplication.getContext();
        // Example: after a new Application instance, getContext() returns an object other than
        // instance.context, so a fresh helper is built on it.
        if (instance == null || instance.context != ctx) {
            instance = new UserSql(ctx);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns match the ModelUser getters used in save() and the setters used in
        // hasLoginUser(). A new field needs a change here, in save() and in hasLoginUser().
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, name TEXT, username TEXT, token TEXT, login_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(ModelUser user) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("id", user.getId());
        v.put("name", user.getName());
        v.put("username", user.getUsername());
        v.put("token", user.getToken());
        v.put("login_type", user.getLogin_type());
        db.beginTransaction();
        try {
            // Delete and insert share the transaction, so a failed insert rolls back the delete
            // and the old user stays.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, v);
            // Without this call, endTransaction() rolls everything back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ModelUser hasLoginUser() {
        // The limit "1" returns at most one row even if the table held more.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, null, "1");
        try {
            // An empty table gives no row, so null means no one is logged in.
            if (!c.moveToFirst()) {
                return null;
            }
            ModelUser u = new ModelUser();
            u.setId(c.getString(c.getColumnIndexOrThrow("id")));
            u.setName(c.getString(c.getColumnIndexOrThrow("name")));
            u.setUsername(c.getString(c.getColumnIndexOrThrow("username")));
            u.setToken(c.getString(c.getColumnIndexOrThrow("token")));
            u.setLogin_type(c.getString(c.getColumnIndexOrThrow("login_type")));
            return u;
        } finally {
            // Closes the cursor on every path, including the early null return.
            c.close();
        }
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
