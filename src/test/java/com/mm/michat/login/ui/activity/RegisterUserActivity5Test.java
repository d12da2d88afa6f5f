package com.mm.michat.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.login.entity.NewUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivity5Test extends AppTest {

    /** A new device from the start: the splash registers it, the sex screen opens this screen. */
    private RegisterUserActivity5 openFromStart(int sexButton) throws Exception {
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        Activity splash = launch().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(ChooseSexActivity.class.getName(), next[0].getComponent().getClassName());
        Activity choose = Robolectric.buildActivity(ChooseSexActivity.class, next[0]).setup().get();
        choose.findViewById(sexButton).performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(RegisterUserActivity5.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterUserActivity5.class, intent).setup().get();
    }

    @Test
    public void sexScreenOpensProfileWithRandomNicknames() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        NewUserInfo info = register.getIntent().getParcelableExtra("newUserInfo");
        assertEquals("2", info.sex);
        EditText nickname = register.findViewById(R.id.et_nickname);
        waitFor(() -> nickname.length() > 0);
        String first = nickname.getText().toString();
        register.findViewById(R.id.iv_change).performClick();
        assertNotEquals(first, nickname.getText().toString());
        assertTrue(register.findViewById(R.id.tv_jump).getVisibility() != android.view.View.VISIBLE);
    }
}
