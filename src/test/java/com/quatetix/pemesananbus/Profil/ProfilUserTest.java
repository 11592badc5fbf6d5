package com.quatetix.pemesananbus.Profil;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quatetix.pemesananbus.FakeBackend;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfilUserTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();

    private static final String BUDI = "{\"user\":[{\"id_user\":\"7\",\"nama_lengkap\":\"Budi Santoso\",\"nomor_hp\":\"0812\"}]}";

    /** Opens the profile of user 7 with the backend's answer and waits until its progress dialog has closed. */
    private ProfilUser open(String profil) throws Exception {
        backend.answer("profil.php", 200, profil);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilUser.class).putExtra("id_user", "7");
        ProfilUser activity = Robolectric.buildActivity(ProfilUser.class, intent).setup().get();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    @Test
    public void showsTheProfileOfTheGivenUser() throws Exception {
        ProfilUser activity = open(BUDI);

        assertTrue(FakeBackend.url(backend.requests("profil.php").get(0)).endsWith("/profil.php?id_user=7"));
        assertEquals("Budi Santoso", activity.txt_nama.getText().toString());
        assertEquals("0812", activity.txt_nomor_hp.getText().toString());
    }

    @Test
    public void ambilProfilUserShowsTheProfileThroughRetrofit() throws Exception {
        ProfilUser activity = open(BUDI);
        backend.answer("profil.php", 200, "{\"user\":[{\"id_user\":\"7\",\"nama_lengkap\":\"Siti Aminah\",\"nomor_hp\":\"0857\"}]}");
        activity.ambilProfilUser();

        waitUntil(() -> activity.txt_nama.getText().toString().equals("Siti Aminah"));
        assertEquals("0857", activity.txt_nomor_hp.getText().toString());
        assertTrue(FakeBackend.url(backend.requests("profil.php").get(1)).endsWith("/profil.php?id_user=7"));
    }

    @Test
    public void aBrokenOrUnreachableBackendLeavesTheScreenOpen() throws Exception {
        ProfilUser broken = open("<html>error</html>");
        assertFalse(broken.isFinishing());
        assertEquals("", broken.txt_nama.getText().toString());
        backend.answer("profil.php", 500, "");
        broken.ambilProfilUser();
        waitUntil(() -> backend.requests("profil.php").size() == 2);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", broken.txt_nama.getText().toString());

        MockWebServer closed = new MockWebServer();
        closed.start();
        closed.shutdown();
        System.setProperty("http.proxyPort", String.valueOf(closed.getPort()));
        ProfilUser unreachable = open(BUDI);
        assertFalse(unreachable.isFinishing());
        assertEquals("", unreachable.txt_nama.getText().toString());
    }
}
