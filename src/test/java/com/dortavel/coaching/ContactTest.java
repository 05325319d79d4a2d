/*
 * Checks the contact screen's three channels and the FAQ screen. contactUs walks through the page,
 * the dial action and the e-mail action in order, and takes each started intent from the
 * application's queue. faq builds its question list inside the test and opens the FAQ screen at
 * the second entry.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dortavel.parser.FAQList;
import com.dortavel.Coaching.Activities.UnSubscribed.FaqBaseActivity;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Contact us (the page the login brought, e-mail, phone) and the FAQ. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void contactUs() {
        logIn(newClient(), PASSWORD);
        ContactUs contact = open(ContactUs.class, new Intent());
        WebView page = contact.findViewById(R.id.wvItem);
        // The page is checked through the data last passed to the WebView's loadDataWithBaseURL.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("support@dortavel.test"));
        click(contact, R.id.tvCallPhone);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+915550100001", dial.getDataString());
        click(contact, R.id.tvSendEmail);
        // The e-mail tap starts a wrapper intent whose EXTRA_INTENT holds the ACTION_SEND intent,
        // as a chooser does, so the send intent is read from that extra.
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // From here on, started intents must match an installed activity. No mail app is present,
        // so the second e-mail tap cannot be handled and the screen falls back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(contact, R.id.tvSendEmail);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void faq() {
        ArrayList<FAQList> faqs = new ArrayList<>();
        for (String[] qa : new String[][]{{"How does coaching work?", "Weekly reviews."}, {"Can I change my coach?", "Yes, from the chat."}}) {
            FAQList faq = new FAQList();
            faq.question = qa[0];
            faq.answer = qa[1];
            faqs.add(faq);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("faqLise", faqs);
        extras.putInt("position", 1);
        FaqBaseActivity screen = open(FaqBaseActivity.class, new Intent().putExtras(extras));
        // Index 0 of the screen's texts is skipped. Indices 1 to 3 must be the two questions in
        // list order, followed only by the answer for position 1, which is the second question.
        assertEquals(List.of("How does coaching work?", "Can I change my coach?", "Yes, from the chat."), texts(screen).subList(1, 4));
    }
}
