/*
 * Posts the typed phone number and password through Retrofit. On a 2xx answer it stores the first
 * returned user and hands over to MainActivity; any other answer or a network failure only shows a
 * toast. The request runs asynchronously and its callback reports back on the main thread, so the
 * screen does not change until the answer arrives.
 */
package com.quatetix.pemesananbus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.quatetix.pemesananbus.Api.JSONResponse;
import com.quatetix.pemesananbus.Api.RequestInterface;
import com.quatetix.pemesananbus.Model.ModelUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Sign-in screen, the launcher. A phone number and password accepted by the backend are kept as
 * id_user, nama_lengkap and nomor_hp in my_shared_preferences, which the other screens read.
 */
public class LoginActivity extends AppCompatActivity {
    SharedPreferences sharedpreferences;
    EditText edt_nomor_hp, edt_password;
    Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // MainActivity reads the signed-in user from the same preferences file, so the name and
        // mode must match.
        sharedpreferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        edt_nomor_hp = findViewById(R.id.edt_nomor_hp);
        edt_password = findViewById(R.id.edt_password);
        btn_login = findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    public void login() {
        // A fresh Retrofit is built on every tap. The base URL must end in a slash so the relative
        // page names in RequestInterface resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://pemesananbus.example/gudangandroid/pemesanan/user/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RequestInterface requestInterface = retrofit.create(RequestInterface.class);
        Call<JSONResponse> call = requestInterface.login(edt_nomor_hp.getText().toString(), edt_password.getText().toString());
        call.enqueue(new Callback<JSONResponse>() {
            @Override
            public void onResponse(Call<JSONResponse> call, Response<JSONResponse> response) {
                // The backend refuses a wrong pair with a non-2xx status.
                if (response.isSuccessful()) {
                    // Only element zero is read, so any further users in the answer are ignored.
                    ModelUser user = response.body().getUser()[0];
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background, so MainActivity can read them right after.
                    sharedpreferences.edit()
                            .putString("id_user", user.getId_user())
                            .putString("nama_lengkap", user.getNama_lengkap())
                            .putString("nomor_hp", user.getNomor_hp())
                            .apply();
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the sign-in screen, so Back from MainActivity does not
                    // return here.
                    finish();
                }
                else
                    Toast.makeText(LoginActivity.this, "Nomor HP atau password salah", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JSONResponse> call, Throwable t) {
                t.printStackTrace();
                Toast.makeText(LoginActivity.this, "Jaringan Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
