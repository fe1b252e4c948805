/*
 * Builds an SQLite exercise table on first open by inserting each line of a bundled CSV asset,
 * then returns rows filtered by level, age and mf. Callers use createDatabase to force that
 * creation, then open to keep a readable handle in the database field, then queryExerciseBy, which
 * reads that field and so needs open first.
 */
package com.galvafen.secret.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * The exercise database, filled on creation from the bundled assets/exercises.csv.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "exercises.db";
    private static final String DATA_ASSET = "exercises.csv";

    private final Context context;
    private SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE exercise (_id INTEGER PRIMARY KEY AUTOINCREMENT, level INTEGER, age INTEGER,"
                + " mf INTEGER, cat_id INTEGER, cat_name_res_id TEXT, name_res_id TEXT, desc_res_id TEXT,"
                + " link TEXT, pause INTEGER, repeat INTEGER, sets INTEGER)");
        // SQLiteOpenHelper runs onCreate inside a transaction, so a read failure thrown below
        // rolls back the partly filled table and the next open tries the load again.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(DATA_ASSET), "UTF-8"))) {
            // The first line names the columns.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Each data line must split into exactly eleven fields in column order; split does
                // no quoting and drops trailing empty fields, so a comma inside a field or a blank
                // line breaks the bind count. Fields bind as text and INTEGER affinity stores
                // numeric text as integers.
                db.execSQL("INSERT INTO exercise (level, age, mf, cat_id, cat_name_res_id, name_res_id,"
                        + " desc_res_id, link, pause, repeat, sets) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        line.split(","));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DATA_ASSET, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Makes the bundled database when it is not there yet.
     */
    public void createDatabase() {
        // The first call runs onCreate; the returned handle is not kept.
        getWritableDatabase();
    }

    public void open() throws SQLException {
        try {
            // Keeps the handle for queryExerciseBy; SQLiteException is rewrapped as the checked
            // java.sql.SQLException.
            database = getReadableDatabase();
        } catch (SQLiteException e) {
            throw new SQLException(e);
        }
    }

    /**
     * Exercises of one level, age and sex, grouped by category in their bundled order.
     */
    public Cursor queryExerciseBy(int level, int age, int mf) {
        // _id grows in insert order, so rows keep their CSV order within each cat_id; for example
        // level 1 gives category 1 rows with repeats 12 then 15 before category 2 rows with 10
        // then 2.
        return database.rawQuery("SELECT cat_id, cat_name_res_id, name_res_id, desc_res_id, link, pause, repeat,"
                + " sets FROM exercise WHERE level = ? AND age = ? AND mf = ? ORDER BY cat_id, _id",
                new String[]{String.valueOf(level), String.valueOf(age), String.valueOf(mf)});
    }
}
