/*
 * Robolectric tests for Checkout against FakeBackend. Placing a booking posts it and then one
 * request per seat; a refusal or an HTTP error toasts and keeps the stored seats; Back asks before
 * leaving. Each test starts with two seats of bus 1 stored through DataHelper, a signed-in user in
 * preferences and a canned id answer, so request bodies can be compared string for string.
 */
package com.quatetix.pemesananbus.ActivityCheckout;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.quatetix.pemesananbus.DataHelper;
import com.quatetix.pemesananbus.FakeBackend;
import com.quatetix.pemesananbus.MainActivity;
import com.quatetix.pemesananbus.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();
    private DataHelper dataHelper;
    private Checkout activity;

    @Before
    public void setUp() throws Exception {
        // Registered before the activity is built, so any request to this page gets id 5; the
        // expected booking id below ends in -6.
        backend.answer("cek_id_pemesanan.php", 200, "{\"nomor\":[{\"id\":\"5\"}]}");
        // commit writes synchronously, so the values are in place before Checkout is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_shared_preferences", 0).edit()
                .putString("id_user", "7").putString("nama_lengkap", "Budi").putString("nomor_hp", "0812").commit();
        dataHelper = new DataHelper(RuntimeEnvironment.getApplication());
        // Two seats of bus 1, a1 and b3, which give jml_orang=2 and, at 150000 each, total=300000
        // in the expected body.
        dataHelper.insertdata("1", "1", "a1");
        dataHelper.insertdata("1", "1", "b3");
        Intent trip = new Intent(RuntimeEnvironment.getApplication(), Checkout.class)
                .putExtra("id_bus", "1").putExtra("tujuan", "Jakarta - Bandung").putExtra("harga", "150000");
        activity = Robolectric.buildActivity(Checkout.class, trip).setup().get();
    }

    private void placeBooking() {
        // Taps the order button and accepts the latest alert dialog with its positive button.
        activity.findViewById(R.id.btn_proses_pemesanan).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void placingTheBookingSendsItAndItsSeatsThenEmptiesTheTable() throws Exception {
        backend.answer("insert_pemesanan.php", 200, "{\"value\":\"1\",\"message\":\"Pemesanan berhasil disimpan\"}");
        backend.answer("insert_kursi_dipesan.php", 200, "{\"value\":\"1\",\"message\":\"Kursi berhasil disimpan\"}");
        placeBooking();

        // Waits for both seat requests and for the table to empty, running the main looper where
        // the callbacks arrive.
        waitUntil(() -> backend.requests("insert_kursi_dipesan.php").size() == 2 && dataHelper.getData().isEmpty());
        String id = new SimpleDateFormat("ddMMyy").format(new Date()) + "-6";
        // Fields appear in RequestInterface parameter order. harga 150000 times jml_orang 2 gives
        // total 300000, and status is 0.
        assertEquals("id_pemesanan=" + id + "&id_user=7&nama_lengkap=Budi&nomor_hp=0812&id_bus=1&jml_orang=2&harga=150000&total=300000&status=0",
                backend.requests("insert_pemesanan.php").get(0).getBody().readUtf8());
        // A sorted set is used because the two seat requests may be recorded in either order.
        TreeSet<String> seats = new TreeSet<>();
        for (RecordedRequest seat : backend.requests("insert_kursi_dipesan.php")) {
            seats.add(seat.getBody().readUtf8());
        }
        assertEquals("[id_bus=1&id_pemesanan=" + id + "&nomor_kursi=a1, id_bus=1&id_pemesanan=" + id + "&nomor_kursi=b3]", seats.toString());
        // On success the screen starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalShowsTheBackendsMessageAndKeepsTheSeats() throws Exception {
        // An HTTP 200 with value 0 counts as a refusal: the message is shown as sent and no seat
        // request follows.
        backend.answer("insert_pemesanan.php", 200, "{\"value\":\"0\",\"message\":\"Data tidak lengkap: nomor_hp\"}");
        placeBooking();

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Data tidak lengkap: nomor_hp", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dataHelper.getData().size());
        assertTrue(backend.requests("insert_kursi_dipesan.php").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aNetworkFailureOrAnHttpErrorShowsJaringanError() throws Exception {
        // DISCONNECT_AT_START makes the call fail in transport, so onFailure runs rather than
        // onResponse.
        backend.answer("insert_pemesanan.php", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        placeBooking();
        // Counting toasts tells the second attempt apart from the first, since both show the same
        // text.
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("Jaringan Error!", ShadowToast.getTextOfLatestToast());

        // Replaces the earlier answer for this page. A 500 is expected to give the same toast as a
        // dropped connection.
        backend.answer("insert_pemesanan.php", 500, "");
        placeBooking();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Jaringan Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dataHelper.getData().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anHttpErrorOnTheSeatsShowsJaringanErrorAndKeepsThem() throws Exception {
        backend.answer("insert_pemesanan.php", 200, "{\"value\":\"1\",\"message\":\"Pemesanan berhasil disimpan\"}");
        backend.answer("insert_kursi_dipesan.php", 500, "");
        placeBooking();

        // The test waits for a third toast before reading the latest one, and both seats must stay
        // stored.
        waitUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("Jaringan Error!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, dataHelper.getData().size());
    }

    @Test
    public void updatedataSetsTotalAndJumlahOfTheMatchingRow() {
        SQLiteDatabase db = dataHelper.getWritableDatabase();
        // Only the a1 row gets menu_id m1, so updatedata must change that row alone.
        db.execSQL("update tbl_kursi set menu_id=? where nomor_kursi=?", new Object[]{"m1", "a1"});
        dataHelper.updatedata(300000, "2", "m1");

        // Ordering by nomor_kursi puts a1 first and b3 second, matching the two checks.
        Cursor row = db.rawQuery("select total, jumlah from tbl_kursi order by nomor_kursi", null);
        row.moveToFirst();
        assertEquals("300000 2", row.getString(0) + " " + row.getString(1));
        row.moveToNext();
        // b3 never had a total set, so it must stay SQL NULL.
        assertTrue(row.isNull(0));
        row.close();
    }

    private void answerBackKey(int button) {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles the main looper so the dialog's click handling finishes before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void backKeyLeavesOnKeluarWithAnEmptyTableAndStaysOnTidak() {
        // The negative button keeps the screen and both seats; the positive one finishes the
        // screen and empties the table.
        answerBackKey(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        assertEquals(2, dataHelper.getData().size());

        answerBackKey(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertTrue(dataHelper.getData().isEmpty());
    }
}
