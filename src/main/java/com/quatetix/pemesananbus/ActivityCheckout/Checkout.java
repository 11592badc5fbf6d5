/*
 * Shows a bus booking summary and sends the booking to the server. The user's name and phone come
 * from the shared login preferences, the trip details come from intent extras, and the chosen
 * seats come from the local tbl_kursi table through DataHelper. After the user confirms,
 * AmbilIdTransaksiTerakhir fetches the last transaction id and builds a new one. simpanPemesanan
 * then posts the booking. If that succeeds, simpanKursiPemesanan posts each seat under the same id
 * and deletes each confirmed seat row locally. The steps must run in this order, because each one
 * needs String_id_transaksi, which only the background task sets.
 */
package com.quatetix.pemesananbus.ActivityCheckout;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.pemesananbus.Adapters.AdapterKursiCheckout;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Api.ValueMessage;
import com.quatetix.pemesananbus.DataHelper;
import com.quatetix.pemesananbus.MainActivity;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;
import com.quatetix.pemesananbus.Utility.JSONParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Checkout extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    /**
     * String_id_transaksi stays null until the fetched id is parsed on the UI thread; both upload
     * methods read it, so every seat goes under the same booking id.
     */
    String id_user, nama_lengkap, nomor_hp, String_id_transaksi;
    TextView txt_nama, txt_nomor_hp, txt_id_bus, txt_tujuan, txt_kelas, txt_tgl_berangkat, txt_jam_berangkat, txt_jam_tiba;
    TextView txt_harga, txt_total, txt_harga_tiket, txt_jumlah;
    Button btn_proses_pemesanan;
    /**
     * jumlah_orang_integer is the number of rows in tbl_kursi, one row per seat; harga is the unit
     * ticket price parsed from the "harga" extra.
     */
    Integer jumlah_orang_integer, harga;
    RecyclerView rv_kursi;
    AdapterKursiCheckout adapterKursiCheckout;
    /**
     * Loaded once in onCreate; the seat upload walks this in-memory list, so rows added to the
     * table later are not sent.
     */
    List<ModelPemesanan> modelKursi;
    DataHelper dataHelper;
    ProgressDialog pDialog;
    /**
     * Written on the background thread and read inside the UI-thread runnable that
     * doDoInBackground posts.
     */
    JSONArray string_json = null;

    JSONParser jsonParser = new JSONParser();
    private static final String url_ambil_id_transaksi = "http://bus-booking.example/gudangandroid/pemesanan/user/cek_id_pemesanan.php";

    protected Cursor jml_orang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        // Each value falls back to the string "0" when the user has not stored it.
        sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        id_user = sharedpreferences.getString("id_user", "0");
        nama_lengkap = sharedpreferences.getString("nama_lengkap", "0");
        nomor_hp = sharedpreferences.getString("nomor_hp", "0");

        txt_nama = findViewById(R.id.txt_nama);
        txt_nomor_hp = findViewById(R.id.txt_nomor_hp);

        txt_nama.setText(nama_lengkap);
        txt_nomor_hp.setText(nomor_hp);
        txt_id_bus = findViewById(R.id.txt_id_bus);
        txt_tujuan = findViewById(R.id.txt_tujuan);
        txt_kelas = findViewById(R.id.txt_kelas);
        txt_tgl_berangkat = findViewById(R.id.txt_tgl_berangkat);
        txt_jam_berangkat = findViewById(R.id.txt_jam_berangkat);
        txt_jam_tiba = findViewById(R.id.txt_jam_tiba);
        txt_harga = findViewById(R.id.txt_harga);
        txt_total = findViewById(R.id.txt_total);
        txt_harga_tiket = findViewById(R.id.txt_harga_tiket);
        btn_proses_pemesanan = findViewById(R.id.btn_proses_pemesanan);

        txt_id_bus.setText(this.getIntent().getStringExtra("id_bus"));
        txt_tujuan.setText(this.getIntent().getStringExtra("tujuan"));
        txt_kelas.setText(this.getIntent().getStringExtra("kelas"));
        txt_tgl_berangkat.setText(this.getIntent().getStringExtra("tgl_berangkat"));
        txt_jam_berangkat.setText(this.getIntent().getStringExtra("jam_berangkat"));
        txt_jam_tiba.setText(this.getIntent().getStringExtra("jam_tiba"));
        txt_harga.setText(this.getIntent().getStringExtra("harga"));

        modelKursi = new ArrayList<>();
        rv_kursi = findViewById(R.id.rv_kursi);
        dataHelper = new DataHelper(this);

        // Replaces the empty list from above with the current table rows; an empty table gives an
        // empty list and a zero seat count.
        modelKursi = dataHelper.getData();
        adapterKursiCheckout = new AdapterKursiCheckout(modelKursi);
        rv_kursi.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_kursi.setLayoutManager(layoutManager);

        rv_kursi.setAdapter(adapterKursiCheckout);
        rv_kursi.invalidate();

        txt_jumlah = findViewById(R.id.txt_jumlah);
        // This second helper replaces the first, and the database callbacks and onBackPressed use
        // it later.
        dataHelper = new DataHelper(getApplicationContext());
        SQLiteDatabase db = dataHelper.getReadableDatabase();
        // Only the row count is used, so the cursor is closed straight after getCount.
        jml_orang = db.rawQuery("SELECT nomor_kursi FROM tbl_kursi", null);
        jumlah_orang_integer = jml_orang.getCount();
        jml_orang.close();
        txt_jumlah.setText(String.valueOf(jumlah_orang_integer));

        // The "harga" extra must be a plain integer string such as "150000", because parseInt
        // throws on anything else.
        harga = Integer.parseInt(this.getIntent().getStringExtra("harga"));
        // Total is seats × unit price: 3 seat rows at "150000" show "450000". The booking request
        // later reads this text back as total_harga.
        txt_total.setText(String.valueOf(jumlah_orang_integer * harga));
        txt_harga_tiket.setText("Rp. "+harga);

        // Nothing is sent until the user picks "Proses" in the dialog; "Tidak" only closes it.
        btn_proses_pemesanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(Checkout.this);
                alert.setTitle("Proses Pemesanan Bus");
                alert.setMessage("Apakah anda yakin untuk memproses pemesanan bus ?");
                alert.setPositiveButton("Proses", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new AmbilIdTransaksiTerakhir().execute();
                    }
                });
                alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.create().show();
            }
        });
    }

    /**
     * Gives today's date as day, month and two-digit year with no separators, in the device's
     * default locale and time zone.
     */
    private String getDateId() {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy");
        return format.format(today);
    }

    /**
     * Must run only after String_id_transaksi is set. It sends the seat count as total_order, the
     * raw "harga" extra as the unit price, the displayed total, and a fixed "0" as the last
     * argument.
     */
    public void simpanPemesanan() {
        final String id_transaksi = String_id_transaksi;
        final String nama = txt_nama.getText().toString();
        final String nomor_hp = txt_nomor_hp.getText().toString();
        final String id_bus = this.getIntent().getStringExtra("id_bus");
        final String total_order = String.valueOf(jumlah_orang_integer);
        final String harga = this.getIntent().getStringExtra("harga");
        final String total_harga = txt_total.getText().toString();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://bus-booking.example/gudangandroid/pemesanan/user/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        // enqueue runs the call off the main thread and delivers onResponse and onFailure back on
        // Android's main thread, so the callbacks can show Toasts.
        Call<ValueMessage> call = requestInterface.insertPemesanan(id_transaksi, id_user, nama, nomor_hp, id_bus, total_order, harga, total_harga, "0");
        call.enqueue(new Callback<ValueMessage>() {
            @Override
            public void onResponse(Call<ValueMessage> call, Response<ValueMessage> response) {
                // A null body counts as a network error, for example when the response is not
                // successful or cannot be converted to ValueMessage.
                if (response.body() == null) {
                    Toast.makeText(Checkout.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String value = response.body().getValue();
                String message = response.body().getMessage();

                // Only "1" counts as success. The seat uploads are only enqueued before the screen
                // moves to MainActivity and finishes, so this flow does not wait for their
                // results.
                if (value.equals("1")) {
                    Toast.makeText(Checkout.this, message, Toast.LENGTH_SHORT).show();
                    simpanKursiPemesanan();
                    Intent intent = new Intent(Checkout.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                else
                    Toast.makeText(Checkout.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ValueMessage> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(Checkout.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends one insertKursiDipesan request for each seat in modelKursi, all under the same
     * transaction id and the bus id shown on screen.
     */
    public void simpanKursiPemesanan() {
        for (final ModelPemesanan modelKursi : modelKursi) {
            final String id_bus = txt_id_bus.getText().toString();
            final String id_pemesanan = String_id_transaksi;
            final String nomor_kursi = modelKursi.getNomor_kursi();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("http://bus-booking.example/gudangandroid/pemesanan/user/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RequestInterface requestInterface = retrofit.create(RequestInterface.class);
            Call<ValueMessage> call = requestInterface.insertKursiDipesan(id_bus, id_pemesanan, nomor_kursi);
            call.enqueue(new Callback<ValueMessage>() {
                @Override
                public void onResponse(Call<ValueMessage> call, Response<ValueMessage> response) {
                    if (response.body() == null) {
                        Toast.makeText(Checkout.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String value = response.body().getValue();
                    String message = response.body().getMessage();

                    // Deletes only the confirmed seat's local row. Seats whose request fails stay
                    // in tbl_kursi and show only a Toast.
                    if (value.equals("1")) {
                        SQLiteDatabase db1 = dataHelper.getReadableDatabase();
                        db1.execSQL("delete from tbl_kursi where nomor_kursi=?", new Object[]{nomor_kursi});
                    }
                    else
                        Toast.makeText(Checkout.this, message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFailure(Call<ValueMessage> call, Throwable t) {
                    t.printStackTrace();
                    Toast.makeText(Checkout.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Gets the last transaction id from the server on a background thread. It then hands the id
     * building and booking upload to the UI thread.
     */
    class AmbilIdTransaksiTerakhir extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // onPostExecute dismisses this dialog once doInBackground returns; the dialog does not
            // wait for the posted runnable or the Retrofit calls.
            pDialog = new ProgressDialog(Checkout.this);
            pDialog.setMessage("Membuat pemesanan ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                List<NameValuePair> params = new ArrayList<>();
                // A GET with no parameters; the reply must be a JSON object with a "nomor" array
                // whose first element has an "id" field.
                JSONObject json = jsonParser.makeHttpRequest(url_ambil_id_transaksi, "GET", params);
                string_json = json.getJSONArray("nomor");

                // The id building and simpanPemesanan run on the UI thread because they read
                // TextViews and show Toasts.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject str = null;
                        try {
                            str = string_json.getJSONObject(0);
                            // With "id" = "41" the new id is 42, so String_id_transaksi becomes
                            // getDateId() + "-42".
                            Integer id = Integer.parseInt(str.getString("id"));
                            // next transaction id: last id + 1, prefixed with the date
                            id = id + 1;
                            String_id_transaksi = getDateId()+"-"+id;

                            if (String_id_transaksi != null) {
                                simpanPemesanan();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(Checkout.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                // The returned string is shown as a Toast in onPostExecute; a null return means no
                // error message.
                return "Jaringan Error!";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String pesan_error) {
            pDialog.dismiss();
            if (pesan_error != null)
                Toast.makeText(Checkout.this, pesan_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving checkout needs confirmation, because leaving throws away every selected seat.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Keluar Checkout");
        alert.setMessage("Apakah anda yakin untuk keluar dari form checkout ?");
        alert.setPositiveButton("Keluar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears every row in tbl_kursi before the normal back handling, so a later
                // checkout starts with no seats.
                SQLiteDatabase db1 = dataHelper.getReadableDatabase();
                db1.execSQL("delete from tbl_kursi");
                Checkout.super.onBackPressed();
            }
        });
        alert.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }
}
