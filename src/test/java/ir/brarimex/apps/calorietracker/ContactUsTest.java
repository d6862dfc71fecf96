/*
 * Fills the contact form in ContactUsActivity as a registered user, presses send and checks what
 * server.store received. The tests cover a message that goes through and closes the form, a
 * missing name or malformed email that stops it, and a misspelt email domain that the form offers
 * to correct before sending.
 */
package ir.brarimex.apps.calorietracker;

import static ir.brarimex.apps.calorietracker.ServerScreensTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The contact form (ContactUsActivity) sending to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private static ContactUsActivity contactForm(String name, String email, String message) {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // Registration runs before the fields are filled, so each send goes out from a registered
        // user.
        ServerScreensTest.registerUser(activity);
        activity.nameLayout.getEditText().setText(name);
        activity.emailLayout.getEditText().setText(email);
        activity.descriptionLayout.getEditText().setText(message);
        return activity;
    }

    @Test
    public void aContactMessageIsSentAndTheFormCloses() throws Exception {
        ContactUsActivity activity = contactForm("مریم", "maryam@example.com", "برنامه عالی است");
        // The mobile number typed in Persian digits reaches the server in Latin digits at the end
        // of the message.
        activity.mobileLayout.getEditText().setText("۰۹۱۲۳۴۵۶۷۸۹");
        activity.findViewById(R.id.button_send).performClick();
        await(activity::isFinishing);

        JsonObject sent = server.store.contacts().get(0);
        assertEquals("مریم", sent.get("name").getAsString());
        assertEquals("1", sent.get("type").getAsString());
        assertTrue(sent.get("message").getAsString().endsWith("09123456789"));
    }

    @Test
    public void aFormWithoutANameOrWithABadEmailShowsTheErrorAndSendsNothing() throws Exception {
        ContactUsActivity activity = contactForm("", "maryam@example.com", "برنامه عالی است");
        activity.findViewById(R.id.button_send).performClick();
        assertNotNull(activity.nameLayout.getError());

        activity.nameLayout.getEditText().setText("مریم");
        // A domain with no dot after it is refused, and the name error from the first try is
        // cleared.
        activity.emailLayout.getEditText().setText("maryam@example");
        activity.findViewById(R.id.button_send).performClick();
        assertNull(activity.nameLayout.getError());
        assertNotNull(activity.emailLayout.getError());

        // The sleep and the looper run give any stray send time to arrive; none does, and the
        // button stays enabled.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.store.contacts().size());
        assertTrue(activity.sendButton.isEnabled());
    }

    @Test
    public void aMistypedEmailDomainIsOfferedFixedAndTheFixedOneIsSent() throws Exception {
        ContactUsActivity activity = contactForm("مریم", "maryam@gmial.com", "برنامه عالی است");
        activity.findViewById(R.id.button_send).performClick();
        // Pressing the positive button of the dialog that offers the corrected domain sends the
        // corrected address and closes the form.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(DialogAction.POSITIVE).performClick();
        await(activity::isFinishing);
        assertEquals("maryam@gmail.com", server.store.contacts().get(0).get("email").getAsString());
    }
}
