package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the JMessage SDK (not served here): a group of the in-process store, with its
 * members' user names in joining order (the creator first).
 */
public class GroupInfo {
    private final long groupID;
    private final String groupName;
    final List<String> members = new ArrayList<>();

    GroupInfo(long groupID, String groupName) {
        this.groupID = groupID;
        this.groupName = groupName;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }
}
