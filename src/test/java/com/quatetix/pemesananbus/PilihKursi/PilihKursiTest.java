/*
 * Robolectric tests of the seat picker for bus 3 against FakeBackend. Seats that kursi_bus.php
 * reports as booked end up disabled with a red background. A seat ticked before that report is
 * unticked. A failed fetch shows a toast and hides the progress bar. Two ticked seats reach
 * Checkout with their count and total.
 */
package com.quatetix.pemesananbus.PilihKursi;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatetix.pemesananbus.ActivityCheckout.Checkout;
import com.quatetix.pemesananbus.FakeBackend;
import com.quatetix.pemesananbus.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PilihKursiTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();

    /** Opens the seats of bus 3, the booked seats answered after the given delay. */
    private PilihKursi start(String kursi, long delayMillis) {
        // The header delay holds back the whole answer, so the test can act on the screen while
        // the fetch is still pending.
        backend.answer("kursi_bus.php", new MockResponse().setBody("{\"kursi\":[" + kursi + "]}")
                .setHeadersDelay(delayMillis, TimeUnit.MILLISECONDS));
        // The extras copy what MainActivity passes, already formatted, such as the arrival time
        // with the Seksi prefix.
        Intent trip = new Intent(RuntimeEnvironment.getApplication(), PilihKursi.class)
                .putExtra("id_bus", "3").putExtra("tujuan", "Surabaya - Malang").putExtra("kelas", "Ekonomi")
                .putExtra("tgl_berangkat", "22-Dec-2026").putExtra("jam_berangkat", "07:30")
                .putExtra("jam_tiba", "Seksi : 10:00").putExtra("harga", "60000");
        return Robolectric.buildActivity(PilihKursi.class, trip).setup().get();
    }

    private PilihKursi open(String kursi) throws Exception {
        PilihKursi activity = start(kursi, 0);
        // The tests treat a hidden progress bar as the sign that the booked-seat answer has been
        // applied.
        waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void seatsBookedOnThisBusAreDisabledInRed() throws Exception {
        PilihKursi activity = open("{\"id_bus\":\"3\",\"nomor_kursi\":\"a2\"},{\"id_bus\":\"3\",\"nomor_kursi\":\"c10\"}");

        // getKursiById sends id_bus as a query parameter, so the recorded URL ends with ?id_bus=3.
        assertTrue(FakeBackend.url(backend.requests("kursi_bus.php").get(0)).endsWith("?id_bus=3"));
        // Read from the app's colour resource, so the check follows any change to colorMerah.
        int red = activity.getResources().getColor(R.color.colorMerah);
        for (CheckBox booked : new CheckBox[]{activity.cbx_a2, activity.cbx_c10}) {
            assertFalse(booked.isEnabled());
            assertEquals(red, ((ColorDrawable) booked.getBackground()).getColor());
        }
        // Seats that are not in the answer stay enabled.
        assertTrue(activity.cbx_a1.isEnabled());
        assertTrue(activity.cbx_c1.isEnabled());
    }

    @Test
    public void aSeatTickedBeforeItIsReportedBookedIsUnticked() throws Exception {
        // With a 500 ms delay, a2 and a3 are ticked while the request is still in flight.
        PilihKursi activity = start("{\"id_bus\":\"3\",\"nomor_kursi\":\"a2\"}", 500);
        activity.cbx_a2.setChecked(true);
        activity.cbx_a3.setChecked(true);
        waitUntil(() -> activity.progressBar.getVisibility() == View.GONE);

        assertFalse(activity.cbx_a2.isEnabled());
        assertFalse(activity.cbx_a2.isChecked());
        // Only the booked seat loses its tick; a3, which is free on this bus, keeps it.
        assertTrue(activity.cbx_a3.isChecked());
    }

    @Test
    public void anUnreachableBackendHidesTheProgressBarAndToasts() throws Exception {
        backend.answer("kursi_bus.php", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        // Built without the trip extras; the connection drops at start, so the failure path runs.
        PilihKursi activity = Robolectric.buildActivity(PilihKursi.class).setup().get();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Periksa koneksi internet anda", ShadowToast.getTextOfLatestToast());
        // The progress bar must be hidden on the failure path as well as on success.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void twoTickedSeatsReachCheckoutWithTheirCountAndTotal() throws Exception {
        // An empty kursi array leaves every seat free.
        PilihKursi activity = open("");
        // Name and phone are stored before the tap, so Checkout can show them.
        activity.getSharedPreferences("my_shared_preferences", PilihKursi.MODE_PRIVATE).edit()
                .putString("nama_lengkap", "Budi").putString("nomor_hp", "0812").commit();
        activity.cbx_a1.setChecked(true);
        activity.cbx_d10.setChecked(true);
        // Checkout is then built from the exact intent that PilihKursi started.
        activity.btn_check_out.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Checkout.class.getName(), next.getComponent().getClassName());
        Checkout checkout = Robolectric.buildActivity(Checkout.class, next).setup().get();
        assertEquals("Budi", text(checkout, R.id.txt_nama));
        assertEquals("0812", text(checkout, R.id.txt_nomor_hp));
        assertEquals("Surabaya - Malang", text(checkout, R.id.txt_tujuan));
        assertEquals("2", text(checkout, R.id.txt_jumlah));
        // Two seats at the 60000 fare give a total of 120000 with no prefix, while the unit fare
        // reads Rp. 60000.
        assertEquals("120000", text(checkout, R.id.txt_total));
        assertEquals("Rp. 60000", text(checkout, R.id.txt_harga_tiket));
        RecyclerView seats = checkout.findViewById(R.id.rv_kursi);
        // The seat list may fill after setup, so the test waits for both rows.
        waitUntil(() -> seats.getChildCount() == 2);
        assertEquals("a1", ((TextView) seats.getChildAt(0).findViewById(R.id.txt_nomor_kursi)).getText().toString());
        // Rows are expected in the order a1 then d10, and each row carries bus id 3.
        assertEquals("d10", ((TextView) seats.getChildAt(1).findViewById(R.id.txt_nomor_kursi)).getText().toString());
        assertEquals("3", ((TextView) seats.getChildAt(1).findViewById(R.id.txt_id_bus)).getText().toString());
    }

    private static String text(Checkout checkout, int id) {
        return ((TextView) checkout.findViewById(id)).getText().toString();
    }
}
