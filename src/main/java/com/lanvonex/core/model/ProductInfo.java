/*
 * Holds one sellable product as Gson fills it from a shop's JSON, using the keys in its
 * SerializedName annotations, and carries it between Android components as a Parcelable. The month
 * count decides whether a product counts as yearly or monthly, and that choice picks the string
 * resources for its title and pay interval. The Parcel constructor reads the fields in the exact
 * order writeToParcel writes them, with the units enum stored as its ordinal or -1 for null.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quickline.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Product info describing a product that can be sold on a defined shop.
 */
public class ProductInfo implements Parcelable {

    /**
     * Month counts that the subscription checks recognise; any other count, such as 6, is neither
     * monthly nor yearly.
     */
    private static final int MONTHLY = 1;
    private static final int YEARLY = 12;

    /**
     * Gson maps the JSON strings "days" and "months" to these constants. In a Parcel they travel
     * as their ordinal, so Days is 0 and Months is 1.
     */
    public enum Unit {
        @SerializedName("days") Days,
        @SerializedName("months") Months
    }

    @SuppressWarnings("unused")
    @SerializedName("service_id")
    private int serviceId;

    @SuppressWarnings("unused")
    @SerializedName("shop_id")
    private String shopId;

    /**
     * Name of the product.
     */
    @SerializedName("name")
    private String name;

    /**
     * Description of the product.
     */
    @SerializedName("description")
    private String description;

    /**
     * Length of the product.
     */
    @SerializedName("length")
    private int length;

    /**
     * Currency of the product.
     */
    @SerializedName("currency")
    private String currency;

    /**
     * Cost of the product in <b>cents</b>.
     */
    @SerializedName("cost")
    private int costInCents;

    /**
     * VAT of the product.
     */
    @SuppressWarnings("unused")
    @SerializedName("vat_amount")
    private int vatAmount;

    /**
     * States if the product is active.
     */
    @SuppressWarnings("unused")
    @SerializedName("active")
    private boolean active;

    @SerializedName("is_trial")
    private boolean isTrial;

    @SuppressWarnings("unused")
    @SerializedName("units")
    private Unit units;

    @SerializedName("renewal_sku")
    private String renewalSku;

    @SerializedName("sku")
    private String sku;

    @SuppressWarnings("unused")
    @SerializedName("month_count")
    private int monthCount;

    @SuppressWarnings("unused")
    @SerializedName("promo_savings_percentage")
    private Integer promoSavingsPercentage;

    public int getServiceId() {
        return serviceId;
    }

    public String getSku() {
        return sku;
    }

    public String getShopId() {
        return shopId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the amount in cents, e.g. 999 for 9.99 in the product's currency.
     */
    public int getCost() {
        return costInCents;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Splits the description into paragraphs at each "<br><br>", so "A<br><br>B" gives ["A", "B"].
     * A null or empty description yields a new empty ArrayList; otherwise the list is backed by
     * the split array and has a fixed size.
     */
    @SuppressWarnings("UnusedDeclaration")
    public List<String> getDescriptionList() {
        return TextUtils.isEmpty(description) ? new ArrayList<>() : Arrays.asList(description.split("<br><br>"));
    }

    public boolean isFreeTrial() {
        return isTrial;
    }

    @SuppressWarnings("UnusedDeclaration")
    public Unit getUnits() {
        return units;
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getLength() {
        return length;
    }

    public String getRenewalSku() {
        return renewalSku;
    }

    public Integer getPromoSavingsPercentage() {
        return promoSavingsPercentage;
    }

    @SuppressWarnings("WeakerAccess")
    public int getMonthCount() {
        return monthCount;
    }

    /**
     * Yearly means a month count of exactly 12, so a count of 24 is not yearly.
     */
    public boolean isYearlySubscription() {
        return getMonthCount() == YEARLY;
    }

    public boolean isMonthlySubscription() {
        return getMonthCount() == MONTHLY;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "name='" + name + '\'' +
                '}';
    }

    /**
     * Compares SKUs ignoring case, so "ABC" matches "abc"; a null product never matches.
     */
    public boolean matchesSku(ProductInfo productInfo) {
        return null != productInfo && productInfo.getSku().equalsIgnoreCase(getSku());
    }

    public boolean isUltimateSubscription() {
        return sku.contains("ultimate");
    }


    /**
     * Any product that is not yearly, including one whose month count is neither 1 nor 12, gets
     * the monthly title resource.
     */
    public int getTitle() {
        return isYearlySubscription() ? R.string.shop_yearly_subscription : R.string.shop_monthly_subscription;
    }

    /**
     * Makes the same choice as getTitle: the yearly cost string for 12 months and the monthly one
     * for every other count.
     */
    public int getPayInterval() {
        return isYearlySubscription() ? R.string.shop_yearly_cost : R.string.shop_monthly_cost;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, so changing either side alone
     * shifts every later value. Each boolean comes back from a single byte, and any non-zero byte
     * counts as true.
     */
    protected ProductInfo(final Parcel in) {
        sku = in.readString();
        serviceId = in.readInt();
        shopId = in.readString();
        name = in.readString();
        description = in.readString();
        length = in.readInt();
        currency = in.readString();
        costInCents = in.readInt();
        vatAmount = in.readInt();
        active = in.readByte() != 0;
        isTrial = in.readByte() != 0;
        renewalSku = in.readString();
        monthCount = in.readInt();
        // readValue gives back null for a promo percentage that was null when written, which a
        // plain readInt could not do.
        promoSavingsPercentage = (Integer) in.readValue(Integer.class.getClassLoader());
        final int readUnit = in.readInt();
        // -1 is the null marker that writeToParcel writes; any other value indexes Unit.values(),
        // so the enum's constant order must be the same on both sides.
        units = readUnit == -1 ? null : Unit.values()[readUnit];
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(sku);
        dest.writeInt(serviceId);
        dest.writeString(shopId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(length);
        dest.writeString(currency);
        dest.writeInt(costInCents);
        dest.writeInt(vatAmount);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeByte(isTrial ? (byte) 1 : (byte) 0);
        dest.writeString(renewalSku);
        dest.writeInt(monthCount);
        dest.writeValue(promoSavingsPercentage);
        dest.writeInt(null == units ? -1 : units.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this Creator to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(final Parcel source) {
            return new ProductInfo(source);
        }

        @Override
        public ProductInfo[] newArray(final int size) {
            return new ProductInfo[size];
        }
    };
}
