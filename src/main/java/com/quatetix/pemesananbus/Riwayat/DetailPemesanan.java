/*
 * Shows the details of one booking. Most fields are copied straight from Intent extras set by the
 * caller, and only the seat list is fetched from the server by id_pemesanan. onCreate binds the
 * views and fills them, starts the asynchronous getRiwayatKursi request, then calls initView.
 * Because the response arrives later, the horizontal layout manager is already set when initJson
 * attaches the adapter. A non-2xx reply, a thrown exception or a network failure each show the
 * same short connection toast.
 */
package com.quatetix.pemesananbus.Riwayat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.pemesananbus.Adapters.AdapterKursiDetail;
import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailPemesanan extends AppCompatActivity
{
    TextView txt_id_bus, txt_tujuan, txt_kelas, txt_tgl_berangkat, txt_jam_berangkat, txt_jumlah, txt_harga, txt_total, txt_waktu_pesan, txt_status, txt_harga_tiket;
    RecyclerView rv_kursi;

    AdapterKursiDetail adapterKursiDetail;
    /**
     * Replaced with a fresh list on each successful response.
     */
    private ArrayList<ModelPemesanan> mArrayListPemesanan;
    String id_pemesanan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_pemesanan);

        txt_id_bus = findViewById(R.id.txt_id_bus);
        txt_tujuan = findViewById(R.id.txt_tujuan);
        txt_kelas = findViewById(R.id.txt_kelas);
        txt_tgl_berangkat = findViewById(R.id.txt_tgl_berangkat);
        txt_jam_berangkat = findViewById(R.id.txt_jam_berangkat);
        txt_jumlah = findViewById(R.id.txt_jumlah);
        txt_harga = findViewById(R.id.txt_harga);
        txt_total = findViewById(R.id.txt_total);
        txt_harga_tiket = findViewById(R.id.txt_harga_tiket);
        txt_status = findViewById(R.id.txt_status);
        txt_waktu_pesan = findViewById(R.id.txt_waktu_pesan);
        rv_kursi = findViewById(R.id.rv_kursi);


        // Used only as the request key for the seat list; null if the caller did not set it.
        id_pemesanan = getIntent().getStringExtra("id_pemesanan");
        txt_id_bus.setText(getIntent().getStringExtra("id_bus"));
        txt_tujuan.setText(getIntent().getStringExtra("tujuan"));
        txt_kelas.setText(getIntent().getStringExtra("kelas"));
        txt_tgl_berangkat.setText(getIntent().getStringExtra("tgl_berangkat"));
        txt_jam_berangkat.setText(getIntent().getStringExtra("jam_berangkat"));
        txt_jumlah.setText(getIntent().getStringExtra("jumlah"));
        txt_total.setText(getIntent().getStringExtra("total"));
        txt_waktu_pesan.setText(getIntent().getStringExtra("waktu_pesan"));
        // Only status gets a label prefix; a missing extra shows as "Status : null".
        txt_status.setText("Status : " + getIntent().getStringExtra("status"));
        txt_harga.setText(getIntent().getStringExtra("harga"));

        // The call only enqueues the request, so initView still runs before any response arrives.
        getRiwayatKursi();
        initView();
    }

    public void getRiwayatKursi()
    {
        String baseUrl = "http://pemesananbus.example/gudangandroid/pemesanan/user/";

        // Connect, read and write each get a 30 second limit. A longer wait ends in onFailure.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okClient)
                .build();


        RequestInterface request = retrofit.create(RequestInterface.class);

        Call<JSONResponse> call = request.getKursiDetail(id_pemesanan);
        call.enqueue(new retrofit2.Callback<JSONResponse>()
        {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
            {
                try
                {
                    // isSuccessful is true only for HTTP 2xx codes.
                    if(response.isSuccessful())
                    {
                        JSONResponse jsonResponses = response.body();
                        // A null body or null array throws here. The catch below turns that into
                        // the same toast as a failed request.
                        mArrayListPemesanan = new ArrayList<>(Arrays.asList(jsonResponses.getPemesanan()));

                        initJson(mArrayListPemesanan);
                    }

                    else
                    {
                        Toast.makeText(DetailPemesanan.this, "Periksa internet anda", Toast.LENGTH_SHORT).show();
                    }
                }

                catch (Exception e)
                {
                    // Any exception while handling the reply, including one thrown by the adapter
                    // in initJson, ends here.
                    e.printStackTrace();
                    Toast.makeText(DetailPemesanan.this, "Periksa internet anda", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                // Reached on network errors, timeouts or a body that Gson cannot convert.
                Log.d("Error",String.valueOf(t.getMessage()));
                Toast.makeText(DetailPemesanan.this, "Periksa internet anda", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView()
    {
        rv_kursi.setHasFixedSize(true);
        // Lays seats out left to right without reversing the order.
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_kursi.setLayoutManager(mLinearLayoutManager);
    }

    public void initJson(ArrayList<ModelPemesanan> modelPemesanans)
    {

        // A new adapter is made on each load rather than updating the old one's data.
        adapterKursiDetail = new AdapterKursiDetail(this, modelPemesanans);
        rv_kursi.setAdapter(adapterKursiDetail);
        adapterKursiDetail.notifyDataSetChanged();

    }
}
