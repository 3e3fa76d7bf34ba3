/*
 * Checks that role data, RBI events and Adjust events leave the SDK with their fields. Submits are
 * read back from the list the local server records, and Adjust events from the in-memory list of
 * the Adjust class used in tests. The last test shows that submitting before init fails.
 */
package com.norvefen.fy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.norvefen.fy.hy.FyHyTwoData;
import com.norvefen.fy.main.FyHyTwoSubmitData;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class SubmitTest extends SdkTestBase {

    /**
     * Waits until a submit of that type reaches the server, then returns the latest one, since the
     * reduce keeps the last match.
     */
    private Map<String, String> lastSubmit(String type) {
        waitFor(() -> {
            synchronized (server) {
                return server.submits.stream().anyMatch(s -> type.equals(s.get("type")));
            }
        });
        synchronized (server) {
            return server.submits.stream().filter(s -> type.equals(s.get("type"))).reduce((a, b) -> b).get();
        }
    }

    @Test
    public void submitDataReachesTheServerWithItsFields() throws Exception {
        initSdk();
        String uid = new JSONObject(loginVisitor().result).getString("uid");
        Cb cb = new Cb();
        sdk().submitDataFyHyTwo(activity, new FyHyTwoSubmitData.SubmitBuilder().submitType("levelUp").submitExt("e")
                .submitRoleId("r1").submitRoleName("Ann").submitRoleLevel("7").submitServerId("s1").submitServerName("East")
                .submitBalance("9").submitVip("2").submitPartyName("P").submitCreateTime("100").submitUpTime("200")
                .submitLastRoleName("Bo").build(), cb);
        assertNotNull(await(cb).result);
        Map<String, String> record = lastSubmit("levelUp");
        assertEquals(uid, record.get("uid"));
        assertEquals("app1", record.get("appid"));
        String[] keys = {"ext", "role_id", "role_name", "role_level", "server_id", "server_name", "balance", "vip",
                "party_name", "create_time", "up_time", "last_role_name"};
        String[] values = {"e", "r1", "Ann", "7", "s1", "East", "9", "2", "P", "100", "200", "Bo"};
        // Each builder value must arrive under its own key; the key is the assertion's message, so
        // a failure names it.
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], values[i], record.get(keys[i]));
        }
        // The SDK also keeps the role id and the last role name locally.
        assertEquals("r1", FyHyTwoData.getGameRoleId());
        assertEquals("Bo", FyHyTwoData.getGameLastRoleName());
        // the SDK's own registration record
        assertEquals(uid, lastSubmit(FyHyTwoQuantity.SUBMIT_TYPE_REG).get("uid"));
    }

    @Test
    public void rbiEventIsSentWithTypeAndExtAndANullCallbackIsAllowed() {
        initSdk();
        loginVisitor();
        sdk().submitRBIFyHyTwo(activity, "tutorial", "step 3");
        assertEquals("step 3", lastSubmit("tutorial").get("ext"));
        // A null callback must not throw; the submit still reaches the server.
        sdk().submitDataFyHyTwo(activity, new FyHyTwoSubmitData.SubmitBuilder().submitType("quiet").build(), null);
        lastSubmit("quiet");
    }

    @Test
    public void adjustEventCarriesSubMessageOnlyWhenGiven() {
        initSdk();
        // The tracked list lasts for the whole process, so counts start from whatever earlier
        // tests left.
        int before = Adjust.getTrackedEvents().size();
        sdk().submitAdjustEvent("tok1", "bought");
        sdk().submitAdjustEvent("tok2", "");
        // idle runs the looper for any posted tracking, as there is no callback to await.
        idle();
        List<AdjustEvent> events = Adjust.getTrackedEvents();
        assertEquals(before + 2, events.size());
        assertEquals("tok1", events.get(before).getEventToken());
        assertEquals("bought", events.get(before).getCallbackParameters().get("event"));
        // The empty sub message added no event parameter to the second event.
        assertFalse(events.get(before + 1).getCallbackParameters().containsKey("event"));
    }

    @Test
    public void submitBeforeInitFails10005() {
        // No initSdk here, so the call must fail as not initialised.
        Cb cb = new Cb();
        sdk().submitDataFyHyTwo(activity, new FyHyTwoSubmitData.SubmitBuilder().build(), cb);
        assertEquals(10005, await(cb).code);
        assertEquals("sdk not initial.", cb.msg);
    }
}
