/*
 * Keeps the app's small persistent settings in one private SharedPreferences file: user and
 * specialist ids, the access token with its absolute expiry, per-key cache durations,
 * breathing-session parameters and two location-prompt flags. Each setter opens its own editor and
 * applies asynchronously, and each getter falls back to a fixed default when its key is absent.
 * Construction also stamps a schema version. Files that hold a user id but no version yet get a
 * one-time shift of the stored cycle index.
 */
package com.selrofen.feel.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrofen.feel.constants.Constants;
import com.selrofen.feel.data.local.model.viewmodel.ZenParametersPref;
import com.selrofen.feel.data.remote.models.Token;
import com.selrofen.feel.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PreferenceHelper {

    private static final String PREF_FILE_NAME = "mercu_pref_file";

    private static final String PREF_KEY_USER_ID = "PREF_KEY_USER_ID";
    private static final String PREF_KEY_SPECIALIST_ID = "PREF_KEY_SPECIALIST_ID";
    private static final String PREF_KEY_TOKEN_ACCESS = "token_access";
    /**
     * Despite the name, holds the absolute expiry in epoch seconds that createTokenSession writes,
     * stored as an int.
     */
    private static final String PREF_KEY_TOKEN_EXPIRES_IN = "token_expiration_delay";

    private static final String PREF_KEY_REASON = "PREF_KEY_REASON";
    private static final String PREF_KEY_CONTEXT = "PREF_KEY_CONTEXT";
    private static final String PREF_KEY_PHOTO_SELECTION = "PREF_KEY_PHOTO_SELECTION";
    private static final String PREF_KEY_EXO_LEVEL = "PREF_KEY_EXO_LEVEL";
    private static final String PREF_KEY_INHALE_PERCENT = "PREF_KEY_INHALE_PERCENT";
    private static final String PREF_KEY_INDEX_CYCLE = "PREF_KEY_INDEX_CYCLE";
    private static final String PREF_KEY_INDEX_DURATION = "PREF_KEY_INDEX_DURATION";
    private static final String PREF_KEY_INDEX_SONORITY = "PREF_KEY_INDEX_SONORITY";
    private static final String PREF_KEY_INDEX_STRESS_LEVEL = "PREF_KEY_INDEX_STRESS_LEVEL";
    private static final String KEY_SHARED_PREF_VERSION = "KEY_SHARED_PREF_VERSION";
    private static final String KEY_FIRST_ASK_LOCATION = "KEY_FIRST_ASK_LOCATION";
    private static final String KEY_FIRST_ASK_LOCATION_ENABLE = "KEY_FIRST_ASK_LOCATION_ENABLE";

    /**
     * Version stamped into the file by every construction; performPreferenceMigration runs only
     * for files stamped below it.
     */
    private static final long latestVersion = 1L;

    private final SharedPreferences mPref;

    @Inject
    public PreferenceHelper(@ApplicationContext Context context) {
        this.mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // Read before setSharedPrefVersion below, because after stamping the file would always
        // report latestVersion. An absent key reads as 0, and a user id of 0 (none stored) skips
        // migration, so a fresh install is stamped without shifting anything.
        long currentVersion = getSharedPrefVersion();
        if (currentVersion < latestVersion && getUserId() != 0) {
            performPreferenceMigration(currentVersion);
        }

        setSharedPrefVersion();
    }

    private void performPreferenceMigration(long currentVersion) {
        // Version-0 files with a user get their cycle index raised by 2, for example 3 becomes 5;
        // if no cycle was ever stored, the Constants default is read and raised instead.
        // setZenParametersPref then rewrites every field, so defaults for absent keys become
        // stored values.
        if (currentVersion < 1) {
            ZenParametersPref zenParamPref = getZenParametersPref();
            zenParamPref.setIndexCycle(zenParamPref.getIndexCycle() + 2);
            setZenParametersPref(zenParamPref);
        }
    }

    private void setSharedPrefVersion() {
        mPref.edit().putLong(KEY_SHARED_PREF_VERSION, latestVersion).apply();
    }

    private long getSharedPrefVersion() {
        return mPref.getLong(KEY_SHARED_PREF_VERSION, 0L);
    }

    public void setUserId(long userId) {
        mPref.edit().putLong(PREF_KEY_USER_ID, userId).apply();
    }

    public long getUserId() {
        return mPref.getLong(PREF_KEY_USER_ID, 0);
    }

    public void setSpecialistId(long specialistId) {
        this.mPref.edit().putLong(PREF_KEY_SPECIALIST_ID, specialistId).apply();
    }

    public long getSpecialistId() {
        return mPref.getLong(PREF_KEY_SPECIALIST_ID, 0L);
    }

    public void createTokenSession(Token token) {
        // expires_in is a delay in seconds; getValidToken reads the expiry in epoch seconds.
        this.mPref.edit().putString(PREF_KEY_TOKEN_ACCESS, token.getAccessToken())
                .putInt(PREF_KEY_TOKEN_EXPIRES_IN, (int) (System.currentTimeMillis() / 1000 + token.getExpiresIn())).apply();
    }

    public String getAccessToken() {
        // Returns null when no token has been stored, whereas getValidToken reads an absent token
        // as an empty string.
        return this.mPref.getString(PREF_KEY_TOKEN_ACCESS, null);
    }

    public Boolean getValidToken() {
        String token = this.mPref.getString(PREF_KEY_TOKEN_ACCESS, "");
        Token t = new Token();
        t.setAccessToken(token);
        t.setExpiresIn(this.mPref.getInt(PREF_KEY_TOKEN_EXPIRES_IN, 0));
        Long now = System.currentTimeMillis() / 1000; // en seconds
        // Example: createTokenSession at now=1,000,000 with a 3600-second delay stores 1,003,600,
        // and the token stays valid while now is at most 1,003,600. With no expiry stored, the
        // default of 0 makes any current time count as expired.
        Boolean isExpired = now > t.getExpiresIn();
        // An absent or empty access token also yields false, even if the expiry is still in the
        // future.
        return !(token.equals("") || isExpired);
    }

    /**
     * The caller's key goes into the same file as the fixed keys above; an absent key reads back
     * as 0 from getCacheDurationUrl.
     */
    public void setCacheDurationUrl(String key, Integer value) {
        this.mPref.edit().putInt(key, value).apply();
    }

    public Integer getCacheDurationUrl(String key) {
        return this.mPref.getInt(key, 0);
    }

    public void setZenParametersPref(ZenParametersPref zenParametersPref) {
        // A null reason or context is stored as -1, which getZenParametersPref reads back as null.
        this.mPref.edit().putInt(PREF_KEY_REASON, zenParametersPref.getReason() != null ? zenParametersPref.getReason() : -1).apply();
        // Each field is applied through its own editor, so the nine values are written as separate
        // commits rather than one atomic update.
        this.mPref.edit().putInt(PREF_KEY_CONTEXT, zenParametersPref.getContext() != null ? zenParametersPref.getContext() : -1).apply();
        this.mPref.edit().putInt(PREF_KEY_EXO_LEVEL, zenParametersPref.getExoLvl()).apply();
        this.mPref.edit().putInt(PREF_KEY_INHALE_PERCENT, zenParametersPref.getInhalePercent()).apply();
        this.mPref.edit().putString(PREF_KEY_PHOTO_SELECTION, zenParametersPref.getPhotoResource()).apply();
        this.mPref.edit().putInt(PREF_KEY_INDEX_CYCLE, zenParametersPref.getIndexCycle()).apply();
        this.mPref.edit().putInt(PREF_KEY_INDEX_DURATION, zenParametersPref.getIndexDuration()).apply();
        this.mPref.edit().putString(PREF_KEY_INDEX_SONORITY, zenParametersPref.getSonority()).apply();
        this.mPref.edit().putInt(PREF_KEY_INDEX_STRESS_LEVEL, zenParametersPref.getIndexStressLevel()).apply();
    }

    public ZenParametersPref getZenParametersPref() {
        ZenParametersPref pref = new ZenParametersPref();

        // Absent reason or context keys default to 1, while a stored -1 becomes null. The other
        // fields fall back to their own defaults: 1, the Constants indexes, an empty string, or 0
        // for stress level.
        int reason = mPref.getInt(PREF_KEY_REASON, 1);
        pref.setReason(reason == -1 ? null : reason);

        int context = mPref.getInt(PREF_KEY_CONTEXT, 1);
        pref.setContext(context == -1 ? null : context);

        pref.setPhotoResource(mPref.getString(PREF_KEY_PHOTO_SELECTION, ""));
        pref.setExoLvl(mPref.getInt(PREF_KEY_EXO_LEVEL, 1));
        pref.setInhalePercent(mPref.getInt(PREF_KEY_INHALE_PERCENT, 1));
        pref.setIndexCycle(mPref.getInt(PREF_KEY_INDEX_CYCLE, Constants.DEFAULT_BREATH_CYCLE_INDEX));
        pref.setIndexDuration(mPref.getInt(PREF_KEY_INDEX_DURATION, Constants.DEFAULT_BREATH_DURATION_INDEX));
        pref.setSonority(mPref.getString(PREF_KEY_INDEX_SONORITY, ""));
        pref.setIndexStressLevel(mPref.getInt(PREF_KEY_INDEX_STRESS_LEVEL, 0));

        return pref;
    }

    public boolean getFirstAskLocationPermission() {
        // Reads true until saveFirstAskedLocationPermission stores a value.
        return this.mPref.getBoolean(KEY_FIRST_ASK_LOCATION, true);
    }

    public void saveFirstAskedLocationPermission(Boolean value) {
        this.mPref.edit().putBoolean(KEY_FIRST_ASK_LOCATION, value).apply();
    }

    public boolean getFirstAskedLocationEnable() {
        // Also reads true until saveFirstAskedLocationEnable stores a value.
        return this.mPref.getBoolean(KEY_FIRST_ASK_LOCATION_ENABLE, true);
    }

    public void saveFirstAskedLocationEnable(Boolean value) {
        this.mPref.edit().putBoolean(KEY_FIRST_ASK_LOCATION_ENABLE, value).apply();
    }
}
