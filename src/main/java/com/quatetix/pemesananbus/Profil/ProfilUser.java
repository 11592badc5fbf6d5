/*
 * Shows a user's full name and phone number, looked up by the id_user Intent extra, above a banner
 * ad. onCreate binds the two TextViews, loads the ad and then runs AmbilDetailProfile. That task
 * shows a non-cancelable progress dialog and fetches the profile by GET through JSONParser on a
 * worker thread. It posts the first entry of the "user" array to the UI thread and closes the
 * dialog when done. ambilProfilUser does the same lookup through Retrofit and writes the same two
 * TextViews, so both need those views bound first.
 */
package com.quatetix.pemesananbus.Profil;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Model.ModelUser;
import com.quatetix.pemesananbus.R;
import com.quatetix.pemesananbus.Utility.JSONParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ProfilUser extends AppCompatActivity
{
    /**
     * Created in onPreExecute and dismissed in onPostExecute; it is null until the task starts.
     */
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    /**
     * Written on the worker thread in doInBackground, then read by the Runnable it posts to the UI
     * thread.
     */
    JSONArray string_json = null;

    /**
     * id_user is added as a query parameter by the GET request in doInBackground.
     */
    private static final String url_detail_profile = "http://pemesananbus.example/gudangandroid/pemesanan/user/profil.php";

    String id_user;
    private ArrayList<ModelUser> mArrayListUser;

    TextView txt_nama, txt_nomor_hp;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profil_user);
        // Null if the launching Intent has no such extra; the value is then sent on unchanged.
        id_user = getIntent().getStringExtra("id_user");

        txt_nama = findViewById(R.id.txt_nama);
        txt_nomor_hp = findViewById(R.id.txt_nomor_hp);

        MobileAds.initialize(this, getString(R.string.beneran_admob_id));

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Runs last, so txt_nama and txt_nomor_hp are already bound when the task's UI Runnable
        // writes to them.
        new AmbilDetailProfile().execute();
    }



    public void ambilProfilUser()
    {
        String baseUrl = "http://pemesananbus.example/gudangandroid/pemesanan/user/";

        // A new Retrofit instance is built on each call. Retrofit requires the base URL to end
        // with "/", which baseUrl above does.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.getProfilUser(id_user);

        call.enqueue(new retrofit2.Callback<JSONResponse>()
        {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response)
            {
                JSONResponse jsonResponses = response.body();
                // A null body, which Retrofit gives for non-2xx replies, leaves both views
                // unchanged.
                if (jsonResponses == null) return;
                mArrayListUser = new ArrayList<>(Arrays.asList(jsonResponses.getUser()));
                // Only the first user in the returned array is shown.
                txt_nama.setText(mArrayListUser.get(0).getNama_lengkap());
                // String.valueOf makes a null phone number show as the text "null".
                txt_nomor_hp.setText(String.valueOf(mArrayListUser.get(0).getNomor_hp()));
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t)
            {
                Log.d("Error",String.valueOf(t.getMessage()));
            }
        });
    }


    /**
     * Fetches the profile off the UI thread while the progress dialog blocks the screen; it is
     * started once from onCreate.
     */
    class AmbilDetailProfile extends AsyncTask<String, String, String> {


        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(ProfilUser.this);
            pDialog.setMessage("Mohon Tunggu ... !");
            pDialog.setIndeterminate(false);
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting Profile JSON
         */
        protected String doInBackground(String... args) {

            try {
                // Building Parameters
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id_user", id_user));

                // Blocking network call, which is allowed here because doInBackground runs on a
                // worker thread.
                JSONObject json = jsonParser.makeHttpRequest(url_detail_profile, "GET", params);
                // Throws JSONException if the "user" key is missing. The catch below only logs it,
                // so the views keep their layout text.
                string_json = json.getJSONArray("user");

                // Views may only be changed on the UI thread, so the parsed values are applied
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {

                            JSONObject json = string_json.getJSONObject(0);

                            String nama_lengkap = json.getString("nama_lengkap");
                            String nomor_hp = json.getString("nomor_hp");

                            txt_nama.setText(nama_lengkap);
                            txt_nomor_hp.setText(nomor_hp);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is not used; onPostExecute only closes the dialog.
            return null;
        }

        /**
         * After completing background task
         * Dismiss the progress dialog
         */
        protected void onPostExecute(String file_url)
        {
            // Runs after doInBackground returns, including when it caught an exception, so the
            // dialog always closes.
            pDialog.dismiss();
        }
    }
}
