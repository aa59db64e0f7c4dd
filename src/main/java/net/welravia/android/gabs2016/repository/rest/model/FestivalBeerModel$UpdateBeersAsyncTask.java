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
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;

/**
 * Applies a changed beer list for one location. Each brewery, beer and token row is deleted, and
 * saved instead when delete returns false.
 */
class UpdateBeersAsyncTask extends AsyncTask<List<FestivalBeer>, Void, Boolean> {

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
                if (!breweryMapper.delete(breweryEntity)) {
                    breweryMapper.save(breweryEntity);
                    Log.e(FestivalBeerModel.TAG, "Failed to update Brewery ID "+brewery.getId());
                }
            } else {
                Log.w(FestivalBeerModel.TAG, "Skipping Brewery update as no data");
            }


            Beer beer = festivalBeer.getBeer();
            BeerEntity beerEntity = beerMapper.toEntity(beer, breweryId);

            // The beer row follows the same rule: it is saved only when delete returns false.
            if (!beerMapper.delete(beerEntity, mLocation)) {
                beerMapper.save(beerEntity, mLocation);
                Log.e(FestivalBeerModel.TAG, "Failed to update Beer ID "+beer.getId());
            }

            BeerTokenEntity beerTokenEntity = new BeerTokenEntity();
            beerTokenEntity.setFestivalId(mLocation);
            beerTokenEntity.setBeerId(beerEntity.getId());
            beerTokenEntity.setStandId(beerEntity.getUserRating());
            beerTokenEntity.setNumTokens(beer.getGlassPrice().floatValue());
            beerTokenEntity.setScratched(beerEntity.isScratched());
            beerTokenEntity.setSoldOut(beerEntity.isSoldOut());
            RatingStore ratingStore = new RatingStore(mContext);
            // The token row also follows the delete-or-save rule.
            if (!ratingStore.delete(beerTokenEntity)) {
                ratingStore.save(beerTokenEntity);
            }


        }

        // Always true. Per-row results do not change the outcome.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Status is always true here. It carries the timestamp this task was built with, which
        // came from the fetch response.
        mCallback.setLoadingStatus(true, mLastModified);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDBHelper = GabsDatabaseHelper.getInstance(mContext);
    }

}
