/*
 * Gson model of one bus departure from bus.php, mapped key by key through SerializedName. It has
 * only getters, so its values come from deserialisation: the route ends, the class, the departure
 * date and times, and the fare.
 */
package com.quatetix.pemesananbus.Model;

import com.google.gson.annotations.SerializedName;

public class ModelBus {

    @SerializedName("id_bus")
    private String id_bus;
    @SerializedName("asal")
    private String asal;
    @SerializedName("tujuan")
    private String tujuan;
    @SerializedName("kelas")
    private String kelas;
    @SerializedName("tgl_berangkat")
    private String tgl_berangkat;
    @SerializedName("jam_berangkat")
    private String jam_berangkat;
    @SerializedName("jam_tiba")
    private String jam_tiba;
    /**
     * Boxed, so a missing harga key deserialises to null. The test JSON sends the fare as a bare
     * number such as 150000, not as a string.
     */
    @SerializedName("harga")
    private Integer harga;

    public String getId_bus() {
        return id_bus;
    }

    public String getAsal() {
        return asal;
    }

    public String getTujuan() {
        return tujuan;
    }

    public String getKelas() {
        return kelas;
    }

    public String getTgl_berangkat() {
        return tgl_berangkat;
    }

    public String getJam_berangkat() {
        return jam_berangkat;
    }

    public String getJam_tiba() {
        return jam_tiba;
    }

    public Integer getHarga() {
        return harga;
    }
}
