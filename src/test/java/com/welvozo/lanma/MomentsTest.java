package com.welvozo.lanma;

import static com.welvozo.lanma.AppDriver.findText;
import static com.welvozo.lanma.AppDriver.waitFor;

import android.app.Activity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.melmezo.lanma.R;
import com.welvozo.lanma.find.FriendGroupFragment;
import com.welvozo.lanma.friendgroup.PublicActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 15: moments. */
@RunWith(RobolectricTestRunner.class)
public class MomentsTest {
    private final AppDriver app = new AppDriver();

    @Test
    public void publishedMomentShowsInFeed() throws Exception {
        app.login("13915000003");
        Activity publish = Robolectric.buildActivity(PublicActivity.class).setup().get();
        ((EditText) publish.findViewById(ViewIds.editContent)).setText("first moment 15");
        publish.findViewById(com.welvozo.common.R.id.tvRight).performClick();
        waitFor(publish::isFinishing);

        RecyclerView feed = AppDriver.host(new FriendGroupFragment()).findViewById(R.id.rvList);
        waitFor(() -> {
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1); // below the feed's header
            return findText(feed, "first moment 15") != null;
        });
    }
}
