/*
 * Lays out one SettingBean of each type, 1 to 6, through SettingAdapter and checks what each row
 * shows: the widgets it makes visible, its data text and its icon glyph. It then checks that the
 * switch row and the dialog row post FourComponentsEvents. The test subscribes to every
 * FourComponentsEvent and keeps them in posting order in posted. A 1000dp-tall screen leaves room
 * for all six rows to be laid out as children, which getChildAt relies on.
 */
package com.dorvavio.smartbike.widget.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorvavio.smartbike.R;
import com.dorvavio.smartbike.bean.httpbean.RechargeInfoBean.ListBean;
import com.dorvavio.smartbike.bean.normal.*;
import com.dorvavio.smartbike.eventbus.FourComponentsEvent;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SettingDelegateTest {
    private final List<FourComponentsEvent> posted = new ArrayList<>();
    private RecyclerView list;

    @Subscribe
    public void onEvent(FourComponentsEvent event) {
        posted.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static FourComponentsEvent event(int code) {
        // Only the code differs between rows; the assertions read it back from posted events
        // through getCode.
        return new FourComponentsEvent(new String[]{"test"}, code, null);
    }

    private static char shown(View view) {
        // View.VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 gives the indices 0, 1
        // and 2 into "VIG".
        return "VIG".charAt(view.getVisibility() / 4);
    }

    /** A row as "data|switch icon layout|icon text". */
    private String row(int position) {
        View row = list.getChildAt(position);
        // The three letters are switch, icon and layout, in that order: "IVV" means the switch is
        // invisible and the icon and layout are visible.
        return ((TextView) row.findViewById(R.id.tv_data)).getText() + "|" + shown(row.findViewById(R.id.swi))
                + shown(row.findViewById(R.id.tv_icon)) + shown(row.findViewById(R.id.layout)) + "|"
                + ((TextView) row.findViewById(R.id.tv_icon)).getText();
    }

    private void chooseInDialog(int position, int choice) {
        // The row click opens a MaterialDialog. Idling the main looper lets it show before
        // getLatestDialog is read; then the choice-th row of its list is clicked.
        list.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().getChildAt(choice).performClick();
    }

    @Test
    public void eachRowTypeShowsItsWidgetAndSendsItsValue() {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        EventBus.getDefault().register(this);
        ListBean ten = new ListBean(10, null);
        ListBean fifty = new ListBean(50, null);
        List<TitleBean> tags = Arrays.asList(new TitleBean("A"), new TitleBean("B"));
        List<SettingBean> rows = Arrays.asList(
                new SettingBean("协议", 1, "查看", null, "http://www.bikeshare.example/agreement"),
                new SettingBean("邮箱", 2, "a@b.example", null, event(2)),
                new SettingBean("推送", 3, null, null, event(3)),
                new SettingBean("金额", 4, ten, Arrays.asList(ten, fifty), event(4)),
                new SettingBean("标签", 5, tags, tags, event(5)),
                new SettingBean("昵称", 6, "小明", null, event(6)));
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new SettingAdapter(host, rows));
        host.setContentView(list);
        ShadowLooper.idleMainLooper();

        // Type 1 shows its data with ›. Type 2 shows its text with the layout gone and no icon
        // text. Type 3 shows only the switch. Types 4 and 5 show ▼ beside their current value, an
        // amount as "10元" and tags joined by commas. Type 6 shows ✎.
        assertEquals("查看|IVV|›", row(0));
        assertEquals("a@b.example|IIG|", row(1));
        assertEquals("|VIV|", row(2));
        assertEquals("10元|IVV|▼", row(3));
        assertEquals("A,B|IVV|▼", row(4));
        assertEquals("小明|IVV|✎", row(5));

        // Page and message rows (types 1, 2) and the edit row (6) are tapped in the about and user info tests.
        list.getChildAt(2).findViewById(R.id.swi).performClick();
        // A click on the unchecked switch posts result true, with the SettingBean itself as data.
        assertEquals(true, posted.get(0).getData().get("result"));
        assertEquals(rows.get(2), posted.get(0).getData().get("data"));
        chooseInDialog(3, 0);
        // Choosing index 0, the amount already selected (ten), posts nothing.
        assertEquals(1, posted.size());
        chooseInDialog(3, 1);
        assertEquals(4, posted.get(1).getCode());
        // Choosing fifty posts the row's code 4, with the chosen ListBean as result.
        assertEquals(fifty, posted.get(1).getData().get("result"));
    }
}
