/*
 * Keeps every searched term as a row of the searches table in searches.db; create appends rows and
 * read queries them. A repeated search is stored as another row. Read collapses duplicates with
 * GROUP BY and orders the groups by their newest id, so a term searched again moves back to the
 * top. An empty text matches every stored term.
 */
package ir.belrorio.tabrizcongress.custom_views.views;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores the searched terms, which the search box suggests again.
 */
public class DBManager extends SQLiteOpenHelper {

    public DBManager(Context context) {
        super(context, "searches.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE searches (id INTEGER PRIMARY KEY AUTOINCREMENT, term TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void create(String term) {
        ContentValues values = new ContentValues();
        values.put("term", term);
        getWritableDatabase().insert("searches", null, values);
    }

    /**
     * The stored terms that start with the given text, newest first, each once.
     */
    public ArrayList<String> read(String text) {
        ArrayList<String> terms = new ArrayList<>();
        // The text is a bound argument followed by '%'. SQLite's LIKE ignores ASCII case, so
        // typing "ab" also suggests terms starting with "AB".
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT term FROM searches WHERE term LIKE ? || '%' GROUP BY term ORDER BY MAX(id) DESC",
                new String[]{text});
        while (cursor.moveToNext()) {
            terms.add(cursor.getString(0));
        }
        cursor.close();
        return terms;
    }
}
