/*
 * Drives ShanYanLoginTask through a callback that writes each outcome as a string into a queue,
 * which the test reads in order. Every attempt here reports finish first and then a failure line.
 * The task is a singleton, so setUp resets LoginAuthState and installs a fresh callback.
 * LoginAuthState's authAvailable flag acts as a slot that allows one attempt at a time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The one-key login task's token results; the carrier SDK stand-in never grants a token. */
@RunWith(RobolectricTestRunner.class)
public class ShanYanLoginTaskTest {
    /**
     * Callbacks may run on executor threads; the blocking queue lets the test thread wait for them
     * in arrival order.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ShanYanLoginTask task;

    @Before
    public void setUp() {
        // Resets state the singleton carries across tests: the slot is freed and the last open
        // time cleared, so an open from an earlier test does not count toward the one-second
        // refusal.
        LoginAuthState.authAvailable.set(true);
        LoginAuthState.openAuthUptime = 0;
        Context context = RuntimeEnvironment.getApplication();
        task = ShanYanLoginTask.getInstance();
        task.init(context, GenAuthnHelper.getInstance(context), "secret-of-the-app");
        task.setCallback(new ShanYanLoginTask.LoginCallback() {
            @Override
            public void onFinish() {
                results.add("finish");
            }

            @Override
            public void onTokenSuccess(int eventCode, String operator, String resultJson, String token, long a, long b, long c) {
                results.add(eventCode + " " + operator + " " + resultJson);
            }

            @Override
            public void onTokenFailure(int eventCode, String operator, String msg, int stage, String innerCode, String innerMsg, long a, long b, long c) {
                // Failures read as eventCode, operator, innerCode, innerMsg; "1007 CMCC 102101
                // ..." is event 1007 for CMCC with inner code 102101.
                results.add(eventCode + " " + operator + " " + innerCode + " " + innerMsg);
            }
        });
    }

    private String next() throws InterruptedException {
        // poll gives null after 10 seconds with nothing queued; failing here names the cause
        // instead of a later null error.
        String result = results.poll(10, TimeUnit.SECONDS);
        if (result == null) throw new AssertionError("no result");
        return result;
    }

    @Test
    public void withoutSimTheCarrierFailsWith1007AndEachEndedAttemptFreesTheSlot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        // With true the failure closes the page and so ends the attempt; the run with false below
        // leaves its page open.
        task.startOpenLoginAuth(executor, true, "CMCC", 0, 0);
        assertEquals("finish", next());
        assertEquals("1007 CMCC 102101 未检测到sim卡", next());
        // the failure closed the page, which ends the attempt: the next one answers
        for (int i = 0; i < 100 && !LoginAuthState.authAvailable.get(); i++) {
            Thread.sleep(20);
        }
        task.startOpenLoginAuth(executor, false, "CMCC", 0, 0);
        assertEquals("finish", next());
        assertEquals("1007 CMCC 102101 未检测到sim卡", next());
        // that one left its page open: one auth page at a time, until the page is finished
        ExecutorService other = Executors.newSingleThreadExecutor();
        // Runs on its own executor so that awaiting its termination shows the call has returned.
        // The empty queue then shows it was refused without any callback while the false run's
        // page stays open.
        task.startOpenLoginAuth(other, true, "CMCC", 0, 0);
        other.shutdown();
        other.awaitTermination(5, TimeUnit.SECONDS);
        assertTrue(results.isEmpty());
        // Finishing the page frees the slot, so the next attempt again reports finish.
        OneKeyLoginHelper.getInstance().finishAuthPage();
        task.startOpenLoginAuth(executor, true, "CMCC", 0, 0);
        assertEquals("finish", next());
    }

    @Test
    public void aCarrierThatGivesNoTokenFailsWith1003() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        task.startOpenLoginAuth(executor, true, "CMCC", 0, 0);
        assertEquals("finish", next());
        assertTrue(next().startsWith("1003 CMCC 200023 "));
    }

    @Test
    public void aMissingOperatorFailsWith1014AndFreesTheSlot() throws Exception {
        task.startOpenLoginAuth(executor, false, null, 0, 0);
        assertEquals("finish", next());
        // The null operator surfaces as event and inner code 1014, with the exception's class name
        // as the message.
        assertTrue(next().startsWith("1014 null 1014 NullPointerException"));
        // Checked straight after the results with no wait, so the slot is already free by the time
        // the failure is reported.
        assertTrue(LoginAuthState.authAvailable.get());
    }

    @Test
    public void unicomAndTelecomTimeOutWithoutAGatewayAndFreeTheSlot() throws Exception {
        task.startOpenLoginAuth(executor, false, "CUCC", 0, 0);
        assertEquals("finish", next());
        assertEquals("1003 CUCC 1003 请求超时", next());
        // a cached telecom number opens its page, which times out too
        RuntimeEnvironment.getApplication().getSharedPreferences("shanyan_share_data", Context.MODE_PRIVATE).edit()
                .putString("ctcc_number", "133****0000").putString("ctcc_accessCode", "a").putString("ctcc_gwAuth", "g").commit();
        // Waits for the CUCC attempt to free the slot before the CTCC one starts.
        for (int i = 0; i < 100 && !LoginAuthState.authAvailable.get(); i++) {
            Thread.sleep(20);
        }
        // The CTCC number, access code and gateway auth cached in shanyan_share_data let the page
        // open; it then times out like CUCC.
        task.startOpenLoginAuth(executor, true, "CTCC", 0, 0);
        assertEquals("finish", next());
        assertEquals("1003 CTCC 1003 请求超时", next());
    }

    @Test
    public void openingTheAuthPageTwiceInASecondIsRefusedWith1031() throws Exception {
        task.openLoginAuthMethod();
        assertEquals("1003 null 1003 请求超时", next());
        task.openLoginAuthMethod();
        // Made right after the first open, which had no operator and timed out as 1003, this one
        // is refused with 1031 under Unknown_Operator.
        assertEquals("1031 Unknown_Operator 1031 拉起授权页请求频繁", next());
    }
}
