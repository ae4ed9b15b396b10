/*
 * Opens the SQLite file Read.db at version 1 through SQLiteOpenHelper, which calls onCreate on
 * first open to build the readData table and onUpgrade when _DBVersion is raised; getCount runs a
 * COUNT(*) query and closes both cursor and database before returning.
 */
package dorvovia.app1111.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class DBHelper extends SQLiteOpenHelper {
    static String _DBName = "Read.db"; //資料庫名稱
    public String _TableName = "readData"; //資料表名字
    static int _DBVersion = 1; //版本編號


    public DBHelper(@Nullable Context context) {
        super(context, _DBName, null, _DBVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table " + _TableName + "(_id INTEGER PRIMARY KEY, _type String,_readId String,_readTime Long,_positionName String,_positionCompany String,_salary String)";

        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //修改版本編號時會執行此函數，刪除table後重建
        String sql = "DROP TABLE " + _TableName;
        // Raising _DBVersion discards every stored row, because the table is dropped and onCreate
        // then rebuilds it empty.
        db.execSQL(sql);
        onCreate(db);
    }

    /**
     * 取得所有資料筆數
     */
    public int getCount() {
        SQLiteDatabase db = getWritableDatabase();

        String selectSql = "SELECT COUNT(*) FROM " + _TableName;
        Cursor count = db.rawQuery(selectSql, null);

        int size = 0;

        // COUNT(*) returns one row even for an empty table, so size stays 0 only when no row comes
        // back.
        if (count.moveToNext()) {
            size = count.getInt(0);
        }

        count.close();
        db.close();

        return size;
    }
}
