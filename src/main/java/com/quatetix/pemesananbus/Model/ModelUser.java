/*
 * Gson model of the user returned by login.php. LoginActivity copies its three strings into shared
 * preferences, and the id stays a string throughout.
 */
package com.quatetix.pemesananbus.Model;

import com.google.gson.annotations.SerializedName;

public class ModelUser {

    @SerializedName("id_user")
    private String id_user;
    @SerializedName("nama_lengkap")
    private String nama_lengkap;
    @SerializedName("nomor_hp")
    private String nomor_hp;

    public String getId_user() {
        return id_user;
    }

    public String getNama_lengkap() {
        return nama_lengkap;
    }

    public String getNomor_hp() {
        return nomor_hp;
    }
}
