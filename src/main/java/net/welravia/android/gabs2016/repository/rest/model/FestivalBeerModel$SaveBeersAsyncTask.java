package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.mapper.BeerMapper;
import net.welravia.android.gabs2016.repository.mapper.BreweryMapper;
import net.welravia.android.gabs2016.repository.mapper.RatingStore;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;

/**
 * Writes a full beer list for one location. The result becomes the loading flag passed to the
 * view.
 */
class SaveBeersAsyncTask extends AsyncTask<List<FestivalBeer>, Void, Boolean> {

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

    @Override
    protected Boolean doInBackground(List<FestivalBeer>[] params) {

        BreweryMapper breweryMapper = new BreweryMapper(mContext);
        BeerMapper beerMapper = new BeerMapper(mContext);


        boolean mSuccess = true;

        for (FestivalBeer festivalBeer:params[0]) {

            Brewery brewery = festivalBeer.getBrewery();
            // Entries with no brewery or no brewery id are skipped completely, beer included.
            if (brewery != null && brewery.getId() != null) {

                // A failed brewery insert is logged and marks the run failed, but its beer is
                // still written.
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
                        beerMapper.delete(beerEntity, mLocation);
                    }
                    // The token row is written whatever the beer save returned.
                    BeerTokenEntity beerTokenEntity = new BeerTokenEntity();
                    beerTokenEntity.setFestivalId(mLocation);
                    beerTokenEntity.setBeerId(beerEntity.getId());
                    beerTokenEntity.setStandId(beerEntity.getUserRating());
                    // The glass price is unboxed as the token count, so it must be non-null for
                    // every beer with an id.
                    beerTokenEntity.setNumTokens(beer.getGlassPrice().floatValue());
                    beerTokenEntity.setScratched(beerEntity.isScratched());
                    beerTokenEntity.setSoldOut(beerEntity.isSoldOut());
                    RatingStore ratingStore = new RatingStore(mContext);
                    ratingStore.save(beerTokenEntity);

                }
            }

        }

        return mSuccess;
    }



    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // false if any brewery or beer insert returned -1, otherwise true.
        mCallback.setLoading(success);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDBHelper = GabsDatabaseHelper.getInstance(mContext);
    }


}
