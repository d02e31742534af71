/*
 * Pairs a group name with a list of ChannelData and gives the pair value semantics. Two groups are
 * equal when both their names and their lists are equal, and the hash combines the same two
 * fields.
 */
package com.lanvonex.core.stream;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelDataGroup {
    private final String name;
    private final List<ChannelData> channelDataList;

    /**
     * Both arguments are rejected when null. The list is kept by reference, so later changes to it
     * show through getChannelDataList, equals and hashCode.
     */
    public ChannelDataGroup(String name, List<ChannelData> channelDataList) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(channelDataList, "channelDataList");
        this.name = name;
        this.channelDataList = channelDataList;
    }

    public final String getName() {
        return this.name;
    }

    public final List<ChannelData> getChannelDataList() {
        return this.channelDataList;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChannelDataGroup) {
                ChannelDataGroup otherGroup = (ChannelDataGroup) other;
                if (Intrinsics.areEqual((Object) this.name, (Object) otherGroup.name) && Intrinsics.areEqual(this.channelDataList, otherGroup.channelDataList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String groupName = this.name;
        // For example, a name hashing to 7 and a list hashing to 3 give 7 * 31 + 3 = 220.
        int result = (groupName != null ? groupName.hashCode() : 0) * 31;
        List list = this.channelDataList;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ChannelDataGroup(name=" + this.name + ", channelDataList=" + this.channelDataList + ")";
    }
}
