/*
 * Lets the user pick seats on one bus trip and passes the trip on to checkout. On start the screen
 * shows trip details taken from the launching intent, binds 44 seat checkboxes, and asks a REST
 * endpoint which seats of that bus are already taken; the asynchronous reply disables, unticks and
 * colours those seats red. When the checkout button is pressed, each ticked seat is written
 * through DataHelper as a row of bus id, booking id and seat code, and the checkout screen opens
 * with the same trip details. The seat checkboxes are the state the network callback and the click
 * handler share: the callback changes them and the handler reads them.
 */
package com.quatetix.pemesananbus.PilihKursi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.pemesananbus.ActivityCheckout.Checkout;
import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.DataHelper;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity holding the seat map. Its instance fields live as long as the screen and are all set in
 * onCreate, before the click listener and the network request that read them are created there.
 */
public class PilihKursi extends AppCompatActivity {

    /**
     * Trip detail views. They are filled from intent extras and later read back as text to build
     * the checkout intent, so whatever they show is exactly what Checkout receives.
     */
    TextView txt_id_bus, txt_tujuan, txt_kelas, txt_tgl_berangkat, txt_jam_berangkat, txt_jam_tiba, txt_harga;
    Button btn_check_out;
    ProgressBar progressBar;
    /**
     * id_bus selects both the seat query and the bus id of every stored row. id_pemesanan is set
     * to the fixed value "1" in onCreate and goes into every row this screen writes.
     */
    String id_bus, id_pemesanan;
    /**
     * Seat records from the latest successful reply, rebuilt from the reply's array each time the
     * success path runs.
     */
    private ArrayList<ModelPemesanan> mArrayListKursi;
    /**
     * Seat codes taken from mArrayListKursi. They are used only for the contains checks that
     * decide which checkboxes to lock.
     */
    private ArrayList<String> list_kursi;
    /**
     * One checkbox per seat, named by row letter and seat number: rows a, b and e have 8 seats,
     * rows c and d have 10, 44 in all. The code a seat is stored and matched under is its field
     * name without the cbx_ prefix, e.g. cbx_c10 is "c10".
     */
    CheckBox cbx_a1, cbx_a2, cbx_a3, cbx_a4, cbx_a5, cbx_a6, cbx_a7, cbx_a8;
    CheckBox cbx_b1, cbx_b2, cbx_b3, cbx_b4, cbx_b5, cbx_b6, cbx_b7, cbx_b8;
    CheckBox cbx_c1, cbx_c2, cbx_c3, cbx_c4, cbx_c5, cbx_c6, cbx_c7, cbx_c8, cbx_c9, cbx_c10;
    CheckBox cbx_d1, cbx_d2, cbx_d3, cbx_d4, cbx_d5, cbx_d6, cbx_d7, cbx_d8, cbx_d9, cbx_d10;
    CheckBox cbx_e1, cbx_e2, cbx_e3, cbx_e4, cbx_e5, cbx_e6, cbx_e7, cbx_e8;

    /**
     * Built anew from the application context on every checkout click, so the field only ever
     * holds the helper of the latest click; it stays null until the first click.
     */
    DataHelper dataHelper;

    /**
     * Binds the trip views, fills them, binds the seat checkboxes, starts the seat query and wires
     * the checkout button, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pilih_kursi);

        txt_id_bus = findViewById(R.id.txt_id_bus);
        txt_tujuan = findViewById(R.id.txt_tujuan);
        txt_kelas = findViewById(R.id.txt_kelas);
        txt_tgl_berangkat = findViewById(R.id.txt_tgl_berangkat);
        txt_jam_berangkat = findViewById(R.id.txt_jam_berangkat);
        txt_jam_tiba = findViewById(R.id.txt_jam_tiba);
        txt_harga = findViewById(R.id.txt_harga);
        btn_check_out = findViewById(R.id.btn_check_out);
        progressBar = findViewById(R.id.progressBar);

        // Each extra is read straight from the launching intent. A missing key gives null, which
        // the TextView shows as empty text, and Checkout then receives an empty string for it.
        txt_id_bus.setText(getIntent().getStringExtra("id_bus"));
        txt_tujuan.setText(getIntent().getStringExtra("tujuan"));
        txt_kelas.setText(getIntent().getStringExtra("kelas"));
        txt_tgl_berangkat.setText(getIntent().getStringExtra("tgl_berangkat"));
        txt_jam_berangkat.setText(getIntent().getStringExtra("jam_berangkat"));
        txt_jam_tiba.setText(getIntent().getStringExtra("jam_tiba"));
        txt_harga.setText(getIntent().getStringExtra("harga"));

        // Kept as a field so the request and the click handler can use the raw extra without
        // reading a view. If the extra is absent, both receive null.
        id_bus = getIntent().getStringExtra("id_bus");
        // Every seat row written by this screen carries this same booking id, whatever the trip.
        id_pemesanan = "1";

        // Each of these ids must exist in activity_pilih_kursi. A missing one leaves its field
        // null, and the click handler calls isChecked on every seat field without a null check.
        cbx_a1 = findViewById(R.id.cbx_a1);
        cbx_a2 = findViewById(R.id.cbx_a2);
        cbx_a3 = findViewById(R.id.cbx_a3);
        cbx_a4 = findViewById(R.id.cbx_a4);
        cbx_a5 = findViewById(R.id.cbx_a5);
        cbx_a6 = findViewById(R.id.cbx_a6);
        cbx_a7 = findViewById(R.id.cbx_a7);
        cbx_a8 = findViewById(R.id.cbx_a8);

        cbx_b1 = findViewById(R.id.cbx_b1);
        cbx_b2 = findViewById(R.id.cbx_b2);
        cbx_b3 = findViewById(R.id.cbx_b3);
        cbx_b4 = findViewById(R.id.cbx_b4);
        cbx_b5 = findViewById(R.id.cbx_b5);
        cbx_b6 = findViewById(R.id.cbx_b6);
        cbx_b7 = findViewById(R.id.cbx_b7);
        cbx_b8 = findViewById(R.id.cbx_b8);

        cbx_c1 = findViewById(R.id.cbx_c1);
        cbx_c2 = findViewById(R.id.cbx_c2);
        cbx_c3 = findViewById(R.id.cbx_c3);
        cbx_c4 = findViewById(R.id.cbx_c4);
        cbx_c5 = findViewById(R.id.cbx_c5);
        cbx_c6 = findViewById(R.id.cbx_c6);
        cbx_c7 = findViewById(R.id.cbx_c7);
        cbx_c8 = findViewById(R.id.cbx_c8);
        cbx_c9 = findViewById(R.id.cbx_c9);
        cbx_c10 = findViewById(R.id.cbx_c10);

        cbx_d1 = findViewById(R.id.cbx_d1);
        cbx_d2 = findViewById(R.id.cbx_d2);
        cbx_d3 = findViewById(R.id.cbx_d3);
        cbx_d4 = findViewById(R.id.cbx_d4);
        cbx_d5 = findViewById(R.id.cbx_d5);
        cbx_d6 = findViewById(R.id.cbx_d6);
        cbx_d7 = findViewById(R.id.cbx_d7);
        cbx_d8 = findViewById(R.id.cbx_d8);
        cbx_d9 = findViewById(R.id.cbx_d9);
        cbx_d10 = findViewById(R.id.cbx_d10);

        cbx_e1 = findViewById(R.id.cbx_e1);
        cbx_e2 = findViewById(R.id.cbx_e2);
        cbx_e3 = findViewById(R.id.cbx_e3);
        cbx_e4 = findViewById(R.id.cbx_e4);
        cbx_e5 = findViewById(R.id.cbx_e5);
        cbx_e6 = findViewById(R.id.cbx_e6);
        cbx_e7 = findViewById(R.id.cbx_e7);
        cbx_e8 = findViewById(R.id.cbx_e8);

        // Started only after all 44 seat fields are bound, since the reply handler writes to them.
        // The reply comes later on the main thread, so while it is pending the screen is usable
        // and every seat is still enabled.
        AmbilListKursi();

        // The handler does not check how many seats are ticked: with none ticked it writes no rows
        // and still opens Checkout.
        btn_check_out.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Context context = getApplicationContext();
                // A fresh helper is built for each click. Ticks are not cleared after writing, so
                // pressing the button again, for example after coming back from Checkout, calls
                // insertdata again for every seat still ticked.
                dataHelper = new DataHelper(context);

                // One independent check per seat, in order a1 to e8, so several seats can be
                // stored in one click. Example: with a2 and d9 ticked, insertdata runs twice,
                // first with (id_bus, "1", "a2") and then with (id_bus, "1", "d9"); all other
                // checks are false and write nothing.
                if (cbx_a1.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a1");
                }
                if (cbx_a2.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a2");
                }
                if (cbx_a3.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a3");
                }
                if (cbx_a4.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a4");
                }
                if (cbx_a5.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a5");
                }
                if (cbx_a6.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a6");
                }
                if (cbx_a7.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a7");
                }
                if (cbx_a8.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "a8");
                }

                if (cbx_b1.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b1");
                }
                if (cbx_b2.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b2");
                }
                if (cbx_b3.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b3");
                }
                if (cbx_b4.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b4");
                }
                if (cbx_b5.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b5");
                }
                if (cbx_b6.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b6");
                }
                if (cbx_b7.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b7");
                }
                if (cbx_b8.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "b8");
                }

                // Rows c and d run to seat 10. "c10" is its own string, written only when cbx_c10
                // is ticked and never as a side effect of c1.
                if (cbx_c1.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c1");
                }
                if (cbx_c2.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c2");
                }
                if (cbx_c3.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c3");
                }
                if (cbx_c4.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c4");
                }
                if (cbx_c5.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c5");
                }
                if (cbx_c6.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c6");
                }
                if (cbx_c7.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c7");
                }
                if (cbx_c8.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c8");
                }
                if (cbx_c9.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c9");
                }
                if (cbx_c10.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "c10");
                }

                if (cbx_d1.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d1");
                }
                if (cbx_d2.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d2");
                }
                if (cbx_d3.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d3");
                }
                if (cbx_d4.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d4");
                }
                if (cbx_d5.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d5");
                }
                if (cbx_d6.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d6");
                }
                if (cbx_d7.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d7");
                }
                if (cbx_d8.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d8");
                }
                if (cbx_d9.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d9");
                }
                if (cbx_d10.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "d10");
                }

                if (cbx_e1.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e1");
                }
                if (cbx_e2.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e2");
                }
                if (cbx_e3.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e3");
                }
                if (cbx_e4.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e4");
                }
                if (cbx_e5.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e5");
                }
                if (cbx_e6.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e6");
                }
                if (cbx_e7.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e7");
                }
                if (cbx_e8.isChecked()){
                    dataHelper.insertdata(id_bus, id_pemesanan, "e8");
                }

                // The intent carries the trip details back out of the views, not the seat list.
                // The chosen seats are not in this intent; they exist only in what DataHelper
                // stored above.
                Intent intent = new Intent(PilihKursi.this, Checkout.class);
                intent.putExtra("id_bus", txt_id_bus.getText().toString());
                intent.putExtra("tujuan", txt_tujuan.getText().toString());
                intent.putExtra("kelas", txt_kelas.getText().toString());
                intent.putExtra("tgl_berangkat", txt_tgl_berangkat.getText().toString());
                intent.putExtra("jam_berangkat", txt_jam_berangkat.getText().toString());
                intent.putExtra("jam_tiba", txt_jam_tiba.getText().toString());
                intent.putExtra("harga", txt_harga.getText().toString());
                // This activity is not finished here, so going back from Checkout returns to this
                // screen with the same seats still ticked and the same seats still locked.
                startActivity(intent);
            }
        });


    }

    /**
     * Fetches the taken seats of id_bus and locks their checkboxes. A new Retrofit client is built
     * on each call, with 30-second connect, read and write limits and Gson turning the reply into
     * JSONResponse. enqueue returns at once, and the result arrives later in exactly one of the
     * two callbacks below. It is called once, from onCreate.
     */
    public void AmbilListKursi(){

        //Instance restadapter karena buat nge-refresh data dari URL.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://app.example/pemesanan/user/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(new OkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).build())
                .build();
        //Instance RequestInterface, yang mendefinisikan endpoint yang dipanggil
        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        //Call adalah object dari retrofit.              alamat akhir d interface//
        Call<JSONResponse> call = requestInterface.getKursiById(id_bus);
        // Asynchronously sends the request and notifies callback whether request
        // succeed or fail.
        call.enqueue(new Callback<JSONResponse>() {
            // Runs on the main thread for every HTTP reply, error statuses included, so the views
            // can be changed here directly without any hand-off.
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {

                try {
                    // isSuccessful is true only for status codes 200 to 299; a reply with any
                    // other status skips all seat locking and goes straight to the else branch.
                    if (response.isSuccessful()) {

                        // The bar is hidden before the body is read, so it is already gone even
                        // when reading the body then throws and the catch block runs.
                        progressBar.setVisibility(View.GONE);

                        // Seats already booked are disabled and marked red
                        JSONResponse jsonResponse = response.body();
                        // If the body or its seat array is null, the exception this throws is
                        // caught below, so no seat gets disabled.
                        mArrayListKursi = new ArrayList<>(Arrays.asList(jsonResponse.getKursi()));
                        // Seat codes are copied in the order the server sent them. Duplicates are
                        // kept but change nothing, since the checks below only ask whether a code
                        // is present.
                        list_kursi = new ArrayList<>();
                        // An empty seat array gives an empty list, so every contains check below
                        // is false and all 44 seats stay selectable.
                        for (int i = 0; i < mArrayListKursi.size(); i++){
                            String no_kursi = mArrayListKursi.get(i).getNomor_kursi();
                            list_kursi.add(no_kursi);
                        }

                        // Matching is exact and case-sensitive: the code "a1" locks cbx_a1, while
                        // "A1" or "a1 " matches nothing and leaves the seat open. Example: a reply
                        // with codes "a1" and "c10" gives list_kursi ["a1", "c10"], so only cbx_a1
                        // and cbx_c10 are disabled, unticked and turned red, and the other 42 stay
                        // as they were. Codes outside the 44 known ones are ignored.
                        if (list_kursi.contains("a1")){
                            // Disabling stops new ticks, and a tick made before this response
                            // arrived is cleared so the click handler does not store that seat.
                            cbx_a1.setEnabled(false);
                            cbx_a1.setChecked(false);
                            cbx_a1.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a2")){
                            cbx_a2.setEnabled(false);
                            cbx_a2.setChecked(false);
                            cbx_a2.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a3")){
                            cbx_a3.setEnabled(false);
                            cbx_a3.setChecked(false);
                            cbx_a3.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a4")){
                            cbx_a4.setEnabled(false);
                            cbx_a4.setChecked(false);
                            cbx_a4.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a5")){
                            cbx_a5.setEnabled(false);
                            cbx_a5.setChecked(false);
                            cbx_a5.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a6")){
                            cbx_a6.setEnabled(false);
                            cbx_a6.setChecked(false);
                            cbx_a6.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a7")){
                            cbx_a7.setEnabled(false);
                            cbx_a7.setChecked(false);
                            cbx_a7.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("a8")){
                            cbx_a8.setEnabled(false);
                            cbx_a8.setChecked(false);
                            cbx_a8.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }

                        // Each block repeats the same three steps for one checkbox field, in the
                        // same order as the click handler's checks. Adding a seat means a new
                        // field, a findViewById line, a check in the click handler and a block
                        // here, all with the same code string.
                        if (list_kursi.contains("b1")){
                            cbx_b1.setEnabled(false);
                            cbx_b1.setChecked(false);
                            cbx_b1.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b2")){
                            cbx_b2.setEnabled(false);
                            cbx_b2.setChecked(false);
                            cbx_b2.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b3")){
                            cbx_b3.setEnabled(false);
                            cbx_b3.setChecked(false);
                            cbx_b3.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b4")){
                            cbx_b4.setEnabled(false);
                            cbx_b4.setChecked(false);
                            cbx_b4.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b5")){
                            cbx_b5.setEnabled(false);
                            cbx_b5.setChecked(false);
                            cbx_b5.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b6")){
                            cbx_b6.setEnabled(false);
                            cbx_b6.setChecked(false);
                            cbx_b6.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b7")){
                            cbx_b7.setEnabled(false);
                            cbx_b7.setChecked(false);
                            cbx_b7.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("b8")){
                            cbx_b8.setEnabled(false);
                            cbx_b8.setChecked(false);
                            cbx_b8.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }

                        if (list_kursi.contains("c1")){
                            cbx_c1.setEnabled(false);
                            cbx_c1.setChecked(false);
                            cbx_c1.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c2")){
                            cbx_c2.setEnabled(false);
                            cbx_c2.setChecked(false);
                            cbx_c2.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c3")){
                            cbx_c3.setEnabled(false);
                            cbx_c3.setChecked(false);
                            cbx_c3.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c4")){
                            cbx_c4.setEnabled(false);
                            cbx_c4.setChecked(false);
                            cbx_c4.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c5")){
                            cbx_c5.setEnabled(false);
                            cbx_c5.setChecked(false);
                            cbx_c5.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c6")){
                            cbx_c6.setEnabled(false);
                            cbx_c6.setChecked(false);
                            cbx_c6.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c7")){
                            cbx_c7.setEnabled(false);
                            cbx_c7.setChecked(false);
                            cbx_c7.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c8")){
                            cbx_c8.setEnabled(false);
                            cbx_c8.setChecked(false);
                            cbx_c8.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("c9")){
                            cbx_c9.setEnabled(false);
                            cbx_c9.setChecked(false);
                            cbx_c9.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        // "c10" is matched as a whole string, so a taken "c1" does not lock c10,
                        // and a taken "c10" does not lock c1.
                        if (list_kursi.contains("c10")){
                            cbx_c10.setEnabled(false);
                            cbx_c10.setChecked(false);
                            cbx_c10.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }

                        if (list_kursi.contains("d1")){
                            cbx_d1.setEnabled(false);
                            cbx_d1.setChecked(false);
                            cbx_d1.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d2")){
                            cbx_d2.setEnabled(false);
                            cbx_d2.setChecked(false);
                            cbx_d2.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d3")){
                            cbx_d3.setEnabled(false);
                            cbx_d3.setChecked(false);
                            cbx_d3.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d4")){
                            cbx_d4.setEnabled(false);
                            cbx_d4.setChecked(false);
                            cbx_d4.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d5")){
                            cbx_d5.setEnabled(false);
                            cbx_d5.setChecked(false);
                            cbx_d5.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d6")){
                            cbx_d6.setEnabled(false);
                            cbx_d6.setChecked(false);
                            cbx_d6.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d7")){
                            cbx_d7.setEnabled(false);
                            cbx_d7.setChecked(false);
                            cbx_d7.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d8")){
                            cbx_d8.setEnabled(false);
                            cbx_d8.setChecked(false);
                            cbx_d8.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d9")){
                            cbx_d9.setEnabled(false);
                            cbx_d9.setChecked(false);
                            cbx_d9.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("d10")){
                            cbx_d10.setEnabled(false);
                            cbx_d10.setChecked(false);
                            cbx_d10.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }

                        if (list_kursi.contains("e1")){
                            cbx_e1.setEnabled(false);
                            cbx_e1.setChecked(false);
                            cbx_e1.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e2")){
                            cbx_e2.setEnabled(false);
                            cbx_e2.setChecked(false);
                            cbx_e2.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e3")){
                            cbx_e3.setEnabled(false);
                            cbx_e3.setChecked(false);
                            cbx_e3.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e4")){
                            cbx_e4.setEnabled(false);
                            cbx_e4.setChecked(false);
                            cbx_e4.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e5")){
                            cbx_e5.setEnabled(false);
                            cbx_e5.setChecked(false);
                            cbx_e5.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e6")){
                            cbx_e6.setEnabled(false);
                            cbx_e6.setChecked(false);
                            cbx_e6.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        if (list_kursi.contains("e7")){
                            cbx_e7.setEnabled(false);
                            cbx_e7.setChecked(false);
                            cbx_e7.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }
                        // Last seat block. Once it has run, every code in list_kursi that names a
                        // known seat has locked its checkbox. Nothing in this class re-enables a
                        // seat, so a later run of this method could only add locks.
                        if (list_kursi.contains("e8")){
                            cbx_e8.setEnabled(false);
                            cbx_e8.setChecked(false);
                            cbx_e8.setBackgroundColor((getResources().getColor(R.color.colorMerah)));
                        }

                }else{
                        // A reply outside 2xx leaves every seat enabled, and since the progress
                        // bar is hidden only in the success branch and in onFailure, the bar also
                        // stays visible.
                        Toast.makeText(PilihKursi.this, "Periksa koneksi internet anda", Toast.LENGTH_SHORT).show();
                    }
            } catch (Exception e) {
                // Any exception in the success path, including a null body, is printed and shown
                // as the connection toast. Seats processed before the failure stay disabled and
                // the rest stay enabled.
                e.printStackTrace();
                Toast.makeText(PilihKursi.this, "Periksa koneksi internet anda", Toast.LENGTH_SHORT).show();
            }
        }

        // A network or conversion failure is logged, hides the progress bar and shows the
        // connection toast. Every seat stays selectable.
        @Override
        public void onFailure(Call<JSONResponse> call, Throwable t) {
            // String.valueOf turns a null message into the text "null", so the log call always
            // gets a non-null message.
            Log.d("Error",String.valueOf(t.getMessage()));
            // Hiding the bar here as well means a network failure stops the spinner just as a
            // successful reply does.
            progressBar.setVisibility(View.GONE);
            // The same toast text is used for a non-2xx reply, an exception in the success path
            // and a network failure, so the user cannot tell these three cases apart.
            Toast.makeText(PilihKursi.this, "Periksa koneksi internet anda", Toast.LENGTH_SHORT).show();
        }
    });
}

}
