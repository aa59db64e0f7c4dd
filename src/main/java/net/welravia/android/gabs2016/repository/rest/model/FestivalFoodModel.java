/*
 * Downloads one location's festival food list over REST and writes it to the local database,
 * reporting progress to a LoadingView. getFestivalFoodList starts a fetch task. That task's
 * onPreExecute builds the Retrofit service, and its doInBackground enqueues the call. The response
 * goes through an AsyncListenerFoodList to either a full save task or an incremental update task,
 * chosen by the isUpdate flag. Both write tasks map each food, tag it with its vendor name, link
 * it to the location through a junction row, and then signal the LoadingView.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;
import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.mapper.FoodMapper;
import net.welravia.android.gabs2016.repository.mapper.FoodVendorLookupStore;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FestivalFoodEntity;
import net.welravia.android.gabs2016.repository.entity.FoodEntity;
import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;
import net.welravia.android.gabs2016.repository.rest.entity.Food;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FestivalFoodModel
{
    private Context mContext;
    /**
     * Told when loading ends: setLoading after a full import or a failed full fetch, and
     * setLoadingStatus on the update path.
     */
    LoadingView mCallback;
    private boolean mIsUpdate;
    static final String TAG = FestivalFoodModel.class.getSimpleName();
    /**
     * Sent as If-Modified-Since on updates, and must not be null when isUpdate is true, because
     * onPreExecute calls length() on it; an empty string means a date from HttpDateFormatter is
     * sent instead.
     */
    private String mLastModified;

    public FestivalFoodModel (Context context, LoadingView loadingView, boolean isUpdate, String lastModified) {
        mCallback = loadingView;
        mContext = context;
        mIsUpdate = isUpdate;
        mLastModified = lastModified;
    }

    final void saveFoods(List<FestivalFood> foodList, int location) {
        new SaveFoodAsyncTask (mContext, mCallback, location).execute(foodList);
    }

    final void updateFoodList(List<FestivalFood> foodList, String lastModified, int location) {
        new UpdateFoodAsyncTask (mContext, mCallback, lastModified, location).execute(foodList);
    }

    /**
     * The listener captures location, so the write task links foods to the same location the list
     * was fetched for; a null or empty list ends loading without touching the database.
     */
    public void getFestivalFoodList(final int location)
    {
        new FetchFestivalFoodsAsyncTask(
                new AsyncListenerFoodList() {

                    @Override
                    public void failure() {
                        // let the Activity know something doesn't smell right
                        mCallback.setLoading(false);
                    }

                    @Override
                    public void saveFoodList(List<FestivalFood> foodList) {
                        if (foodList != null && foodList.size() > 0) {
                            saveFoods(foodList, location);
                        } else {
                            mCallback.setLoading(false);
                        }
                    }

                    @Override
                    public void updateFood(List<FestivalFood> foodList, String lastModified) {
                        if (foodList != null && foodList.size() > 0) {
                            updateFoodList(foodList, lastModified, location);
                        } else {
                            // no content is not an error
                            mCallback.setLoadingStatus(true, null);
                        }
                    }
                }, mIsUpdate, mLastModified, location).execute();
    }

    /**
     * The String result carries nothing: doInBackground only enqueues the call and returns at
     * once, so the real outcome arrives later in the Retrofit callbacks, not in onPostExecute.
     */
    class FetchFestivalFoodsAsyncTask extends AsyncTask<Void,String,String> {
        Retrofit restAdapter;
        AsyncListenerFoodList mCallback;
        boolean mIsUpdate;
        String mLastModified;
        BeerHubAPI api;
        private int mLocation;

        public FetchFestivalFoodsAsyncTask(AsyncListenerFoodList callback, boolean isUpdate, String lastModified, int location) {
            super();
            this.mCallback = callback;
            this.mIsUpdate = isUpdate;
            this.mLastModified = lastModified;
            mLocation = location;
        }

        /**
         * Depends on onPreExecute having already set api; enqueue returns immediately and the
         * request runs on OkHttp's own threads.
         */
        @Override
        protected String doInBackground(Void... params) {
            Call<List<FestivalFood>> call = api.getFoods();

            call.enqueue(new Callback<List<FestivalFood>>() {

                @Override
                public void onFailure(Call<List<FestivalFood>> call, Throwable t) {
                    // On the update path a failure is reported as an empty update:
                    // updateFood(null, "") reaches setLoadingStatus(true, null), so the UI treats
                    // it as no new content rather than as an error.
                    if (mIsUpdate) {
                        mCallback.updateFood(null, "");
                    } else {
                        mCallback.failure();

                    }
                }

                @Override
                public void onResponse(Call<List<FestivalFood>> call, Response<List<FestivalFood>> response) {
                    if (response.isSuccessful()) {
                        if (mIsUpdate) {
                            // OkHttp returns null when the header is absent; the value is passed
                            // on so it can be sent as If-Modified-Since next time.
                            String lastModified = response.headers().get("Last-Modified");
                            mCallback.updateFood(response.body(), lastModified);
                        } else {
                            mCallback.saveFoodList (response.body());
                        }
                    } else if (mIsUpdate) {
                        mCallback.updateFood(null, "");
                    } else {
                        mCallback.failure();
                    }
                }
            });

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each task builds its own client and Retrofit instance; only the update path adds the
            // conditional-request interceptor.
            if (mIsUpdate) {
                // An empty stored value means no earlier update has been recorded, so a date from
                // HttpDateFormatter is used in its place.
                if (mLastModified.length() == 0) {

                    mLastModified = HttpDateFormatter.getLastModified();

                    Log.i(TAG, "Sending last modified since " + mLastModified);
                }

                OkHttpClient.Builder factory = new OkHttpClient.Builder();
                OkHttpClient.Builder builder = factory.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
                builder.build();
                // adds the If-Modified-Since header to every request
                factory.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {

                        Request request = chain.request();
                        // header() replaces any existing value rather than appending, so each
                        // request carries exactly one If-Modified-Since; mLastModified is read
                        // when the request is sent.
                        Request newRequest = request.newBuilder().header("If-Modified-Since", mLastModified).method(request.method(), request.body()).build();
                        return chain.proceed(newRequest);
                    }
                });

                // Built after addInterceptor, so this client includes the interceptor.
                OkHttpClient client = factory.build();

                restAdapter = new Retrofit.Builder()
                        .baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode (mLocation))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            } else {
                OkHttpClient.Builder factory = new OkHttpClient.Builder();
                OkHttpClient.Builder builder = factory.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
                builder.build();

                restAdapter = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(factory.build())
                        .baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode (mLocation))
                        .build();
            }

            // Create the service object
            api = restAdapter.create(BeerHubAPI.class);
        }
    }

    /**
     * Full import: every food is inserted without checking for an existing row, and a location
     * link is added for each one.
     */
    class SaveFoodAsyncTask extends AsyncTask<List<FestivalFood>, Void, Boolean> {

        Context mContext;
        LoadingView mCallback;
        GabsDatabaseHelper mDBHelper;
        private int mLocation;

        public SaveFoodAsyncTask(Context context, LoadingView callback, int location) {
            super();
            mContext = context;
            mCallback = callback;
            mLocation = location;
        }

        @Override
        protected Boolean doInBackground(List<FestivalFood>... params) {

            FoodMapper mapper = new FoodMapper(mContext);

            for (FestivalFood f : params[0]) {

                for (Food food : f.getFood()) {

                    FoodEntity dbfood = mapper.toEntity(food);
                    // The vendor name comes from the enclosing FestivalFood, because each Food in
                    // the response is nested under its vendor.
                    dbfood.setVendor (f.getVendor().getName());
                    mapper.save(dbfood);

                    FestivalFoodEntity dbjct = new FestivalFoodEntity();
                    dbjct.setFestivalId(mLocation);
                    // getId() is read after save, so the link uses whatever id save left on the
                    // entity.
                    dbjct.setFoodId(dbfood.getId());
                    new FoodVendorLookupStore(mContext).save(dbjct);
                }
            }

            // Always true, so onPostExecute reports setLoading(true) once the loop finishes.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mCallback.setLoading(aBoolean);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDBHelper = GabsDatabaseHelper.getInstance (mContext);
        }
    }

    /**
     * Incremental import. Foods and location links are each updated, or inserted when missing, so repeating an
     * update adds no duplicate rows. A food that already exists can still be linked to a new
     * location.
     */
    class UpdateFoodAsyncTask extends AsyncTask<List<FestivalFood>, Void, Boolean> {

        Context mContext;
        LoadingView mCallback;
        GabsDatabaseHelper mDBHelper;
        String mLastModified;
        private int mLocation;

        public UpdateFoodAsyncTask(Context context, LoadingView callback, String lastModified, int location) {
            super();
            mContext = context;
            mCallback = callback;
            mLastModified = lastModified;
            mLocation = location;
        }

        @Override
        protected Boolean doInBackground(List<FestivalFood>... params) {
            FoodMapper mapper = new FoodMapper(mContext);

            for (FestivalFood f : params[0]) {

                for (Food food : f.getFood()) {

                    FoodEntity dbfood = mapper.toEntity(food);
                    // The vendor is set before the update so the stored row carries it.
                    dbfood.setVendor(f.getVendor().getName());

                    // A false result from update is taken to mean there is no matching row, so the
                    // food is inserted instead.
                    if (!mapper.update(dbfood)) {
                        mapper.save(dbfood);
                    }

                    FestivalFoodEntity dbjct = new FestivalFoodEntity();
                    dbjct.setFestivalId(mLocation);
                    dbjct.setFoodId(dbfood.getId());

                    FoodVendorLookupStore store = new FoodVendorLookupStore(mContext);

                    if (!store.delete(dbjct)) {
                        store.save (dbjct);
                    }
                }
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Hands on the server's Last-Modified value, which may be null, so the caller can keep
            // it for the next If-Modified-Since; aBoolean is ignored.
            mCallback.setLoadingStatus(true, mLastModified);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDBHelper = GabsDatabaseHelper.getInstance (mContext);
        }
    }

    /**
     * Carries the Retrofit outcome back to the model: failure and saveFoodList are used only on
     * the full-import path, and updateFood only on the update path.
     */
    interface AsyncListenerFoodList {
        void failure();
        void saveFoodList(List<FestivalFood> foodList);
        void updateFood(List<FestivalFood> foodList, String lastModified);
    }
}
