/*
 * Lists the booking history of the user whose id is stored in shared preferences, with a banner ad
 * below. onCreate reads id_user, defaulting to "0", and hands it to a ListRiwayatPresenter. It
 * then binds the progress bar and RecyclerView and sets a vertical layout manager. Only after that
 * does it start the request, because the presenter changes those views as soon as it runs.
 * initJson is the presenter's entry point for each successful load.
 */
package com.quatetix.pemesananbus.Riwayat;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quatetix.pemesananbus.Adapters.AdapterPemesanan;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;

import java.util.ArrayList;

public class RiwayatPemesanan extends AppCompatActivity
{
    RecyclerView rv_pemesanan;
    AdapterPemesanan adapterPemesanan;
    ProgressBar progressBar;
    SharedPreferences sharedPreferences;
    String id_user;
    ListRiwayatPresenter presenter;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riwayat_pemesanan);

        sharedPreferences = getSharedPreferences("my_shared_preferences", MODE_PRIVATE);
        sharedPreferences.getString("id_user", "0");

        presenter = new ListRiwayatPresenter(this);
        // When no id is stored, "0" is sent as the user id.
        presenter.id_user = sharedPreferences.getString("id_user","0");


        progressBar = findViewById(R.id.progressBar);
        rv_pemesanan = findViewById(R.id.rv_pemesanan);



        initView();

        // Must come after findViewById and initView, since getListRiwayat sets progressBar
        // visibility at once.
        presenter.getListRiwayat();

        MobileAds.initialize(this, getString(R.string.beneran_admob_id));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void initView()
    {
        rv_pemesanan.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv_pemesanan.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Called by the presenter after a successful reply; each call replaces the adapter with a new
     * AdapterPemesanan.
     */
    public void initJson(ArrayList<ModelPemesanan> mArrayListPemesanan)
    {
        adapterPemesanan = new AdapterPemesanan(this, mArrayListPemesanan);
        rv_pemesanan.setAdapter(adapterPemesanan);
        adapterPemesanan.notifyDataSetChanged();

    }

}
