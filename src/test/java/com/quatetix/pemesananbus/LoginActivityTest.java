/*
 * Robolectric tests of the sign-in screen against FakeBackend. The launcher opens LoginActivity
 * with its labelled fields. A 200 answer stores the user and moves on to MainActivity. A 401
 * answer shows a toast without storing anything or leaving the screen.
 */
package com.quatetix.pemesananbus;

import static com.quatetix.pemesananbus.FakeBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final FakeBackend backend = new FakeBackend();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Opened through the launcher entry rather than by class, so the first test also checks
        // which screen launches.
        activity = Start.openLauncher();
    }

    private SharedPreferences preferences() {
        return activity.getSharedPreferences("my_shared_preferences", Activity.MODE_PRIVATE);
    }

    /**
     * Fills both fields and taps the button. The answer arrives later through the main looper, so
     * callers must use waitUntil.
     */
    private void signIn(String nomor_hp, String password) {
        ((EditText) activity.findViewById(R.id.edt_nomor_hp)).setText(nomor_hp);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void launcherShowsSignInFields() {
        assertTrue(activity instanceof LoginActivity);
        assertEquals("Nomor HP", ((EditText) activity.findViewById(R.id.edt_nomor_hp)).getHint().toString());
        assertEquals("Password", ((EditText) activity.findViewById(R.id.edt_password)).getHint().toString());
        assertEquals("Masuk", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
    }

    @Test
    public void signInKeepsTheUserAndOpensMainActivity() throws Exception {
        backend.answer("login.php", 200, "{\"user\":[{\"id_user\":\"7\",\"nama_lengkap\":\"Budi Santoso\",\"nomor_hp\":\"0812\"}]}");
        signIn("0812", "rahasia");

        // Finishing is the last step of the success path, so once it holds, the preferences and
        // the started intent are already in place.
        waitUntil(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", preferences().getString("id_user", null));
        assertEquals("Budi Santoso", preferences().getString("nama_lengkap", null));
        assertEquals("0812", preferences().getString("nomor_hp", null));
        // The form body lists nomor_hp before password, following the order of the login
        // parameters.
        assertEquals("nomor_hp=0812&password=rahasia", backend.requests("login.php").get(0).getBody().readUtf8());
    }

    @Test
    public void refusedSignInToastsAndKeepsNothing() throws Exception {
        // A non-2xx status makes response.isSuccessful false, so the empty user array in the body
        // is never read.
        backend.answer("login.php", 401, "{\"user\":[]}");
        signIn("0812", "salah");

        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Nomor HP atau password salah", ShadowToast.getTextOfLatestToast());
        // Nothing may be written here, since the preferences are only changed on success.
        assertTrue(preferences().getAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
