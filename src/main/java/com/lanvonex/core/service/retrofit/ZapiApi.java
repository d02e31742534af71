/*
 * Declares the HTTP endpoints of the zapi service as Retrofit method signatures, so callers get
 * request objects without writing any networking code. Every path is relative and is resolved
 * against the base URL of the Retrofit instance that creates the implementation, except fetchUrl,
 * which takes a full URL. Methods returning Call run only when the caller executes or enqueues
 * them, while those returning Single run when subscribed. Several endpoints are declared more than
 * once with different parameter sets, so one server route serves several distinct operations. Form
 * fields, path segments and query values are turned into strings by Retrofit's converters before
 * sending.
 */
package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.component.timeshift.RegisterTimeshiftResponse;
import com.lanvonex.core.model.AvodVideo;
import com.lanvonex.core.model.TvodFilm;
import com.lanvonex.core.model.TvodFilmRental;
import com.lanvonex.core.model.WatchListResponse;
import com.lanvonex.core.service.response.AdResponse;
import com.lanvonex.core.service.response.ConsentResponse;
import com.lanvonex.core.service.response.CredentialsResponse;
import com.lanvonex.core.service.response.ListReceiversResponse;
import com.lanvonex.core.service.response.LocalRecorderStatusResponse;
import com.lanvonex.core.service.response.LocalRecordersResponse;
import com.lanvonex.core.service.response.LocalRecordingResponse;
import com.lanvonex.core.service.response.LocalRecordingsResponse;
import com.lanvonex.core.service.response.PageResponse;
import com.lanvonex.core.service.response.PlaylistDurationResponse;
import com.lanvonex.core.service.response.PlaylistResponse;
import com.lanvonex.core.service.response.PowerDetailsResponse;
import com.lanvonex.core.service.response.RecordingResponse;
import com.lanvonex.core.service.response.SessionResponse;
import com.lanvonex.core.service.response.StopSeriesRecordingResponse;
import com.lanvonex.core.service.response.TeaserCollectionResponse;
import com.lanvonex.core.service.response.TvodRentalsResponse;
import com.lanvonex.core.service.response.WatchResponse;
import com.lanvonex.core.service.response.ZapiSuccessResponse;

import io.reactivex.Single;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Interface contains the zapi calls.
 */
public interface ZapiApi {

    /**
     * The page id segment is filled from the argument named pageTitle, so whatever string the
     * caller passes there becomes the path segment as is, after URL encoding.
     */
    @GET("zapi/v2/cached/{pgHash}/pages/{pageId}")
    Call<PageResponse> getPage(@Path("pgHash") String pgHash, @Path("pageId") String pageTitle);

    /**
     * Paging is passed as two query values, for example page 2 with per_page 20, and the int
     * arguments are always sent because primitives cannot be null.
     */
    @GET("zapi/v2/cached/{pgHash}/teaser_collections/{teaserId}")
    Call<TeaserCollectionResponse> getTeaserCollection(@Path("pgHash") String pgHash,
                                                           @Path("teaserId") String compilationId,
                                                           @Query("page") int page,
                                                           @Query("per_page") int pageSize);

    /**
     * Only one program_ids value is sent per call, as a single query string taken from programId.
     */
    @GET("zapi/v2/cached/program/power_details/{pgHash}")
    Single<PowerDetailsResponse> getPowerDetails(@Path("pgHash") String pgHash, @Query("program_ids") String programId);

    @GET("zapi/v2/session")
    Call<SessionResponse> getSession();

    /**
     * This and the next two methods share one route and differ only in which key names the ad
     * context, so a request carries a page id, a teaser collection id or a channel id alongside
     * the ad style.
     */
    @GET("zapi/v2/ad/display")
    Call<AdResponse> getAdByPage(@Query("ad_style") String adStyle,
                                     @Query("page_public_id") String pagePublicId);

    @GET("zapi/v2/ad/display")
    Call<AdResponse> getAdByTeaserCollection(@Query("ad_style") String adStyle,
                                                 @Query("teaser_collection_public_id") String compilationId);

    /**
     * Unlike its two siblings this variant returns a Single, so it fits into reactive chains
     * rather than callback code.
     */
    @GET("zapi/v2/ad/display")
    Single<AdResponse> getAdByChannel(@Query("ad_style") String adStyle,
                                     @Query("cid") String channelId);

    /**
     * Credentials and the remember flag go as form fields in the POST body, keeping them out of
     * the URL and query string.
     */
    @FormUrlEncoded
    @POST("zapi/v2/account/login")
    Call<SessionResponse> login(@Field("login") String login,
                                    @Field("password") String password,
                                    @Field("remember") String remember);

    /**
     * The provider id becomes a path segment and the provider's access token travels as a form
     * field, so the same route pattern covers any number of providers.
     */
    @FormUrlEncoded
    @POST("zapi/v2/account/login/{ssoProviderId}")
    Call<SessionResponse> loginWithSso(@Path("ssoProviderId") String ssoProviderId,
                                           @Field("access_token") String accessToken,
                                           @Field("remember") String remember);

    /**
     * No FormUrlEncoded annotation is used because the caller supplies a ready FormBody, which
     * decides both the fields and the form content type.
     */
    @POST("zapi/account/update")
    Call<CredentialsResponse> updateAccount(@Body FormBody requestBody);


    /**
     * Declares no parameters, so the request carries nothing beyond what the shared client adds to
     * every call.
     */
    @POST("zapi/v2/account/logout")
    Call<SessionResponse> logout();

    /**
     * The birth date is sent as three separate string fields, year, month and day of month, so the
     * caller must split a date before calling.
     */
    @FormUrlEncoded
    @POST("zapi/v2/account/new")
    Call<SessionResponse> createAccount(@Field("login") String login,
                                            @Field("password") String password,
                                            @Field("yearborn") String yearBorn,
                                            @Field("monthborn") String monthBorn,
                                            @Field("domborn") String domBorn,
                                            @Field("gender") String gender,
                                            @Field("sendalerts") String sendAlerts);

    /**
     * Takes no arguments and reports only a generic success response.
     */
    @POST("zapi/channels/recall")
    Call<ZapiSuccessResponse> recallChannels();

    @FormUrlEncoded
    @POST("zapi/session/partner/set")
    Call<ZapiSuccessResponse> setPartner(@Field("partner") String partner);

    /**
     * Each argument is sent as its own form field and the response is a full SessionResponse, so
     * this call both reports client details and returns session state.
     */
    @FormUrlEncoded
    @POST("zapi/v2/session/hello")
    Call<SessionResponse> helloSession(@Field("app_tid") String appTid,
                                           @Field("uuid") String uuid,
                                           @Field("lang") String lang,
                                           @Field("format") String format,
                                           @Field("app_version") String appVersion,
                                           @Field("device_type") String deviceType,
                                           @Field("dsia") String dsia,
                                           @Field("shop_environment") String shopEnvironment);

    /**
     * The URL argument replaces the method path; an absolute URL also overrides the base URL,
     * which lets this call reach any address.
     */
    @GET
    Call<ZapiSuccessResponse> fetchUrl(@Url String url);

    @GET("zapi/playlist")
    Call<PlaylistResponse> getPlaylist();

    /**
     * Programme search; time is one of SearchResponse's SEARCH_TIME_* codes. With a tv_series_id
     * and no query, the episodes of that series.
     */
    @GET("zapi/v2/search")
    Single<com.lanvonex.core.service.response.SearchResponse> search(@Query("query") String query,
                                                                      @Query("tv_series_id") String tvSeriesId,
                                                                      @Query("time") String time);

    /**
     * Results are parsed straight into the response type nested in the AVOD search data source.
     */
    @GET("zapi/avod/search")
    Single<com.lanvonex.core.search.source.avod.AvodSearchDataSource.Response> searchAvod(@Query("query") String query);

    /**
     * The provider value narrows the search, and the response type is the one nested in the TVOD
     * search data source.
     */
    @GET("zapi/vod/search")
    Single<com.lanvonex.core.search.source.tvod.TvodSearchDataSource.Response> searchTvod(@Query("query") String query,
                                                                                           @Query("provider") String provider);

    /**
     * The long recording id is sent as its decimal text, and the response carries playlist
     * duration rather than the updated recording.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/remove")
    Call<PlaylistDurationResponse> removeFromPlaylist(@Field("recording_id") long recordingId);

    /**
     * This route also serves addSeriesToPlaylist; this version sends only the program and
     * position, without the series fields.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/program")
    Call<RecordingResponse> addProgramToPlaylist(@Field("program_id") long programId,
                                                     @Field("position") String position);

    /**
     * A series recording is identified by series id plus channel id, so the same series on two
     * channels is removed per channel.
     */
    @FormUrlEncoded
    @POST("zapi/series_recording/remove")
    Call<StopSeriesRecordingResponse> removeSeriesRecording(@Field("tv_series_id") long tvSeriesId,
                                                                @Field("cid") String channelId);

    /**
     * Same route as addProgramToPlaylist with two extra fields; the boolean is sent as the text
     * true or false.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/program")
    Call<RecordingResponse> addSeriesToPlaylist(@Field("program_id") long programId,
                                                    @Field("series") String series,
                                                    @Field("series_force") boolean forceSeries);

    @FormUrlEncoded
    @POST("zapi/playlist/recording/undelete")
    Call<RecordingResponse> undeleteRecording(@Field("recording_id") long recordingId);

    /**
     * Sends a new position for an existing recording, as a string, to the recording route rather
     * than the program route.
     */
    @FormUrlEncoded
    @POST("zapi/playlist/recording")
    Call<RecordingResponse> updateRecordingPosition(@Field("recording_id") long recordingId,
                                                        @Field("position") String position);

    @FormUrlEncoded
    @POST("zapi/forgot-password")
    Call<ZapiSuccessResponse> forgotPassword(@Field("login") String login);

    @GET("zapi/cast/list_receiver")
    Call<ListReceiversResponse> getCastReceivers();

    /**
     * Every watch endpoint below shares the stream type, youth protection pin and cast stream type
     * fields, and most also send wifi_or_better and preview, so a new playback option usually has
     * to be added to each of them.
     */
    @FormUrlEncoded
    @POST("zapi/watch/recording/{recording_id}")
    Single<WatchResponse> watchRecording(@Path("recording_id") long recordingId,
                                          @Field("stream_type") String streamType,
                                          @Field("youth_protection_pin") String pin,
                                          @Field("wifi_or_better") String wifiOnly,
                                          @Field("preview") String preview,
                                          @Field("cast_stream_type") String castStreamType);

    /**
     * Returns Call rather than Single, and resume_time is an int that is always sent, so a caller
     * with no offset passes zero instead of omitting it.
     */
    @FormUrlEncoded
    @POST("zapi/timeshift/watch/{cid}")
    Call<WatchResponse> watchTimeshift(@Path("cid") String channelId,
                                       @Field("stream_type") String streamType,
                                       @Field("youth_protection_pin") String pin,
                                       @Field("wifi_or_better") String wifiOnly,
                                       @Field("resume_time") int withOffset,
                                       @Field("cast_stream_type") String castStreamType);

    /**
     * Channel and program both sit in the path, with the program id formatted from a long.
     */
    @FormUrlEncoded
    @POST("zapi/watch/selective_recall/{channelId}/{programId}")
    Call<WatchResponse> selectiveRecallWatch(@Path("channelId") String channelId,
                                                 @Path("programId") long programId,
                                                 @Field("stream_type") String streamType,
                                                 @Field("youth_protection_pin") String pin,
                                                 @Field("wifi_or_better") String wifiOnly,
                                                 @Field("preview") String preview,
                                                 @Field("cast_stream_type") String castStreamType);

    /**
     * Same parameters as selectiveRecallWatch but a different route, so the endpoint alone decides
     * which recall mode the server uses.
     */
    @FormUrlEncoded
    @POST("zapi/watch/recall/{channelId}/{programId}")
    Call<WatchResponse> recallWatch(@Path("channelId") String channelId,
                                        @Path("programId") long programId,
                                        @Field("stream_type") String streamType,
                                        @Field("youth_protection_pin") String pin,
                                        @Field("wifi_or_better") String wifiOnly,
                                        @Field("preview") String preview,
                                        @Field("cast_stream_type") String castStreamType);

    /**
     * The argument named streamFormat fills the same stream_type field that the other watch calls
     * use.
     */
    @FormUrlEncoded
    @POST("zapi/watch/live/{cid}")
    Single<WatchResponse> watchLive(@Path("cid") String channelId,
                                     @Field("stream_type") String streamFormat,
                                     @Field("youth_protection_pin") String pin,
                                     @Field("wifi_or_better") String wifiOnly,
                                     @Field("preview") String preview,
                                     @Field("cast_stream_type") String castStreamType);

    /**
     * The film route sits under the same cached pgHash prefix used by pages and teaser
     * collections.
     */
    @GET("zapi/v2/cached/{pgHash}/vod/film/{filmId}")
    Call<TvodFilm> getFilm(@Path("pgHash") String pgHash, @Path("filmId") long id);

    @GET("zapi/vod/rentals")
    Call<TvodRentalsResponse> getRentals(@Query("provider") String provider);

    /**
     * This and the next method share one update route; each sends only the field it changes,
     * position as a long or the selected audio track.
     */
    @FormUrlEncoded
    @POST("zapi/vod/rentals/{video_rental_id}/update")
    Call<TvodFilmRental> updateRentalPosition(@Path("video_rental_id") long rentalId,
                                                  @Field("provider") String provider,
                                                  @Field("position") long position);

    @FormUrlEncoded
    @POST("zapi/vod/rentals/{video_rental_id}/update")
    Call<TvodFilmRental> updateRentalAudioTrack(@Path("video_rental_id") long rentalId,
                                                    @Field("provider") String provider,
                                                    @Field("selected_audio_track") String audioTrack);

    /**
     * A POST with no form body: both tokens go in the path and the provider goes in the query
     * string.
     */
    @POST("zapi/vod/rentals/{video_token}/{availability_token}")
    Call<TvodFilmRental> createRental(@Path("video_token") String videoToken,
                                          @Path("availability_token") String availabilityToken,
                                          @Query("provider") String provider);

    @GET("zapi/vod/watch_list")
    Call<WatchListResponse> getWatchList(@Query("provider") String provider);

    /**
     * The provider is a form field while the film id is in the path; argument order does not
     * affect how Retrofit places them.
     */
    @FormUrlEncoded
    @POST("zapi/vod/watch_list/add/{film_id}")
    Call<WatchListResponse> addToWatchList(@Field("provider") String provider,
                                               @Path("film_id") long filmId);

    /**
     * Mirrors addToWatchList on the remove route, and both return the resulting watch list.
     */
    @FormUrlEncoded
    @POST("zapi/vod/watch_list/remove/{film_id}")
    Call<WatchListResponse> removeFromWatchList(@Field("provider") String provider,
                                                    @Path("film_id") long filmId);

    @GET("zapi/avod/videos/{avodToken}")
    Call<AvodVideo> getAvodVideo(@Path("avodToken") String token);

    /**
     * Field order here differs from the other watch calls, with the pin before the stream type,
     * but form fields are matched by name.
     */
    @FormUrlEncoded
    @POST("zapi/avod/videos/{avodToken}/watch")
    Single<WatchResponse> watchAvodVideo(@Path("avodToken") String token,
                                          @Field("youth_protection_pin") String pin,
                                          @Field("stream_type") String streamType,
                                          @Field("preview") String preview,
                                          @Field("cast_stream_type") String castStreamType);

    /**
     * Playback of a rental is keyed by its rental token in the path, and the provider is sent as a
     * form field.
     */
    @FormUrlEncoded
    @POST("zapi/watch/vod/{rentalToken}")
    Call<WatchResponse> watchVod(@Path("rentalToken") String rentalToken,
                                     @Field("stream_type") String streamType,
                                     @Field("youth_protection_pin") String pin,
                                     @Field("provider") String provider,
                                     @Field("cast_stream_type") String castStreamType);

    /**
     * This and the following lpvr calls take an int recorder id, so a recorder must be chosen, for
     * example from getRecorders, before its recordings are listed or scheduled.
     */
    @GET("zapi/lpvr/recent_completions")
    Single<LocalRecordingsResponse> getRecentCompletions(@Query("recorder_id") int recorderId);

    @GET("zapi/lpvr/pending_recordings")
    Single<LocalRecordingsResponse> getPendingRecordings(@Query("recorder_id") int recorderId);

    /**
     * Scheduling needs both the recorder and the program, and it returns the single created
     * recording.
     */
    @FormUrlEncoded
    @POST("zapi/lpvr/schedule_recording")
    Single<LocalRecordingResponse> scheduleRecording(@Field("recorder_id") int recorderId,
                                                      @Field("program_id") long programId);

    @GET("zapi/lpvr/recorders")
    Single<LocalRecordersResponse> getRecorders();

    @GET("zapi/zuya_list_consents")
    Single<ConsentResponse> getConsents();

    /**
     * A consent is updated by name and value, both strings, and only a generic success is
     * returned.
     */
    @FormUrlEncoded
    @POST("zapi/zuya_update_consent")
    Single<ZapiSuccessResponse> updateConsent(@Field("consent") String consent,
                                               @Field("value") String value);

    /**
     * Stopping is keyed by recording id alone and returns the recorder status.
     */
    @FormUrlEncoded
    @POST("zapi/lpvr/stop_recording")
    Single<LocalRecorderStatusResponse> stopRecording(@Field("recording_id") long recordingId);

    /**
     * Registers a channel for timeshift; the channel id is a path segment and the request has no
     * body.
     */
    @POST("zapi/timeshift/register/{cid}")
    Call<RegisterTimeshiftResponse> registerTimeshift(@Path("cid") String channelId);

    /**
     * autorenew is a boxed Boolean, so a null value leaves the field out of the form, while true
     * or false is sent as text.
     */
    @FormUrlEncoded
    @POST("zapi/account/subscribe")
    Call<ZapiSuccessResponse> subscribe(@Field("shop_id") String shopId,
                                        @Field("receipt_data") String receiptData,
                                        @Field("autorenew") Boolean autorenew);
}
