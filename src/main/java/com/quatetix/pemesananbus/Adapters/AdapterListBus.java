/*
 * Lists buses in a RecyclerView and opens seat selection for the tapped bus. Each row is filled
 * from one ModelBus in mFilteredList: the route as origin and destination, class, departure time,
 * price, bus id, the arrival field with a "Seksi : " prefix, and the departure date turned from
 * yyyy-MM-dd into dd-MMM-yyyy. On a tap, the ViewHolder reads those shown strings back from its
 * text views and sends them as extras to PilihKursi. The next screen therefore gets the formatted
 * text, not the raw model values.
 */
package com.quatetix.pemesananbus.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.pemesananbus.Model.ModelBus;
import com.quatetix.pemesananbus.PilihKursi.PilihKursi;
import com.quatetix.pemesananbus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AdapterListBus extends RecyclerView.Adapter<AdapterListBus.ViewHolder> {

    private ArrayList<ModelBus> mArrayList;
    private ArrayList<ModelBus> mFilteredList;
    private Context context;

    public AdapterListBus(Context context, ArrayList<ModelBus> arrayList) {
        this.context = context;
        mArrayList = arrayList;
        // Both fields point at the one list passed in; binding and the item count read it through
        // mFilteredList.
        mFilteredList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_list_bus, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterListBus.ViewHolder viewHolder, int i) {

        // The route text is the origin, then " - ", then the destination, e.g. origin Jakarta and
        // destination Bandung give "Jakarta - Bandung". This combined string is what onClick later
        // sends as tujuan.
        viewHolder.txt_tujuan.setText(mFilteredList.get(i).getAsal() +" - "+ mFilteredList.get(i).getTujuan());
        viewHolder.txt_kelas.setText(mFilteredList.get(i).getKelas());
        viewHolder.txt_jam_berangkat.setText(mFilteredList.get(i).getJam_berangkat());
        // The price is shown in its toString form, with no currency formatting applied.
        viewHolder.txt_harga.setText(mFilteredList.get(i).getHarga().toString());
        viewHolder.txt_id_bus.setText(mFilteredList.get(i).getId_bus());
        viewHolder.txt_jam_tiba.setText("Seksi : "+mFilteredList.get(i).getJam_tiba());

        // Both formatters are built again on every bind, with no locale given, so the MMM month
        // abbreviation follows the device's default locale. The output puts the day first, then
        // the abbreviated month name, then the four-digit year.
        SimpleDateFormat formatinDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatoutDate = new SimpleDateFormat("dd-MMM-yyyy");

        // If parsing fails, date stays null after the stack trace is printed, and the date view is
        // then set from null instead of a formatted date.
        String date = null;
        try {
            date = formatoutDate.format(formatinDate.parse(mFilteredList.get(i).getTgl_berangkat()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.txt_tgl_berangkat.setText(date);

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView txt_tujuan, txt_kelas, txt_tgl_berangkat, txt_jam_berangkat, txt_harga, txt_id_bus, txt_jam_tiba;
        public ViewHolder(View itemView) {
            super(itemView);

            txt_tujuan = itemView.findViewById(R.id.txt_tujuan);
            txt_kelas = itemView.findViewById(R.id.txt_kelas);
            txt_tgl_berangkat = itemView.findViewById(R.id.txt_tgl_berangkat);
            txt_jam_berangkat = itemView.findViewById(R.id.txt_jam_berangkat);
            txt_harga = itemView.findViewById(R.id.txt_harga);
            txt_id_bus = itemView.findViewById(R.id.txt_id_bus);
            txt_jam_tiba = itemView.findViewById(R.id.txt_jam_tiba);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The extras are read from this row's text views at click time, so they carry display
            // strings: jam_tiba includes the "Seksi : " prefix, and tgl_berangkat is already in
            // dd-MMM-yyyy form.
            Intent intent = new Intent(context, PilihKursi.class);
            intent.putExtra("id_bus", txt_id_bus.getText().toString());
            intent.putExtra("tujuan", txt_tujuan.getText().toString());
            intent.putExtra("kelas", txt_kelas.getText().toString());
            intent.putExtra("tgl_berangkat", txt_tgl_berangkat.getText().toString());
            intent.putExtra("jam_berangkat", txt_jam_berangkat.getText().toString());
            intent.putExtra("jam_tiba", txt_jam_tiba.getText().toString());
            intent.putExtra("harga", txt_harga.getText().toString());
            context.startActivity(intent);
        }
    }

}
