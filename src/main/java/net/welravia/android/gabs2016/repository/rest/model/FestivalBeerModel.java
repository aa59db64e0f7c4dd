/*
 * Downloads a location's festival beer list through Retrofit and writes it into the local database
 * on background tasks, reporting the result to a LoadingView. getFestivalBeerList starts a fetch
 * task. Its listener passes a non-empty list to a save task, or to an update task when the model
 * was built for an update. The fetch task builds its HTTP client in onPreExecute, adding an
 * If-Modified-Since header in update mode, and only enqueues the call in the background. The save
 * task inserts breweries, beers and token rows, while the update task updates each row and inserts
 * it when the update returns false.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.mapper.BeerMapper;
import net.welravia.android.gabs2016.repository.mapper.BreweryMapper;
import net.welravia.android.gabs2016.repository.mapper.DrinksLookupStore;
import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;
import net.welravia.android.gabs2016.util.HttpDateFormatter;
import net.welravia.android.gabs2016.util.VenueHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FestivalBeerModel {

    /**
     * Log tag used by the nested tasks, so their messages appear under the outer class name.
     */
    final static String TAG = FestivalBeerModel.class.getSimpleName();

    /**
     * Sent as If-Modified-Since in update mode; an empty string is replaced with the current time
     * before the request is built.
     */
    private String mLastModified;
    LoadingView mCallback;
    private Context mContext;
    /**
     * Chooses the path: true fetches with If-Modified-Since and ends in the update task, false
     * fetches plainly and ends in the save task.
     */
    private boolean mIsUpdate;

    public FestivalBeerModel(Context context, LoadingView callback, boolean isUpdate, String lastModified) {
        mCallback = callback;
        mContext = context;
        mIsUpdate = isUpdate;
        mLastModified = lastModified;
    }

    /**
     * Each call starts a new task, since an AsyncTask instance can run only once; the list is
     * passed as the task's single parameter.
     */
    final void saveBeers(List<FestivalBeer> beers, int location) {
        new SaveBeersAsyncTask(this, mContext, mCallback, location).execute(beers);
    }

    final void updateBeers(List<FestivalBeer> beers, String lastModified, int location) {
        new UpdateBeersAsyncTask(this, mContext, mCallback, lastModified, location).execute(beers);
    }

    /**
     * location selects the city code appended to the base URL and the festival id stored with each
     * token row. The listener keeps location, so the save or update task writes under the same
     * location that was fetched.
     */
    public void getFestivalBeerList(final int location) {
        new FetchFestivalBeersAsyncTask(this, new AsyncListenerBeerList() {
            @Override
            public void failure() {
                    mCallback.setLoading(false);
            }

            @Override
            public void saveBeerList(List<FestivalBeer> festivalBeers) {
                // A null or empty body in save mode ends loading with false, the same as a failed
                // request, and nothing is written.
                if (festivalBeers != null && festivalBeers.size() > 0) {
                    saveBeers(festivalBeers, location);
                } else {
                    mCallback.setLoading(false);
                }
            }

            @Override
            public void updateBeerList(List<FestivalBeer> festivalBeers, String lastModified) {
                // In update mode the fetch task sends a null list for any non-2xx reply or
                // transport failure, and that case, like an empty list, ends with
                // setLoadingStatus(true, null). For example, a 304 reply is not counted as
                // successful by Retrofit, so it lands here with no rows changed.
                if (festivalBeers != null && festivalBeers.size() > 0) {
                    updateBeers(festivalBeers, lastModified, location);
                } else {
                    mCallback.setLoadingStatus(true, null);
                }
            }
        }, mIsUpdate, mLastModified, location).execute();
    }

    /**
     * Callbacks from the fetch task: save mode uses only failure and saveBeerList, update mode
     * uses only updateBeerList.
     */
    interface AsyncListenerBeerList {
        void	failure();
        void	saveBeerList(List<FestivalBeer> beerList);
        void	updateBeerList(List<FestivalBeer> beerList, String timeStamp);
    }

    static class FetchFestivalBeersAsyncTask extends AsyncTask<Void, String, String> {

        BeerHubAPI api;
        AsyncListenerBeerList mCallback;
        Retrofit restAdapter;
        int mCurrentLocation;
        boolean mIsUpdate;
        String mLastModified;
        final FestivalBeerModel model;

        public FetchFestivalBeersAsyncTask(FestivalBeerModel festivalBeerModel,AsyncListenerBeerList callback,boolean isUpdate,String lastModified,int currentLocation){
            super();

            model=festivalBeerModel;

            mCallback = callback;
            mIsUpdate=isUpdate;
            mLastModified=lastModified;
            mCurrentLocation=currentLocation;
        }


        /**
         * Runs after onPreExecute has built api, so api is set here. The call is only enqueued, so
         * this returns before any response arrives and its result string carries no outcome; the
         * outcome reaches the listener through the Retrofit callback instead.
         */
        @Override
        protected String doInBackground(Void[] params)
        {
            api.getBeers().enqueue(new Callback<List<FestivalBeer>>() {
                @Override
                public void onResponse(Call<List<FestivalBeer>> call, Response<List<FestivalBeer>> response) {
                    if(response.isSuccessful())
                    {
                        if (mIsUpdate) {
                            // The server's Last-Modified value is passed on with the list;
                            // headers().get gives null when the header is absent.
                            String modifiedSince = response.headers().get("Last-Modified");
                            mCallback.updateBeerList(response.body(), modifiedSince);
                        } else {
                            mCallback.saveBeerList(response.body());
                        }
                    } else {
                        if (mIsUpdate) {
                            // Update mode passes null with an empty stamp instead of calling
                            // failure, so the listener reports the update as finished without
                            // changes.
                            mCallback.updateBeerList(null, "");
                        } else {
                            Log.e(FestivalBeerModel.TAG,"Failed to get beers at " + BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation)+". Response code: "+response.code());
                            mCallback.failure();
                        }
                    }

                }

                @Override
                public void onFailure(Call<List<FestivalBeer>> call, Throwable t) {
                    if (mIsUpdate) {
                        mCallback.updateBeerList(null, "");
                    } else {
                        mCallback.failure();
                    }

                }
            });

            return "";
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (mIsUpdate) {
                // The length check means lastModified must not be null in update mode. An empty
                // value is replaced with the current time formatted for HTTP, so the request asks
                // only for changes made from now on.
                if (mLastModified.length() == 0) {
                    mLastModified = HttpDateFormatter.formatNow();
                    Log.i(FestivalBeerModel.TAG, "Sending last modified since "+mLastModified);
                }
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);
                // adds the If-Modified-Since header to every request
                httpClientBuilder.addInterceptor(new Interceptor() {
                            @Override
                            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                                Request original = chain.request();

                                // The interceptor reads mLastModified when each request is made,
                                // after the empty-value substitution above; method and body are
                                // copied unchanged, so only the header differs.
                                Request request = original.newBuilder()
                                        .header("If-Modified-Since",
                                                mLastModified)
                                        .method(original.method(), original.body())
                                        .build();
                                return chain.proceed(request);
                            }
                        }
                );
                OkHttpClient httpClient = httpClientBuilder.build();

                // The base URL is BASE_URL followed by the location's city code, and every call
                // made through api resolves against it.
                this.restAdapter = new Retrofit.Builder().baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(httpClient)
                        .build();
            } else {
                // Save mode uses the same 60-second timeouts but no interceptor, so the full list
                // is requested.
                OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
                httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS);

                this.restAdapter = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(httpClientBuilder.build())
                        .baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mCurrentLocation)).build();
            }
            // api is created here, before doInBackground runs, because doInBackground uses it
            // straight away.
            api = restAdapter.create(BeerHubAPI.class);
        }

    }

    static class SaveBeersAsyncTask extends AsyncTask<List<FestivalBeer>, Void, Boolean> {

        Context mContext;
        int mLocation;
        final FestivalBeerModel model;
        LoadingView mCallback;
        GabsDatabaseHelper mDBHelper;

        public SaveBeersAsyncTask(FestivalBeerModel festivalBeerModel,Context context,LoadingView loadingView,int location){
            super();

            model=festivalBeerModel;

            mContext=context;
            mCallback=loadingView;
            mLocation=location;
        }

        /**
         * Only params[0] is read. Entries without a brewery or brewery id are skipped entirely. A
         * beer without an id still stores its brewery but gets no beer or token row.
         */
        @Override
        protected Boolean doInBackground(List<FestivalBeer>[] params) {

            BreweryMapper breweryMapper = new BreweryMapper(mContext);
            BeerMapper beerMapper = new BeerMapper(mContext);


            boolean mSuccess = true;

            for (FestivalBeer festivalBeer:params[0]) {

                Brewery brewery = festivalBeer.getBrewery();
                if (brewery != null && brewery.getId() != null) {

                    // A brewery insert returning -1 clears the success flag, but the loop goes on
                    // and the beer is still written. For example, with three beers and one failed
                    // brewery insert, all three beers are still processed and the task reports
                    // false.
                    if (breweryMapper.save(breweryMapper.toEntity(brewery)) == -1) {
                        Log.e(FestivalBeerModel.TAG, "Failed to insert Brewery ID "+brewery.getId());
                        mSuccess = false;
                    }

                    Beer beer = festivalBeer.getBeer();
                    if (beer.getId() != null) {

                        BeerEntity beerEntity = beerMapper.toEntity(beer, brewery.getId());
                        long result = beerMapper.save(beerEntity, mLocation);
                        if (result == -1) {
                            Log.e(FestivalBeerModel.TAG, "Failed to insert beer ID "+beer.getId());
                            mSuccess = false;
                        } else if (result == 0) {
                            beerEntity.setPending(true);
                            beerMapper.update(beerEntity, mLocation);
                        }
                        // The token row copies the festival id, beer id, glass price and the
                        // scratched and sold-out flags from the entity as it stands after the
                        // save; the stand id is set from the entity's user rating value.
                        BeerTokenEntity beerTokenEntity = new BeerTokenEntity();
                        beerTokenEntity.setFestivalId(mLocation);
                        beerTokenEntity.setBeerId(beerEntity.getId());
                        beerTokenEntity.setStandId(beerEntity.getUserRating());
                        beerTokenEntity.setNumTokens(beer.getGlassPrice().floatValue());
                        beerTokenEntity.setScratched(beerEntity.isScratched());
                        beerTokenEntity.setSoldOut(beerEntity.isSoldOut());
                        DrinksLookupStore drinksLookupStore = new DrinksLookupStore(mContext);
                        drinksLookupStore.save(beerTokenEntity);

                    }
                }

            }

            return mSuccess;
        }



        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // The loading state gets the combined flag, so a single failed insert anywhere in the
            // list yields false.
            mCallback.setLoading(success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDBHelper = GabsDatabaseHelper.getInstance(mContext);
        }


    }

    /**
     * Applies a changed beer list for one location. Each brewery, beer and token row is updated, and
     * saved instead when the update returns false.
     */
    static class UpdateBeersAsyncTask extends AsyncTask<List<FestivalBeer>, Void, Boolean> {

        Context mContext;
        String mLastModified;
        private int mLocation;
        final FestivalBeerModel model;
        LoadingView mCallback;
        GabsDatabaseHelper mDBHelper;

        public UpdateBeersAsyncTask(FestivalBeerModel festivalBeerModel,Context context,LoadingView loadingView,String lastModified,int location){
            super();

            model=festivalBeerModel;

            mContext=context;
            mCallback=loadingView;
            mLastModified=lastModified;
            mLocation=location;
        }

        /**
         * Unlike the save task, entries are not filtered by beer id, and each entry writes a beer
         * row and a token row. Save results are not checked, and the method returns true whenever
         * the loop completes.
         */
        @Override
        protected Boolean doInBackground(List<FestivalBeer>[] params) {

            BreweryMapper breweryMapper = new BreweryMapper(mContext);
            BeerMapper beerMapper = new BeerMapper(mContext);

            for (FestivalBeer festivalBeer:params[0]) {

                Brewery brewery = festivalBeer.getBrewery();
                // Without a brewery or its id, the beer is linked to brewery id 0.
                int breweryId = 0;
                if (brewery != null && brewery.getId() != null) {
                    breweryId = brewery.getId();
                    BreweryEntity breweryEntity = breweryMapper.toEntity(brewery);
                    // The brewery is inserted only when update returns false, and that case is
                    // logged as an error even though the insert follows.
                    if (!breweryMapper.update(breweryEntity)) {
                        breweryMapper.save(breweryEntity);
                        Log.e(FestivalBeerModel.TAG, "Failed to update Brewery ID "+brewery.getId());
                    }
                } else {
                    Log.w(FestivalBeerModel.TAG, "Skipping Brewery update as no data");
                }


                Beer beer = festivalBeer.getBeer();
                BeerEntity beerEntity = beerMapper.toEntity(beer, breweryId);

                // The beer row follows the same rule: it is saved only when the update returns false.
                if (!beerMapper.update(beerEntity, mLocation)) {
                    beerMapper.save(beerEntity, mLocation);
                    Log.e(FestivalBeerModel.TAG, "Failed to update Beer ID "+beer.getId());
                }

                // The token row is built from the same fields as in the save task, then updated,
                // or inserted when the update returns false, under this location.
                BeerTokenEntity beerTokenEntity = new BeerTokenEntity();
                beerTokenEntity.setFestivalId(mLocation);
                beerTokenEntity.setBeerId(beerEntity.getId());
                beerTokenEntity.setStandId(beerEntity.getUserRating());
                beerTokenEntity.setNumTokens(beer.getGlassPrice().floatValue());
                beerTokenEntity.setScratched(beerEntity.isScratched());
                beerTokenEntity.setSoldOut(beerEntity.isSoldOut());
                DrinksLookupStore drinksLookupStore = new DrinksLookupStore(mContext);
                // The token row also follows the update-or-save rule.
                if (!drinksLookupStore.update(beerTokenEntity)) {
                    drinksLookupStore.save(beerTokenEntity);
                }


            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // success is not read here. The LoadingView always gets true with the Last-Modified
            // value received with the list, which is null when the server sent no such header.
            mCallback.setLoadingStatus(true, mLastModified);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDBHelper = GabsDatabaseHelper.getInstance(mContext);
        }

    }
}
