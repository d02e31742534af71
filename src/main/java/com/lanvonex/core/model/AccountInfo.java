/*
 * Holds an account's profile as parsed from JSON by Gson through the @SerializedName keys, and
 * carries it between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so the two must change together. Getters turn raw
 * fields into richer types: the registration string becomes a DateTime through DateFormatter, and
 * the restricted-usage seconds become Joda Duration and Instant values, with -1 marking an absent
 * limit or reset. Some list setters replace null with an empty list, while other lists can stay
 * null.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lanvonex.core.util.DateFormatter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Instant;

public class AccountInfo implements Parcelable {

    @SerializedName("public_id")
    private String publicID;

    @SerializedName("login")
    private String login;

    @SerializedName("dateregistered")
    private String dateRegistered;

    @SerializedName("subscriptions")
    private List<SubscriptionInfo> subscriptionList;

    @SerializedName("services")
    private List<ServiceInfo> serviceList;

    @SerializedName("products")
    private List<ProductInfo> productList;

    @SerializedName("pvr_trial_expiration")
    private String pvrTrialExpiration;

    @SerializedName("new_sso_user")
    private boolean newSsoUser;

    @SerializedName("password")
    private String password;

    @SerializedName("variant_group")
    private Integer variantGroup;

    @SerializedName("youth_protection_required")
    private boolean youthProtectionRequired;

    @SerializedName("selective_recall_eligible")
    private boolean selectiveRecallEligible;

    @SerializedName("redeemed_trial_service_ids")
    private List<Integer> redeemedTrialServiceIds;

    /**
     * Starts as an empty HashSet so the Parcel constructor can add to it directly; field
     * initializers run before the constructor body.
     */
    @SerializedName("recorded_tv_series")
    private Set<SeriesSummaryInfo> recordedTvSeries = new HashSet<>();

    /**
     * the limited quota for restricted usage in seconds.
     * -1 means there is no limit
     */
    @SerializedName("restricted_usage_limit")
    private long usageLimitInSeconds = -1;

    /**
     * the unix timestamp (in seconds) when the limited quota resets.
     * <br/>If there is no reset for the limited quota its value will be -1.
     */
    @SerializedName("restricted_usage_reset")
    private long usageResetTimestampInSeconds = -1;

    /**
     * the already consumed time from the limited quota for restricted usage in seconds
     */
    @SerializedName("restricted_usage_so_far")
    private long usageUsedInSeconds = 0;

    /**
     * Leaves every field at its initializer, so the usage fields start at -1, -1 and 0 and the
     * series set is empty.
     */
    AccountInfo() {
    }

    protected AccountInfo(Parcel in) {
        publicID = in.readString();
        login = in.readString();
        dateRegistered = in.readString();
        subscriptionList = in.createTypedArrayList(SubscriptionInfo.CREATOR);
        serviceList = in.createTypedArrayList(ServiceInfo.CREATOR);
        productList = in.createTypedArrayList(ProductInfo.CREATOR);
        pvrTrialExpiration = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching writeToParcel.
        newSsoUser = in.readByte() != 0;
        password = in.readString();
        // readValue is needed because variantGroup is a nullable Integer; writeValue records a
        // null so it comes back as null.
        variantGroup = (Integer) in.readValue(Integer.class.getClassLoader());
        selectiveRecallEligible = in.readByte() != 0;
        // The list is created first because readList fills an existing list rather than returning
        // a new one.
        redeemedTrialServiceIds = new ArrayList<>();
        in.readList(redeemedTrialServiceIds, Integer.class.getClassLoader());

        // The element count written ahead of the array sizes it, and readTypedArray then fills it
        // in place.
        SeriesSummaryInfo[] tempSeriesSummaries = new SeriesSummaryInfo[in.readInt()];
        in.readTypedArray(tempSeriesSummaries, SeriesSummaryInfo.CREATOR);
        // Entries that the HashSet treats as equal through their equals and hashCode collapse into
        // one here.
        for (SeriesSummaryInfo seriesSummaryInfo : tempSeriesSummaries) {
            recordedTvSeries.add(seriesSummaryInfo);
        }

        usageLimitInSeconds = in.readLong();
        usageResetTimestampInSeconds = in.readLong();
        usageUsedInSeconds = in.readLong();
        youthProtectionRequired = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild an AccountInfo, or an array of them, from a Parcel through the
     * protected constructor.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel in) {
            return new AccountInfo(in);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    public String getPublicId() {
        return publicID;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * Parses on every call, so the result follows whatever dateRegistered currently holds; the
     * result for a null or malformed string depends on DateFormatter.
     */
    public DateTime getRegisteredDateTime() {
        return DateFormatter.parseDateTime(dateRegistered);
    }

    public List<SubscriptionInfo> getSubscriptionList() {
        return subscriptionList;
    }

    /**
     * True only when there is exactly one subscription and its SKU contains "ultimate"; two
     * subscriptions, one of them ultimate, give false. Expects subscriptionList to be set.
     */
    public boolean hasUltimateSubscription() {
        return subscriptionList.size() == 1 && subscriptionList.get(0).getSku().contains("ultimate");
    }

    /**
     * A null argument is stored as a new empty list, so getSubscriptionList returns non-null after
     * this call.
     */
    public void setSubscriptionList(List<SubscriptionInfo> subscriptionList) {
        this.subscriptionList = subscriptionList == null ?
                new ArrayList<>() : subscriptionList;
    }

    /**
     * When the field is null a fresh empty list is returned on each call and not stored, so items
     * added to it are not kept.
     */
    public List<ServiceInfo> getServiceList() {
        return serviceList == null ?
                new ArrayList<>() : serviceList;
    }

    public void setServiceList(List<ServiceInfo> serviceList) {
        this.serviceList = serviceList == null ?
                new ArrayList<>() : serviceList;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    /**
     * False for both a null and an empty product list.
     */
    public boolean hasProductList() {
        return productList != null && !productList.isEmpty();
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList == null ? new ArrayList<>() : productList;
    }

    public boolean isNewSsoUser() {
        return newSsoUser;
    }

    public void setNewSsoUser(boolean newSsoUser) {
        this.newSsoUser = newSsoUser;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getVariantGroup() {
        return variantGroup;
    }

    public void setVariantGroup(Integer variantGroup) {
        this.variantGroup = variantGroup;
    }

    public boolean isYouthProtectionRequired() {
        return youthProtectionRequired;
    }

    public List<Integer> getRedeemedTrialServiceIds() {
        return redeemedTrialServiceIds;
    }

    public void setRedeemedTrialServiceIds(List<Integer> redeemedTrialServiceIds) {
        this.redeemedTrialServiceIds = redeemedTrialServiceIds;
    }

    public Set<SeriesSummaryInfo> getRecordedTvSeries() {
        return recordedTvSeries;
    }

    /**
     * Any non-negative value counts as a limit, including 0.
     */
    public boolean hasUsageLimit() {
        return usageLimitInSeconds >= 0;
    }

    /**
     * Converts seconds to the milliseconds Duration expects, so 3600 gives a one-hour Duration;
     * the -1 sentinel gives null instead.
     */
    public Duration getUsageLimit() {
        return usageLimitInSeconds == -1 ? null : new Duration(usageLimitInSeconds * 1000);
    }

    /**
     * Has no sentinel: the default 0 gives a zero Duration.
     */
    public Duration getUsageUsed() {
        return new Duration(usageUsedInSeconds * 1000);
    }

    /**
     * The stored value is unix seconds, so multiplying by 1000 gives the epoch milliseconds
     * Instant takes; -1 gives null.
     */
    public Instant getUsageResetInstant() {
        return usageResetTimestampInSeconds == -1 ? null
                : new Instant(usageResetTimestampInSeconds * 1000);
    }

    /**
     * Package-private, so only code in the model package can change the reset time; passing -1
     * makes getUsageResetInstant return null.
     */
    void setUsageResetTimestampInSeconds(long usageResetTimestampInSeconds) {
        this.usageResetTimestampInSeconds = usageResetTimestampInSeconds;
    }

    public boolean hasRedeemedServices() {
        return redeemedTrialServiceIds != null && !redeemedTrialServiceIds.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that AccountInfo(Parcel) reads back, so adding or
        // reordering a field here needs the same change there.
        dest.writeString(publicID);
        dest.writeString(login);
        dest.writeString(dateRegistered);
        dest.writeTypedList(subscriptionList);
        dest.writeTypedList(serviceList);
        dest.writeTypedList(productList);
        dest.writeString(pvrTrialExpiration);
        dest.writeByte((byte) (newSsoUser ? 1 : 0));
        dest.writeString(password);
        dest.writeValue(variantGroup);
        dest.writeByte((byte) (selectiveRecallEligible ? 1 : 0));
        dest.writeList(redeemedTrialServiceIds);
        // The count goes first because the reading side must allocate the array before it calls
        // readTypedArray.
        dest.writeInt(recordedTvSeries.size());
        dest.writeTypedArray(recordedTvSeries.toArray(
                new SeriesSummaryInfo[recordedTvSeries.size()]),
                flags);
        dest.writeLong(usageLimitInSeconds);
        dest.writeLong(usageResetTimestampInSeconds);
        dest.writeLong(usageUsedInSeconds);
        dest.writeByte(youthProtectionRequired ? (byte) 1 : (byte) 0);
    }
}
