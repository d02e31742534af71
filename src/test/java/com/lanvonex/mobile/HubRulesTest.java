package com.lanvonex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.mobile.adpater.HubAdapter;
import com.lanvonex.mobile.fragments.HubFragment;
import com.lanvonex.mobile.models.DrawerItem;
import com.lanvonex.mobile.models.TeaserCollection;
import com.quickline.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The rules the hub jobs rest on: the looping marquee, at most one ad row, split mode, a page the
 * server does not know, and the collection handed to the drill-down.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HubRulesTest {

    @Test
    public void hubRowsMarqueeLoopAdRowsSplitModeAndUnknownPage() throws Exception {
        AppRun run = new AppRun();
        Activity activity = HubJobsTest.openHub(run, DrawerItem.HIGHLIGHTS);
        RecyclerView rows = activity.findViewById(R.id.hub_carrousels);
        HubAdapter hub = (HubAdapter) rows.getAdapter();

        // The marquee: five teasers, two copies on each side, one indicator per teaser; page 7 is
        // the copy of page 2, so swiping past the last page shows the first again.
        RecyclerView marquee = activity.findViewById(R.id.highlights_marquee);
        LinearLayout indicators = activity.findViewById(R.id.highlights_marquee_indicator_container);
        marquee.scrollToPosition(7);
        HubJobsTest.frames(run);
        String copy = marqueeTitle(marquee, 7);
        marquee.scrollToPosition(2);
        HubJobsTest.frames(run);
        assertEquals(9, marquee.getAdapter().getItemCount());
        assertEquals(5, indicators.getChildCount());
        assertEquals(marqueeTitle(marquee, 2), copy);

        // At most one ad row: a second ad replaces the first, counted after its removal; a place
        // past the end drops the ad.
        AdResponse ad = new AdResponse();
        hub.insertAd(ad, 2);
        hub.insertAd(ad, 4);
        assertEquals(5, hub.getItemCount());
        assertEquals(2, hub.getItemViewType(4));
        assertEquals(1, hub.getItemViewType(2));
        hub.insertAd(ad, 5);
        assertEquals(4, hub.getItemCount());

        // Split mode (player shown) turns the marquee head into a carousel of the same teasers,
        // and back.
        hub.setSplitMode(true);
        HubJobsTest.frames(run);
        int splitType = hub.getItemViewType(0);
        RecyclerView head = HubJobsTest.carousel(activity, run, 0);
        int headTeasers = head.getAdapter().getItemCount();
        hub.setSplitMode(false);
        HubJobsTest.frames(run);
        assertEquals(1, splitType);
        assertTrue("head teasers " + headTeasers, headTeasers >= 5);
        assertEquals(0, hub.getItemViewType(0));

        // A page the server does not know leaves an empty hub, and the app keeps running.
        ((MobileActivity) activity).onSectionSelected("no-such-page", "test");
        HubJobsTest.frames(run);
        RecyclerView unknown = activity.findViewById(R.id.hub_carrousels);
        run.server.stop();
        assertTrue(HubJobsTest.content(activity) instanceof HubFragment);
        assertEquals(0, unknown.getAdapter().getItemCount());
    }

    /** The drill-down gets its collection as a Parcelable argument; it must come back whole. */
    @Test
    public void teaserCollectionSurvivesAParcel() {
        TeaserCollection collection = new TeaserCollection("tc-1", 10, TeaserCollection.STYLE_CARROUSEL);
        collection.setSavedFirstPosition(3);
        collection.setProviderNameAndLogoToken("Provider", "logo-p");
        Parcel parcel = Parcel.obtain();
        collection.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TeaserCollection back = TeaserCollection.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("tc-1", back.getId());
        assertEquals(10, back.getPerPage());
        assertEquals(TeaserCollection.STYLE_CARROUSEL, back.getStyle());
        assertEquals(3, back.getSavedFirstPosition());
        assertEquals("Provider", back.getProviderName());
        assertEquals("logo-p", back.getProviderLogoToken());
        assertNull(back.getTitle());
        assertNull(back.getAdapter());
    }

    private static String marqueeTitle(RecyclerView marquee, int position) {
        RecyclerView.ViewHolder holder = marquee.findViewHolderForAdapterPosition(position);
        return holder == null ? "(not laid out " + position + ")"
                : ((TextView) holder.itemView.findViewById(R.id.highlights_marquee_item_title)).getText().toString();
    }
}
