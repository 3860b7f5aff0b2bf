package com.selrofen.feel.data.remote;

import android.content.Context;

import com.selrofen.feel.data.local.PreferenceHelper;
import com.selrofen.feel.data.remote.models.Token;
import com.selrofen.feel.ui.Global;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Answers a 401 of the API: fetches a new token with the app's client credentials (the settings
 * feel.clientId and feel.clientSecret), stores it and retries the request once with it.
 */
public class RefreshTokenAuthenticator implements Authenticator {

    static final String GRANT_TYPE = "client_credentials";

    @Inject
    PreferenceHelper mPreferencesHelper;

    private final Context mContext;

    public RefreshTokenAuthenticator(Context context) {
        mContext = context;
    }

    /**
     * Runs on OkHttp's thread. Returns null, which hands the 401 to the caller, when the token
     * cannot be fetched or when the request already was a retry with a fresh token.
     */
    @Nullable
    @Override
    public Request authenticate(@Nullable Route route, Response response) throws IOException {
        if (response.priorResponse() != null) {
            // The retry failed too: give up rather than loop.
            return null;
        }

        // Injected on first use rather than in the constructor, which runs while the
        // application graph builds StressControlService.
        if (mPreferencesHelper == null) {
            Global.get(mContext).getApplicationComponent().inject(this);
        }

        retrofit2.Response<Token> tokenResponse = newTokenService()
                .getSynchronousToken(GRANT_TYPE, System.getProperty("feel.clientId"),
                        System.getProperty("feel.clientSecret"))
                .execute();
        Token token = tokenResponse.body();
        if (!tokenResponse.isSuccessful() || token == null || token.getAccessToken() == null) {
            return null;
        }

        mPreferencesHelper.createTokenSession(token);

        return response.request().newBuilder()
                .header(StressControlService.AUTHORIZATION,
                        StressControlService.Util.buildAuthorization(token.getAccessToken()))
                .build();
    }

    /**
     * Same endpoint and API version as StressControlService.Factory, but through a client without
     * this authenticator, so a refused token request is not answered again.
     */
    private StressControlService newTokenService() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder()
                        .addHeader("X-Api-Version", "3.0")
                        .addHeader("Accept", "application/json")
                        .build()))
                .build();

        return new Retrofit.Builder().baseUrl(System.getProperty("feel.endpoint", StressControlService.ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(StressControlService.class);
    }
}
