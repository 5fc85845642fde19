/*
 * Runs one of two jobs chosen by its type code, reading its target and argument as different types
 * per job. Type 0 takes an ad session and a player: it updates the session's ad resume position
 * when content is paused with no player error, snapshots volume and progress into the session,
 * then detaches the session from the player. Any other type takes a Context and an application id
 * and posts an install event to "<id>/activities" only if no earlier successful post is recorded
 * in shared preferences. That path is skipped while the crash shield flags the SDK object, and its
 * exceptions are swallowed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0 is the ad-session job and every other value is the install job.
     */
    public final int type;
    /**
     * Cast per branch: an AdsSession for type 0, a Context otherwise.
     */
    public final Object target;
    /**
     * Cast per branch: a Player for type 0, an application id String otherwise.
     */
    public final Object argument;

    public BackgroundTask(int type, Object object, Object object2) {
        this.type = type;
        this.target = object;
        this.argument = object2;
    }

    @Override
    public final void run() {
        int contentIndex;
        int n = this.type;
        Object argumentObject = this.argument;
        Object targetObject = this.target;
        // Resume position used when the session is not playing an ad.
        long zeroPosition = 0L;
        switch (n) {
            default: {
                Context context = (Context)targetObject;
                String applicationId = (String)argumentObject;
                com.facebook.FacebookSdk sdk = com.facebook.FacebookSdk.INSTANCE;
                if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(sdk)) {
                    try {
                        try {
                            AttributionIds attributionIds = ((AttributionIds.Factory)null).fromContext(context);
                            SharedPreferences sharedPreferences = context.getSharedPreferences("com.facebook.sdk.attributionTracking", 0);
                            // One key per application id, so for id "123" the key is "123ping".
                            String pingKey = applicationId.concat("ping");
                            // The default of 0 means no successful install post has been recorded
                            // for this id.
                            long lastPing = sharedPreferences.getLong(pingKey, 0L);
                            JSONObject jSONObject;
                            try {
                                jSONObject = AppEventJson.build(AppEventJson.EventType.MOBILE_INSTALL_EVENT, attributionIds, AnonymousDeviceIdProvider.getAnonymousDeviceId(context), com.facebook.FacebookSdk.getLimitEventAndDataUsage(context), context);
                            } catch (JSONException exception) {
                                // Wrapping the JSON failure sends it to the handlers below, so
                                // nothing is posted or stored.
                                throw new SdkException("An error occurred while publishing install.", exception);
                            }
                            String loggerTag = AppEventLogger.tag;
                            String installReferrer = AppEventLogger.Companion.getInstallReferrer();
                            if (installReferrer != null) {
                                jSONObject.put("install_referrer", installReferrer);
                            }
                            // For id "123" the path is "123/activities".
                            String graphPath = String.format("%s/activities", Arrays.copyOf(new Object[]{applicationId}, 1));
                            String requestTag = com.facebook.GraphRequest.TAG;
                            com.facebook.GraphRequest request = com.facebook.GraphRequest.Companion.newPostRequest(null, graphPath, jSONObject, null);
                            // Short-circuit order matters: the request is only executed when no
                            // earlier ping is stored. The timestamp is written only when the
                            // response has no error, so a failed post is tried again on a later
                            // run.
                            if (lastPing == 0L && request.executeAndWait().getError() == null) {
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putLong(pingKey, System.currentTimeMillis());
                                editor.apply();
                                FacebookRequest.RequestLogger logger = FacebookRequest.logger;
                                LoggingBehavior behavior = LoggingBehavior.APP_EVENTS;
                                String sdkTag = com.facebook.FacebookSdk.class.getCanonicalName();
                                logger.log(behavior, sdkTag, "MOBILE_APP_INSTALL has been logged");
                            }
                        }
                        catch (Exception exception) {
                            // Any exception ends the job without writing the timestamp.
                            SdkUtility utility = SdkUtility.INSTANCE;
                        }
                    }
                    catch (Throwable throwable) {
                        // Throwables that escape go to the crash shield along with the SDK object.
                        com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(throwable, sdk);
                    }
                }
                return;
            }
            case 0: {
                AdsSession session = (AdsSession)targetObject;
                Player player = (Player)argumentObject;
                // Only adjusts ad state when ads are loaded, content is paused for an ad and the
                // player reports no error.
                if (!session.adPlaybackState.equals(AdPlaybackState.NONE) && session.pausedContent && player.getPlayerError() == null) {
                    com.google.ads.interactivemedia.v3.impl.c adsManager = session.adsManager;
                    if (adsManager != null) {
                        adsManager.l();
                    }
                    AdPlaybackState state = session.adPlaybackState;
                    // While an ad plays, the player's position in milliseconds goes through
                    // msToUs; otherwise the resume position is 0.
                    long resumePositionUs = session.playingAd ? LogTags.msToUs(player.getCurrentPosition()) : zeroPosition;
                    // A new state is built only when the value changes, so an unchanged state
                    // keeps its instance.
                    if (state.adResumePositionUs != resumePositionUs) {
                        state = new AdPlaybackState(state.adsId, state.adGroups, resumePositionUs, state.contentDurationUs, state.removedAdGroupCount);
                    }
                    session.adPlaybackState = state;
                }
                // Reads volume from the session's own player, not the argument. With none, the
                // last stored percent is kept.
                Player currentPlayer = session.player;
                if (currentPlayer == null) {
                    contentIndex = session.lastVolumePercent;
                } else if (currentPlayer.isCommandAvailable(22)) {
                    float f = currentPlayer.getVolume();
                    // Truncates, so a volume of 0.5 gives 50.
                    contentIndex = (int)(f * 100.0f);
                } else {
                    // Without command 22 the volume is all or nothing: 100 if track type 1 is
                    // selected, else 0.
                    contentIndex = currentPlayer.getCurrentTracks().isTypeSelected(1) ? 100 : 0;
                }
                session.lastVolumePercent = contentIndex;
                session.lastContentProgress = session.getContentProgress();
                session.lastAdProgress = session.getAdProgress();
                // The snapshots above are taken first because the session stops hearing from the
                // player here and its player is cleared.
                player.removeListener(session);
                session.player = null;
            }
        }
    }
}
