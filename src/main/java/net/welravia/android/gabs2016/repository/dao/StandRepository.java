/*
 * Converts a festival's stand rows into a flat list for display and starts the background load
 * that delivers it. Each row carries one stand and one beer; parseStands turns it into a stand
 * entry holding that beer, and inserts a header entry whenever the stand id changes. parseStand
 * and parseBeer each accept two column naming schemes, trying one name and then a fallback, so
 * both query shapes fill the same fields.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.content.Context;
import android.database.Cursor;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.StandListItem;
import net.welravia.android.gabs2016.presentation.view.presenter.StandListCallback;
import net.welravia.android.gabs2016.util.VenueHelper;

import java.util.ArrayList;

/**
 * Turns stand rows from the database into list items and passes the finished list to the
 * StandListCallback given at construction.
 */
public class StandRepository {

    static final String TAG = StandRepository.class.getSimpleName();

    /**
     * Read by StandsLoadTask to fetch the database helper.
     */
    Context context;
    StandListCallback view;

    public StandRepository(Context context, StandListCallback view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Rows must arrive grouped by stand id: a stand whose rows are split apart gets a fresh header
     * for each run. E.g. rows (A, beer 1), (A, beer 2), (B, beer 3) give five entries: header A, A
     * with beer 1, A with beer 2, header B, B with beer 3. A null cursor gives an empty list.
     */
    ArrayList<StandListItem> parseStands(Cursor cursor) {
        ArrayList<StandListItem> stands = new ArrayList<>();
        String standId = "";
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BeerListItem standSpacer;
                StandListItem stand = parseStand(cursor);
                // Each new stand gets a header entry (beer id -1) before its beers
                if (!standId.equals(stand.getId())) {
                    standId = stand.getId();
                    standSpacer = new BeerListItem();
                    standSpacer.setId(-1);
                    stand.setCallback(standSpacer);
                    stands.add(stand);
                }
                // A second, separate StandListItem is parsed so the header entry and the beer
                // entry never share an object.
                StandListItem beerStand = parseStand(cursor);
                // The description text, held in checkinId, is cleared on beer entries, so only the
                // header carries it.
                beerStand.setCheckinId("");
                beerStand.setCallback(parseBeer(cursor));
                stands.add(beerStand);
                cursor.moveToNext();
            }
        }
        return stands;
    }

    private StandListItem parseStand(Cursor cursor) {

        StandListItem stand = new StandListItem();
        int colIdx = cursor.getColumnIndex("_id");

        if (colIdx != -1) {
            stand.setId(cursor.getString(colIdx));
        }

        colIdx = cursor.getColumnIndex("name");
        // Lowercase column names are tried first and STAND_-prefixed ones second; a field whose
        // columns are both absent is left unset.
        if (colIdx != -1) {
            stand.setName(cursor.getString(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("STAND_NAME");
            if (colIdx != -1) {
                stand.setName(cursor.getString(colIdx));
            }
        }

        colIdx = cursor.getColumnIndex("description");
        if (colIdx != -1) {
            // The description column is stored through setCheckinId.
            stand.setCheckinId(cursor.getString(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("STAND_DESCRIPTION");
            if (colIdx != -1) {
                stand.setCheckinId(cursor.getString(colIdx));
            }
        }

        colIdx = cursor.getColumnIndex("num");
        if (colIdx != -1) {
            stand.setNum(cursor.getInt(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("STAND_NUM");
            if (colIdx != -1) {
                stand.setNum(cursor.getInt(colIdx));
            }
        }

        colIdx = cursor.getColumnIndex("venue");
        if (colIdx != -1) {
            stand.setLocation(cursor.getString(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("STAND_VENUE");
            if (colIdx != -1) {
                stand.setLocation(cursor.getString(colIdx));
            }
        }

        colIdx = cursor.getColumnIndex("origin");
        if (colIdx != -1) {
            stand.setOrigin(cursor.getString(colIdx));
        } else {
            colIdx = cursor.getColumnIndex("STAND_ORIGIN");
            if (colIdx != -1) {
                stand.setOrigin(cursor.getString(colIdx));
            }
        }
        return stand;
    }

    private BeerDetail parseBeer(Cursor c) {

        BeerDetail beer = new BeerDetail();
        // Beer id comes from "id" or, failing that, "BEER_ID".
        int columnIndex = c.getColumnIndex("id");
        if (columnIndex != -1) {
            beer.setId(c.getInt(columnIndex));
        } else {
            columnIndex = c.getColumnIndex("BEER_ID");
            if (columnIndex != -1) {
                beer.setId(c.getInt(columnIndex));
            }
        }
        columnIndex = c.getColumnIndex("BEER_NAME");
        if (columnIndex != -1) {
            beer.setName(c.getString(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_DESCRIPTION");
        if (columnIndex != -1) {
            beer.setBeerDescription(c.getString(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_NUM");
        if (columnIndex != -1) {
            beer.setNum(c.getInt(columnIndex));
        }
        columnIndex = c.getColumnIndex("brewery_name");
        if (columnIndex != -1) {
            beer.setBreweryName(c.getString(columnIndex));
        }
        // The same "origin" column also fills the stand's origin in parseStand.
        columnIndex = c.getColumnIndex("origin");
        if (columnIndex != -1) {
            beer.setBreweryOrigin(c.getString(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_ABV");
        if (columnIndex != -1) {
            beer.setAbv(c.getFloat(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_NUM_TOKENS");
        if (columnIndex != -1) {
            // The token count is stored as the global rating.
            beer.setGlobalRating(c.getInt(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_HALF_GLASS");
        if (columnIndex != -1) {
            // Only exactly 1 sets favourite, unlike scratched and sold-out below, which take any
            // non-zero value; e.g. 2 gives favourite false but scratched true.
            beer.setFavourite(c.getInt(columnIndex) == 1);
        }
        columnIndex = c.getColumnIndex("BEER_STYLE");
        if (columnIndex != -1) {
            beer.setStyle(c.getString(columnIndex));
        }
        columnIndex = c.getColumnIndex("BEER_SCRATCHED");
        if (columnIndex != -1) {
            beer.setScratched(c.getInt(columnIndex) != 0);
        }
        columnIndex = c.getColumnIndex("BEER_SOLD_OUT");
        if (columnIndex != -1) {
            beer.setSoldOut(c.getInt(columnIndex) != 0);
        }
        columnIndex = c.getColumnIndex("BEER_FLAVOUR_PROFILE");
        if (columnIndex != -1) {
            if (!c.isNull(columnIndex)) {
                beer.setFlavourProfile(c.getString(columnIndex));
            } else {
                // A null profile becomes "Unknown"; a missing column leaves it unset.
                beer.setFlavourProfile("Unknown");
            }
        }
        columnIndex = c.getColumnIndex("BEER_COMPLEXITY");
        if (columnIndex != -1) {
            // The stored integer is turned into a label by VenueHelper.getDifficultyLabel.
            beer.setComplexity(VenueHelper.getDifficultyLabel(c.getInt(columnIndex)));
        }
        return beer;
    }

    public void loadStands(long mFestivalId) {
        // StandsLoadTask reads the festival id from index 0; its result reaches the view on the
        // main thread via onPostExecute.
        new StandsLoadTask(this, new StandsCallback() {
            @Override
            public void onStandsLoaded(ArrayList<StandListItem> stands) {
                view.onStandsReceived(stands);
            }
        }).execute(new Long[]{mFestivalId});
    }

}
