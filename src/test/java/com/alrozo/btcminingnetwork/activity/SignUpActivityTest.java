/*
 * Robolectric tests of SignUpActivity. open() fixes the network country that the TelephonyManager
 * reports before the activity is created, and fill() sets all five text fields and presses
 * signUpButton. Each test then checks field errors, toasts, the static SignUpActivity.countryCode,
 * or the activity that LoginActivityTest.started reports. The full path signs up, continues to
 * LoginActivity through LoginActivityTest.logIn, and checks the session preferences once
 * MainActivity is reached.
 */
package com.alrozo.btcminingnetwork.activity;

import static com.alrozo.btcminingnetwork.activity.LoginActivityTest.pref;
import static com.alrozo.btcminingnetwork.activity.LoginActivityTest.started;
import static com.alrozo.btcminingnetwork.activity.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import app.core2.PreferencesHelper;

import com.alrozo.btcminingnetwork.R;
import com.alrozo.btcminingnetwork.TestSupport;

import gr.escsoft.michaelprimez.searchablespinner.SearchableSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private SignUpActivity signUp;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.setUpProcess();
        // startedNames is a static list that outlives each test, so it is emptied before every
        // one.
        LoginActivityTest.startedNames.clear();
    }

    /**
     * The country ISO is set on the shadow before setup() runs onCreate, so the activity already
     * sees it while it is created. For example, "in" preselects India with code IN, while ""
     * leaves countryCode null.
     */
    private SignUpActivity open(String simCountry) {
        ActivityController<SignUpActivity> controller = Robolectric.buildActivity(SignUpActivity.class);
        TelephonyManager tm = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso(simCountry);
        return controller.setup().get();
    }

    private void fill(String first, String last, String email, String password, String confirm) {
        signUp.firstNameInput.setText(first);
        signUp.lastNameInput.setText(last);
        signUp.emailInput.setText(email);
        signUp.passwordInput.setText(password);
        signUp.confirmPasswordInput.setText(confirm);
        signUp.signUpButton.performClick();
    }

    @Test
    public void signUpThenLogInReachesMainWithTheSessionStored() throws Exception {
        signUp = open("");
        String email = "new" + System.nanoTime() + "@test.example";
        // The country is picked through the spinner's search field.
        SearchableSpinner spinner = signUp.countrySpinner;
        spinner.selectedView.performClick();
        spinner.i.setText("indonesia");
        // Waits until the search has filtered the adapter to two rows, then clicks row 1, which
        // the assertion below expects to be Indonesia with code ID.
        TestSupport.waitFor(() -> spinner.adapter.getCount() == 2);
        spinner.list.performItemClick(null, 1, 1);
        assertEquals("ID", SignUpActivity.countryCode);

        fill("Ada", "Lovelace", email, "secret12", "secret12");
        TestSupport.waitFor(() -> started(LoginActivity.class));
        assertTrue(signUp.isFinishing());
        assertEquals("Account created, please log in", toast());

        LoginActivity login = LoginActivityTest.logIn(email, "secret12");
        TestSupport.waitFor(() -> started(MainActivity.class));
        assertTrue(login.isFinishing());
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(PreferencesHelper.getBooleanPref(app, "ISLOGIN", false));
        // The stored session keeps the country by name (Indonesia), not by the ID code chosen
        // above. U_ID must equal the _id of the backend user record.
        assertEquals("Guest", pref("LOGIN_TYPE"));
        assertEquals(email, pref("EMAIL"));
        assertEquals("Indonesia", pref("COUNTRY"));
        assertEquals(TestSupport.user(email).getString("_id"), pref("U_ID"));
        assertFalse(pref("TOKEN").isEmpty());
    }

    @Test
    public void eachFieldIsChecked() {
        signUp = open("");
        // Each call corrects the field the previous call tested and asserts the error on the next
        // field. Two-letter names fail where three-letter ones pass, and "ada@" is not a valid
        // email. Seven characters (secret1) are too short, while eight pass. An empty confirmation
        // fails, and so does a different one (secret13). With every field valid, the missing
        // country gives a toast instead of a field error.
        fill("Al", "", "", "", "");
        assertEquals("Please Enter First Name", signUp.firstNameInput.getError().toString());
        fill("Ada", "Lo", "", "", "");
        assertEquals("Please Enter Last Name", signUp.lastNameInput.getError().toString());
        fill("Ada", "Lovelace", "ada@", "", "");
        assertEquals("Please Enter Valid Email", signUp.emailInput.getError().toString());
        fill("Ada", "Lovelace", "ada@test.example", "secret1", "");
        assertEquals("Please Enter Minimum 8 Character", signUp.passwordInput.getError().toString());
        fill("Ada", "Lovelace", "ada@test.example", "secret12", "");
        assertEquals("Please Enter Password", signUp.confirmPasswordInput.getError().toString());
        fill("Ada", "Lovelace", "ada@test.example", "secret12", "secret13");
        assertEquals("Doesn't match password", signUp.confirmPasswordInput.getError().toString());
        assertNull(SignUpActivity.countryCode);
        fill("Ada", "Lovelace", "ada@test.example", "secret12", "secret12");
        assertEquals("Please Select Country", toast());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void simCountryIsPreselectedAndTermsAreLinks() {
        signUp = open("in");
        assertEquals("IN", SignUpActivity.countryCode);
        TextView shown = signUp.countrySpinner.selectedView.findViewById(R.id.TV_C_Name);
        assertEquals("India", shown.getText().toString());
        assertEquals(2, signUp.termsText.getUrls().length);
    }
}
