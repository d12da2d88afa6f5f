/*
 * Tests the greeting dialog opened from a trend row on the trends tab. greet waits out the row's
 * rate limit, taps the row's say-hello button and fetches the dialog by its tag from the list
 * page's child fragment manager. click taps a dialog button, requires the dialog to be gone, and
 * returns the QuickSendServer intent addressed to user 200001. The tests cover a phrase, typed
 * text and a card, a dialog rebuilt from its arguments, and editing the text in place.
 */
package com.mm.michat.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.TrendsAppTest;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import com.mm.michat.home.ui.fragment.NewTrendsListFragment;
import com.mm.michat.personal.model.PersonalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppConstants;
import unnamed.PrefHelper;
import unnamed.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class SayHellowDialogTest extends TrendsAppTest {

    /** Greets the first trend's author from its row, as the trends list does. */
    private static SayHellowDialog greet(RecyclerView list, NewTrendsListFragment page) throws InterruptedException {
        // The sleep comes before every greet, the first included, so no two greets from the row
        // fall within one second of each other.
        Thread.sleep(1100); // the row takes one greet a second
        list.getChildAt(0).findViewById(R.id.layout_sayhellow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if no dialog was added under the tag "SayHellowDialog".
        return (SayHellowDialog) page.getChildFragmentManager().findFragmentByTag("SayHellowDialog");
    }

    private static Intent click(SayHellowDialog hello, View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not being added any more means the button dismissed the dialog.
        assertFalse(hello.isAdded());
        // getNextStartedService removes the intent it returns, so each click reads only the
        // service its own tap started.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(QuickSendServer.class.getName(), sent.getComponent().getClassName());
        assertEquals("200001", sent.getStringExtra(QuickSendServer.userIdExtra));
        return sent;
    }

    @Test
    public void phrasesTextAndCardStartTheQuickSendService() throws Exception {
        NewHallFragment hall = openTrends(startHome("1"));
        RecyclerView list = loadedList(hall);
        NewTrendsListFragment page = (NewTrendsListFragment) hall.fragments.get(0);

        SayHellowDialog hello = greet(list, page);
        Intent phrase = click(hello, hello.rbOftentwo);
        // A phrase is sent as type 0, with the phrase text as the content and mode "5".
        assertEquals(0, phrase.getIntExtra(QuickSendServer.typeExtra, -1));
        assertEquals("能认识你吗？", phrase.getStringExtra(QuickSendServer.contentExtra));
        assertEquals("5", phrase.getStringExtra(QuickSendServer.modeExtra));

        hello = greet(list, page);
        hello.etSayhellow.setText("晚上好");
        assertEquals("晚上好", click(hello, hello.rbSendmessage).getStringExtra(QuickSendServer.contentExtra));
        // The typed greeting is also saved under "defaultone" in the default preferences.
        assertEquals("晚上好", new PrefHelper(PrefHelper.defaultName).getString("defaultone"));

        // Stores the user's info as a backend response, so the card is built from the nickname 阿鹿.
        new PrefHelper(PreferenceKeys.USER_PREFS).putString(AppConstants.USEINFO.KEY,
                "{\"errno\":0,\"content\":\"\",\"data\":{\"nickname\":\"阿鹿\",\"usernum\":\"8100001\"}}");
        hello = greet(list, page);
        Intent card = click(hello, hello.rbSendCard);
        // A card is sent as type 1, with a PersonalInfo parcelable in place of text.
        assertEquals(1, card.getIntExtra(QuickSendServer.typeExtra, -1));
        assertEquals("阿鹿", ((PersonalInfo) card.getParcelableExtra(QuickSendServer.cardExtra)).nickname);
    }

    @Test
    public void aDialogMadeAgainBySystemGreetsTheSameUser() throws Exception {
        NewHallFragment hall = openTrends(startHome("1"));
        NewTrendsListFragment page = (NewTrendsListFragment) hall.fragments.get(0);
        SayHellowDialog hello = greet(loadedList(hall), page);
        // after a rotation or a restore the system makes the dialog from its class and arguments
        SayHellowDialog again = new SayHellowDialog();
        // The arguments are copied before the old dialog is dismissed, and the new dialog is shown
        // under the same tag.
        again.setArguments(hello.getArguments());
        hello.dismiss();
        again.show(page.getChildFragmentManager(), "SayHellowDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // Mode "5" still comes through, so the rebuilt dialog takes what it needs from its
        // arguments alone.
        assertEquals("5", click(again, again.rbOftenone).getStringExtra(QuickSendServer.modeExtra));
    }

    @Test
    public void theClearIconAndADeletedSelectionEditTheGreetingInPlace() throws Exception {
        NewHallFragment hall = openTrends(startHome("1"));
        SayHellowDialog hello = greet(loadedList(hall), (NewTrendsListFragment) hall.fragments.get(0));
        hello.etSayhellow.setText("晚上好");
        // Deleting characters 0 to 2 removes "晚上" and leaves "好".
        hello.etSayhellow.getText().delete(0, 2);
        assertEquals("好", hello.etSayhellow.getText().toString());
        // The clear icon empties the text but keeps the dialog open, as isAdded confirms.
        hello.ivClean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hello.isAdded());
        assertEquals("", hello.etSayhellow.getText().toString());
    }
}
