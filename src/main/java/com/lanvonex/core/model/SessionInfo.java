/*
 * Holds the session settings and flags that Gson parses from a JSON object, with keys given by the
 * SerializedName annotations, and carries them between Android components as a Parcelable. Most
 * members are plain getters. A few derive values: they turn second and minute counts into Joda
 * Durations, where -1 or a negative count means no value; they combine active with loggedin; and
 * they replace a null tracking list with an empty one. writeToParcel and the Parcel constructor
 * must write and read the same fields in the same order, because a Parcel holds no field names.
 */
package com.lanvonex.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.Duration;

public class SessionInfo implements Parcelable {
    /**
     * Sentinel kept in adSkipTimeInSeconds when the JSON has no ad_skip_time key;
     * getAdSkipTimeDuration turns exactly this value into null.
     */
    public static final int NO_AD_SKIPPING = -1;

    /**
     * Android rebuilds instances from a Parcel through this static field, which it finds by the
     * name CREATOR; createFromParcel hands the work to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        public SessionInfo createFromParcel(final Parcel in) {
            return new SessionInfo(in);
        }

        public SessionInfo[] newArray(final int size) {
            return new SessionInfo[size];
        }
    };

    @SerializedName("ab_test_groups")
    private String abTestGroups;

    @SerializedName("partner")
    private String partner;
    @SerializedName("ppid")
    private String ppid;

    /**
     * Starts as an empty list, but a JSON null or a parcel holding a null list sets it to null,
     * which getTrackingUrlList hides from callers.
     */
    @SerializedName("tracking_urls")
    private List<TrackingUrlInfo> trackingUrlList = new ArrayList<>();
    @SerializedName("active")
    private boolean active;
    @SerializedName("loggedin")
    private boolean loggedin;
    @SerializedName("language")
    private String language;
    @SerializedName("aliased_country_code")
    private String aliasedCountryCode;
    @SerializedName("block_size")
    private int blockSize;
    @SerializedName("min_connectivity")
    private String minConnectivity;
    @SerializedName("current_time")
    private String currentTime;
    @SerializedName("general_terms")
    private String generalTerms;
    @SerializedName("privacy_policy")
    private String privacyPolicy;

    @SerializedName("broadcast_page_public_id")
    private String broadcastPagePublicId;
    @SerializedName("recordings_page_public_id")
    private String recordingsPagePublicId;

    @SerializedName("recording_eligible")
    private boolean recordingEligible;
    @SerializedName("local_recording_eligible")
    private boolean localRecordingEligible;
    @SerializedName("upgrade_available")
    private boolean upgradeAvailable;
    @SerializedName("power_guide_hash")
    private String powerGuideHash;
    @SerializedName("ads_allowed")
    private boolean adsAllowed;
    /**
     * Seconds. It keeps NO_AD_SKIPPING when the key is absent, because Gson builds instances
     * through the no-argument constructor and leaves unmatched fields at their initial values.
     */
    @SerializedName("ad_skip_time")
    private int adSkipTimeInSeconds = NO_AD_SKIPPING;

    @SerializedName("live_thumbs")
    private String liveThumbs;

    @SerializedName("program_thumbs")
    private String programThumbs;

    @SerializedName("logo_base_url")
    private String logoBaseUrl;
    @SerializedName("start_page_public_id")
    private String startPagePublicId;
    @SerializedName("vod_page_public_id")
    private String vodPagePublicId;

    @SerializedName("image_base_url")
    private String imageBaseUrl;

    @SerializedName("public_id")
    private String publicId;

    @SerializedName("recall_eligible")
    private boolean recallEligible;

    /**
     * Stays -1 when the key is absent, and getRecallSeconds returns it unchanged, so callers see
     * -1 rather than null.
     */
    @SerializedName("recall_seconds")
    private int recallSeconds = -1;

    @SerializedName("service_region_country")
    private String serviceRegionCountry;

    @SerializedName("recall_start_time")
    private String recallStartTime;
    @SerializedName("recall_subscribable")
    private boolean recallSubscribable;

    @SerializedName("selective_recall_eligible")
    private boolean selectiveRecallEligible;

    @SerializedName("series_recording_eligible")
    private boolean seriesRecordingEligible;

    @SerializedName("recommender_system")
    private String recommenderSystem;

    @SerializedName("user")
    private AccountInfo accountInfo;

    @SerializedName("max_signup_birthdate")
    private String maxSignupBirthdate;

    @SerializedName("max_playlist_age")
    private int maxPlaylistAge;

    /**
     * Same -1 default as recallSeconds, returned raw by getMaxPlaylistSize.
     */
    @SerializedName("max_playlist_size")
    private int maxPlaylistSize = -1;

    /**
     * Minutes. getMaxPlaylistDuration treats any negative value, including this -1 default, as no
     * limit and returns null.
     */
    @SerializedName("max_playlist_duration")
    private int maxPlaylistDurationInMinutes = -1;

    @SerializedName("shop_url")
    private String shopUrl;

    /**
     * Has no initial value, so it stays null when vod_providers is absent, and getTvodProviders
     * returns that null.
     */
    @SerializedName("vod_providers")
    private List<String> tvodProviders;

    /**
     * Local flag with no SerializedName, changed here only through its setter. writeToParcel does
     * not write it, so an instance rebuilt by the Parcel constructor always has false.
     */
    private boolean sessionRenewedCauseOfZapiException = false;

    @SerializedName("image_token")
    private String imageToken;

    /**
     * Like tvodProviders, null when the key is absent; getConsentList passes that null on.
     */
    @SerializedName("consent_required")
    private List<String> consentList;

    /**
     * Gson uses this no-argument constructor, so the field initializers above apply before any
     * JSON values are copied in.
     */
    public SessionInfo() {
    }

    public boolean isActive() {
        return active;
    }

    /**
     * True only when both flags are set; a session with loggedin true but active false reports
     * false here.
     */
    public boolean isLoggedin() {
        return active && loggedin;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getAliasedCountryCode() {
        return aliasedCountryCode;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getMinConnectivity() {
        return minConnectivity;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public String getGeneralTerms() {
        return generalTerms;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public boolean isRecordingEligible() {
        return recordingEligible;
    }

    public boolean isLocalRecordingEligible() {
        return localRecordingEligible;
    }

    public boolean isUpgradeAvailable() {
        return upgradeAvailable;
    }

    public String getPowerGuideHash() {
        return powerGuideHash;
    }

    public boolean isAdsAllowed() {
        return adsAllowed;
    }

    /**
     * Converts seconds to milliseconds for the Joda Duration, so 15 becomes 15000 ms. Only the
     * exact value -1 gives null; any other negative value gives a negative Duration.
     */
    public Duration getAdSkipTimeDuration() {
        if (adSkipTimeInSeconds == NO_AD_SKIPPING) {
            return null;
        } else {
            return new Duration(adSkipTimeInSeconds * 1000);
        }
    }

    /**
     * Converts minutes to milliseconds: 90 minutes gives 1000 * 60 * 90 = 5,400,000 ms. Any
     * negative count returns null.
     */
    public Duration getMaxPlaylistDuration() {
        if (maxPlaylistDurationInMinutes < 0) {
            return null;
        } else {
            return new Duration(1000 * 60 * maxPlaylistDurationInMinutes);
        }
    }

    public String getLiveThumbs() {
        return liveThumbs;
    }

    public String getProgramThumbs() {
        return programThumbs;
    }

    public String getPartner() {
        return partner;
    }

    public String getPpid() {
        return ppid;
    }

    public String getPublicId() {
        return publicId;
    }

    public String getImageBaseUrl() {
        return imageBaseUrl;
    }

    public String getLogoBaseUrl() {
        return logoBaseUrl;
    }

    public String getStartPagePublicId() {
        return startPagePublicId;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String getVODPagePublicId() {
        return vodPagePublicId;
    }

    public List<String> getTvodProviders() {
        return tvodProviders;
    }

    public boolean isRecallEligible() {
        return recallEligible;
    }

    public int getRecallSeconds() {
        return recallSeconds;
    }

    /**
     * A null list is replaced by a new empty list that is not stored, so adding to it changes
     * nothing here. A non-null list is the field itself, so changes made to it show in this
     * object.
     */
    public List<TrackingUrlInfo> getTrackingUrlList() {
        if (trackingUrlList == null) {
            return new ArrayList<TrackingUrlInfo>();
        }
        return trackingUrlList;
    }

    public boolean isSelectiveRecallEligible() {
        return selectiveRecallEligible;
    }

    public String getRecallStartTime() {
        return recallStartTime;
    }

    public boolean isRecallSubscribable() {
        return recallSubscribable;
    }

    public int getMaxPlaylistSize() {
        return maxPlaylistSize;
    }

    public boolean isSeriesRecordingEligible() {
        return seriesRecordingEligible;
    }

    public String getRecommenderSystem() {
        return recommenderSystem;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    /**
     * False for both null and the empty string, so callers need no separate null check.
     */
    public boolean hasShopUrl() {
        return shopUrl != null && !shopUrl.isEmpty();
    }

    public boolean isSessionRenewedCauseOfZapiException() {
        return sessionRenewedCauseOfZapiException;
    }

    public void setSessionRenewedCauseOfZapiException(boolean sessionRenewedCauseOfZapiException) {
        this.sessionRenewedCauseOfZapiException = sessionRenewedCauseOfZapiException;
    }

    public String getImageToken() {
        return imageToken;
    }

    public List<String> getConsentList() {
        return consentList;
    }

    public String getAbTestGroups() {
        return abTestGroups;
    }

    /**
     * 0 means the parcelled fields hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBroadcastPagePublicId() {
        return broadcastPagePublicId;
    }

    public String getRecordingsPagePublicId() {
        return recordingsPagePublicId;
    }

    public String getServiceRegionCountry() {
        return serviceRegionCountry;
    }

    /**
     * Booleans go as single bytes, 1 or 0, and the order of writes here defines the Parcel layout.
     * Any field added, removed or moved must change the Parcel constructor in the same place, or
     * every later read takes the wrong value.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loggedin ? (byte) 1 : (byte) 0);
        dest.writeString(this.language);
        dest.writeString(this.aliasedCountryCode);
        dest.writeInt(this.blockSize);
        dest.writeString(this.minConnectivity);
        dest.writeString(this.currentTime);
        dest.writeString(this.generalTerms);
        dest.writeString(this.privacyPolicy);
        dest.writeByte(this.recordingEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.localRecordingEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.upgradeAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.powerGuideHash);
        dest.writeByte(this.adsAllowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.adSkipTimeInSeconds);
        dest.writeString(this.liveThumbs);
        dest.writeString(this.programThumbs);
        dest.writeString(this.partner);
        dest.writeString(this.ppid);
        // Each element is written through its own writeToParcel; the reader rebuilds the elements
        // with TrackingUrlInfo.CREATOR.
        dest.writeTypedList(this.trackingUrlList);
        dest.writeString(this.logoBaseUrl);
        dest.writeString(this.startPagePublicId);
        dest.writeString(this.imageBaseUrl);
        dest.writeString(this.vodPagePublicId);
        dest.writeStringList(this.tvodProviders);
        dest.writeString(this.broadcastPagePublicId);
        dest.writeString(this.maxSignupBirthdate);
        dest.writeString(this.publicId);
        dest.writeByte(this.recallEligible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.recallSeconds);
        dest.writeString(this.recallStartTime);
        dest.writeByte(this.recallSubscribable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxPlaylistSize);
        dest.writeInt(this.maxPlaylistAge);
        dest.writeByte(this.selectiveRecallEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.seriesRecordingEligible ? (byte) 1 : (byte) 0);
        dest.writeString(this.recommenderSystem);
        // writeParcelable records the class name before the object, so the reader needs a class
        // loader that can find AccountInfo. A null accountInfo is written as null and read back as
        // null.
        dest.writeParcelable(this.accountInfo, flags);
        dest.writeInt(this.maxPlaylistDurationInMinutes);
        dest.writeString(this.shopUrl);
        dest.writeString(this.imageToken);
        dest.writeStringList(this.consentList);
        dest.writeString(this.abTestGroups);
        dest.writeString(this.recordingsPagePublicId);
        dest.writeString(this.serviceRegionCountry);
    }

    /**
     * Mirrors writeToParcel read for read; any byte other than 0 becomes true.
     */
    protected SessionInfo(final Parcel in) {
        this.active = in.readByte() != 0;
        this.loggedin = in.readByte() != 0;
        this.language = in.readString();
        this.aliasedCountryCode = in.readString();
        this.blockSize = in.readInt();
        this.minConnectivity = in.readString();
        this.currentTime = in.readString();
        this.generalTerms = in.readString();
        this.privacyPolicy = in.readString();
        this.recordingEligible = in.readByte() != 0;
        this.localRecordingEligible = in.readByte() != 0;
        this.upgradeAvailable = in.readByte() != 0;
        this.powerGuideHash = in.readString();
        this.adsAllowed = in.readByte() != 0;
        this.adSkipTimeInSeconds = in.readInt();
        this.liveThumbs = in.readString();
        this.programThumbs = in.readString();
        this.partner = in.readString();
        this.ppid = in.readString();
        // Returns null when a null list was written, which getTrackingUrlList then hides.
        this.trackingUrlList = in.createTypedArrayList(TrackingUrlInfo.CREATOR);
        this.logoBaseUrl = in.readString();
        this.startPagePublicId = in.readString();
        this.imageBaseUrl = in.readString();
        this.vodPagePublicId = in.readString();
        this.tvodProviders = in.createStringArrayList();
        this.broadcastPagePublicId = in.readString();
        this.maxSignupBirthdate = in.readString();
        this.publicId = in.readString();
        this.recallEligible = in.readByte() != 0;
        this.recallSeconds = in.readInt();
        this.recallStartTime = in.readString();
        this.recallSubscribable = in.readByte() != 0;
        this.maxPlaylistSize = in.readInt();
        this.maxPlaylistAge = in.readInt();
        this.selectiveRecallEligible = in.readByte() != 0;
        this.seriesRecordingEligible = in.readByte() != 0;
        this.recommenderSystem = in.readString();
        this.accountInfo = in.readParcelable(AccountInfo.class.getClassLoader());
        this.maxPlaylistDurationInMinutes = in.readInt();
        this.shopUrl = in.readString();
        this.imageToken = in.readString();
        this.consentList = in.createStringArrayList();
        this.abTestGroups = in.readString();
        this.recordingsPagePublicId = in.readString();
        this.serviceRegionCountry = in.readString();
    }
}
