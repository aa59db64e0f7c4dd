/*
 * Background job that turns the first List<FestivalStand> passed to execute into database rows,
 * stand by stand: the stand itself, then for each of its beers the brewery (once per id per run),
 * the beer, a drinks lookup row and, at the first beer with an id, the stand's lookup row. All
 * writes happen in doInBackground. onPreExecute and onPostExecute run on the main thread, and the
 * latter hands the overall success flag to the loading view.
 */
package net.welravia.android.gabs2016.repository.rest.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.util.SparseBooleanArray;

import java.util.List;

import net.welravia.android.gabs2016.presentation.view.activity.LoadingView;
import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.entity.StandEntity;
import net.welravia.android.gabs2016.repository.entity.StandTokenEntity;
import net.welravia.android.gabs2016.repository.mapper.FestivalStandMapper;
import net.welravia.android.gabs2016.repository.mapper.DrinksLookupStore;
import net.welravia.android.gabs2016.repository.mapper.StandLookupStore;

/**
 * Writes a full stand list: each stand, its breweries and beers, one rating row per beer and one
 * stand token per stand. The loading view gets false if any insert failed.
 */
class SaveStandsAsyncTask extends AsyncTask<List<FestivalStand>, Void, Boolean> {

	final FestivalStandModel model;
	GabsDatabaseHelper mDBHelper;
	Context     mContext;
	LoadingView mCallback;
	/**
	 * Festival location; every beer save, drinks lookup row and stand lookup row in a run carries
	 * this same value.
	 */
	private int mLocation;

	public SaveStandsAsyncTask(FestivalStandModel model, Context context, LoadingView callback, int location) {
		this.model = model;
		this.mContext = context;
		this.mCallback = callback;
		this.mLocation = location;
	}

	@Override
	protected Boolean doInBackground(List<FestivalStand>... params) {

		// Starts true and is only ever set to false, so one failed insert or caught exception
		// anywhere in the run makes the result false even if every other row was saved.
		boolean success = true;

		// Load up the database to save
		FestivalStandMapper standMapper = new FestivalStandMapper(mContext);

		// Holds a list of Breweries we have saved. This allows us to track
		// what we have added and prevent inserting the same brewery twice
		SparseBooleanArray array = new SparseBooleanArray();

		// Save any stands, pair them with their beers and add stand tokens.
		for (FestivalStand stand : params[0]) {

			// Only params[0] is read. The stand row is written before any of its beers, and toSave
			// later supplies the id and number for the stand lookup row.
			StandEntity toSave = standMapper.toEntity(stand);
			standMapper.save(toSave);

			// Reset for each stand so that each stand gets at most one lookup row; a stand whose
			// beers all lack an id gets none.
			boolean hasSchedule = false;
			// Each beer goes through two independent try blocks, so a brewery failure still lets
			// the beer, its drinks row and the stand row be written.
			for (StandBeers beerData : stand.getBeers()) {

				// Write to the Stand Stores first
				try {
					// First save the Breweries
					BreweryEntity breweryToSave = new BreweryEntity();
					breweryToSave.setId(beerData.getBrewery().getId());

					// A brewery id is skipped once it has been inserted in this run. The id is
					// recorded only after a successful insert, so a failed brewery is retried at
					// its next beer. A null id throws on unboxing, and the catch marks the run as
					// failed.
					if (!array.get(beerData.getBrewery().getId())) {
						breweryToSave.setName(beerData.getBrewery().getName());
						if (standMapper.saveBrewery(breweryToSave) == -1) {
							Log.e(FestivalStandModel.TAG, "Failed to insert stand brewery ID " + beerData.getBrewery().getId());
							success = false;
						} else {
							// Example: two beers from brewery 12, on the same stand or on
							// different stands in this run, give one brewery insert, because the
							// second lookup finds 12 already true.
							array.put(beerData.getBrewery().getId(), true);
						}
					}
				} catch (Exception e) {
					Log.e(FestivalStandModel.TAG, "Failed to insert Stand Brewery: " + e.getMessage());
					success = false;
				}

				// Then save the Beers
				try {
					BeerEntity beerToSave = new BeerEntity();

					// Beers without an id are skipped entirely, including their rating row and
					// stand token.
					if (beerData.getBeer().getId() != null) {
						beerToSave.setId(beerData.getBeer().getId());

						if (beerData.getBeer().getName() != null) {
							beerToSave.setName(beerData.getBeer().getName());
						}

						if (beerData.getBrewery().getId() != null) {
							beerToSave.setBreweryId(beerData.getBrewery().getId());
						}

						beerToSave.setAbv(beerData.getBeer().getAbv());

						if (beerData.getBeer().getCharacter() != null) {
							beerToSave.setCharacter(beerData.getBeer().getCharacter());
						}

						// A null half-glass value throws on unboxing, so the whole beer is skipped
						// and the run is marked as failed.
						beerToSave.setFavourite(beerData.getHalfGlass().booleanValue());
						// The score holds the Stand Holder ID
						beerToSave.setScore(stand.getStandholder().getId());

						beerToSave.setSequence(999);
						if (beerData.getBeer().getStyle() != null) {
							beerToSave.setStyle(beerData.getBeer().getStyle());
						}

						// A negative complexity such as -1 is not copied, so the entity keeps its
						// own value; 0 and above are copied.
						if ((null != beerData.getBeer().getComplexity()) && (beerData.getBeer().getComplexity() >= 0)) {
							beerToSave.setComplexity(beerData.getBeer().getComplexity());
						}

						if (beerData.getBeer().getDanMurphyURL() != null) {
							beerToSave.setUrl(beerData.getBeer().getDanMurphyURL());
						}

						if (beerData.getBeer().getType() != null) {
							beerToSave.setType(beerData.getBeer().getType());
						}

						// A failed beer insert still goes on to write the rating row and schedule
						// token below.
						if (standMapper.saveBeer(beerToSave, mLocation) == -1) {
							Log.e(FestivalStandModel.TAG, "Failed to insert stand beer ID " + beerData.getBeer().getId());
							success = false;
						}
						BeerTokenEntity standRatingEntity = new BeerTokenEntity();
						standRatingEntity.setFestivalId(mLocation);
						standRatingEntity.setBeerId(beerToSave.getId());
						// standId here is the stand holder id taken from the score, not the stand
						// entity's id. Example: stand holder 7 on stand entity 30 gives standId 7
						// on this row but 30 on the stand lookup row below.
						standRatingEntity.setStandId(beerToSave.getScore());
						// The beer's cost goes in unchanged as its token count at this stand.
						standRatingEntity.setNumTokens(beerData.getCost());
						// Set flags to their appropriate value
						standRatingEntity.setScratched(beerToSave.isScratched());
						// Neither flag is set anywhere in this loop, so both copy whatever
						// beerToSave holds after saveBeer.
						standRatingEntity.setSoldOut(beerToSave.isSoldOut());
						// Its long result is not read, so this row does not feed into success.
						DrinksLookupStore drinksLookupStore = new DrinksLookupStore(mContext);
						drinksLookupStore.save(standRatingEntity);
						// Only one Stand Token per stand
						if (!hasSchedule) {
							StandTokenEntity info = new StandTokenEntity();
							// Uses the stand entity's own id and number, unlike the drinks row
							// above, which takes the stand holder id.
							info.setStandId(toSave.getId());
							info.setFestivalId(mLocation);
							info.setStandNum(toSave.getNum());

							// Save the Stand Token in the schedule table.
							StandLookupStore standLookupStore = new StandLookupStore(mContext);
							standLookupStore.save(info);

							hasSchedule = true;
						}
					}
				} catch (Exception e) {
					success = false;
					Log.e(FestivalStandModel.TAG, "Failed to insert Stand Beer: " + e.getMessage());
				}

			}
		}
		// Exceptions never stop the loop; each one only turns the result false.
		return success;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		// Runs on the main thread with doInBackground's result; false means at least one insert
		// failed or threw somewhere in the run.
		mCallback.setLoading(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Fetched on the main thread before doInBackground starts; the background writes go
		// through standMapper and the lookup stores.
		mDBHelper = GabsDatabaseHelper.getInstance(mContext);
	}
}
