// Stand-in for the Localytics SDK's campaign base: id, rule name and schema version, kept through a Parcel.
package com.localytics.android;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class Campaign implements Parcelable {
    private final long campaignId;
    private final String ruleName;
    private final long schemaVersion;

    protected Campaign(Parcel in) {
        campaignId = in.readLong();
        ruleName = in.readString();
        schemaVersion = in.readLong();
    }

    protected Campaign(Builder<?> builder) {
        campaignId = builder.campaignId;
        ruleName = builder.ruleName;
        schemaVersion = builder.schemaVersion;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public String getRuleName() {
        return ruleName;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(campaignId);
        parcel.writeString(ruleName);
        parcel.writeLong(schemaVersion);
    }

    public abstract static class Builder<T extends Builder<T>> {
        long campaignId;
        String ruleName;
        long schemaVersion;
    }
}
