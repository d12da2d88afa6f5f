/*
 * Checks, under Robolectric, the login page configs that LoginDialogFactory builds. Each of the
 * four pages must carry custom views and a loginButtonText setting. The privacyChecked setting
 * must follow the privacy_policy_sel preference, and the social block's rows must follow
 * need_phonenumber. Rows are clicked, and their listeners record themselves in a one-slot array so
 * the test can check which one ran by identity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.mm.michat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-key login pages' configs. */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFactoryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds whichever of qq or wx ran last; the assertions compare it with == against the fields
     * themselves.
     */
    private final View.OnClickListener[] clicked = new View.OnClickListener[1];
    /**
     * Each listener stores itself, read through this when it runs, so a click can be matched to
     * the exact listener handed to the builder.
     */
    private final View.OnClickListener qq = v -> clicked[0] = this.qq;
    private final View.OnClickListener wx = v -> clicked[0] = this.wx;

    /**
     * Returns the first custom view whose tree holds R.id.prl_tlogin, the social rows' container,
     * and fails the test if no custom view has it.
     */
    private View socialBlock(LoginUiConfig config) {
        for (LoginUiConfig.CustomView custom : config.customViews) {
            if (custom.view.findViewById(R.id.prl_tlogin) != null) {
                return custom.view;
            }
        }
        throw new AssertionError("no social block");
    }

    @Test
    public void fourPagesAreBuiltAndThePrivacyBoxFollowsTheSetting() {
        for (LoginUiConfig config : new LoginUiConfig[]{LoginDialogFactory.buildPasswordLoginConfig(context),
                LoginDialogFactory.buildPhoneVerifyConfig(context), LoginDialogFactory.buildSocialLoginConfig(context, qq, wx),
                LoginDialogFactory.buildPhoneRecoveryConfig(context)}) {
            assertFalse(config.customViews.isEmpty());
            assertNotNull(config.settings.get("loginButtonText"));
        }
        // the password and social pages leave the privacy box unchecked unless privacy_policy_sel says
        assertEquals(false, LoginDialogFactory.buildPasswordLoginConfig(context).settings.get("privacyChecked"));
        assertEquals(false, LoginDialogFactory.buildSocialLoginConfig(context, qq, wx).settings.get("privacyChecked"));
        // Written only after the unchecked assertions above; the social config built next must
        // then start checked, so the value "1" turns the box on.
        new PrefHelper("common").putString("privacy_policy_sel", "1");
        assertEquals(true, LoginDialogFactory.buildSocialLoginConfig(context, qq, wx).settings.get("privacyChecked"));
    }

    @Test
    public void socialRowsFollowNeedPhonenumber() {
        View block = socialBlock(LoginDialogFactory.buildSocialLoginConfig(context, qq, wx));
        // With need_phonenumber never set, the whole social container stays hidden.
        assertEquals(View.GONE, block.findViewById(R.id.prl_tlogin).getVisibility());

        // "QQ" shows the container and the qq row but not the wx row, and clicking that row runs
        // the qq listener.
        new PrefHelper("common").putString("need_phonenumber", "QQ");
        block = socialBlock(LoginDialogFactory.buildSocialLoginConfig(context, qq, wx));
        assertEquals(View.VISIBLE, block.findViewById(R.id.prl_tlogin).getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.ll_qqregister).getVisibility());
        assertEquals(View.GONE, block.findViewById(R.id.ll_wxregister).getVisibility());
        block.findViewById(R.id.ll_qqregister).performClick();
        assertTrue(clicked[0] == qq);

        // "0" shows both rows with the spacer between them, and the wx row runs the wx listener.
        new PrefHelper("common").putString("need_phonenumber", "0");
        block = socialBlock(LoginDialogFactory.buildSocialLoginConfig(context, qq, wx));
        assertEquals(View.VISIBLE, block.findViewById(R.id.ll_qqregister).getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.spacer_qqandwx).getVisibility());
        assertEquals(View.VISIBLE, block.findViewById(R.id.ll_wxregister).getVisibility());
        block.findViewById(R.id.ll_wxregister).performClick();
        assertTrue(clicked[0] == wx);
    }
}
