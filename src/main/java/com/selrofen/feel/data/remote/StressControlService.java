/*
 * Declares the REST API as a Retrofit interface and builds its client. Factory.newService wires an
 * OkHttp client (a header interceptor, a logging interceptor and a RefreshTokenAuthenticator) into
 * Retrofit with Gson and enum converters and an RxJava call adapter. The token call returns a Call
 * to be run directly, while the content calls return rx Observables. Util.buildAuthorization
 * formats the value passed to each @Header(AUTHORIZATION) parameter.
 */
package com.selrofen.feel.data.remote;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrofen.feel.data.remote.models.AdviceCategories;
import com.selrofen.feel.data.remote.models.OrderMethod;
import com.selrofen.feel.data.remote.models.Token;
import com.selrofen.feel.data.remote.models.advice.AdviceOrderBy;
import com.selrofen.feel.data.remote.models.advice.Advices;
import com.selrofen.feel.data.remote.models.question.Questions;
import com.selrofen.feel.data.remote.models.question.QuestionsOrderBy;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface StressControlService {

    String ENDPOINT = "https://api.example/";
    String AUTHORIZATION = "Authorization";
    /**
     * Relative path joined to the base URL, so "categories" resolves to ENDPOINT plus
     * "api/V3/categories"; it has no leading slash, so it keeps any path in the base URL.
     */
    String PREFIX = "api/V3/";

    /**
     * Form-encoded POST with a grant type and client credentials; returning Call lets a caller run
     * it synchronously, for example with execute().
     */
    @POST("oauth/token")
    @FormUrlEncoded
    Call<Token> getSynchronousToken(@Field("grant_type") String grantType,
                                    @Field("client_id") String client_id,
                                    @Field("client_secret") String client_secret);

    @GET(PREFIX + "categories")
    Observable<AdviceCategories> getAdviceCategories(@Header(AUTHORIZATION) String authorization);

    @GET(PREFIX + "advices")
    Observable<Advices> getAdvices(@Header(AUTHORIZATION) String authorization, @Query("cat_id") int categoryId,
                                   @Query(value = "locale") String locale,
                                   @Query(value = "order_by") @Nullable AdviceOrderBy orderBy,
                                   @Query(value = "order") @Nullable OrderMethod orderMethod);

    /**
     * Same path as getAdvices but sends an option query string in place of the ordering
     * parameters.
     */
    @GET(PREFIX + "advices")
    Observable<Advices> getAdviceWithOption(@Header(AUTHORIZATION) String authorization, @Query("cat_id") int categoryId,
                                            @Query(value = "locale") String locale,
                                            @Query(value = "option") String option);

    @GET(PREFIX + "questions")
    Observable<Questions> getQuestions(@Header(AUTHORIZATION) String authorization,
                                       @Query("cat_id") int categoryId,
                                       @Query(value = "locale") String locale,
                                       @Query(value = "order_by") @Nullable QuestionsOrderBy orderBy,
                                       @Query(value = "order") @Nullable OrderMethod orderMethod);

    class Util {

        /**
         * Prefixes the token with "Bearer "; a null token yields the literal text "Bearer null".
         */
        public static String buildAuthorization(final String accessToken) {
            return "Bearer " + accessToken;
        }
    }

    class Factory {

        public static StressControlService newService(Context context) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE makes this interceptor log nothing, though it stays in the chain.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            // Runs on every request and adds version, content-type and accept headers; addHeader
            // appends, so a header the request already has is sent twice rather than replaced.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("X-Api-Version", "3.0")
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Accept", "application/json");

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            }).addInterceptor(httpLoggingInterceptor)
                    .authenticator(new RefreshTokenAuthenticator(context))
                    .build();

            // Gson reads and writes Date fields with this fixed pattern, for example
            // 2020-01-31T08:05:09.123Z; a date in any other layout fails to parse.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    .create();

            // Converter order matters. The Gson factory handles every body type, so the enum
            // factory added after it only serves string conversions such as @Query values.
            // The system property feel.endpoint points the app at another server.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(System.getProperty("feel.endpoint", ENDPOINT))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addConverterFactory(EnumConverterFactory.Companion.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(okHttpClient).build();

            return retrofit.create(StressControlService.class);
        }
    }
}
