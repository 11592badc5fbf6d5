/*
 * Fetches the bus list once in onCreate and binds it to the RecyclerView through a new
 * AdapterListBus; the list arrives asynchronously, so the screen starts empty. The history button
 * opens RiwayatPemesanan with no extras. The profile button passes the id_user saved at sign-in.
 */
package com.quatetix.pemesananbus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quatetix.pemesananbus.Adapters.AdapterListBus;
import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Model.ModelBus;
import com.quatetix.pemesananbus.Profil.ProfilUser;
import com.quatetix.pemesananbus.Riwayat.RiwayatPemesanan;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the bus departures; tapping one opens PilihKursi. The buttons open the booking history and
 * the signed-in user's profile.
 */
public class MainActivity extends AppCompatActivity {
    RecyclerView rv_bus;
    Button btn_riwayat, btn_profil;
    AdapterListBus adapterListBus;
    /**
     * Replaced wholesale on each successful fetch and null until the first answer arrives.
     */
    private ArrayList<ModelBus> mArrayListBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        rv_bus = findViewById(R.id.rv_bus);
        btn_riwayat = findViewById(R.id.btn_riwayat);
        btn_profil = findViewById(R.id.btn_profil);

        // Lets RecyclerView skip re-measuring itself when the adapter's items change, which
        // assumes the list's size does not depend on its content.
        rv_bus.setHasFixedSize(true);
        rv_bus.setLayoutManager(new LinearLayoutManager(this));

        btn_riwayat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, RiwayatPemesanan.class));
            }
        });
        btn_profil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ProfilUser.class);
                // id_user is read when the button is tapped rather than in onCreate, so a value
                // stored after the screen opened is still picked up. "0" is passed when nothing is
                // stored.
                intent.putExtra("id_user", getSharedPreferences("my_shared_preferences", MODE_PRIVATE).getString("id_user", "0"));
                startActivity(intent);
            }
        });

        ambilListBus();
    }

    public void ambilListBus() {
        // Built per call as in LoginActivity; the base URL must keep its trailing slash for
        // bus.php to resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://pemesananbus.example/gudangandroid/pemesanan/user/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.getBus();
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                if (response.isSuccessful()) {
                    // Copies the answer's array into a resizable ArrayList that the adapter
                    // receives.
                    mArrayListBus = new ArrayList<>(Arrays.asList(response.body().getBus()));
                    adapterListBus = new AdapterListBus(MainActivity.this, mArrayListBus);
                    // The adapter is set only here, so a failed fetch leaves the list empty.
                    rv_bus.setAdapter(adapterListBus);
                }
                else
                    Toast.makeText(MainActivity.this, "Periksa koneksi internet anda", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                // A transport failure is only logged under the Error tag. Unlike an HTTP error
                // answer, it shows no toast.
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }
}
