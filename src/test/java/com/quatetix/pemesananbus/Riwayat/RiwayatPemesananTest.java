package com.quatetix.pemesananbus.Riwayat;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatetix.pemesananbus.FakeBackend;
import com.quatetix.pemesananbus.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

// tall enough to lay out both bookings
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner.class)
public class RiwayatPemesananTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();

    @Before
    public void setUp() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", 0).edit()
                .putString("id_user", "7").commit();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private RiwayatPemesanan openHistory() throws Exception {
        backend.answer("riwayat_pemesanan.php", 200, "{\"pemesanan\":["
                + "{\"id_pemesanan\":\"161226-1\",\"id_user\":\"7\",\"id_bus\":\"1\",\"jml_orang\":\"2\",\"harga\":\"150000\",\"total\":\"300000\",\"status\":\"0\",\"waktu_pesan\":\"2026-12-16 19:30:00\","
                + "\"asal\":\"Jakarta\",\"tujuan\":\"Bandung\",\"kelas\":\"Eksekutif\",\"tgl_berangkat\":\"2026-12-20\",\"jam_berangkat\":\"08:00\"},"
                + "{\"id_pemesanan\":\"161226-2\",\"id_user\":\"7\",\"id_bus\":\"3\",\"jml_orang\":\"1\",\"harga\":\"60000\",\"total\":\"60000\",\"status\":\"2\",\"waktu_pesan\":\"2026-12-16 10:00:00\","
                + "\"asal\":\"Surabaya\",\"tujuan\":\"Malang\",\"kelas\":\"Ekonomi\",\"tgl_berangkat\":\"2026-12-22\",\"jam_berangkat\":\"07:30\"}]}");
        RiwayatPemesanan activity = Robolectric.buildActivity(RiwayatPemesanan.class).setup().get();
        waitUntil(() -> activity.rv_pemesanan.getChildCount() == 2);
        return activity;
    }

    @Test
    public void historyShowsTheSignedInUsersBookings() throws Exception {
        RiwayatPemesanan activity = openHistory();

        assertTrue(FakeBackend.url(backend.requests("riwayat_pemesanan.php").get(0)).endsWith("?id_user=7"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        View first = activity.rv_pemesanan.getChildAt(0);
        assertEquals("Menunggu Konfirmasi", text(first, R.id.txt_status));
        assertEquals("Jakarta - Bandung", text(first, R.id.txt_tujuan));
        assertEquals("20-Dec-2026", text(first, R.id.txt_tgl_berangkat));
        assertEquals("2 Orang", text(first, R.id.txt_jumlah));
        assertEquals("Dipesan : 16-Dec-2026 19:30:00", text(first, R.id.txt_waktu_pesan));
        assertEquals("Ditolak", text(activity.rv_pemesanan.getChildAt(1), R.id.txt_status));
    }

    @Test
    public void aNon2xxAnswerHidesTheListAndToasts() throws Exception {
        backend.answer("riwayat_pemesanan.php", 404, "{\"pemesanan\":[]}");
        RiwayatPemesanan activity = Robolectric.buildActivity(RiwayatPemesanan.class).setup().get();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Tidak ada bus", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.rv_pemesanan.getVisibility());
    }

    @Test
    public void detailShowsTheTappedBookingAndItsSeats() throws Exception {
        RiwayatPemesanan history = openHistory();
        history.rv_pemesanan.getChildAt(0).performClick();
        Intent tapped = shadowOf(history).getNextStartedActivity();
        assertEquals(DetailPemesanan.class.getName(), tapped.getComponent().getClassName());

        backend.answer("kursi_pemesanan.php", 200, "{\"pemesanan\":["
                + "{\"id_bus\":\"1\",\"id_pemesanan\":\"161226-1\",\"nomor_kursi\":\"a1\"},{\"id_bus\":\"1\",\"id_pemesanan\":\"161226-1\",\"nomor_kursi\":\"b3\"}]}");
        DetailPemesanan detail = Robolectric.buildActivity(DetailPemesanan.class, tapped).setup().get();
        RecyclerView seats = detail.findViewById(R.id.rv_kursi);
        waitUntil(() -> seats.getChildCount() == 2);

        assertTrue(FakeBackend.url(backend.requests("kursi_pemesanan.php").get(0)).endsWith("?id_pemesanan=161226-1"));
        assertEquals("Jakarta - Bandung", text(detail.getWindow().getDecorView(), R.id.txt_tujuan));
        assertEquals("Status : Menunggu Konfirmasi", text(detail.getWindow().getDecorView(), R.id.txt_status));
        assertEquals("2 Orang", text(detail.getWindow().getDecorView(), R.id.txt_jumlah));
        assertEquals("a1", text(seats.getChildAt(0), R.id.txt_nomor_kursi));
        assertEquals("b3", text(seats.getChildAt(1), R.id.txt_nomor_kursi));
    }
}
