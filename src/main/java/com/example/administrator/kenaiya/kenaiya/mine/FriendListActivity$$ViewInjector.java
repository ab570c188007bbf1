/*
 * Binds the six views that FriendListActivity uses to its fields by id: the refresh layout, the
 * friend list, the invite-code text, the invite and copy buttons and the friend count. reset sets
 * all six back to null. inject has to run before FriendListActivity's setListener and initData,
 * which use these fields.
 */
package com.example.administrator.kenaiya.kenaiya.mine;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.administrator.kenaiya.R;
import com.example.administrator.kenaiya.common.view.RefreshLayout;

public class FriendListActivity$$ViewInjector
{
    /**
     * findRequiredView is given each field's name so that a missing id can be reported.
     */
    public static void inject(ButterKnife.Finder finder, final FriendListActivity target, Object source)
    {
        target.refreshLayout = (RefreshLayout)finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.listView = (ListView)finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.mine_invite_code = (TextView)finder.findRequiredView(source, R.id.mine_invite_code, "field 'mine_invite_code'");
        target.to_invite = (TextView)finder.findRequiredView(source, R.id.to_invite, "field 'to_invite'");
        target.copy_code = (TextView)finder.findRequiredView(source, R.id.copy_code, "field 'copy_code'");
        target.friend_num = (TextView)finder.findRequiredView(source, R.id.friend_num, "field 'friend_num'");
    }

    public static void reset(FriendListActivity target)
    {
        target.refreshLayout = null;
        target.listView = null;
        target.mine_invite_code = null;
        target.to_invite = null;
        target.copy_code = null;
        target.friend_num = null;
    }
}
