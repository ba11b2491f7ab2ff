/*
 * Drives a RechargeMoneyAdapter inside a RecyclerView under Robolectric and checks two things:
 * exactly one amount row is checked at a time, and each newly chosen amount is posted once on the
 * EventBus. The test subscribes itself and collects the ListBean carried under "data" in every
 * event whose code is RechargeMoneyFragment.requestCode. It reads row states through checked().
 * The first row is chosen and reported as soon as the list is laid out. A rebound holder must show
 * its new row's own state without posting anything.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean.ListBean;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import com.dorvavio.smartbike.mvp.block.recharge.rechargemoney.RechargeMoneyFragment;
import com.dorvavio.smartbike.mvp.block.wallet.WalletTestBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadioTitleDelegateTest {
    /**
     * Filled by onChosen in posting order and compared with item lists, so a repeated post shows
     * up as an extra entry.
     */
    private final List<Parcelable> chosen = new ArrayList<>();
    private RecyclerView list;

    @Subscribe
    public void onChosen(FourComponentsEvent event) {
        // Events with other codes are ignored, so only amount choices are counted.
        if (event.getCode() == RechargeMoneyFragment.requestCode) chosen.add(event.getData().getParcelable("data"));
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared by the whole process; left registered, this instance
        // would keep collecting events in later tests.
        EventBus.getDefault().unregister(this);
    }

    private String checked() {
        StringBuilder rows = new StringBuilder();
        // One digit per attached child, in child order, 1 for checked: "010" means only the middle
        // row is checked. Every child must be a CompoundButton.
        for (int i = 0; i < list.getChildCount(); i++) rows.append(((CompoundButton) list.getChildAt(i)).isChecked() ? 1 : 0);
        return rows.toString();
    }

    @Test
    public void keepsOneAmountCheckedAndReportsIt() {
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ListBean> items = Arrays.asList(new ListBean(10, null), new ListBean(20, "送2元"), new ListBean(50, null));
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new RechargeMoneyAdapter(host, items));
        host.setContentView(list);
        // Idling the main looper lets the layout pass create and bind the three rows before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", checked());
        // The default choice of row 0 has already been posted once, before any tap.
        assertEquals(items.subList(0, 1), chosen);

        WalletTestBase.tap(list.getChildAt(2));
        assertEquals("001", checked());
        // The second tap on the already checked row must change nothing and post nothing; the
        // final list of three chosen items proves it.
        WalletTestBase.tap(list.getChildAt(1));
        WalletTestBase.tap(list.getChildAt(1));
        assertEquals("010", checked());
        assertEquals(Arrays.asList(items.get(0), items.get(2), items.get(1)), chosen);

        // Rows bound again (scrolled away and back, or recycled for another row) show their own state
        // and report nothing.
        RecyclerView.Adapter adapter = list.getAdapter();
        // bindViewHolder rebinds without a layout pass. The holder of child 1 is given position 2,
        // so it must show item 2 unchecked rather than keep the check it showed for item 1.
        adapter.bindViewHolder(list.getChildViewHolder(list.getChildAt(0)), 0);
        adapter.bindViewHolder(list.getChildViewHolder(list.getChildAt(1)), 2);
        assertEquals("000", checked());
        adapter.bindViewHolder(list.getChildViewHolder(list.getChildAt(1)), 1);
        assertEquals("010", checked());
        // Still three, so none of the rebinds posted.
        assertEquals(3, chosen.size());
    }
}
