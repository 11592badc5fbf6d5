/*
 * Robolectric tests of the bus list screen against FakeBackend. The two departures from bus.php
 * must appear as list rows with their formatted text. Tapping a row must open PilihKursi with that
 * trip's extras. The two buttons must open the history and the profile.
 */
package com.quatetix.pemesananbus;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatetix.pemesananbus.PilihKursi.PilihKursi;
import com.quatetix.pemesananbus.Profil.ProfilUser;
import com.quatetix.pemesananbus.Riwayat.RiwayatPemesanan;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheBusesAndATapOpensPilihKursiWithThatTrip() throws Exception {
        // The answer is registered before the activity is built, since onCreate starts the fetch
        // at once.
        backend.answer("bus.php", 200, "{\"bus\":["
                + "{\"id_bus\":\"1\",\"asal\":\"Jakarta\",\"tujuan\":\"Bandung\",\"kelas\":\"Eksekutif\",\"tgl_berangkat\":\"2026-12-20\",\"jam_berangkat\":\"08:00\",\"jam_tiba\":\"11:30\",\"harga\":150000},"
                + "{\"id_bus\":\"2\",\"asal\":\"Bandung\",\"tujuan\":\"Yogyakarta\",\"kelas\":\"Bisnis\",\"tgl_berangkat\":\"2026-12-21\",\"jam_berangkat\":\"19:00\",\"jam_tiba\":\"05:00\",\"harga\":220000}]}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_bus);

        // The adapter is set only when the answer arrives, so the test waits until both rows are
        // laid out.
        waitUntil(() -> list.getChildCount() == 2);
        View row = list.getChildAt(0);
        assertEquals("Jakarta - Bandung", text(row, R.id.txt_tujuan));
        assertEquals("Eksekutif", text(row, R.id.txt_kelas));
        // The year-month-day date from the JSON is expected as day, short English month name and
        // year.
        assertEquals("20-Dec-2026", text(row, R.id.txt_tgl_berangkat));
        assertEquals("08:00", text(row, R.id.txt_jam_berangkat));
        // The integer fare is shown as plain digits, with no currency prefix.
        assertEquals("150000", text(row, R.id.txt_harga));
        // The arrival time is expected with a Seksi prefix.
        assertEquals("Seksi : 11:30", text(row, R.id.txt_jam_tiba));

        // The tap is on the second row, so the extras must come from the second bus, not the
        // first.
        list.getChildAt(1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PilihKursi.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id_bus"));
        assertEquals("Bandung - Yogyakarta", next.getStringExtra("tujuan"));
        // The extra uses the same date formatting as the row, and the fare is passed as a string
        // extra.
        assertEquals("21-Dec-2026", next.getStringExtra("tgl_berangkat"));
        assertEquals("220000", next.getStringExtra("harga"));
    }

    @Test
    public void buttonsOpenTheHistoryAndTheSignedInUsersProfile() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stored after setup; this works because the profile button reads id_user only when
        // tapped.
        activity.getSharedPreferences("my_shared_preferences", MainActivity.MODE_PRIVATE).edit().putString("id_user", "7").commit();

        activity.findViewById(R.id.btn_riwayat).performClick();
        assertEquals(RiwayatPemesanan.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_profil).performClick();
        Intent profil = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfilUser.class.getName(), profil.getComponent().getClassName());
        assertEquals("7", profil.getStringExtra("id_user"));
    }
}
