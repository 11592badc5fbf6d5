/*
 * Loads one user's booking history for the RiwayatPemesanan screen and drives that activity's
 * progress bar, RecyclerView and toasts directly. The activity sets id_user after constructing the
 * presenter and before calling getListRiwayat. That method shows the progress bar and enqueues
 * getRiwayatPemesanan. On a 2xx reply it hides the bar, shows the list and passes the records to
 * view.initJson. A non-2xx reply or a network failure hides the bar and makes the list invisible;
 * only the non-2xx path shows a toast.
 */
package com.quatetix.pemesananbus.Riwayat;

import android.util.Log;
import android.widget.Toast;

import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Model.ModelPemesanan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListRiwayatPresenter
{
    /**
     * Retrofit on Android runs callbacks on the main thread, so they can change this activity's
     * views directly.
     */
    private RiwayatPemesanan view;
    private RequestInterface requestInterface;
    private ArrayList<ModelPemesanan> mArrayListPemesanan;
    /**
     * Package-private, so RiwayatPemesanan can assign it directly; it must be set before
     * getListRiwayat runs.
     */
    String id_user;

    public ListRiwayatPresenter(RiwayatPemesanan view)
    {
        this.view = view;
    }

    public void getListRiwayat()
    {
        String baseUrl = "http://pemesananbus.example/gudangandroid/pemesanan/user/";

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

        // Shown before enqueue so the bar stays visible for the whole request.
        view.progressBar.setVisibility(android.view.View.VISIBLE);
        RequestInterface request = retrofit.create(RequestInterface.class);

        Call<JSONResponse> call = request.getRiwayatPemesanan(id_user);
        call.enqueue(new Callback<JSONResponse>()
        {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
            {
                try
                {
                    if(response.isSuccessful())
                    {
                        view.progressBar.setVisibility(android.view.View.GONE);
                        view.rv_pemesanan.setVisibility(android.view.View.VISIBLE);
                        JSONResponse jsonResponse = response.body();
                        // A null body or null array throws here and goes to the catch below.
                        mArrayListPemesanan = new ArrayList<>(Arrays.asList(jsonResponse.getPemesanan()));

                        view.initJson(mArrayListPemesanan);
                    }

                    else
                    {
                        view.progressBar.setVisibility(android.view.View.GONE);
                        view.rv_pemesanan.setVisibility(android.view.View.INVISIBLE);
                        Toast.makeText(view, "Tidak ada bus", Toast.LENGTH_SHORT).show();
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                    // Only a toast is shown here; the bar and list visibility are not changed on
                    // this path.
                    Toast.makeText(view, "Tidak ada bus", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                Log.d("Error",String.valueOf(t.getMessage()));
                view.progressBar.setVisibility(android.view.View.GONE);
                // Network failures hide the list without any toast.
                view.rv_pemesanan.setVisibility(android.view.View.INVISIBLE);
            }
        });

    }

    public interface View
    {

    }
}
