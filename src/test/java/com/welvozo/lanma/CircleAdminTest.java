/*
 * Robolectric tests in which a circle's owner manages it from the circle's detail screen and then
 * checks each change, either by reopening the detail or by reading the server's JSON through
 * CirclesTest.call. Each test first calls ownCircle, which sets the shared circleId. Then member
 * logs other users in to join that circle, and owner logs the creator back in before the
 * management screens are opened. Every helper reads circleId, so ownCircle must run before any of
 * them. Waits go through AppDriver.waitFor and CirclesTest.shows, so no step races the screens'
 * own requests.
 */
package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.next;
import static com.welvozo.lanma.AppDriver.root;
import static com.welvozo.lanma.AppDriver.waitFor;
import static com.welvozo.lanma.CirclesTest.call;
import static com.welvozo.lanma.CirclesTest.create;
import static com.welvozo.lanma.CirclesTest.row;
import static com.welvozo.lanma.CirclesTest.shows;
import static com.welvozo.lanma.CirclesTest.status;
import static com.welvozo.lanma.CirclesTest.sure;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmezo.lanma.R;
import com.welvozo.common.component.TagLayout;
import com.welvozo.lanma.buinessgroup.*;
import com.welvozo.lanma.friendgroup.BusinessActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Circles, as their owner runs them from the circle's detail. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {
    @Rule public final AppDriver app = new AppDriver();

    @Test
    public void followPriceSetOnTheDetailShows() throws Exception {
        // A new circle's follow-price tag reads 免费 until a price is set, which is checked before
        // the dialog is used.
        BusinessActivity detail = ownCircle("13914000011", "Priced Circle 14");
        assertTrue(findText(detail.findViewById(R.id.tagFollowPrice), "免费") != null);
        detail.findViewById(R.id.tagFollowPrice).performClick();
        // The price dialog's first EditText is found by a depth-first walk of its decor view. The
        // value 12.5 checks that a fractional price comes back unchanged as "12.5 个钻石".
        CirclesTest.editIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("12.5");
        sure();

        shows(detail.findViewById(R.id.tagFollowPrice), "12.5 个钻石");
        // A freshly built detail has only the server's copy to show, so this proves the price was
        // saved and not just written onto the tag.
        shows(CirclesTest.open(circleId, "解散圈子").findViewById(R.id.tagFollowPrice), "12.5 个钻石"); // read again
    }

    @Test
    public void editedInfoGoesBackToTheServer() throws Exception {
        BusinessActivity detail = ownCircle("13914000012", "Old Name 14");
        detail.findViewById(ViewIds.tagBuinessInfo).performClick();
        // The info tag opens the create screen again, prefilled with the circle's current name,
        // which the next assertion checks.
        CreateBusinessGroupActivity edit = next(CreateBusinessGroupActivity.class);
        EditText title = edit.findViewById(ViewIds.editTitle);
        assertEquals("Old Name 14", title.getText().toString());
        title.setText("New Name 14");
        edit.findViewById(ViewIds.tvSure).performClick();

        // The detail is read from the server only after the edit screen finishes, so the
        // assertions see the state after the save flow.
        waitFor(edit::isFinishing);
        JsonObject held = call("GET", "user/userCircle/userCircleDetail/" + circleId, null).getAsJsonObject("data");
        assertEquals("New Name 14", held.get("name").getAsString());
        assertEquals(1, held.get("auditStatus").getAsInt()); // back for review
    }

    @Test
    public void searchedMemberIsMadeAdmin() throws Exception {
        // Order matters: the owner creates the circle, member then logs the member in and leaves
        // them logged in, so owner must log the creator back in before any owner screen is opened.
        ownCircle("13914000013", "Admin Circle 14");
        member("13914000098", "Ann 14");
        BusinessActivity detail = owner("13914000013");
        detail.findViewById(ViewIds.tagAdminSetting).performClick();
        Activity admins = next(AdminSettingActivity.class);
        ((EditText) admins.findViewById(ViewIds.editSearch)).setText("Ann");
        shows(root(admins), "Ann 14");
        // After the confirmation, the same row's button is expected to switch from 设置管理员 to 移除管理员.
        findText(root(admins), "设置管理员").performClick();
        sure();

        shows(root(admins), "移除管理员");
        // held matches the login phone against the member's userId, so this relies on the server
        // using the phone as the userId.
        assertTrue(held("13914000098").get("isAdmin").getAsBoolean());
    }

    @Test
    public void membersAreRemovedAndBlacklisted() throws Exception {
        ownCircle("13914000014", "Members Circle 14");
        member("13914000097", "Bo 14");
        member("13914000096", "Cy 14");
        BusinessActivity detail = owner("13914000014");
        detail.findViewById(ViewIds.tagMember).performClick();
        Activity members = next(MemberActivity.class);
        shows(root(members), "Cy 14");
        // Two different row buttons are tested here: tvBack removes Bo from the circle, and
        // tvRemove, used next, blacklists Cy.
        row(findText(root(members), "Bo 14")).findViewById(R.id.tvBack).performClick();
        sure();
        // Bo's row must be gone before Cy's is tapped, so the second sure() acts on the
        // confirmation for Cy rather than on the one for Bo.
        waitFor(() -> findText(root(members), "Bo 14") == null);
        row(findText(root(members), "Cy 14")).findViewById(R.id.tvRemove).performClick();
        sure();

        waitFor(() -> findText(root(members), "Cy 14") == null); // the list read again: a blacklisted member is no member
        detail.findViewById(ViewIds.tagBackName).performClick();
        // Cy has left the member list above but must appear on the detail's blacklist screen.
        shows(root(next(BusinessBackNameActivity.class)), "Cy 14");
    }

    @Test
    public void transferredCircleLeavesMyCircles() throws Exception {
        ownCircle("13914000016", "Handed Circle 14");
        member("13914000095", "Dee 14");
        app.login("13914000016");
        // The detail is reached from my circles rather than through open, so the my-circles screen
        // stays alive and its row can be watched after the transfer.
        Activity mine = CirclesTest.myCircles("Handed Circle 14");
        row(findText(root(mine), "Handed Circle 14")).performClick();
        BusinessActivity detail = next(BusinessActivity.class);
        waitFor(() -> "解散圈子".equals(status(detail)));
        detail.findViewById(ViewIds.tagTransferGroup).performClick();
        Activity transfer = next(TransferBuinessActivity.class);
        ((EditText) transfer.findViewById(ViewIds.editSearch)).setText("De"); // part of the name
        shows(root(transfer), "Dee 14");
        // Tapping a search result picks the new owner, and sure() confirms the handover.
        row(findText(root(transfer), "Dee 14")).performClick();
        sure();

        waitFor(transfer::isFinishing);
        waitFor(() -> findText(root(mine), "Handed Circle 14") == null); // the row leaves by an animation on the looper's clock
        app.login("13914000095");
        // Only an owner's detail shows 解散圈子, so opening it as Dee proves the ownership moved.
        CirclesTest.open(circleId, "解散圈子"); // the new owner's
    }

    @Test
    public void adminDeletesACirclePost() throws Exception {
        ownCircle("13914000017", "Posts Circle 14");
        member("13914000094", "Eve 14");
        // member leaves Eve logged in, so the post is Eve's, which is why Eve's name must appear
        // beside it on the management screen.
        CirclesTest.post("spam post 14", "Posts Circle 14");
        BusinessActivity detail = owner("13914000017");
        detail.findViewById(ViewIds.tagPost).performClick();
        Activity posts = next(PostManagementActivity.class);
        shows(root(posts), "spam post 14");
        shows(root(posts), "Eve 14");
        // Deletion has no confirmation step, so the row is expected to go straight after the tap.
        row(findText(root(posts), "spam post 14")).findViewById(ViewIds.tvDelete).performClick();

        waitFor(() -> findText(root(posts), "spam post 14") == null);
        // allPosting for the circle must come back empty, which shows the deletion reached the
        // server and not just the list.
        assertEquals(0, call("POST", "user/userCirclePosting/allPosting", "{'circleId':" + circleId + "}").getAsJsonArray("data").size());
    }

    @Test
    public void joinRequestsAreAgreedAndRejected() throws Exception {
        // With the review switch on, a join becomes an application, so members below use the
        // three-argument form and wait for 审核中 instead of 取消关注.
        BusinessActivity checked = ownCircle("13914000018", "Requests Circle 14");
        ((TagLayout) checked.findViewById(ViewIds.tagFlowCheck)).getBtnSwitch().performClick(); // newcomers are checked
        // The switch's request must finish before the first applicant logs in, or the joins could
        // be handled as if the circle had no review.
        waitFor(AppDriver::requestsDone);
        member("13914000093", "Fay 14", "审核中");
        member("13914000092", "Gus 14", "审核中");
        BusinessActivity detail = owner("13914000018");
        detail.findViewById(ViewIds.tagNewFlow).performClick();
        Activity requests = next(NewFlowActivity.class);
        shows(root(requests), "Gus 14");
        Thread.sleep(1100); // the buttons ignore a tap within a second of the last
        // tvConfirm agrees to Fay's request and tvReject, below, turns Gus's down; each row is
        // expected to leave the list once handled.
        row(findText(root(requests), "Fay 14")).findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> findText(root(requests), "Fay 14") == null);
        Thread.sleep(1100);
        row(findText(root(requests), "Gus 14")).findViewById(R.id.tvReject).performClick();
        waitFor(() -> findText(root(requests), "Gus 14") == null);

        app.login("13914000093");
        // An agreed applicant sees 取消关注 like any member, while a rejected one is back to 加入圈子.
        CirclesTest.open(circleId, "取消关注"); // a member now
        app.login("13914000092");
        CirclesTest.open(circleId, "加入圈子");
    }

    // ------------------------------------------------------------ helpers

    private String circleId;

    /** Logs in as phone, creates a circle, and opens its detail. */
    private BusinessActivity ownCircle(String phone, String name) throws Exception {
        // Sets the shared circleId that owner, member and held all read, so this must be the first
        // helper a test calls.
        app.login(phone);
        circleId = create(name);
        return CirclesTest.open(circleId, "解散圈子");
    }

    /** The owner again, on the circle's detail. */
    private BusinessActivity owner(String phone) throws Exception {
        app.login(phone);
        return CirclesTest.open(circleId, "解散圈子");
    }

    /** A user who names themselves and joins the current circle, staying logged in. */
    private void member(String phone, String nickName) throws Exception {
        // The default end state 取消关注 fits circles without review, where joining makes the user a
        // member at once.
        member(phone, nickName, "取消关注");
    }

    /**
     * Logs the user in, sets the nickname that screens show, then joins and waits until the detail
     * shows after. The user stays logged in, so later calls run as this member.
     */
    private void member(String phone, String nickName, String after) throws Exception {
        app.login(phone);
        CirclesTest.nameMe(nickName);
        CirclesTest.join(circleId, after);
    }

    /** The member of this user, read as the member list does. */
    private JsonObject held(String userId) throws Exception {
        // Reads the full member list from the server and returns the first entry whose userId
        // equals the given string.
        for (JsonElement e : call("POST", "user/userCircle/userCircleAppMemberList", "{'circleId':" + circleId + "}").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) return e.getAsJsonObject();
        }
        // Reaching here means no entry matched, so the test fails naming the missing userId.
        throw new AssertionError("no member " + userId);
    }
}
