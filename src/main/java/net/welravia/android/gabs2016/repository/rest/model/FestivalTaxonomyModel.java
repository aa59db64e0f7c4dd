/*
 * Fetches the beer-character and food-match taxonomy for one venue from the REST service and
 * stores it in the local database, reporting the outcome to a LoadingView. getTaxonomyList starts
 * FetchTaxonomyAsyncTask, whose onPreExecute builds a Retrofit client for the venue's base URL;
 * the queued request's callback hands a successful body to saveTaxonomy. saveTaxonomy starts
 * SaveTaxonomyAsyncTask, which writes beer characters, food terms and pairings off the main thread
 * and then passes its overall result to setLoading. On a non-success response or a network
 * failure, setLoading(false) is called and nothing is saved.
 */
package net.welravia.android.gabs2016.repository.rest.model;


import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FoodTermEntity;
import net.welravia.android.gabs2016.repository.entity.BeerCharacterEntity;
import net.welravia.android.gabs2016.repository.mapper.BeerCharacterMapper;
import net.welravia.android.gabs2016.repository.mapper.FoodMatchMapper;
import net.welravia.android.gabs2016.repository.mapper.PairingMapper;
import net.welravia.android.gabs2016.repository.rest.BeerHubAPI;
import net.welravia.android.gabs2016.util.VenueHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FestivalTaxonomyModel {

    static final String TAG = FestivalTaxonomyModel.class.getSimpleName();

    /**
     * View shared by every save task this model starts, and called directly when a fetch fails.
     */
    LoadingView mCallback;
    private Context mContext;

    /**
     * Bridge from the fetch task back to this model; Retrofit's callback calls exactly one of
     * these two methods per request.
     */
    interface AsyncListenerTaxonomyList {
        void failure();

        void saveTaxonomyList(List<Taxonomy> list);
    }


    public FestivalTaxonomyModel(Context context, LoadingView callback) {
        this.mCallback = callback;
        this.mContext = context;
    }

    /**
     * Each call creates a new task because an AsyncTask instance can execute only once.
     */
    final void saveTaxonomy(List<Taxonomy> aList) {
        new SaveTaxonomyAsyncTask(mContext, mCallback).execute(aList);
    }

    /**
     * Returns at once. location picks the city code appended to the base URL, and the outcome
     * arrives later through the anonymous listener.
     */
    public void getTaxonomyList(int location) {
        new FetchTaxonomyAsyncTask(new AsyncListenerTaxonomyList() {
            public void saveTaxonomyList(List<Taxonomy> list) {
                saveTaxonomy(list);
            }

            @Override
            public void failure() {
                mCallback.setLoading(false);
            }
        }, location).execute();
    }


    /*
	 * Get Taxonomy List from the REST api Service
	 *
	 */
    class FetchTaxonomyAsyncTask extends AsyncTask<Void, String, String> {

        /**
         * api and restAdapter are set in onPreExecute, which runs before doInBackground, so api is
         * ready when the request is made.
         */
        BeerHubAPI api;
        Retrofit restAdapter;
        AsyncListenerTaxonomyList mCallback;
        private int mLocation;

        public FetchTaxonomyAsyncTask(AsyncListenerTaxonomyList callback, int location) {
            super();
            this.mCallback = callback;
            this.mLocation = location;
        }

        @Override
        protected String doInBackground(Void... params) {

            // enqueue runs the request on Retrofit's own executor and returns immediately, so
            // doInBackground ends before the response arrives. The outcome reaches the model only
            // through this callback, never through the returned string.
            Call call = api.getTaxonomy();

            call.enqueue(new Callback<List<Taxonomy>>() {
                @Override
                public void onResponse(Call<List<Taxonomy>> call, Response<List<Taxonomy>> response) {
                    // isSuccessful means an HTTP status from 200 to 299. Any other status, for
                    // example 404, goes to failure without reading a body.
                    if (response.isSuccessful()) {
                        mCallback.saveTaxonomyList(response.body());
                    } else {
                        mCallback.failure();
                    }
                }

                @Override
                public void onFailure(Call<List<Taxonomy>> call, Throwable throwable) {
                    // Connection errors, timeouts and response conversion errors all arrive here.
                    mCallback.failure();
                }
            });

            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Set timeouts on the HTTP client
            OkHttpClient.Builder httpFactory = new OkHttpClient.Builder();
            // Sets connect, read and write timeouts of 60 seconds each. The builder is built again
            // when it is passed to Retrofit below, so these settings reach the client in use.
            httpFactory
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build();

            // Gson turns the JSON array into List<Taxonomy> using the @SerializedName keys of the
            // model classes.
            restAdapter = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpFactory.build())
                    .baseUrl(BeerHubAPI.BASE_URL + VenueHelper.getCityCode(mLocation))
                    .build();
            api = restAdapter.create(BeerHubAPI.class);
        }

    }

    /*
	 * Save Taxonomy List to Database
	 *
	 */
    class SaveTaxonomyAsyncTask extends AsyncTask<List<Taxonomy>, Void, Boolean> {

        Context mContext;
        GabsDatabaseHelper mDBHelper;
        LoadingView mCallback;


        public SaveTaxonomyAsyncTask(Context context, LoadingView callback) {
            super();
            this.mContext = context;
            this.mCallback = callback;
        }

        @Override
        protected Boolean doInBackground(List<Taxonomy>... params) {

            // Each mapper converts a REST model to an entity and writes it. save returns the new
            // row ID, and the code below treats -1 as a failed insert.
            BeerCharacterMapper beerCharacterMapper = new BeerCharacterMapper(mContext);
            FoodMatchMapper foodMatchMapper = new FoodMatchMapper(mContext);
            PairingMapper pairingMapper = new PairingMapper(mContext);

            // Track which beer character or food match IDs we've already inserted
            SparseBooleanArray foodMatchesIds = new SparseBooleanArray();
            SparseBooleanArray beerCharacterIds = new SparseBooleanArray();

            // Stays true only if every beer character and food term insert returns a row ID other
            // than -1. Pairing inserts never change it.
            boolean success = true;

            // Only the first list passed to execute is read.
            for (Taxonomy taxonomy : params[0]) {

                BeerCharacter beerCharacter = taxonomy.getBeerCharacter();

                // Insert Beer Character if new
                if (!beerCharacterIds.get(beerCharacter.getTermId())) {
                    BeerCharacterEntity beerCharacterEntity = beerCharacterMapper.toEntity(beerCharacter);
                    // A failed insert is logged and clears success, but the loop goes on. The ID
                    // is recorded as inserted only when the insert succeeds.
                    long beerCharacterDbId = beerCharacterMapper.save(beerCharacterEntity);
                    if (beerCharacterDbId == -1) {
                        Log.e(TAG, "Failed to insert Beer Character ID " + beerCharacterEntity.getFestivalId());
                        success = false;
                    } else {
                        beerCharacterIds.put((int) beerCharacterEntity.getFestivalId(), true);
                    }
                }

                // Insert Food Terms if new
                // Insert Pairing for each food match
                for (FoodMatch foodTerm : taxonomy.getFoodMatches()) {

                    // Food terms can repeat across characters, so a term ID already saved earlier
                    // in this run is not inserted again. For example, terms 5,7 followed by 7,9
                    // give three inserts. The pairing below is saved for every food match, whether
                    // or not its term was new.
                    if (!foodMatchesIds.get(foodTerm.getTermId())) {

                        FoodTermEntity foodTermEntity = foodMatchMapper.toEntity(foodTerm);
                        long foodTermDbId = foodMatchMapper.save(foodTermEntity);
                        if (foodTermDbId == -1) {
                            Log.e(TAG, "Failed to insert Food Term ID " + foodTermEntity.getId());
                            success = false;
                        } else {
                            foodMatchesIds.put(foodTerm.getTermId(), true);
                        }
                    }

                    // Insert pairing on what ever has been stored in the database
                    pairingMapper.save(pairingMapper.toEntity(beerCharacter, foodTerm));
                }

            }

            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // Passes the save result straight to setLoading: true when every character and food
            // term insert succeeded, false when any failed.
            mCallback.setLoading(success);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mDBHelper = GabsDatabaseHelper.getInstance(mContext);
        }

    }

}
