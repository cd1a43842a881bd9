/*
 * Checks the team adapters outside their screens. Each test builds an adapter, fills it with
 * Gson-parsed beans and lays it out in a RecyclerView of fixed size inside a SettingActivity, then
 * reads or clicks views of single rows. Listener callbacks are appended to calls so their order
 * can be asserted in one go. The second test also changes the current user's role in a family on
 * StubServer and reloads TeamModel, showing that the operation button depends on that role as well
 * as on the adapter's operation type.
 */
package com.dratavan.cutesound.team;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.Wait;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.team.adapter.AddTeamMemberAdapter;
import com.dratavan.cutesound.team.adapter.TeamListAdapter;
import com.dratavan.cutesound.team.adapter.TeamMemberListAdapter;
import com.dratavan.cutesound.team.adapter.TeamWeeklyBillAdapter;
import com.dratavan.cutesound.ui.setting.SettingActivity;
import com.dratavan.stub.StubServer;
import com.dratavan.xchat_android_core.family.bean.FamilyMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamInfo;
import com.dratavan.xchat_android_core.team.bean.TeamMemberInfo;
import com.dratavan.xchat_android_core.team.bean.TeamTransactionRecordInfo;
import com.dratavan.xchat_android_core.team.model.TeamModel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamAdaptersTest {

    /**
     * JUnit creates a new instance for each test, so every test gets a fresh activity and an empty
     * calls list.
     */
    private final SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
    private final List<String> calls = new ArrayList<>();

    /**
     * Each string becomes one bean, so parse(TeamInfo.class, a, b) gives a two-item list in the
     * same order.
     */
    private static <T> List<T> parse(Class<T> type, String... json) {
        List<T> list = new ArrayList<>();
        for (String item : json) {
            list.add(new Gson().fromJson(item, type));
        }
        return list;
    }

    private RecyclerView show(BaseAdapter adapter, List<?> items) {
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The data is set after the adapter is attached. The measure and layout that follow, at
        // 1080 by 1920 pixels, bind the visible rows; without them
        // findViewHolderForAdapterPosition returns null.
        adapter.setNewData(items);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    private static View row(RecyclerView recyclerView, int position, int id) {
        // Throws a NullPointerException for a position that was not laid out, so only rows that
        // fit on the screen can be read.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int image(RecyclerView recyclerView, int position, int id) {
        ImageView view = (ImageView) row(recyclerView, position, id);
        // Returns 0 for a view that is not visible, otherwise the drawable resource the image was
        // created from, so absent and hidden icons compare the same.
        return view.getVisibility() != View.VISIBLE ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowTeamsMembersAndBills() {
        TeamListAdapter teams = new TeamListAdapter(activity);
        // The team adapter reports clicks through an item-child listener, so the click must go to
        // the ll_container child, which produces "team 1".
        teams.setOnItemChildClickListener((adapter, view, position) -> calls.add("team " + position));
        RecyclerView list = show(teams, parse(TeamInfo.class, "{familyName:'A'}", "{familyName:'B'}"));
        assertEquals("B", ((TextView) row(list, 1, R.id.tv_team_name)).getText().toString());
        row(list, 1, R.id.ll_container).performClick();

        AddTeamMemberAdapter add = new AddTeamMemberAdapter(activity);
        add.setOnMemberSelectListener(new AddTeamMemberAdapter.OnMemberSelectListener() {
            @Override
            public void onMemberSelected(FamilyMemberInfo info) {
                calls.add("select " + info.getNick());
            }

            @Override
            public void onMemberDeselected(FamilyMemberInfo info) {
                calls.add("deselect " + info.getNick());
            }
        });
        List<FamilyMemberInfo> members = parse(FamilyMemberInfo.class, "{nick:'甲',select:true}", "{nick:'乙'}");
        list = show(add, members);
        // Member 0 arrives with select true, so its add icon starts selected.
        assertTrue(row(list, 0, R.id.iv_member_add).isSelected());
        row(list, 0, R.id.ll_member_layout).performClick();
        row(list, 1, R.id.ll_member_layout).performClick();
        // The click on member 0 reports a deselection to the listener, yet the bean's own select
        // flag stays true.
        assertTrue(members.get(0).isSelect());
        // The nick is the third child of the member layout.
        assertEquals("乙", ((TextView) ((ViewGroup) row(list, 1, R.id.ll_member_layout)).getChildAt(2)).getText().toString());
        assertEquals(Arrays.asList("team 1", "deselect 甲", "select 乙"), calls);

        TimeZone zone = TimeZone.getDefault();
        // The zone is switched only around the constructor, so the adapter keeps the zone it saw
        // then. Time 0, the epoch, is 08:00 at UTC+8, giving "01月01日 08:00:00" whatever the
        // machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        TeamWeeklyBillAdapter bills = new TeamWeeklyBillAdapter(activity);
        TimeZone.setDefault(zone);
        list = show(bills, parse(TeamTransactionRecordInfo.class, "{uid:100001,amount:12.5,time:0}", "{amount:3}"));
        // amount 12.5 is shown with the family-coin suffix. The second record, with only an
        // amount, is still bound so the divider rule can be checked on the last row.
        assertEquals("12.5家族币", ((TextView) row(list, 0, R.id.tv_data)).getText().toString());
        assertEquals("01月01日 08:00:00", ((TextView) row(list, 0, R.id.tv_time)).getText().toString());
        // The divider shows on every row except the last.
        assertEquals(View.VISIBLE, row(list, 0, R.id.diver).getVisibility());
        assertEquals(View.GONE, row(list, 1, R.id.diver).getVisibility());
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(1);
        // Rebinding the last row's holder as position 0 turns its divider back on, so the rule
        // follows the bound position, not the holder.
        bills.bindViewHolder(last, 0);
        assertEquals(View.VISIBLE, last.itemView.findViewById(R.id.diver).getVisibility());
        // The avatar click opens a user dialog that fetches the nick of uid 100001 asynchronously,
        // hence the wait.
        row(list, 0, R.id.civ_img).performClick();
        TextView nick = ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_info_nick);
        Wait.until(() -> "测试用户".equals(nick.getText().toString()));
    }

    @Test
    public void operationButtonFollowsRolesAndOperationType() {
        // Three members: 100001, the current user, with role 1 and gender 1; uid 2 with role 2 and
        // gender 2; uid 3 with role 3, disabled and without a gender.
        String[] members = {"{uid:100001,role:1,gender:1}", "{uid:2,role:2,gender:2}", "{uid:3,role:3,disable:true}"};
        // The second constructor argument is the operation type, which is passed back to the
        // listener as its last value.
        TeamMemberListAdapter adapter = new TeamMemberListAdapter(activity, 2);
        adapter.setOnMemberOperationListener((position, info, type) -> calls.add(position + " " + info.getUid() + " " + type));
        RecyclerView list = show(adapter, parse(TeamMemberInfo.class, members));
        assertEquals(R.drawable.icon_man, image(list, 0, R.id.iv_user_gander));
        assertEquals(R.drawable.icon_women, image(list, 1, R.id.iv_user_gander));
        // A member without a gender shows no gender icon.
        assertEquals(0, image(list, 2, R.id.iv_user_gander));
        assertEquals(R.drawable.icon_family_office_position_boss, image(list, 0, R.id.iv_user_office_position));
        // Under type 2 the current user's own row gets no operation button, role 2 gets the
        // remove-manager button and role 3 gets the set-manager button.
        assertEquals(0, image(list, 0, R.id.btn_member_operation));
        assertEquals(R.drawable.ic_family_member_remove_manager, image(list, 1, R.id.btn_member_operation));
        assertEquals(R.drawable.ic_family_member_set_manager, image(list, 2, R.id.btn_member_operation));
        row(list, 2, R.id.btn_member_operation).performClick();
        // The listener receives position, uid and operation type: row 2, uid 3, type 2.
        assertEquals(Arrays.asList("2 3 2"), calls);

        list = show(new TeamMemberListAdapter(activity, 3), parse(TeamMemberInfo.class, members));
        // Under type 3 the disabled member gets the remove-quiet button; under type 0 the role-2
        // member gets none.
        assertEquals(R.drawable.ic_family_member_remove_quiet, image(list, 2, R.id.btn_member_operation));
        list = show(new TeamMemberListAdapter(activity, 0), parse(TeamMemberInfo.class, members));
        assertEquals(0, image(list, 1, R.id.btn_member_operation));

        // The current user becomes role 3 in family 8001, and the reload of TeamModel is awaited
        // before a new adapter is built. Under type 1 neither other member then gets a button.
        StubServer.get().profile.families.get("8001").members.put(100001L, 3);
        Wait.value(TeamModel.get().loadCurrentTeamInfo());
        list = show(new TeamMemberListAdapter(activity, 1), parse(TeamMemberInfo.class, members));
        assertEquals(0, image(list, 1, R.id.btn_member_operation));
        assertEquals(0, image(list, 2, R.id.btn_member_operation));
        // As role 2 under type 1, the user's own row has no button while the role-3 member gets
        // the remove button.
        StubServer.get().profile.families.get("8001").members.put(100001L, 2);
        Wait.value(TeamModel.get().loadCurrentTeamInfo());
        list = show(new TeamMemberListAdapter(activity, 1), parse(TeamMemberInfo.class, "{uid:100001,role:2}", "{uid:3,role:3}"));
        assertEquals(0, image(list, 0, R.id.btn_member_operation));
        assertEquals(R.drawable.ic_family_member_remove, image(list, 1, R.id.btn_member_operation));
    }
}
