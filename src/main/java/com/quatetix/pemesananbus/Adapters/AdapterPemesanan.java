/*
 * Lists a user's bookings in a RecyclerView and opens DetailPemesanan for the tapped one. Binding
 * copies each ModelPemesanan from mFilteredList into eleven text views: ids, route, class,
 * departure time, person count, total, price, a status label and two reformatted dates. The
 * ViewHolder is the only source of the detail screen's data. Its onClick reads back the displayed
 * strings and passes them as extras, so the detail screen receives labels and formatted dates
 * rather than raw codes.
 */
package com.quatetix.pemesananbus.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatetix.pemesananbus.Model.ModelPemesanan;
import com.quatetix.pemesananbus.R;
import com.quatetix.pemesananbus.Riwayat.DetailPemesanan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AdapterPemesanan extends RecyclerView.Adapter<AdapterPemesanan.ViewHolder> {

    private ArrayList<ModelPemesanan> mArrayList;
    private ArrayList<ModelPemesanan> mFilteredList;
    private Context context;

    public AdapterPemesanan(Context context, ArrayList<ModelPemesanan> arrayList) {
        this.context = context;
        mArrayList = arrayList;
        // Both fields share the list passed in; every read during binding and counting goes
        // through mFilteredList.
        mFilteredList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_list_pemesanan, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterPemesanan.ViewHolder viewHolder, int i) {

        viewHolder.txt_id_pemesanan.setText(mFilteredList.get(i).getId_pemesanan());
        viewHolder.txt_tujuan.setText(mFilteredList.get(i).getAsal() +" - "+ mFilteredList.get(i).getTujuan());
        viewHolder.txt_kelas.setText(mFilteredList.get(i).getKelas());
        viewHolder.txt_jam_berangkat.setText(mFilteredList.get(i).getJam_berangkat());
        // The count gets a suffix, e.g. 3 becomes "3 Orang", and this suffixed text is what
        // onClick sends as jumlah.
        viewHolder.txt_jumlah.setText(mFilteredList.get(i).getJml_orang()+" Orang");
        viewHolder.txt_total.setText(mFilteredList.get(i).getTotal());
        viewHolder.txt_harga.setText(mFilteredList.get(i).getHarga());
        viewHolder.txt_id_bus.setText(mFilteredList.get(i).getId_bus());

        // The status code maps to a label: "0" gives Menunggu Konfirmasi, "1" gives Telah
        // Dikonfirmasi and "2" gives Ditolak. Any other code leaves txt_status untouched, and the
        // label, not the code, goes out as the status extra.
        if (mFilteredList.get(i).getStatus().equals("0")){
            viewHolder.txt_status.setText("Menunggu Konfirmasi");
        }else if (mFilteredList.get(i).getStatus().equals("1")){
            viewHolder.txt_status.setText("Telah Dikonfirmasi");
        }else if (mFilteredList.get(i).getStatus().equals("2")){
            viewHolder.txt_status.setText("Ditolak");
        }

        // The departure date is reordered to day, abbreviated month name and year, with the month
        // name taken from the device's default locale since no locale is passed.
        SimpleDateFormat formatinDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatoutDate = new SimpleDateFormat("dd-MMM-yyyy");

        // The booking time keeps its time part; only the date order changes, from yyyy-MM-dd
        // HH:mm:ss to dd-MMM-yyyy HH:mm:ss.
        SimpleDateFormat formatinDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat formatoutDate2 = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

        String berangkat = null;
        String waktu_pesan = null;

        // Both conversions share one try block. If the departure date fails to parse, the booking
        // time is never tried and both stay null. If only the booking time fails, the departure
        // date is still set.
        try {
            berangkat = formatoutDate.format(formatinDate.parse(mFilteredList.get(i).getTgl_berangkat()));
            waktu_pesan = formatoutDate2.format(formatinDate2.parse(mFilteredList.get(i).getWaktu_pesan()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        viewHolder.txt_tgl_berangkat.setText(berangkat);
        // The prefix is joined to whatever waktu_pesan holds, so the waktu_pesan extra sent on
        // click also starts with "Dipesan : ".
        viewHolder.txt_waktu_pesan.setText("Dipesan : "+waktu_pesan);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener{
        private TextView txt_id_pemesanan, txt_tujuan, txt_kelas, txt_tgl_berangkat, txt_jam_berangkat,
                txt_jumlah, txt_total, txt_waktu_pesan, txt_status, txt_id_bus, txt_harga;
        public ViewHolder(View itemView) {
            super(itemView);

            txt_id_pemesanan = itemView.findViewById(R.id.txt_id_pemesanan);
            txt_tujuan = itemView.findViewById(R.id.txt_tujuan);
            txt_kelas = itemView.findViewById(R.id.txt_kelas);
            txt_tgl_berangkat = itemView.findViewById(R.id.txt_tgl_berangkat);
            txt_jam_berangkat = itemView.findViewById(R.id.txt_jam_berangkat);
            txt_jumlah = itemView.findViewById(R.id.txt_jumlah);
            txt_total = itemView.findViewById(R.id.txt_total);
            txt_waktu_pesan = itemView.findViewById(R.id.txt_waktu_pesan);
            txt_status = itemView.findViewById(R.id.txt_status);
            txt_id_bus = itemView.findViewById(R.id.txt_id_bus);
            txt_harga = itemView.findViewById(R.id.txt_harga);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Each extra is read from this holder's views when tapped, so it reflects whatever was
            // last bound into this holder.
            Intent intent = new Intent(context, DetailPemesanan.class);
            intent.putExtra("id_pemesanan", txt_id_pemesanan.getText().toString());
            intent.putExtra("id_bus", txt_id_bus.getText().toString());
            intent.putExtra("tujuan", txt_tujuan.getText().toString());
            intent.putExtra("kelas", txt_kelas.getText().toString());
            intent.putExtra("tgl_berangkat", txt_tgl_berangkat.getText().toString());
            intent.putExtra("jam_berangkat", txt_jam_berangkat.getText().toString());
            intent.putExtra("jumlah", txt_jumlah.getText().toString());
            intent.putExtra("total", txt_total.getText().toString());
            intent.putExtra("waktu_pesan", txt_waktu_pesan.getText().toString());
            intent.putExtra("status", txt_status.getText().toString());
            intent.putExtra("harga", txt_harga.getText().toString());
            context.startActivity(intent);

        }


    }

}
