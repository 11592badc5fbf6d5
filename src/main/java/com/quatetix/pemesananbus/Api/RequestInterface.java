/*
 * Retrofit contract for the booking backend. Each method names a PHP page that resolves against
 * the base URL set by the caller's Retrofit builder. Queries return the shared JSONResponse
 * envelope, and the two inserts return a ValueMessage.
 */
package com.quatetix.pemesananbus.Api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RequestInterface {

    /**
     * Form-encoded POST puts the fields into the body in parameter order, which is why the tests
     * expect nomor_hp before password.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<JSONResponse> login(@Field("nomor_hp") String nomor_hp, @Field("password") String password);

    @GET("bus.php")
    Call<JSONResponse> getBus();

    /**
     * id_bus is appended as a query parameter, so the request URL ends in ?id_bus= and the value.
     */
    @GET("kursi_bus.php")
    Call<JSONResponse> getKursiById(@Query("id_bus") String id_bus);

    /**
     * All nine booking fields travel as strings, numbers included, and CheckoutTest checks this
     * exact field order in the body.
     */
    @FormUrlEncoded
    @POST("insert_pemesanan.php")
    Call<ValueMessage> insertPemesanan(@Field("id_pemesanan") String id_pemesanan, @Field("id_user") String id_user,
                                       @Field("nama_lengkap") String nama_lengkap, @Field("nomor_hp") String nomor_hp,
                                       @Field("id_bus") String id_bus, @Field("jml_orang") String jml_orang,
                                       @Field("harga") String harga, @Field("total") String total,
                                       @Field("status") String status);

    @FormUrlEncoded
    @POST("insert_kursi_dipesan.php")
    Call<ValueMessage> insertKursiDipesan(@Field("id_bus") String id_bus, @Field("id_pemesanan") String id_pemesanan,
                                          @Field("nomor_kursi") String nomor_kursi);

    @GET("riwayat_pemesanan.php")
    Call<JSONResponse> getRiwayatPemesanan(@Query("id_user") String id_user);

    @GET("kursi_pemesanan.php")
    Call<JSONResponse> getKursiDetail(@Query("id_pemesanan") String id_pemesanan);

    @GET("profil.php")
    Call<JSONResponse> getProfilUser(@Query("id_user") String id_user);
}
