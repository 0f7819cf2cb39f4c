/*
 * Keeps string key/value pairs in a single SQLite table and offers helpers that turn any
 * Serializable object into a byte array and back with Java object streams. getInstance lazily
 * builds one shared helper on the application context with database version 1, and onCreate makes
 * the applicationData table the first time the database is opened. saveDataToDB writes with
 * replace, so an existing key is overwritten. getDataFromDB reads by key and falls back to the
 * default value's string form. Each of these two calls gets the shared helper, opens the database,
 * does one operation, then closes both, so every call reopens the database.
 */
package com.torveria.jsrm_ar_gai2.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Sqlite 操作工具类
 */
public class MyDbHelper extends SQLiteOpenHelper {
    /**
     * The shared instance, created once by getInstance and reused afterwards.
     */
    private static MyDbHelper myDbHelper;
    private static final String dbName = "js_ar";   //数据库的名字

    private MyDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                       int version) {
        super(context, name, factory, version);
    }

    //单例模式
    public static MyDbHelper getInstance(Context context) {
        // Holding the application context rather than the caller's context keeps the singleton
        // from pinning an Activity in memory.
        Context applicationContext = context.getApplicationContext();
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from each creating a
        // helper.
        if (myDbHelper == null) {
            synchronized (MyDbHelper.class) {
                if (myDbHelper == null) {
                    // A null factory gives the default cursors; raising the version number makes
                    // SQLiteOpenHelper call onUpgrade, whose body is empty.
                    myDbHelper = new MyDbHelper(applicationContext, dbName, null, 1);
                }
            }
        }
        return myDbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // key is the primary key, so each key has at most one row, which lets replace in
            // saveDataToDB overwrite instead of duplicating.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + "applicationData" + " (key TEXT PRIMARY KEY,value TEXT)");   //创建"applicationData"表（key，valeu键值对）

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //将对象序列化为byte[]数组
    public static byte[] XulieHua(Object object) {
        // Both streams are declared outside the try so the finally block can close them.
        ObjectOutputStream objectOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            //1.创建以一个字节输出流（存储源）
            byteArrayOutputStream = new ByteArrayOutputStream();
            //2.创建一个对象输出流
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            //3. 输出对象
            objectOutputStream.writeObject(object);
            //4.得到字节数组
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            // Writing an object that is not Serializable throws NotSerializableException, an
            // IOException, so it lands here and the method returns null.
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reverses XulieHua; the caller casts the result, and null means the bytes could not be read
     * or named a class not on the classpath.
     */
    public static Object FanXulieHua(byte[] buf) {
        ByteArrayInputStream byteArrayInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            //1.创建以一个字节输入流（数据源）
            byteArrayInputStream = new ByteArrayInputStream(buf);
            //2.然后将其传给 一个对象输入流
            objectInputStream = new ObjectInputStream(byteArrayInputStream);
            //3.读取对象
            return objectInputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayInputStream != null) {
                    byteArrayInputStream.close();
                }
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;

    }



    //提供将字符串数据存入数据库（如果已经存在，则覆盖并使用新的数据）
    public static void saveDataToDB(Context applicationContext, String value,
                                    String name) {
        // Note the argument order: the stored value comes before name, which is the key.
        MyDbHelper myDbHelper = getInstance(applicationContext);
        SQLiteDatabase sqLiteDatabase = myDbHelper.getWritableDatabase();

        ContentValues initialValues = new ContentValues();
        initialValues.put("key", name); //key
        initialValues.put("value", value);  //Content

        // replace runs INSERT OR REPLACE: a new key adds a row, and an existing key's row is
        // replaced by one holding the new value.
        sqLiteDatabase.replace("applicationData", null, initialValues);

        // Closing the helper also closes its cached database, so the next call through getInstance
        // opens it again.
        sqLiteDatabase.close();
        myDbHelper.close();
    }

    //读取key对应的值，不存在时返回默认值的字符串形式
    public static String getDataFromDB(Context applicationContext, String name, Object defValue) {
        // Stays null when no row matches or the stored value is SQL NULL; both cases fall through
        // to the default below.
        String value = null;
        MyDbHelper myDbHelper = getInstance(applicationContext);
        SQLiteDatabase sqLiteDatabase = myDbHelper.getReadableDatabase();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM "
                + "applicationData" + " WHERE key=?", new String[]{name});

        // With key as primary key there is at most one row, so a single moveToNext is enough.
        if (cursor.moveToNext()) {
            value = cursor.getString(cursor.getColumnIndex("value"));
        }
        cursor.close();
        sqLiteDatabase.close();
        myDbHelper.close();
        if (value == null) {
            // String concatenation turns any default into text, e.g. Integer 0 becomes "0" and a
            // null defValue becomes "null".
            value = defValue + "";
        }
        return value;
    }



}
