/*
 * Holds one bus booking record as Gson maps it from server JSON. Each field is bound by
 * @SerializedName to a snake_case JSON key. Every value is kept as a String, including counts,
 * prices, dates and times, so callers must parse numbers themselves. The getters and setters only
 * read and write the fields and do no checking or conversion. Code in this document gets arrays of
 * these records from JSONResponse.getPemesanan() and hands them to RecyclerView adapters.
 */
package com.quatetix.pemesananbus.Model;

import com.google.gson.annotations.SerializedName;

/**
 * The same type serves both the booking history list and the per-booking seat list, so a response
 * may fill only some of the fields and leave the rest null.
 */
public class ModelPemesanan {

    /**
     * The annotation string must match the server's key exactly, or Gson leaves the field null.
     * Renaming the Java field alone does not change the mapping.
     */
    @SerializedName("id_pemesanan")
    private String id_pemesanan;
    @SerializedName("id_user")
    private String id_user;
    @SerializedName("nama_lengkap")
    private String nama_lengkap;
    @SerializedName("nomor_hp")
    private String nomor_hp;
    /**
     * The people count, price and total arrive as text. Code that does arithmetic on them has to
     * parse them first and handle null or non-numeric values.
     */
    @SerializedName("jml_orang")
    private String jml_orang;
    @SerializedName("harga")
    private String harga;
    @SerializedName("total")
    private String total;
    /**
     * This and the departure date and time fields are stored exactly as the server sends them;
     * nothing here parses or formats them.
     */
    @SerializedName("waktu_pesan")
    private String waktu_pesan;
    @SerializedName("status")
    private String status;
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
     * DetailPemesanan passes the records returned by getKursiDetail to AdapterKursiDetail, one
     * list item per record.
     */
    @SerializedName("nomor_kursi")
    private String nomor_kursi;

    public String getId_pemesanan() {
        return id_pemesanan;
    }

    public void setId_pemesanan(String id_pemesanan) {
        this.id_pemesanan = id_pemesanan;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getNama_lengkap() {
        return nama_lengkap;
    }

    public void setNama_lengkap(String nama_lengkap) {
        this.nama_lengkap = nama_lengkap;
    }

    public String getNomor_hp() {
        return nomor_hp;
    }

    public void setNomor_hp(String nomor_hp) {
        this.nomor_hp = nomor_hp;
    }

    public String getJml_orang() {
        return jml_orang;
    }

    public void setJml_orang(String jml_orang) {
        this.jml_orang = jml_orang;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWaktu_pesan() {
        return waktu_pesan;
    }

    public void setWaktu_pesan(String waktu_pesan) {
        this.waktu_pesan = waktu_pesan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId_bus() {
        return id_bus;
    }

    public void setId_bus(String id_bus) {
        this.id_bus = id_bus;
    }

    public String getAsal() {
        return asal;
    }

    public void setAsal(String asal) {
        this.asal = asal;
    }

    public String getTujuan() {
        return tujuan;
    }

    public void setTujuan(String tujuan) {
        this.tujuan = tujuan;
    }

    public String getKelas() {
        return kelas;
    }

    public void setKelas(String kelas) {
        this.kelas = kelas;
    }

    public String getTgl_berangkat() {
        return tgl_berangkat;
    }

    public void setTgl_berangkat(String tgl_berangkat) {
        this.tgl_berangkat = tgl_berangkat;
    }

    public String getJam_berangkat() {
        return jam_berangkat;
    }

    public void setJam_berangkat(String jam_berangkat) {
        this.jam_berangkat = jam_berangkat;
    }

    public String getJam_tiba() {
        return jam_tiba;
    }

    public void setJam_tiba(String jam_tiba) {
        this.jam_tiba = jam_tiba;
    }

    public String getNomor_kursi() {
        return nomor_kursi;
    }

    public void setNomor_kursi(String nomor_kursi) {
        this.nomor_kursi = nomor_kursi;
    }
}
