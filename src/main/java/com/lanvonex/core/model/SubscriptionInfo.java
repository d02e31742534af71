/*
 * Read-only record of one subscription as sent in JSON. Gson fills the final fields, getters
 * expose them, and the class can pass between Android components as a Parcelable. There is no
 * public constructor, so instances come from Gson or from CREATOR. The Parcel constructor must
 * read fields in the order writeToParcel writes them. Date-like values such as expiration, renewal
 * date and beginning stay raw strings, with no parsing here.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionInfo implements Parcelable {
    public static final String ULTIMATE = "ultimate";

    @SerializedName("id")
    private final int id;

    @SerializedName("service_id")
    private final int serviceId;

    @SerializedName("expiration")
    private final String expiration;

    @SerializedName("autorenewing")
    private final boolean autorenewing;

    @SerializedName("may_autorenew")
    private final boolean mayAutorenew;

    @SerializedName("external_autorenewing")
    private final boolean externalAutorenewing;

    @SerializedName("renewal_date")
    private final String renewalDate;

    @SerializedName("beginning")
    private final String beginning;

    @SerializedName("shop_id")
    private final String shopId;

    @SerializedName("payment_method_id")
    private final int paymentMethodId;

    @SerializedName("sku")
    private final String sku;

    public int getId() {
        return id;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getExpiration() {
        return expiration;
    }

    public boolean isAutorenewing() {
        return autorenewing;
    }

    public boolean isMayAutorenew() {
        return mayAutorenew;
    }

    public boolean isExternalAutorenewing() {
        return externalAutorenewing;
    }

    public String getRenewalDate() {
        return renewalDate;
    }

    public String getShopId() {
        return shopId;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getSku() {
        return sku;
    }

    public String getBeginning() {
        return beginning;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor mirrors this
        // sequence. Reordering only one side would shift every later value into the wrong field.
        dest.writeInt(this.id);
        dest.writeInt(this.serviceId);
        dest.writeString(this.expiration);
        // The three flags are packed as single bytes, 1 for true and 0 for false.
        dest.writeByte(this.autorenewing ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mayAutorenew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.externalAutorenewing ? (byte) 1 : (byte) 0);
        dest.writeString(this.renewalDate);
        dest.writeString(this.beginning);
        dest.writeString(this.shopId);
        dest.writeInt(this.paymentMethodId);
        dest.writeString(this.sku);
    }

    /**
     * Protected, so outside the package and subclasses it is reached only through CREATOR. Each
     * read consumes the next value written by writeToParcel.
     */
    protected SubscriptionInfo(Parcel in) {
        this.id = in.readInt();
        this.serviceId = in.readInt();
        this.expiration = in.readString();
        // Any non-zero byte reads as true.
        this.autorenewing = in.readByte() != 0;
        this.mayAutorenew = in.readByte() != 0;
        this.externalAutorenewing = in.readByte() != 0;
        this.renewalDate = in.readString();
        this.beginning = in.readString();
        this.shopId = in.readString();
        this.paymentMethodId = in.readInt();
        this.sku = in.readString();
    }

    /**
     * Android's entry point for rebuilding a SubscriptionInfo from a Parcel and for allocating
     * arrays of it.
     */
    public static final Creator<SubscriptionInfo> CREATOR = new Creator<SubscriptionInfo>() {
        @Override
        public SubscriptionInfo createFromParcel(Parcel source) {
            return new SubscriptionInfo(source);
        }

        @Override
        public SubscriptionInfo[] newArray(int size) {
            return new SubscriptionInfo[size];
        }
    };
}
