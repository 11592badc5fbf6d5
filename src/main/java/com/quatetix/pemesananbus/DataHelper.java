/*
 * Manages the local kursi.db SQLite database, which has a single table, tbl_kursi, holding seats
 * picked before checkout. insertdata adds one row per seat and getData reads every row into
 * ModelPemesanan objects. Checkout also counts and deletes rows in the table directly with SQL.
 * Raising the version drops and recreates the table, which loses any stored rows.
 */
package com.quatetix.pemesananbus;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quatetix.pemesananbus.Model.ModelPemesanan;

import java.util.ArrayList;
import java.util.List;

public class DataHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kursi.db";
    /**
     * Opening a database stored under a lower version runs onUpgrade, which wipes the table.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Set only when onCreate runs; the insert and update methods just print it.
     */
    String sql;

    // seats table name
    private static final String TABLE_NAME = "tbl_kursi";

    // seats table column names
    private static final String NO = "no";
    private static final String ID_BUS = "id_bus";
    private static final String ID_PEMESANAN = "id_pemesanan";
    private static final String NOMOR_KURSI = "nomor_kursi";

    public DataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The no column auto-increments; insertdata fills only id_bus, id_pemesanan and
        // nomor_kursi and leaves total, jumlah and menu_id null.
        sql = "create table "+ TABLE_NAME
                + "(" + NO + " integer primary key AUTOINCREMENT, "
                + ID_BUS+ " text null, "
                + ID_PEMESANAN+ " text null, "
                + NOMOR_KURSI+ " text null, "
                // set by updatedata
                + "total text null, jumlah text null, menu_id text null"
                + ");";
        Log.d("Table_list","onCreate: " + sql);
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop the table
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";
        db.execSQL(sql);
        // Recreates the table empty after the drop, so an upgrade keeps the schema but loses every
        // stored seat.
        onCreate(db);
    }

    //menambah data tabel kursi
    public void insertdata(String id_bus, String id_pemesanan, String no_kursi) {
        System.out.print("Hello " + sql);
        // Each call adds a new row with no duplicate check, so the same seat inserted twice
        // becomes two rows and counts twice in Checkout.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID_BUS, id_bus);
        values.put(ID_PEMESANAN, id_pemesanan);
        values.put(NOMOR_KURSI, no_kursi);
        db.insert(TABLE_NAME, null, values);
    }
    public List<ModelPemesanan> getData()
    {
        // Returns an empty list when the table has no rows; only the bus, booking and seat columns
        // are copied into each model.
        List<ModelPemesanan> array_list = new ArrayList<ModelPemesanan>();

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res =  db.rawQuery( "select * from "+ TABLE_NAME+" ;", null );
        StringBuffer buffer = new StringBuffer();

        while (res.moveToNext()) {
            ModelPemesanan model = new ModelPemesanan();
            model.setId_bus(res.getString(res.getColumnIndexOrThrow(ID_BUS)));
            model.setId_pemesanan(res.getString(res.getColumnIndexOrThrow(ID_PEMESANAN)));
            model.setNomor_kursi(res.getString(res.getColumnIndexOrThrow(NOMOR_KURSI)));
            buffer.append(model);
            array_list.add(model);
        }
        res.close();

        // Logs each row's bus id for debugging only; the result is unaffected.
        for (ModelPemesanan apa : array_list) {
            Log.i("Menunya", apa.getId_bus()+"");
        }
        return array_list;
    }

    //mengubah data pesanan dan total
    public void updatedata(Integer total, String jumlah, String menu_id)
    {
        System.out.print("Hello "+sql);
        // Sets total, stored as text, and jumlah on every row whose menu_id matches; if no row
        // matches, nothing changes.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("update "+ TABLE_NAME+" set  total=?, jumlah=? where menu_id=?",
                new Object[]{String.valueOf(total), jumlah, menu_id});
    }

}
