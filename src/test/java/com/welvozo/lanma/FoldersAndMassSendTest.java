package com.welvozo.lanma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.welvozo.common.component.activities.BaseActivity;
import com.welvozo.common.util.net.Net;
import com.welvozo.lanma.foldercollection.CreateFolderActivity;
import com.welvozo.lanma.foldercollection.FileFolderDetailActivity;
import com.welvozo.lanma.foldercollection.FileHomeActivity;
import com.welvozo.lanma.foldercollection.adapter.CollectionAdapter;
import com.welvozo.lanma.main.HomeActivity;
import com.welvozo.lanma.masssend.MassSendActivity;
import com.welvozo.lanma.masssend.MassSendSelectActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;
import retrofit2.http.GET;

/** The file centre (folders and collections) and mass send, driven through their screens against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FoldersAndMassSendTest {

    /** Reads back, as its poster, what the backend holds at the mass-send path. */
    interface MassSendProbe {
        @GET("user/user/group/mass/message")
        Call<JsonObject> lastMassMessage();
    }

    @Test
    public void createdFolderShowsInFoldersList() throws Exception {
        login("13800001301");
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class));
        createFolder(home, "Trip photos");
        waitFor(() -> shows(home.findViewById(ViewIds.rvFileList), "Trip photos"));
    }

    @Test
    public void massSentTextIsPostedToBackend() throws Exception {
        login("13800001302");
        // A group of the user's in the IM stand-in, to send to.
        AtomicReference<String> groupId = new AtomicReference<>();
        V2TIMManager.getInstance().createGroup("Work", null, "Mass group", new V2TIMValueCallback<String>() {
            @Override public void onSuccess(String id) { groupId.set(id); }
            @Override public void onError(int code, String desc) { }
        });
        waitFor(() -> groupId.get() != null);

        Activity select = launch(new Intent(RuntimeEnvironment.getApplication(), MassSendSelectActivity.class));
        select.findViewById(ViewIds.tabGroup).performClick();
        RecyclerView groups = select.findViewById(ViewIds.rvGroupList);
        waitFor(() -> groups.findViewHolderForAdapterPosition(0) != null);
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((BaseActivity) select).topBarLayout().tvRightView().performClick();
        Activity send = launch(awaitStarted(MassSendActivity.class));

        ((EditText) send.findViewById(ViewIds.editContent)).setText("Hello all");
        send.findViewById(ViewIds.tvSend).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.melmezo.lanma.R.id.btn_pos).performClick();
        waitFor(send::isFinishing);

        JsonObject held = Net.INSTANCE.create(MassSendProbe.class).lastMassMessage().execute().body().getAsJsonObject("data");
        assertEquals("TIMTextElem", held.get("msgType").getAsString());
        assertEquals("Hello all", held.getAsJsonObject("msgContent").get("Text").getAsString());
        assertEquals(groupId.get(), held.getAsJsonArray("groupId").get(0).getAsString());
    }

    @Test
    public void mediaAddedToFolderShowsInCollectionsTab() throws Exception {
        login("13800001303");
        Activity home = launch(new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class));
        Intent opened = createFolder(home, "Receipts");
        long folderId = opened.getLongExtra("folderId", -1);
        Activity detail = launch(opened);
        waitFor(() -> shows(detail.findViewById(ViewIds.tvName), "Receipts"));
        ((BaseActivity) detail).topBarLayout().tvRightView().performClick();
        // The gallery (an outside library's screen) hands back the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        View progress = detail.findViewById(com.melmezo.lanma.R.id.progressContair);
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() != View.VISIBLE);

        Activity centre = launch(new Intent(RuntimeEnvironment.getApplication(), FileHomeActivity.class));
        TabLayout tabs = centre.findViewById(ViewIds.topTabLayout);
        tabs.getTabAt(1).select();
        RecyclerView list = centre.findViewById(ViewIds.rvList);
        // The picture, uploaded, as an image item of that folder.
        waitFor(() -> ((CollectionAdapter) list.getAdapter()).getDatas().stream().anyMatch(c ->
                c.getCollectFolderId() == folderId && c.getType() == 2 && c.getContent().startsWith("http://")));
    }

    /** New folder on the file centre, saved; returns the folder detail screen the app opens next. */
    private static Intent createFolder(Activity home, String name) throws Exception {
        home.findViewById(ViewIds.tvNew).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(113, forResult.requestCode);
        Activity create = launch(forResult.intent);
        assertTrue(create instanceof CreateFolderActivity);
        ((EditText) create.findViewById(ViewIds.editName)).setText(name);
        ((BaseActivity) create).topBarLayout().tvRightView().performClick();
        Intent detail = awaitStarted(FileFolderDetailActivity.class);
        assertTrue(create.isFinishing());
        shadowOf(home).receiveResult(forResult.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        return detail;
    }


    /** Logs in through the app's start: splash, privacy consent, code login; ends when home is started. */
    private static void login(String phone) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        ShadowDialog.getLatestDialog().findViewById(ViewIds.tvConfirm).performClick();
        Activity login = launch(awaitStarted(com.welvozo.lanma.login.MainLoginActivity.class));
        ((EditText) login.findViewById(ViewIds.editId)).setText(phone);
        ((EditText) login.findViewById(ViewIds.editCode)).setText("123456");
        login.findViewById(ViewIds.ivCheck).performClick();
        // The clock starts over in each test while the app's click gate keeps the last click's time.
        java.lang.reflect.Field lastTap = com.welvozo.common.util.AppUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
        login.findViewById(ViewIds.tvLogin).performClick();
        awaitStarted(HomeActivity.class);
    }

    /** The next started screen of this class (others started meanwhile are passed over), waiting up to 10 s. */
    private static Intent awaitStarted(Class<? extends Activity> screen) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) return intent;
            }
            Thread.sleep(100);
        }
        throw new AssertionError(screen.getSimpleName() + " was not started; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void waitFor(Supplier<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            idle();
            if (condition.get()) return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        assertNotNull(intent);
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
