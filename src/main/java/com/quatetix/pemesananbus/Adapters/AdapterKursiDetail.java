/*
 * Renders seat bookings in a RecyclerView using the same adapter_nomor_kursi row layout. Each
 * ModelPemesanan's seat number, bus id and booking id go into the row's three text views. Both the
 * row count and the binding read mFilteredList. At construction, mFilteredList points to the same
 * list object as mArrayList.
 */
package com.quatetix.pemesananbus.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;

import java.util.ArrayList;

public class AdapterKursiDetail extends RecyclerView.Adapter<AdapterKursiDetail.ViewHolder> {

    private ArrayList<ModelPemesanan> mArrayList;
    /**
     * Starts as the very list also held in mArrayList, and no code here reassigns either field, so
     * the two always refer to one list.
     */
    private ArrayList<ModelPemesanan> mFilteredList;
    private Context context;

    public AdapterKursiDetail(Context context, ArrayList<ModelPemesanan> arrayList) {
        this.context = context;
        mArrayList = arrayList;
        mFilteredList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_nomor_kursi, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterKursiDetail.ViewHolder viewHolder, int i) {

        // Position i indexes mFilteredList directly, so it must stay below the size reported by
        // getItemCount.
        viewHolder.txt_nomor_kursi.setText(mFilteredList.get(i).getNomor_kursi());
        viewHolder.txt_id_bus.setText(mFilteredList.get(i).getId_bus());
        viewHolder.txt_id_pemesanan.setText(mFilteredList.get(i).getId_pemesanan());
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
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
