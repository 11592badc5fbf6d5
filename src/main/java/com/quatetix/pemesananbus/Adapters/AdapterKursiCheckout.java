/*
 * Shows a list of seat bookings in a RecyclerView, one row per ModelPemesanan, with the seat
 * number, bus id and booking id in three text views. The list passed to the constructor is kept by
 * reference and read at bind time. Its size sets the row count, and position i fills row i. Row
 * views are inflated from adapter_nomor_kursi, and the ViewHolder looks up their text views once.
 */
package com.quatetix.pemesananbus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.pemesananbus.DataHelper;
import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;

import java.util.List;

public class AdapterKursiCheckout extends RecyclerView.Adapter<AdapterKursiCheckout.ViewHolder> {


    /**
     * Holds the caller's list itself, not a copy, so later changes to that list show up only after
     * the adapter is notified.
     */
    private List<ModelPemesanan> mArrayList;
    private Context context;

    DataHelper dataHelper;

    public AdapterKursiCheckout(List<ModelPemesanan> arrayList) {
        mArrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_nomor_kursi, viewGroup,false);
        // Set again from the parent each time a row view is created, so it holds the latest
        // parent's context.
        context = viewGroup.getContext();
        dataHelper = new DataHelper(context);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterKursiCheckout.ViewHolder viewHolder, int i) {

        ModelPemesanan pemesanan = mArrayList.get(i);

        viewHolder.txt_nomor_kursi.setText(pemesanan.getNomor_kursi());
        viewHolder.txt_id_bus.setText(pemesanan.getId_bus());
        viewHolder.txt_id_pemesanan.setText(pemesanan.getId_pemesanan());
    }

    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView txt_nomor_kursi, txt_id_bus, txt_id_pemesanan;
        public ViewHolder(View itemView) {
            super(itemView);

            txt_nomor_kursi = itemView.findViewById(R.id.txt_nomor_kursi);
            txt_id_bus = itemView.findViewById(R.id.txt_id_bus);
            txt_id_pemesanan = itemView.findViewById(R.id.txt_id_pemesanan);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
