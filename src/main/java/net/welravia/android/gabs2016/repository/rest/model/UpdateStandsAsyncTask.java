/*
 * Applies an incremental stand list to local storage off the UI thread, then reports the update as
 * done along with its Last-Modified date. For each stand it updates the stand row. Then, for each
 * of the stand's beers, it upserts the brewery, the beer for this location, and a stand token
 * linking stand, festival and stand number. The brewery work and the beer-plus-token work sit in
 * separate try blocks, so a failure in one is logged and skipped without stopping the other block
 * or the remaining beers.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.entity.StandEntity;
import net.welravia.android.gabs2016.repository.entity.StandTokenEntity;
import net.welravia.android.gabs2016.repository.mapper.FestivalStandMapper;
import net.welravia.android.gabs2016.repository.mapper.StandLookupStore;

class UpdateStandsAsyncTask extends AsyncTask<List<FestivalStand>, Void, Boolean> {

	final FestivalStandModel model;
	GabsDatabaseHelper mDBHelper;
	Context     mContext;
	LoadingView mCallback;
	String mLastModified;
	private int mLocation;

	public UpdateStandsAsyncTask(FestivalStandModel model, Context context,
								 LoadingView callback, String dateModified, int location) {
		this.model = model;
		this.mContext = context;
		this.mCallback = callback;
		this.mLastModified = dateModified;
		mLocation = location;
	}

	@Override
	protected Boolean doInBackground(List<FestivalStand>... params) {

		// Load up the database to save
		FestivalStandMapper standMapper = new FestivalStandMapper(mContext);

		// Save any stands, pair them with their beers and add stand tokens.
		for (FestivalStand stand : params[0]) {

			StandEntity toSave = standMapper.toEntity(stand);
			// The stand row is only updated, never inserted, unlike the breweries, beers and
			// tokens below.
			standMapper.update(toSave);

			for (StandBeers beerData : stand.getBeers()) {

				// Write to the Stand Stores first
				try {
					// First save the Breweries
					BreweryEntity breweryToSave = new BreweryEntity();
					breweryToSave.setId(beerData.getBrewery().getId());

					// A brewery with no name is not written, though the beer below still links to
					// its id when that id is positive.
					if (null != beerData.getBrewery().getName()) {
						breweryToSave.setName(beerData.getBrewery().getName());

						// A new row is inserted only when updateBrewery returns false. Beers and
						// stand tokens below follow the same pattern.
						if (!standMapper.updateBrewery(breweryToSave)) {
							standMapper.saveBrewery(breweryToSave);
						}
					}
				} catch (Exception e) {
					Log.e(FestivalStandModel.TAG, "Failed to insert Stand Brewery: " + e.getMessage());
				}

				// Then save the Beers
				try {
					BeerEntity beerToSave = new BeerEntity();

					beerToSave.setId(beerData.getBeer().getId());

					if (beerData.getBeer().getName() != null) {
						beerToSave.setName(beerData.getBeer().getName());
					}

					// Only a positive brewery id is linked; a null or zero id leaves the beer's
					// brewery id unset.
					if ((beerData.getBrewery().getId() != null) && (beerData.getBrewery().getId() > 0)) {
						beerToSave.setBreweryId(beerData.getBrewery().getId());
					}

					// Zero or negative values leave these fields at the entity's defaults; only
					// complexity also accepts zero.
					if (beerData.getBeer().getAbv() > 0) {
						beerToSave.setAbv(beerData.getBeer().getAbv());
					}

					if ((beerData.getBeer().getCharacter() != null) && (beerData.getBeer().getCharacter() > 0)) {
						beerToSave.setCharacter(beerData.getBeer().getCharacter());
					}

					if ((beerData.getBeer().getComplexity() != null) && (beerData.getBeer().getComplexity() >= 0)) {
						beerToSave.setComplexity(beerData.getBeer().getComplexity());
					}

					if (stand.getStandholder().getId() > 0) {
						// The score field is filled from the stand holder's id, not from the beer
						// data.
						beerToSave.setScore(stand.getStandholder().getId());
					}

					if (beerData.getBeer().getStyle() != null) {
						beerToSave.setStyle(beerData.getBeer().getStyle());
					}

					if ((beerData.getBeer().getComplexity() != null) && (beerData.getBeer().getComplexity() >= 0)) {
						beerToSave.setComplexity(beerData.getBeer().getComplexity());
					}

					if (!standMapper.updateBeer(beerToSave, mLocation)) {
						standMapper.saveBeer(beerToSave, mLocation);
					}

					// Unlike the full save, a stand token is written for every beer, not once
					// per stand.
					StandTokenEntity info = new StandTokenEntity();
					// Token fields come from the stand entity, so every beer of one stand writes
					// the same stand id, festival and number.
					info.setStandId(toSave.getId());
					info.setFestivalId(mLocation);
					info.setStandNum(toSave.getNum());

					// Save the Stand Token in the schedule table.
					StandLookupStore standLookupStore = new StandLookupStore(mContext);
					if (!standLookupStore.update(info)) {
						standLookupStore.save(info);
					}
				} catch (Exception e) {
					Log.e(FestivalStandModel.TAG, "Failed to insert Stand Beer: " + e.getMessage());
				}
			}
		}
		// The task returns true even when items fail, because per-item errors are only logged;
		// onPostExecute does not read the value.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// mLastModified is null when the response lacked the header, and it is passed on
		// unchanged.
		mCallback.setLoadingStatus(true, mLastModified);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDBHelper = GabsDatabaseHelper.getInstance(mContext);
	}
}
