/*
 * Maps rows of Android database cursors onto beer model objects, and starts background load and
 * save tasks whose results are forwarded to a presenter callback. readBeer is the shared row
 * reader: readAllBeers calls it once per row, and readBeerDetails calls it before adding
 * detail-only columns. Every column is looked up by name and skipped when absent, so one reader
 * serves queries with different column sets. The load methods wrap the stored callback in a
 * task-specific callback, pass this DAO to the task and execute it.
 */
package net.welravia.android.gabs2016.repository.dao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

import net.welravia.android.gabs2016.model.BeerDetail;
import net.welravia.android.gabs2016.model.BeerListItem;
import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.presentation.view.presenter.BeerDetailCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.BeerListCallback;
import net.welravia.android.gabs2016.presentation.view.presenter.UserNotesCallback;
import net.welravia.android.gabs2016.util.VenueHelper;

public class BeerDao {
    static final String TAG = BeerDao.class.getSimpleName();
    Context context;

    /**
     * Each constructor assigns exactly one of these three callbacks and leaves the other two null.
     * loadBeerById needs beerCallback, loadBeersForStand needs listCallback and updateBeerFlags
     * needs cursorCallback, so each method is only usable on an instance built with the matching
     * callback type.
     */
    BeerDetailCallback listCallback;
    BeerListCallback cursorCallback;
    UserNotesCallback beerCallback;

    /**
     * Only this constructor checks the context; a null one is logged under TAG but still stored.
     */
    public BeerDao(Context context, BeerDetailCallback listCallback) {
        this.context = context;
        if (this.context == null) {
            Log.e(TAG, "mContext is null!");
        }
        this.listCallback = listCallback;
    }

    public BeerDao(Context context, UserNotesCallback beerCallback) {
        this.context = context;
        this.beerCallback = beerCallback;
    }

    public BeerDao(Context context, BeerListCallback cursorCallback) {
        this.context = context;
        this.cursorCallback = cursorCallback;
    }

    /**
     * Builds one list entry per cursor row, from the first row to the last. A null cursor, or one
     * with no rows, gives an empty list rather than null. The cursor is left after its last row
     * and is not closed here.
     */
    ArrayList<BeerListItem> readAllBeers(Cursor cursor) {
        ArrayList<BeerListItem> result = new ArrayList<>();
        if (cursor != null) {
            // Resets the position so that rows the caller has already moved past are still read.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BeerListItem beer = readBeer(cursor);
                result.add(beer);
                cursor.moveToNext();
            }
        }
        return result;
    }

    /**
     * Reads only the cursor's current row and never moves the cursor. Fields whose column is
     * absent keep the defaults of a new BeerDetail, except pinned, which is set on every path.
     */
    private BeerDetail readBeer(Cursor cursor) {
        BeerDetail rb = new BeerDetail();
        int columnIndex;
        int columnDataIndex;

        // Column 0 supplies the id first; an "id" column, when present, overrides it, so queries
        // without that column name still get an id.
        rb.setId(cursor.getInt(0));

        columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1) {
            rb.setId(cursor.getInt(columnIndex));
        }
        // Stand position comes from STAND_ID, falling back to BEER_STAND_ID. It must be set before
        // the section block below, which branches on it.
        columnIndex = cursor.getColumnIndex("STAND_ID");
        if (columnIndex != -1) {
            rb.setPosition(cursor.getInt(columnIndex));
        } else {
            columnIndex = cursor.getColumnIndex("BEER_STAND_ID");
            if (columnIndex != -1) {
                rb.setPosition(cursor.getInt(columnIndex));
            }
        }
        columnIndex = cursor.getColumnIndex("BEER_NAME");
        if (columnIndex != -1) {
            rb.setName(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_DESCRIPTION");
        if (columnIndex != -1) {
            rb.setDescription(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_NUM");
        if (columnIndex != -1) {
            rb.setNum(cursor.getInt(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("brewery_name");
        if (columnIndex != -1) {
            rb.setBreweryName(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("origin");
        if (columnIndex != -1) {
            rb.setBreweryOrigin(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_ABV");
        if (columnIndex != -1) {
            rb.setAbv(cursor.getFloat(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_NUM_TOKENS");
        if (columnIndex != -1) {
            rb.setGlobalRating(cursor.getFloat(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_HALF_GLASS");
        if (columnIndex != -1) {
            // Favourite needs the value exactly 1, whereas scratched and sold out below are true
            // for any non-zero value.
            rb.setFavourite(cursor.getInt(columnIndex) == 1);
        }
        columnIndex = cursor.getColumnIndex("BEER_STYLE");
        if (columnIndex != -1) {
            rb.setStyle(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_SCRATCHED");
        if (columnIndex != -1) {
            rb.setScratched(cursor.getInt(columnIndex) != 0);
        }
        columnIndex = cursor.getColumnIndex("BEER_SOLD_OUT");
        if (columnIndex != -1) {
            rb.setSoldOut(cursor.getInt(columnIndex) != 0);
        }

        // Stand beers are sectioned by their stand number, festival beers by their keg section or the cider bar
        if (rb.getPosition() > 0) {
            // Only reached when position is above zero. STAND_NAME is read with no presence check,
            // so any query that returns STAND_NUM is expected to return STAND_NAME as well.
            columnIndex = cursor.getColumnIndex("STAND_NUM");
            if (columnIndex != -1) {
                int standNum = cursor.getInt(columnIndex);
                columnDataIndex = cursor.getColumnIndex("STAND_NAME");
                String standName = cursor.getString(columnDataIndex);
                // For example, STAND_NUM 12 with stand name N gives "STAND 12: N"; 0 or a negative
                // number gives "OTHER".
                if (standNum > 0) {
                    rb.setSection("STAND " + cursor.getInt(columnIndex) + ": " + standName);
                } else {
                    rb.setSection("OTHER");
                }
                // Stand beers always get quantity 0, because quantity is reused below to hold the
                // festival section number.
                rb.setQuantity(0);
            }
        } else {
            // A position of zero or below marks a festival beer, grouped by BEER_SECTION; if that
            // column is absent, section and quantity stay unset.
            columnIndex = cursor.getColumnIndex("BEER_SECTION");
            if (columnIndex != -1) {
                int section = cursor.getInt(columnIndex);
                rb.setQuantity(section); // Used as KegTainer/Section #
                // Section 7 is the cider bar; any other value is a kegtainer section, A for 3 or
                // less and B above. So 2 gives "FESTIVAL BEERS", a line break, then "KEGTAINER A
                // - SECTION 2" with two spaces, and 5 gives kegtainer B.
                if (section != 7) {
                    // detect if Kegtainer A or B
                    rb.setSection("FESTIVAL BEERS\n" + "KEGTAINER " + (section <= 3 ? "A " : "B ") + " - " + "SECTION " + section);
                } else {
                    rb.setSection("FESTIVAL CIDERS BAR");
                }
            }
        }

        columnIndex = cursor.getColumnIndex("BEER_FLAVOUR_PROFILE");
        if (columnIndex != -1) {
            // A SQL NULL leaves the existing flavour profile untouched instead of storing null;
            // the parent profile below follows the same rule.
            if (!cursor.isNull(columnIndex)) {
                rb.setFlavourProfile(cursor.getString(columnIndex));
            }
        }
        columnIndex = cursor.getColumnIndex("BEER_CHARACTER_ID");
        if (columnIndex != -1) {
            // The BEER_CHARACTER_ID value is stored in createdTime, and parent_id below is stored
            // in updatedTime, so readers of those fields receive these ids.
            rb.setCreatedTime(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("parent_name");
        if (columnIndex != -1) {
            if (!cursor.isNull(columnIndex)) {
                rb.setParentFlavourProfile(cursor.getString(columnIndex));
            }
        }
        columnIndex = cursor.getColumnIndex("parent_id");
        if (columnIndex != -1) {
            rb.setUpdatedTime(cursor.getLong(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_COMPLEXITY");
        if (columnIndex != -1) {
            // The stored integer is turned into a text label by VenueHelper.getDifficultyLabel
            // before it is kept.
            rb.setComplexity(VenueHelper.getDifficultyLabel(cursor.getInt(columnIndex)));
        }
        columnIndex = cursor.getColumnIndex("BEER_USER_RATING");
        if (columnIndex != -1) {
            rb.setUserRating(cursor.getFloat(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_TYPE");
        if (columnIndex != -1) {
            rb.setBeerDescription(cursor.getString(columnIndex));
        }
        columnIndex = cursor.getColumnIndex("BEER_DAN_MURPHY_URL");
        if (columnIndex != -1) {
            // Pinned is true only for a non-null, non-empty value in this URL column; NULL, an
            // empty string or a missing column all give false.
            if (cursor.getString(columnIndex) != null && cursor.getString(columnIndex).length() > 0) {
                rb.setPinned(true);
            } else {
                rb.setPinned(false);
            }
        } else {
            rb.setPinned(false);
        }
        return rb;
    }

    /**
     * Reads the full detail for the cursor's current row: the list fields through readBeer, plus
     * descriptive columns. The caller must position the cursor on a row first; a null cursor
     * yields an empty BeerDetail.
     */
    final BeerDetail readBeerDetails(Cursor cursor) {
        BeerDetail rb = new BeerDetail();
        int columnIndex;

        if (cursor != null) {

            // Replaces the placeholder created above, so that empty object is only returned for a
            // null cursor.
            rb = readBeer(cursor);

            columnIndex = cursor.getColumnIndex("BEER_FLAVOUR_PROFILE_DESCRIPTION");
            if (columnIndex != -1) {
                rb.setFlavourProfileDescription(cursor.getString(columnIndex));
            }

            columnIndex = cursor.getColumnIndex("brewery_website");
            if (columnIndex != -1) {
                rb.setBreweryWebsite(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("brewery_description");
            if (columnIndex != -1) {
                rb.setBreweryDescription(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("STYLE_DESCRIPTION");
            if (columnIndex != -1) {
                rb.setFoodPairing(cursor.getString(columnIndex));
            }
            // The same URL column that drives pinned in readBeer is stored here as the beer style
            // text.
            columnIndex = cursor.getColumnIndex("BEER_DAN_MURPHY_URL");
            if (columnIndex != -1) {
                rb.setBeerStyle(cursor.getString(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("BEER_TYPE");
            if (columnIndex != -1) {
                rb.setBeerDescription(cursor.getString(columnIndex));
            }
            // The external id is taken from the upper-case column when present, otherwise from the
            // lower-case column of the same meaning; with neither, it stays at its default.
            columnIndex = cursor.getColumnIndex("BEER_UNTAPPD_ID");
            if (columnIndex != -1) {
                rb.setUntappdId(cursor.getLong(columnIndex));
            } else {
                columnIndex = cursor.getColumnIndex("untappd_id");
                if (columnIndex != -1) {
                    rb.setUntappdId(cursor.getLong(columnIndex));
                }
            }
            columnIndex = cursor.getColumnIndex("user_notes");
            if (columnIndex != -1) {
                rb.setUserNotes(cursor.getString(columnIndex));
            }
        }
        return rb;
    }

    /**
     * Reads the user's rating, notes and tasting flags for the cursor's current row; a null cursor
     * gives an empty BeerUserNotes.
     */
    final BeerUserNotes readRating(Cursor cursor) {
        BeerUserNotes rr = new BeerUserNotes();
        int columnIndex;
        if (cursor != null) {
            // As in readBeer, column 0 gives a provisional id that an "id" column overrides.
            rr.setId(cursor.getInt(0));
            columnIndex = cursor.getColumnIndex("id");
            if (columnIndex != -1) {
                rr.setId(cursor.getInt(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("user_rating");
            if (columnIndex != -1) {
                rr.setRating(cursor.getFloat(columnIndex));
            }
            columnIndex = cursor.getColumnIndex("user_notes");
            if (columnIndex != -1) {
                rr.setNotes(cursor.getString(columnIndex));
            }
            // Each flag below follows one rule: any non-zero integer is true, zero is false, and a
            // missing column leaves the flag at its default, so a query may select only some of
            // the flags.
            columnIndex = cursor.getColumnIndex("flag_alcohol_Not_detectable");
            if (columnIndex != -1) {
                rr.setAlcoholNotDetectable(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_alcohol_mild");
            if (columnIndex != -1) {
                rr.setAlcoholMild(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_alcohol_noticeable");
            if (columnIndex != -1) {
                rr.setAlcoholNoticeable(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_alcohol_harsh");
            if (columnIndex != -1) {
                rr.setAlcoholHarsh(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_Bread_flour");
            if (columnIndex != -1) {
                rr.setMaltBreadFlour(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_grainy");
            if (columnIndex != -1) {
                rr.setMaltGrainy(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_biscuit");
            if (columnIndex != -1) {
                rr.setMaltBiscuit(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_bready");
            if (columnIndex != -1) {
                rr.setMaltBready(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_toast");
            if (columnIndex != -1) {
                rr.setMaltToast(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_caramel");
            if (columnIndex != -1) {
                rr.setMaltCaramel(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_pruny");
            if (columnIndex != -1) {
                rr.setMaltPruny(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_roast");
            if (columnIndex != -1) {
                rr.setMaltRoast(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_chocolate");
            if (columnIndex != -1) {
                rr.setMaltChocolate(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_coffee");
            if (columnIndex != -1) {
                rr.setMaltCoffee(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_smoky");
            if (columnIndex != -1) {
                rr.setMaltSmoky(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_acrid");
            if (columnIndex != -1) {
                rr.setMaltAcrid(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_malt_other");
            if (columnIndex != -1) {
                rr.setMaltOther(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_citrus");
            if (columnIndex != -1) {
                rr.setHopsCitrus(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_fruity");
            if (columnIndex != -1) {
                rr.setHopsFruity(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_floral");
            if (columnIndex != -1) {
                rr.setHopsFloral(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_green");
            if (columnIndex != -1) {
                rr.setHopsGreen(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_herbal");
            if (columnIndex != -1) {
                rr.setHopsHerbal(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_Onion_garlic");
            if (columnIndex != -1) {
                rr.setHopsOnionGarlic(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_pine");
            if (columnIndex != -1) {
                rr.setHopsPine(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_resinous");
            if (columnIndex != -1) {
                rr.setHopsResinous(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_spruce");
            if (columnIndex != -1) {
                rr.setHopsSpruce(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_sweaty");
            if (columnIndex != -1) {
                rr.setHopsSweaty(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_spicy");
            if (columnIndex != -1) {
                rr.setHopsSpicy(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_tropical");
            if (columnIndex != -1) {
                rr.setHopsTropical(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_woody");
            if (columnIndex != -1) {
                rr.setHopsWoody(cursor.getInt(columnIndex) != 0);
            }
            columnIndex = cursor.getColumnIndex("flag_hops_other");
            if (columnIndex != -1) {
                rr.setHopsOther(cursor.getInt(columnIndex) != 0);
            }
        }
        return rr;
    }

    /**
     * Runs a BeerDetailLoadTask for the given id and forwards the BeerUserNotes it reports to
     * beerCallback. The result reaches beerCallback through the task, not as a return value.
     */
    public void loadBeerById(long beerId) {
        BeerDetailLoadTask task = new BeerDetailLoadTask(this,
                new UserNotesLoadCallback() {
                    @Override
                    public void onUserNotesLoaded(BeerUserNotes beer) {
                        beerCallback.onUserNotesLoaded(beer);
                    }
                });
        task.execute(beerId);
    }

    /**
     * Executes a BeerLoadTask with the stand id then the event id, in that order, and hands each
     * BeerDetail it reports to listCallback.
     */
    public void loadBeersForStand(long standId, long eventId) {
        BeerLoadTask task = new BeerLoadTask(this,
                new BeerCallback() {
                    @Override
                    public void onBeerLoaded(BeerDetail beer) {
                        listCallback.onBeerLoaded(beer);
                    }
                });
        task.execute(standId, eventId);
    }

    /**
     * Passes the notes row to a BeerUpdateTask along with this DAO; no presenter callback is used.
     */
    public void saveRating(BeerUserNotes row) {
        BeerUpdateTask task = new BeerUpdateTask(this);
        task.execute(row);
    }

    /**
     * Encodes the arguments as strings and runs a BeerListLoadTask, whose resulting list is
     * forwarded to cursorCallback.
     */
    public void updateBeerFlags(boolean parameter, int flag, long beerId) {
        // For example, parameter true, flag 3 and beerId 42 are passed as "Y", "3" and "42", in
        // that order.
        String param = parameter ? "Y" : "N";
        String beerFlag = String.valueOf(flag);
        String beer = String.valueOf(beerId);

        BeerListLoadTask task = new BeerListLoadTask(this,
                new BeerListLoadCallback() {
                    @Override
                    public void onBeersLoaded(ArrayList<BeerListItem> beers) {
                        cursorCallback.onBeersLoaded(beers);
                    }
                });
        task.execute(param, beerFlag, beer);
    }
}
