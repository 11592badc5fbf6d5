/*
 * Gson target for the JSON answers of login and the GET calls: each endpoint fills only the array
 * under its own key, so the other three stay null.
 */
package com.quatetix.pemesananbus.Api;

import com.quatetix.pemesananbus.Model.ModelBus;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.Model.ModelUser;

public class JSONResponse {

    private ModelBus[] bus;
    private ModelPemesanan[] pemesanan;
    private ModelPemesanan[] kursi;
    private ModelUser[] user;

    public ModelBus[] getBus() {
        return bus;
    }

    public ModelPemesanan[] getPemesanan() {
        return pemesanan;
    }

    public ModelPemesanan[] getKursi() {
        return kursi;
    }

    public ModelUser[] getUser() {
        return user;
    }
}
