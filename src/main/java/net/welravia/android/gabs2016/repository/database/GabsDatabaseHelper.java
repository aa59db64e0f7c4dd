/*
 * Keeps the app's festival catalogue in a local SQLite file: beers, breweries, stands, events,
 * food, flavour terms and tasting paddles, with lookup tables that tie each record to festivals. A
 * single lazily built helper opens the file in its constructor, so schema creation, the seed rows
 * and any upgrade all happen during the first getInstance call. Most insert methods return the new
 * row id, 0 for a key already present, or -1 for a failure. Most update methods copy only the
 * fields an entity marks as present and report whether any row matched. Fetch methods build joins,
 * most with festival and record ids written straight into the SQL text, and every one returns a
 * cursor already moved to its first row. Records are hidden through a deleted column that holds
 * 'N' or 'Y'; only paddles and paddle links are actually removed.
 */
package net.welravia.android.gabs2016.repository.database;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import net.welravia.android.gabs2016.model.BeerUserNotes;
import net.welravia.android.gabs2016.model.Paddle;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BeerTokenEntity;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.entity.EventEntity;
import net.welravia.android.gabs2016.repository.entity.FestivalFoodEntity;
import net.welravia.android.gabs2016.repository.entity.FoodEntity;
import net.welravia.android.gabs2016.repository.entity.StyleEntity;
import net.welravia.android.gabs2016.repository.entity.LocationEntity;
import net.welravia.android.gabs2016.repository.entity.FoodTermEntity;
import net.welravia.android.gabs2016.repository.entity.PaddleEntity;
import net.welravia.android.gabs2016.repository.entity.TaxonomyEntity;
import net.welravia.android.gabs2016.repository.entity.SessionEntity;
import net.welravia.android.gabs2016.repository.entity.BeerCharacterEntity;
import net.welravia.android.gabs2016.repository.entity.StandEntity;
import net.welravia.android.gabs2016.repository.entity.StandTokenEntity;

public class GabsDatabaseHelper extends SQLiteOpenHelper implements BaseColumns {
    private static final String TAG = GabsDatabaseHelper.class.getSimpleName();
    /**
     * SQLiteOpenHelper stores this number in the file. Raising it makes the next open of an older
     * file call onUpgrade with the old and new numbers, while a file with no schema gets onCreate
     * instead.
     */
    private static final int DATABASE_VERSION = 4;
    /**
     * Filled lazily by getInstance and kept for the life of the process, so every caller shares
     * this one helper and its open connection.
     */
    private static GabsDatabaseHelper sInstance = null;
    /**
     * Connection used by the insert methods. The update and fetch methods call getWritableDatabase
     * or getReadableDatabase instead, and SQLiteOpenHelper answers both with the connection it
     * already holds open.
     */
    private SQLiteDatabase database;

    private GabsDatabaseHelper(Context context) {
        super(context, "GABS" + ".db", null, DATABASE_VERSION);
        // Opening here, rather than on first use, runs onCreate or onUpgrade before this call
        // returns. So the seed inserts in onCreate happen while this field is still unassigned.
        database = getWritableDatabase();
    }

    /**
     * Only the first call builds the helper, so only that call's context matters; later calls
     * return the same instance whatever context they pass. That first call also does the disk work
     * of opening, creating or upgrading the database, on the calling thread.
     */
    public static GabsDatabaseHelper getInstance(Context context) {
        // Always hold the application context so no Activity context is leaked.
        if (sInstance == null) {
            if (context instanceof Application) {
                sInstance = new GabsDatabaseHelper(context.getApplicationContext());
            } else {
                sInstance = new GabsDatabaseHelper(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    /**
     * Links one food to one food term. Food_Term_Lookup is keyed on the pair, so adding the same
     * pair twice hits the constraint and returns 0 instead of a row id. Any other failure is
     * logged and gives -1, and nothing is thrown to the caller. insertFood calls this once for
     * each term id of a food.
     */
    public long insertFoodTermLookup(long food_id, int food_term_id) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("food_id", food_id);
            cv.put("food_term_id",
                    food_term_id);
            // insertOrThrow, unlike insert, raises the constraint error, and that is what lets a
            // duplicate be told apart from other failures in the catch blocks below.
            ret_val = database.insertOrThrow("Food_Term_Lookup", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for Food ID " + food_id + " tyoe "
                    + food_term_id);
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting Food ID " + food_id
                    + " tyoe " + food_term_id + ": " + e.getMessage());
        }
        return ret_val;
    }


    /**
     * Stores a new tasting paddle with five beer slots. Paddle._id is AUTOINCREMENT and is not
     * supplied, so the returned row id is the id SQLite assigned to the paddle. A negative
     * position skips the write and returns -1. The section column is not written here.
     */
    public long insertPaddle(Paddle paddle) {
        long ret_val = -1;

        ContentValues cv = new ContentValues();
        cv.put("position", paddle.getPosition());
        cv.put("beer_id_1", paddle.getBeerId1());
        cv.put("beer_id_2", paddle.getBeerId2());
        cv.put("beer_id_3", paddle.getBeerId3());
        cv.put("beer_id_4", paddle.getBeerId4());
        cv.put("beer_id_5", paddle.getBeerId5());
        if (paddle.getPosition() < 0) {
            Log.e(TAG,"createPaddle position: " + 0);
        } else {
            // insert, not insertOrThrow, so a failed write comes back as -1 rather than as an
            // exception. getWritableDatabase hands back the same open connection that the field
            // holds.
            ret_val = getWritableDatabase().insert("Paddle", null, cv);
            if (ret_val == -1) {
                Log.e(TAG, "Failed to insert paddle " + paddle.getPosition());
            }
        }
        return ret_val;
    }

    /**
     * Adds one flavour-profile node. Its parent_id points at another Beer_Character row, which the
     * beer queries join a second time to show the parent profile. Returns the row id, 0 when the
     * _id already exists, or -1 for any other error. onCreate also calls this to seed a
     * placeholder row.
     */
    public long insertBeerCharacter(BeerCharacterEntity beerTerm) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", beerTerm.getId());
            cv.put("parent_id", beerTerm.getParentId());
            cv.put("name", beerTerm.getName());
            cv.put("description", beerTerm.getDescription());
            ret_val = database.insertOrThrow("Beer_Character", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for beer character ID " + beerTerm.getId());
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting beer character ID " + beerTerm.getId() + ": " + e.getMessage());
        }
        return ret_val;
    }

    /**
     * Writes a full Beer row from an imported entity. Only a key conflict is caught, and it
     * returns 0 for a beer already stored; other SQL errors reach the caller. Columns not put
     * here, such as user_rating, user_notes and the tasting flags, take their schema defaults. For
     * example, for festival 2 the section lands in section_akl and section keeps its default 999.
     */
    public long insertBeer(BeerEntity beer, int festivalID) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", beer.getId());
            cv.put("num", beer.getNum());
            cv.put("style", beer.getStyle());
            // Festival 2 (Auckland) keeps its section numbers in a separate column
            if (festivalID == 2) {
                cv.put("section_akl", beer.getSection());
            } else {
                cv.put("section", beer.getSection());
            }
            cv.put("name", beer.getName());
            cv.put("complexity", beer.getComplexity());
            cv.put("brewery_id", beer.getBreweryId());
            cv.put("character_id", beer.getCharacterId());
            cv.put("sub_character_id", beer.getSubCharacterId());
            cv.put("description", beer.getDescription());
            cv.put("abv", beer.getAbv());
            cv.put("untappd_id", beer.getUntappdId());
            // A Boolean in ContentValues is stored in SQLite as 1 or 0.
            cv.put("half_glass", beer.isHalfGlass());
            cv.put("stand_id", beer.getStandId());
            cv.put("dan_murphy_url", beer.getDanMurphyUrl());
            cv.put("type", beer.getType());
            ret_val = database.insertOrThrow("Beer", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for beer ID " + beer.getId());
        }
        return ret_val;
    }
    /**
     * Returns the new row id, or 0 when a brewery with this _id is already stored. Errors other
     * than a key conflict are not caught.
     */
    public long insertBrewery(BreweryEntity brewery) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", brewery.getId());
            cv.put("name", brewery.getName());
            cv.put("region", brewery.getRegion());
            cv.put("website", brewery.getWebsite());
            cv.put("description", brewery.getDescription());
            ret_val = database.insertOrThrow("Brewery", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for brewery ID " + brewery.getId());
        }
        return ret_val;
    }

    /**
     * Inserts one session into Event, keyed by a text _id. A duplicate returns 0, and any other
     * failure is logged and returns -1.
     */
    public long insertEvent(SessionEntity event) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", event.getId());
            cv.put("title", event.getTitle());
            cv.put("description", event.getDescription());
            cv.put("track", event.getTrack());
            cv.put("track_name", event.getTrackName());
            cv.put("stand_id", event.getStandId());
            cv.put("venue", event.getVenue());
            // The entity's timestamp is in seconds and is stored in milliseconds, the unit that
            // fetchEventFavourites divides back out. For example, a timestamp of 1200 is stored as
            // 1200000.
            cv.put("start_date_time", event.getTimestamp() * 1000L);
            ret_val = database.insertOrThrow("Event", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for event ID " + event.getId());
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting event ID " + event.getId() + ": " + e.getMessage());
        }
        return ret_val;
    }

    /**
     * Places a beer in a festival. The key is (festival_id, beer_id), so a beer can appear in
     * several festivals, each with its own number, token price, scratched flag and sold-out flag,
     * but only once in each festival. The beer queries read these per-festival values as BEER_NUM,
     * BEER_NUM_TOKENS, BEER_SCRATCHED and BEER_SOLD_OUT.
     */
    public long insertFestivalDrinksLookup(BeerTokenEntity festivalDrinksLookup) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("festival_id", festivalDrinksLookup.getFestivalId());
            cv.put("beer_id", festivalDrinksLookup.getBeerId());
            cv.put("beer_num", festivalDrinksLookup.getBeerNum());
            cv.put("num_tokens", festivalDrinksLookup.getNumTokens());
            cv.put("beer_scratched", festivalDrinksLookup.isBeerScratched());
            cv.put("beer_sold_out", festivalDrinksLookup.isBeerSoldOut());
            ret_val = database.insertOrThrow("Festival_Drinks_Lookup", null, cv);
       } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival ID " + festivalDrinksLookup.getFestivalId() + ", beer ID " + festivalDrinksLookup.getBeerId());
        }
        return ret_val;
    }

    /**
     * Fields are renamed on the way in: the entity's name goes to city, its address to Venue and
     * its updatedAt to Year. onCreate uses this method to seed festivals 0, 1 and 2. A repeated id
     * returns 0.
     */
    public long insertFestival(LocationEntity festival) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", festival.getId());
            cv.put("city", festival.getName());
            cv.put("Venue", festival.getAddress());
            cv.put("Latitude", festival.getLatitude());
            cv.put("Longitude", festival.getLongitude());
            cv.put("Year", festival.getUpdatedAt());
            ret_val = database.insertOrThrow("Festival", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival ID " + festival.getId());
        }
        return ret_val;
    }

    /**
     * Links an event session to a festival. The key includes start_date_time, so one event can be
     * linked to the same festival several times at different start times. Unlike insertEvent, this
     * stores the start time exactly as the entity gives it, with no scaling.
     */
    public long insertFestivalEventLookup(EventEntity festivalEventLookup) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("festival_id", festivalEventLookup.getFestivalId());
            cv.put("event_id", festivalEventLookup.getEventId());
            cv.put("session_num", festivalEventLookup.getSessionNum());
            cv.put("start_date_time", festivalEventLookup.getStartDateTime());
            cv.put("stand_id", festivalEventLookup.getStandId());
            ret_val = database.insertOrThrow("Festival_Event_Lookup", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival ID " + festivalEventLookup.getFestivalId() + ", event ID " + festivalEventLookup.getEventId());
        }
        return ret_val;
    }

    /**
     * Links a paddle to a festival. fetchPaddles returns only paddles that have such a link, and
     * deleteFestivalPaddleLookup removes it again.
     */
    public long insertFestivalPaddleLookup(PaddleEntity festivalPaddleLookup) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("festival_id", festivalPaddleLookup.getFestivalId());
            cv.put("paddle_id", festivalPaddleLookup.getPaddleId());
            ret_val = database.insertOrThrow("Festival_Paddle_Lookup", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival ID " + festivalPaddleLookup.getFestivalId() + ", paddle ID " + festivalPaddleLookup.getPaddleId());
        }
        return ret_val;
    }

    /**
     * Links a stand to a festival. fetchFestivalStands inner-joins on this pair, so a stand with
     * no link to a festival is not listed for it. num_tokens is not set here and keeps its default
     * of 0.
     */
    public long insertFestivalStandLookup(StandTokenEntity festivalStandLookup) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("festival_id", festivalStandLookup.getFestivalId());
            cv.put("stand_id", festivalStandLookup.getStandId());
            ret_val = database.insertOrThrow("Festival_Stand_Lookup", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival ID " + festivalStandLookup.getFestivalId() + ", stand ID " + festivalStandLookup.getStandId());
        }
        return ret_val;
    }

    /**
     * Adds a food row, then its food-term links. The loop runs whatever happened to the Food
     * insert, so links are still attempted for a food that was already present.
     */
    public long insertFood(FoodEntity food) {
        long ret_val;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", food.getId());
            cv.put("name", food.getName());
            cv.put("num_tokens", food.getNumTokens());
            cv.put("vendor_name", food.getVendorName());
            cv.put("dietary", food.getDietary());
            cv.put("venue", food.getVenue());
            cv.put("description", food.getDescription());
            ret_val = database.insertOrThrow("Food", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for food ID " + food.getId());
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting food ID " + food.getId() + ": " + e.getMessage());
        }
        // The result of insertFoodTermLookup is not kept. ret_val changes here only if that call
        // throws, so the method's return value normally reflects the Food insert alone.
        for (int foodTermID : food.getFoodTermIds()) {
            try {
                insertFoodTermLookup(food.getId(), foodTermID);
            } catch (SQLiteConstraintException e) {
                ret_val = 0;
                Log.w(TAG, "Duplicate row for food ID " + food.getId() + "'s type " + foodTermID);
            } catch (Exception e) {
                ret_val = -1;
                Log.e(TAG, "Uncaught exception when inserting food ID " + food.getId() + "'s type " + foodTermID + ": " + e.getMessage());
            }
        }
        return ret_val;
    }

    /**
     * Food terms are the vocabulary that Taxonomy maps beer characters onto and that
     * Food_Term_Lookup uses to tag foods. A repeated _id returns 0.
     */
    public long insertFoodTerm(FoodTermEntity term) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", term.getId());
            cv.put("name", term.getName());
            ret_val = database.insertOrThrow("Food_Term", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for food term ID " + term.getId());
        }
        return ret_val;
    }

    /**
     * Stand._id is a text column, so the id is stored as text, and updateStand quotes it in its
     * WHERE clause to match. origin and venue are not written here and stay null until updateStand
     * sets them.
     */
    public long insertStand(StandEntity stand) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", stand.getId());
            cv.put("name", stand.getName());
            cv.put("description", stand.getDescription());
            cv.put("num", stand.getNum());
            ret_val = database.insertOrThrow("Stand", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for stand ID " + stand.getId());
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting stand ID " + stand.getId() + ": " + e.getMessage());
        }
        return ret_val;
    }

    /**
     * Style rows are joined to beers by name rather than by id (see fetchBeerDetails). Style.name
     * must therefore equal Beer.style exactly, case included, for the description to show.
     */
    public long insertStyle(StyleEntity style) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("_id", style.getId());
            cv.put("name", style.getName());
            cv.put("description", style.getDescription());
            ret_val = database.insertOrThrow("Style", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for style ID " + style.getId());
        }
        return ret_val;
    }

    /**
     * Maps a beer character to a food term. fetchFoodMatches follows this mapping from a character
     * to its foods, and fetchFoodTermBeers follows it from a food to its beers. No _id is put, so
     * SQLite assigns the table's integer primary key, and the entity's id appears only in the log
     * messages.
     */
    public long insertTaxonomy(TaxonomyEntity taxonomy) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("beer_character_id", taxonomy.getBeerCharacterId());
            cv.put("food_match_Id", taxonomy.getFoodMatchId());
            ret_val = database.insertOrThrow("Taxonomy", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for taxonomy ID " + taxonomy.getId());
        } catch (Exception e) {
            ret_val = -1;
            Log.e(TAG, "Uncaught exception when inserting taxonomy character ID " + taxonomy.getId() + ": " + e.getMessage());
        }
        return ret_val;
    }

    /**
     * Returns favourited, non-deleted events whose start time, read as UTC, is not before
     * CURRENT_TIMESTAMP, soonest first. The log branch runs only if query returned null, not when
     * nothing matched.
     */
    public Cursor fetchEventFavourites() {
        // start_date_time holds milliseconds, so dividing by 1000 gives the seconds that
        // 'unixepoch' expects. Both sides are then UTC text in the form YYYY-MM-DD HH:MM:SS and
        // are compared as strings. A stored 1200000, for instance, becomes 1200 seconds before the
        // comparison. flag_favourite = 1 matches what setEventFavourite writes for true.
        Cursor cursor = getReadableDatabase().query("Event", SessionEntity.PROJECTION_BRIEF,
                "flag_favourite = 1 and " +
                        " datetime(start_date_time / 1000, 'unixepoch') >= CURRENT_TIMESTAMP " +
                        "and deleted = 'N'", null, null, null,
                "start_date_time");
        // moveToFirst leaves the cursor on its first row so callers can read it at once. On an
        // empty result the move returns false but the cursor is still returned, so callers must
        // check the count or the move before reading.
        if (cursor != null) cursor.moveToFirst();
        else Log.e(TAG, "fetchEventFavourites - no favourites found");
        return cursor;
    }

    /**
     * Lists a festival's non-deleted sessions with their stand, soonest first and then by title.
     * The LEFT OUTER JOIN keeps events whose stand_id matches no Stand row, with STAND_NUM and
     * STAND_NAME null. The inner join to Festival_Event_Lookup drops events not linked to
     * festivalId. An event linked at several start times appears once per link, while the start
     * time shown always comes from Event.
     */
    public Cursor fetchFestivalEvents(long festivalId){
        // Tables are aliased in lower case but referenced as Event and Stand. SQLite matches these
        // names without regard to case, so the references resolve to the aliases.
        String qry = "SELECT " +
                "Event._id," +
                "Event.title as event_title," +
                "Event.track as event_track," +
                "Event.track_name as event_track_name," +
                "Stand.num as STAND_NUM," +
                "Stand.name as STAND_NAME," +
                "Event.start_date_time as event_start_date_time," +
                "Event.flag_favourite as event_favourite," +
                "Event.session_num as event_session_num," +
                "Event.description as event_description" +
                " FROM " +
                "Event event " +
                "LEFT OUTER JOIN Stand stand " +
                "ON Event.stand_id = Stand._id" +
                " INNER JOIN Festival_Event_Lookup festival_event_lookup " +
                "ON Festival_Event_Lookup.FESTIVAL_ID = " + festivalId +
                " AND Festival_Event_Lookup.event_id = event._id" +
                " WHERE " +
                "Event.deleted = 'N'" +
                " ORDER BY " +
                "Event.start_date_time," +
                "Event.title";
        Cursor cursor = getReadableDatabase().rawQuery(qry, null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Gathers everything one beer's detail view reads, for one festival. Festival_Drinks_Lookup is
     * an inner join, so a beer not placed in festivalId gives an empty cursor even when its Beer
     * row exists. Brewery, style and both character levels are outer joins, so any that are
     * missing come back null. Beer_Character is joined twice: once for the beer's own profile and
     * once, through its parent_id, for the parent profile.
     */
    public Cursor fetchBeerDetails(long beerId, long festivalId) {
        // Style is matched on Style.name = Beer.style, a text comparison, so a style name spelled
        // differently from the Beer row leaves STYLE_DESCRIPTION null.
        String qry = "SELECT " +
                "Beer._id," +
                "Beer.name as BEER_NAME," +
                "Brewery._id as BREWERY_ID," +
                "Brewery.name as brewery_name," +
                "Brewery.description as brewery_description," +
                "Brewery.website as brewery_website," +
                "Brewery.region as origin," +
                "Festival_Drinks_Lookup.beer_num as BEER_NUM," +
                "Beer.abv as BEER_ABV," +
                "Beer.half_glass as BEER_HALF_GLASS," +
                "Festival_Drinks_Lookup.BEER_SCRATCHED as BEER_SCRATCHED," +
                "Festival_Drinks_Lookup.num_tokens as BEER_NUM_TOKENS," +
                "Beer.style as BEER_STYLE," +
                "Beer.complexity as BEER_COMPLEXITY," +
                "Beer_Character._id as BEER_CHARACTER_ID," +
                "Beer_Character.name as BEER_FLAVOUR_PROFILE," +
                "Beer_Character.description as BEER_FLAVOUR_PROFILE_DESCRIPTION," +
                "Style.description as STYLE_DESCRIPTION," +
                "parent_beer_character._id as parent_id," +
                "parent_beer_character.name as parent_name," +
                "Beer.stand_id as BEER_STAND_ID," +
                "Beer.untappd_id as BEER_UNTAPPD_ID," +
                "Beer.description as BEER_DESCRIPTION," +
                "Beer.dan_murphy_url as BEER_DAN_MURPHY_URL," +
                "Beer.type as BEER_TYPE" +
                " FROM " +
                "Beer beer " +
                "LEFT OUTER JOIN Brewery brewery " +
                "ON  Beer.brewery_id = Brewery._id" +
                " INNER JOIN Festival_Drinks_Lookup festival_drinks_lookup " +
                "ON Festival_Drinks_Lookup.BEER_ID = beer._id" +
                " and Festival_Drinks_Lookup.FESTIVAL_ID = " + festivalId +
                " LEFT OUTER JOIN Style style " +
                "ON Style.name = beer.style" +
                " LEFT OUTER JOIN Beer_Character beer_character " +
                "ON Beer.character_id = Beer_Character._id" +
                " LEFT OUTER JOIN Beer_Character parent_beer_character " +
                "ON parent_beer_character._id = Beer_Character.parent_id" +
                " WHERE " +
                "Beer._id = " + beerId +
                " AND Beer.deleted = 'N'" +
                " ORDER BY Beer._id" +
                ", Beer.num";
        Cursor cursor = getReadableDatabase().rawQuery(qry, null);
        Log.d(TAG, "fetchBeerDetails SQL " + qry);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Fetches one non-deleted event with its stand. The id is bound as a ? argument, which matches
     * Event's text _id column. A missing stand leaves the stand columns null, and an unknown or
     * deleted id yields an empty cursor.
     */
    public Cursor fetchEventDetails(String eventId) {
        String qry = "SELECT " +
                "Event._id," +
                "Event.title as event_title," +
                "Stand._id as event_stand_id," +
                "Event.track as event_track," +
                "Event.track_name as event_track_name," +
                "Stand.num as STAND_NUM," +
                "Stand.name as STAND_NAME," +
                "Event.start_date_time as event_start_date_time," +
                "Event.description as event_description," +
                "Event.flag_favourite as event_favourite," +
                "Event.session_num as event_session_num" +
                " FROM Event Event" +
                " LEFT OUTER JOIN Stand Stand" +
                " ON Event.stand_id = Stand._id" +
                " WHERE Event._id = ?" +
                " AND Event.deleted = 'N'";
        Cursor cursor = getReadableDatabase().rawQuery(qry, new String[]{String.valueOf(eventId)});
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Builds the festival beer list. With unallocated false it returns every non-deleted beer that
     * is placed in festivalId and has a matching Brewery row. With unallocated true it keeps only
     * the beers whose stand_id is 0 and which are not scratched. Rows are sorted by section, type,
     * stand number (only when unallocated is false), beer number and name.
     */
    public Cursor fetchBeerList(boolean unallocated, long festivalId) {
        StringBuilder qry = new StringBuilder()
                .append("SELECT ")
                .append("beer._id,")
                .append("Beer.name as BEER_NAME,")
                .append("Beer.description as BEER_DESCRIPTION,")
                .append("Brewery._id as BREWERY_ID,")
                .append("Brewery.name as brewery_name,")
                .append("Brewery.region as origin,")
                .append("Festival_Drinks_Lookup.beer_num as BEER_NUM,")
                .append("Beer.").append((festivalId == 2) ? "section_akl" : "section").append(" as BEER_SECTION,")
                .append("Beer.abv as BEER_ABV,")
                .append("Festival_Drinks_Lookup.num_tokens as BEER_NUM_TOKENS,")
                .append("Beer.style as BEER_STYLE,")
                .append("Beer.complexity as BEER_COMPLEXITY,")
                .append("Beer_Character.name as BEER_FLAVOUR_PROFILE,")
                .append("Festival_Drinks_Lookup.BEER_SOLD_OUT as BEER_SOLD_OUT,")
                .append("Beer.user_rating as BEER_USER_RATING,")
                .append("Beer.stand_id as BEER_STAND_ID,")
                .append("Beer.type as BEER_TYPE,")
                .append("Beer.dan_murphy_url as BEER_DAN_MURPHY_URL,")
                .append("parent_beer_character._id as parent_id,")
                .append("parent_beer_character.name as parent_name,")
                .append("Stand._id as STAND_ID,")
                .append("Stand.num as STAND_NUM,")
                .append("Festival_Drinks_Lookup.BEER_SCRATCHED as BEER_SCRATCHED")
                .append(",Stand.name as STAND_NAME")
                .append(",Stand.num as STAND_NUM");
        // Brewery is an inner join here, unlike in fetchBeerDetails, so a beer whose brewery_id
        // matches no Brewery row is left out of the list.
        qry.append(" FROM ")
                .append("Beer beer")
                .append(" INNER JOIN Brewery brewery")
                .append(" ON Beer.brewery_id = Brewery._id")
                .append(" INNER JOIN Festival_Drinks_Lookup festival_drinks_lookup")
                .append(" ON ")
                .append("Festival_Drinks_Lookup.FESTIVAL_ID = ").append(festivalId)
                .append(" AND ")
                .append("Festival_Drinks_Lookup.BEER_ID = beer._id")
                .append(" LEFT OUTER JOIN Beer_Character beer_character")
                .append(" ON Beer.character_id = Beer_Character._id")
                .append(" LEFT OUTER JOIN Beer_Character parent_beer_character")
                .append(" ON parent_beer_character._id = Beer_Character.parent_id")
                .append(" LEFT OUTER JOIN Stand stand")
                .append(" ON Beer.stand_id = Stand._id")
                .append(" WHERE Beer.deleted = 'N'");
        // Both conditions are added together, so an unallocated beer must have stand_id 0 and
        // beer_scratched 0.
        if (unallocated) qry.append(" AND Beer.stand_id =  0 ").append(" AND Festival_Drinks_Lookup.BEER_SCRATCHED = 0");
        // The trailing space keeps the pieces apart. With unallocated false the clause reads ORDER
        // BY BEER_SECTION, Beer.type, Stand.num,Beer.num,Beer.name. With unallocated true,
        // Stand.num is dropped and it reads ORDER BY BEER_SECTION, Beer.type, Beer.num,Beer.name.
        qry.append(" ORDER BY BEER_SECTION, Beer.type, ");
        if (!unallocated) qry.append("Stand.num,");
        qry.append("Beer.num,")
                .append("Beer.name");
        Log.d(TAG, "fetchBeerList SQL:" + qry.toString());
        Cursor cursor = getReadableDatabase().rawQuery(qry.toString(), null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Writes the favourite flag as 1 or 0, the form fetchEventFavourites filters on. Returns true
     * when a row with this id was updated; an unknown id gives false.
     */
    public boolean setEventFavourite(String eventId, boolean favourite) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = " _id = ?";
        cv.put("flag_favourite", favourite);
        long rowsAffected = getWritableDatabase().update("Event", cv, whereClause, new String[]{String.valueOf(eventId)});
        ret_val = (rowsAffected > 0) ? true : false;
        return ret_val;
    }

    /**
     * Saves the user's rating, notes and tasting flags onto the Beer row itself. insertBeer never
     * writes these columns and updateBeer does not touch them, so an import leaves them alone.
     * Returns whether a row matched the id.
     */
    public boolean updateBeerUserNotes(BeerUserNotes beerUserNotes) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = " _id = " + beerUserNotes.getId();
        cv.put("user_rating", beerUserNotes.getRating());
        cv.put("user_notes", beerUserNotes.getNotes());
        // The getter numbers do not follow column order. isFlag10 to isFlag31 fill the alcohol
        // columns, the malt columns and the first five hop columns. isFlag01 to isFlag09 fill the
        // remaining hop columns, from Onion_garlic to other.
        cv.put("flag_alcohol_Not_detectable", beerUserNotes.isFlag10());
        cv.put("flag_alcohol_mild", beerUserNotes.isFlag11());
        cv.put("flag_alcohol_noticeable", beerUserNotes.isFlag12());
        cv.put("flag_alcohol_harsh", beerUserNotes.isFlag13());
        cv.put("flag_malt_Bread_flour", beerUserNotes.isFlag14());
        cv.put("flag_malt_grainy", beerUserNotes.isFlag15());
        cv.put("flag_malt_biscuit", beerUserNotes.isFlag16());
        cv.put("flag_malt_bready", beerUserNotes.isFlag17());
        cv.put("flag_malt_toast", beerUserNotes.isFlag18());
        cv.put("flag_malt_caramel", beerUserNotes.isFlag19());
        cv.put("flag_malt_pruny", beerUserNotes.isFlag20());
        cv.put("flag_malt_roast", beerUserNotes.isFlag21());
        cv.put("flag_malt_chocolate", beerUserNotes.isFlag22());
        cv.put("flag_malt_coffee", beerUserNotes.isFlag23());
        cv.put("flag_malt_smoky", beerUserNotes.isFlag24());
        cv.put("flag_malt_acrid", beerUserNotes.isFlag25());
        cv.put("flag_malt_other", beerUserNotes.isFlag26());
        cv.put("flag_hops_citrus", beerUserNotes.isFlag27());
        cv.put("flag_hops_fruity", beerUserNotes.isFlag28());
        cv.put("flag_hops_floral", beerUserNotes.isFlag29());
        cv.put("flag_hops_green", beerUserNotes.isFlag30());
        cv.put("flag_hops_herbal", beerUserNotes.isFlag31());
        cv.put("flag_hops_Onion_garlic", beerUserNotes.isFlag01());
        cv.put("flag_hops_pine", beerUserNotes.isFlag02());
        cv.put("flag_hops_resinous", beerUserNotes.isFlag03());
        cv.put("flag_hops_spruce", beerUserNotes.isFlag04());
        cv.put("flag_hops_sweaty", beerUserNotes.isFlag05());
        cv.put("flag_hops_spicy", beerUserNotes.isFlag06());
        cv.put("flag_hops_tropical", beerUserNotes.isFlag07());
        cv.put("flag_hops_woody", beerUserNotes.isFlag08());
        cv.put("flag_hops_other", beerUserNotes.isFlag09());
        long rowsAffected = getWritableDatabase().update("Beer", cv, whereClause, null);
        ret_val = (rowsAffected > 0) ? true : false;
        return ret_val;
    }

    /**
     * Marks a food's link to a festival as deleted or restores it, by writing 'Y' or 'N' to its
     * deleted column, but only when the entity carries a deleted value. Without that value there
     * is nothing to set: SQLiteDatabase.update rejects empty values with an exception, the catch
     * logs it, and the result stays false.
     */
    public boolean setFestivalFoodVendorDeleted(FestivalFoodEntity festivalFoodVendorLookup) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "festival_id = "
                + festivalFoodVendorLookup.getFestivalId() + " AND food_id"
                + " = " + festivalFoodVendorLookup.getFoodId();
        try {
            // This transaction pairs with endTransaction in finally. The update is committed only
            // if setTransactionSuccessful has run first; any exception before that point ends the
            // transaction with a rollback.
            getWritableDatabase().beginTransaction();
            if (festivalFoodVendorLookup.hasDeleted()) {
                cv.put("deleted", festivalFoodVendorLookup.isDeleted() ? "Y" : "N");
            }
            long rowsAffected = getWritableDatabase().update("Festival_Food_Vendor_Lookup", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update Festival ID " + festivalFoodVendorLookup.getFestivalId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Links a food to a festival, with deleted left at its default 'N'. The (FESTIVAL_ID, FOOD_ID)
     * key makes a repeated pair return 0. setFestivalFoodVendorDeleted later flips that flag for
     * the same pair.
     */
    public long insertFestivalFoodVendorLookup(FestivalFoodEntity festivalFoodVendorLookup) {
        long ret_val = -1;
        try {
            ContentValues cv = new ContentValues();
            cv.put("festival_id", festivalFoodVendorLookup.getFestivalId());
            cv.put("food_id", festivalFoodVendorLookup.getFoodId());
            ret_val = database.insertOrThrow("Festival_Food_Vendor_Lookup", null, cv);
        } catch (SQLiteConstraintException e) {
            ret_val = 0;
            Log.w(TAG, "Duplicate row for festival food lookup ID " + festivalFoodVendorLookup.getFestivalId() + "/" + festivalFoodVendorLookup.getFoodId());
        }
        return ret_val;
    }

    /**
     * Lists the non-deleted foods linked to festivalId. vendor_name is declared COLLATE NOCASE, so
     * ordering by it ignores letter case, and food names break ties.
     */
    public Cursor fetchFoodByFestival(long festivalId) {
        StringBuilder qry = new StringBuilder()
                .append("SELECT ")
                .append("Food._id,")
                .append("Food.name as FOOD_NAME,")
                .append("Food.flavour_profile as FOOD_FLAVOUR_PROFILE,")
                .append("Food.num_tokens as FOOD_NUM_TOKENS,")
                .append("Food.dietary as FOOD_DIETARY,")
                .append("Food.vendor_name as FOOD_VENDOR_NAME");
        qry.append(" FROM ")
                .append("Food")
                .append(" INNER JOIN ").append("Festival_Food_Vendor_Lookup").append(" ").append("FESTIVAL_FOOD_VENDOR_LOOKUP")
                .append(" ON ")
                .append("Festival_Food_Vendor_Lookup").append(".").append("FESTIVAL_ID").append(" = ").append(festivalId)
                .append(" AND ")
                .append("Festival_Food_Vendor_Lookup").append(".").append("FOOD_ID").append(" = ").append("food").append(".").append("_id")
                .append(" WHERE ").append("Food").append(".").append("deleted").append(" = 'N'");
        qry.append(" ORDER BY ").append("Food").append(".").append("vendor_name").append(",")
                .append("Food").append(".").append("name");
        Cursor cursor = getReadableDatabase().rawQuery(qry.toString(), null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Finds foods at festivalId that pair with one beer character. The path runs from the
     * character to Taxonomy, from Taxonomy to a food term, from the term to the foods tagged with
     * it, and then to the festival link. It is written as a comma join with the join conditions in
     * WHERE, which SQLite treats as inner joins. DISTINCT collapses repeats: a food tagged with
     * two terms that both map to the character would otherwise appear twice.
     */
    public Cursor fetchFoodMatches(long characterId, long festivalId) {
        StringBuilder qry = new StringBuilder()
                .append("SELECT ").append("DISTINCT ")
                .append("Food._id,")
                .append("Food.name AS FOOD_NAME,")
                .append("Food.num_tokens AS FOOD_NUM_TOKENS,")
                .append("Food.vendor_name AS FOOD_VENDOR_NAME");
        qry.append(" FROM ")
                .append("Beer_Character Beer_Character,")
                .append("Taxonomy Taxonomy,")
                .append("Food_Term Food_Term,")
                .append("Food_Term_Lookup Food_Term_Lookup,")
                .append("Festival_Food_Vendor_Lookup Festival_Food_Vendor_Lookup,")
                .append("Food Food");
        qry.append(" WHERE ")
                .append("Beer_Character._id = ").append(characterId)
                .append(" AND Taxonomy.beer_character_id = Beer_Character._id")
                .append(" AND Taxonomy.food_match_Id = Food_Term._id")
                .append(" AND Food_Term._id = Food_Term_Lookup.food_term_id")
                .append(" AND Food_Term_Lookup.food_id = Food._id")
                .append(" AND Taxonomy.deleted = 'N'")
                .append(" AND Food_Term.deleted = 'N'")
                .append(" AND Food.deleted = 'N'")
                .append(" AND Festival_Food_Vendor_Lookup.FESTIVAL_ID = ").append(festivalId)
                .append(" AND Festival_Food_Vendor_Lookup.FOOD_ID = food._id");
        qry.append(" ORDER BY Food.vendor_name,")
                .append("Food.name");
        Cursor cursor = getReadableDatabase().rawQuery(qry.toString(), null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Clears the sold-out flag on every beer in every festival at once, not for one festival.
     * Returns false when no row was marked sold out, which is not an error.
     */
    public boolean clearBeerSoldOut() {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        cv.put("beer_sold_out", 0);
        long rowsAffected = getWritableDatabase().update(
                "Festival_Drinks_Lookup", cv,
                "beer_sold_out = 1", null);
        ret_val = (rowsAffected > 0) ? true : false;
        return ret_val;
    }

    /**
     * Writes the position and all five beer slots of the paddle with this id unconditionally,
     * unlike the updates guarded by has* checks. There is no catch, so an exception ends the
     * transaction without a commit and then reaches the caller.
     */
    public boolean updatePaddle(Paddle paddle) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = " + paddle.getId();
        try {
            getWritableDatabase().beginTransaction();
            cv.put("position", paddle.getPosition());
            cv.put("beer_id_1", paddle.getBeerId1());
            cv.put("beer_id_2", paddle.getBeerId2());
            cv.put("beer_id_3", paddle.getBeerId3());
            cv.put("beer_id_4", paddle.getBeerId4());
            cv.put("beer_id_5", paddle.getBeerId5());
            long rowsAffected = getWritableDatabase().update("Paddle", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Partial update: each field is written only when the entity reports it as present, so absent
     * fields keep their stored values. The section follows the same festival split as insertBeer.
     * If no field is present the values are empty, update throws, and the catch returns false with
     * the transaction rolled back.
     */
    public boolean updateBeer(BeerEntity beer, int festivalID) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = " + beer.getId();
        try {
            getWritableDatabase().beginTransaction();
            if (beer.hasNum()) {
                cv.put("num", beer.getNum());
            }
            if (beer.hasStyle()) {
                cv.put("style", beer.getStyle());
            }
            if (beer.hasSection()) {
                if (festivalID == 2) {
                    cv.put("section_akl", beer.getSection());
                } else {
                    cv.put("section", beer.getSection());
                }
            }
            if (beer.hasName()) {
                cv.put("name", beer.getName());
            }
            if (beer.hasComplexity()) {
                cv.put("complexity", beer.getComplexity());
            }
            if (beer.hasBreweryId()) {
                cv.put("brewery_id", beer.getBreweryId());
            }
            if (beer.hasCharacterId()) {
                cv.put("character_id", beer.getCharacterId());
            }
            if (beer.hasSubCharacterId()) {
                cv.put("sub_character_id", beer.getSubCharacterId());
            }
            if (beer.hasDescription()) {
                cv.put("description", beer.getDescription());
            }
            if (beer.hasAbv()) {
                cv.put("abv", beer.getAbv());
            }
            if (beer.hasUntappdId()) {
                cv.put("untappd_id", beer.getUntappdId());
            }
            if (beer.hasHalfGlass()) {
                cv.put("half_glass", beer.isHalfGlass());
            }
            long rowsAffected = getWritableDatabase().update("Beer", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update Beer ID " + beer.getId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Follows the same pattern as updateBeer for the four brewery fields. Returns true only when a
     * row with this id matched.
     */
    public boolean updateBrewery(BreweryEntity brewery) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = " + brewery.getId();
        try {
            getWritableDatabase().beginTransaction();
            if (brewery.hasName()) {
                cv.put("name", brewery.getName());
            }
            if (brewery.hasRegion()) {
                cv.put("region", brewery.getRegion());
            }
            if (brewery.hasWebsite()) {
                cv.put("website", brewery.getWebsite());
            }
            if (brewery.hasDescription()) {
                cv.put("description", brewery.getDescription());
            }
            long rowsAffected = getWritableDatabase().update("Brewery", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update Brewery ID " + brewery.getId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Partial update of one event, matched by its bound text id. The timestamp is converted to
     * milliseconds exactly as in insertEvent, and only when the entity flags it as changed. There
     * is no catch, so failures, including an empty set of values, propagate after the transaction
     * ends without a commit.
     */
    public boolean updateEvent(SessionEntity event) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = ?";
        try {
            getWritableDatabase().beginTransaction();
            if (event.hasTitle()) {
                cv.put("title", event.getTitle());
            }
            if (event.hasDescription()) {
                cv.put("description", event.getDescription());
            }
            if (event.hasTrack()) {
                cv.put("track", event.getTrack());
            }
            if (event.hasTrackName()) {
                cv.put("track_name", event.getTrackName());
            }
            if (event.hasStandId()) {
                cv.put("stand_id", event.getStandId());
            }
            if (event.hasVenue()) {
                cv.put("venue", event.getVenue());
            }
            if (event.hasTimestampChanged()) {
                cv.put("start_date_time", event.getTimestamp() * 1000L);
            }
            long rowsAffected = getWritableDatabase().update("Event", cv, whereClause,
                    new String[]{String.valueOf(event.getId())});
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Updates one beer's per-festival row, found by the (festival_id, beer_id) pair, and copies
     * only the fields that are present. This is the method that changes a placed beer's number,
     * token price, scratched flag or sold-out flag.
     */
    public boolean updateFestivalDrinksLookup(BeerTokenEntity festivalDrinksLookup) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "festival_id = " + festivalDrinksLookup.getFestivalId() + " AND beer_id = " + festivalDrinksLookup.getBeerId();
        try {
            getWritableDatabase().beginTransaction();
            if (festivalDrinksLookup.hasBeerNum()) {
                cv.put("beer_num", festivalDrinksLookup.getBeerNum());
            }
            if (festivalDrinksLookup.hasBeerScratched()) {
                cv.put("beer_scratched", festivalDrinksLookup.isBeerScratched());
            }
            if (festivalDrinksLookup.hasBeerSoldOut()) {
                cv.put("beer_sold_out", festivalDrinksLookup.isBeerSoldOut());
            }
            if (festivalDrinksLookup.hasNumTokens()) {
                cv.put("num_tokens", festivalDrinksLookup.getNumTokens());
            }
            long rowsAffected = getWritableDatabase().update("Festival_Drinks_Lookup", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update Festival ID " + festivalDrinksLookup.getFestivalId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Deletes the festival link row outright. The Paddle row itself stays, and deletePaddle
     * removes it separately. Returns false when no link matched.
     */
    public boolean deleteFestivalPaddleLookup(PaddleEntity festivalPaddleLookup) {
        boolean ret_val = false;
        String whereClause = "festival_id = "
                + festivalPaddleLookup.getFestivalId() + " AND paddle_id"
                + " = " + festivalPaddleLookup.getPaddleId();
        try {
            getWritableDatabase().beginTransaction();
            long rowsAffected = getWritableDatabase().delete("Festival_Paddle_Lookup", whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }
    /**
     * Only one optional field is copied. An entity without a stand number therefore produces empty
     * values, update throws, and the catch logs the error and returns false.
     */
    public boolean updateFestivalStandLookup(StandTokenEntity festivalStandLookup) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "festival_id = " + festivalStandLookup.getFestivalId() + " AND stand_id = " + festivalStandLookup.getStandId();
        try {
            getWritableDatabase().beginTransaction();
            if (festivalStandLookup.hasStandNum()) {
                cv.put("stand_num", festivalStandLookup.getStandNum());
            }
            long rowsAffected = getWritableDatabase().update("Festival_Stand_Lookup", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update Festival ID " + festivalStandLookup.getFestivalId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Each loop pass updates the lookup row of this food and that term. ret_val reflects the last
     * update run: with term ids it is the last Food_Term_Lookup update, and with none it is the
     * Food update.
     */
    public boolean updateFood(FoodEntity food) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = " + food.getId();
        try {
            getWritableDatabase().beginTransaction();
            // Unlike the other updates, every Food field is written unconditionally.
            cv.put("name", food.getName());
            cv.put("num_tokens", food.getNumTokens());
            cv.put("vendor_name", food.getVendorName());
            cv.put("dietary", food.getDietary());
            cv.put("venue", food.getVenue());
            cv.put("description", food.getDescription());
            long rowsAffected = getWritableDatabase().update("Food", cv, whereClause, null);
            ContentValues cvTypeOfFoodForFood = new ContentValues();
            // Each pass matches the row whose food_term_id already equals foodTermID and sets it
            // to that same value, so it only tests whether the link exists; terms not yet linked
            // are not added. For term ids 3 and 7 where only 3 is linked, the last update matches
            // nothing and the method returns false even though Food was updated. put replaces the
            // earlier value for the key, so one ContentValues serves every pass.
            for (int foodTermID : food.getFoodTermIds()) {
                whereClause = "food_id = "
                        + food.getId() + " AND food_term_id = " + foodTermID;
                cvTypeOfFoodForFood.put(
                        "food_term_id", foodTermID);
                rowsAffected = getWritableDatabase().update(
                        "Food_Term_Lookup", cvTypeOfFoodForFood,
                        whereClause, null);
            }
            ret_val = (rowsAffected > 0);
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * The id is wrapped in quotes because Stand._id is a text column. origin and venue can be set
     * here even though insertStand never writes them. A failure, including an entity with no
     * present field, is logged and returns false.
     */
    public boolean updateStand(StandEntity stand) {
        boolean ret_val = false;
        ContentValues cv = new ContentValues();
        String whereClause = "_id = '" + stand.getId() + "'";
        try {
            getWritableDatabase().beginTransaction();
            if (stand.hasName()) {
                cv.put("name", stand.getName());
            }
            if (stand.hasDescription()) {
                cv.put("description", stand.getDescription());
            }
            if (stand.hasNum()) {
                cv.put("num", stand.getNum());
            }
            if (stand.hasOrigin()) {
                cv.put("origin", stand.getOrigin());
            }
            if (stand.hasVenue()) {
                cv.put("venue", stand.getVenue());
            }
            long rowsAffected = getWritableDatabase().update("Stand", cv, whereClause, null);
            ret_val = (rowsAffected > 0) ? true : false;
            getWritableDatabase().setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "Failed to update stand " + stand.getId() + ": " + e.getMessage());
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * Reads one non-deleted food by id. An unknown or deleted id yields an empty cursor.
     */
    public Cursor fetchFood(long foodId) {
        StringBuilder qry = new StringBuilder()
                .append("SELECT ")
                .append("Food._id,")
                .append("Food.name as FOOD_NAME,")
                .append("Food.flavour_profile as FOOD_FLAVOUR_PROFILE,")
                .append("Food.num_tokens as FOOD_NUM_TOKENS,")
                .append("Food.description as FOOD_DESCRIPTION,")
                .append("Food.vendor_name as FOOD_VENDOR_NAME,")
                .append("Food.dietary as FOOD_DIETARY");
        qry.append(" FROM Food food ")
                .append(" WHERE Food._id = ").append(foodId)
                .append(" AND Food.deleted = 'N'");
        Cursor cursor = getReadableDatabase().rawQuery(qry.toString(), null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Works in the reverse direction from fetchFoodMatches. The path runs from one food's terms
     * through Taxonomy to the beer characters they pair with, and then to the beers of those
     * characters placed in festivalID. The food must also be linked to festivalID, or the
     * Festival_Food_Vendor_Lookup join leaves no rows. DISTINCT removes repeats when several of
     * the food's terms lead to the same beer.
     */
    public Cursor fetchFoodTermBeers(long foodId, long festivalID) {
        StringBuilder qry = new StringBuilder()
                .append("SELECT ").append("DISTINCT ")
                .append("Beer._id,")
                .append("Beer.name AS BEER_NAME,")
                .append("Festival_Drinks_Lookup.beer_num as BEER_NUM,")
                .append("Brewery.name AS brewery_name,")
                .append("Stand._id AS STAND_ID,")
                .append("Beer.type as BEER_TYPE,")
                .append("Beer.").append(((festivalID == 2) ? "section_akl" : "section")).append(" as BEER_SECTION,")
                .append("Beer_Character.name as BEER_FLAVOUR_PROFILE,")
                .append("Festival_Drinks_Lookup.beer_sold_out as beer_sold_out,")
                .append("Stand.name as STAND_NAME,")
                .append("Stand.num AS STAND_NUM");
        qry.append(" FROM ")
                .append("Food_Term_Lookup Food_Term_Lookup")
                .append(" INNER JOIN Taxonomy Taxonomy")
                .append(" ON Taxonomy.food_match_Id")
                .append(" = Food_Term_Lookup.food_term_id")
                .append(" INNER JOIN Beer Beer")
                .append(" ON Beer.character_id")
                .append(" = Taxonomy.beer_character_id")
                .append(" INNER JOIN Festival_Drinks_Lookup festival_drinks_lookup")
                .append(" ON Festival_Drinks_Lookup.BEER_ID")
                .append(" = beer._id")
                .append(" AND ")
                .append("Festival_Drinks_Lookup.festival_id = ").append(festivalID)
                .append(" INNER JOIN Beer_Character Beer_Character")
                .append(" ON Beer_Character._id")
                .append(" = Taxonomy.beer_character_id")
                .append(" INNER JOIN Brewery Brewery")
                .append(" ON Brewery._id")
                .append(" = Beer.brewery_id")
                .append(" LEFT OUTER JOIN Stand Stand")
                .append(" ON Stand._id")
                .append(" = Beer.stand_id")
                .append(" INNER JOIN Festival_Food_Vendor_Lookup FESTIVAL_FOOD_VENDOR_LOOKUP")
                .append(" ON Festival_Food_Vendor_Lookup.FESTIVAL_ID = ").append(festivalID)
                .append(" AND Festival_Food_Vendor_Lookup.FOOD_ID")
                .append(" = Food_Term_Lookup.food_id");
        qry.append(" WHERE ")
                .append("Food_Term_Lookup.food_id = ").append(foodId)
                .append(" AND Beer.deleted = 'N'")
                .append(" AND Brewery.deleted = 'N'")
                .append(" AND Taxonomy.deleted = 'N'")
                .append(" AND Food_Term_Lookup.deleted = 'N'")
                .append(" AND ((Beer.num < ").append(999)
                .append(" AND Stand.deleted = 'N') OR Stand.num IS NULL) ").append(" ORDER BY Brewery.name");
        Cursor cursor = getReadableDatabase().rawQuery(qry.toString(), null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns one row per stand and beer for festivalId, sorted by stand name, so a stand with
     * three beers gives three rows. The inner join to Festival_Drinks_Lookup compares against
     * beer._id, which is null for a stand with no beers, so such stands drop out despite the outer
     * joins. The token column comes from Festival_Stand_Lookup, not from the beer's own festival
     * row.
     */
    public Cursor fetchFestivalStands(long festivalId){
        String qry = "SELECT " +
                "Stand._id," +
                "Stand.num as STAND_NUM," +
                "Stand.name as STAND_NAME," +
                "Stand.origin as STAND_ORIGIN," +
                "Stand.description as STAND_DESCRIPTION," +
                "Beer._id as BEER_ID," +
                "Beer.name as BEER_NAME," +
                "Brewery.name as brewery_name," +
                "Beer.abv as BEER_ABV," +
                "Festival_Stand_Lookup.num_tokens as BEER_NUM_TOKENS," +
                "Beer.style as BEER_STYLE," +
                "Beer.complexity as BEER_COMPLEXITY," +
                "Beer_Character.name as BEER_FLAVOUR_PROFILE" +
                " FROM " +
                "Stand stand " +
                "LEFT OUTER JOIN Beer beer " +
                "ON Beer.stand_id = Stand._id" +
                " LEFT OUTER JOIN Beer_Character beer_character " +
                "ON Beer.character_id = Beer_Character._id" +
                " LEFT OUTER JOIN Brewery brewery " +
                "ON Brewery._id = Beer.brewery_id" +
                " INNER JOIN Festival_Drinks_Lookup festival_drinks_lookup " +
                "ON Festival_Drinks_Lookup.FESTIVAL_ID = " + festivalId +
                " AND Festival_Drinks_Lookup.BEER_ID = beer._id" +
                " INNER JOIN Festival_Stand_Lookup festival_stand_lookup " +
                "ON Festival_Stand_Lookup.festival_id = " + festivalId + " AND Festival_Stand_Lookup.stand_id = stand._id" +
                " WHERE Stand.deleted = 'N'" +
                " ORDER BY Stand.name";
        Cursor cursor = getReadableDatabase().rawQuery(qry, null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Reads the raw Beer row through BeerEntity.PROJECTION. Unlike fetchBeerDetails, it has no
     * festival join and no deleted filter.
     */
    public Cursor fetchBeer(long beer_id) {
        Cursor cursor = getReadableDatabase().query("Beer", BeerEntity.PROJECTION,
                " _id = " + beer_id, null, null, null, null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Lists the paddles linked to festivalID, ordered by position. Each of the five slots gets its
     * own outer join to Beer, which yields that slot's id, number and type. A slot whose id is
     * null or matches no beer gives nulls for that slot while the paddle row stays. Numbers come
     * from Beer.num, not from the festival's beer_num.
     */
    public Cursor fetchPaddles(long festivalID) {
        String qry = "SELECT " +
                "PADDLE._id," +
                "Paddle.position as paddle_position," +
                "Paddle.section as paddle_section," +
                "beer1._id as beer_id_1," +
                "beer1.num as beer_num_1," +
                "beer1.type as beer_type_1," +
                "beer2._id as beer_id_2," +
                "beer2.num as beer_num_2," +
                "beer2.type as beer_type_2," +
                "beer3._id as beer_id_3," +
                "beer3.num as beer_num_3," +
                "beer3.type as beer_type_3," +
                "beer4._id as beer_id_4," +
                "beer4.num as beer_num_4," +
                "beer4.type as beer_type_4," +
                "beer5._id as beer_id_5," +
                "beer5.num as beer_num_5," +
                "beer5.type as beer_type_5" +
                " FROM " +
                "Paddle paddle " +
                " INNER JOIN Festival_Paddle_Lookup Festival_Paddle_Lookup" +
                " ON Paddle._id = Festival_Paddle_Lookup.paddle_id" +
                " LEFT OUTER JOIN Beer beer1 ON Paddle.beer_id_1 = beer1._id" +
                " LEFT OUTER JOIN Beer beer2 ON Paddle.beer_id_2 = beer2._id" +
                " LEFT OUTER JOIN Beer beer3 ON Paddle.beer_id_3 = beer3._id" +
                " LEFT OUTER JOIN Beer beer4 ON Paddle.beer_id_4 = beer4._id" +
                " LEFT OUTER JOIN Beer beer5 ON Paddle.beer_id_5 = beer5._id" +
                " WHERE Festival_Paddle_Lookup.festival_id = " + festivalID +
                " ORDER BY Paddle.position";
        Cursor cursor = getReadableDatabase().rawQuery(qry, null);
        if (cursor != null) cursor.moveToFirst();
        return cursor;
    }

    /**
     * Removes the Paddle row only. Any Festival_Paddle_Lookup row for it remains, but fetchPaddles
     * no longer shows it because that query inner-joins Paddle. Exceptions propagate after the
     * transaction ends without a commit.
     */
    public boolean deletePaddle(long paddleId) {
        String whereClause = "_id = " + paddleId;
        boolean ret_val = false;
        try {
            getWritableDatabase().beginTransaction();
            long rowsAffected = getWritableDatabase().delete("Paddle", whereClause, null);
            ret_val = (rowsAffected > 0);
            getWritableDatabase().setTransactionSuccessful();
        } finally {
            getWritableDatabase().endTransaction();
        }
        return ret_val;
    }

    /**
     * SQLiteOpenHelper calls this only when GABS.db has no schema yet, inside its own transaction,
     * during the open that the constructor starts. It creates every table with its key and
     * defaults, then seeds three festivals and a placeholder beer character through the normal
     * insert methods.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The insert methods used at the end write through the database field. The constructor has
        // not assigned that field yet, because its getWritableDatabase call is still running, so
        // setting it here hands them this connection.
        database = db;
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival(_id integer ,city text ,Venue text ,Year integer ,Latitude real ,Longitude real ,deleted text  DEFAULT \"N\",PRIMARY KEY  (_id));");
        // The (festival_id, beer_id) key is what turns a second placement of the same beer in one
        // festival into the duplicate that insertFestivalDrinksLookup reports as 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Drinks_Lookup(festival_id integer ,beer_id integer ,beer_num integer ,beer_scratched integer ,beer_sold_out integer ,num_tokens real  DEFAULT 0,deleted text  DEFAULT \"N\",PRIMARY KEY  (festival_id, beer_id));");
        db.execSQL("CREATE TABLE IF NOT EXISTS Brewery(_id integer ,name text ,region text ,description text ,website text ,deleted text  DEFAULT \"N\",PRIMARY KEY  (_id));");
        db.execSQL("CREATE UNIQUE INDEX  brewery_id_index ON Brewery (_id)");
        // Beer holds both the imported columns and the user's notes, rating and flags. Its
        // defaults matter to the queries. num and both section columns start at 999, which
        // fetchFoodTermBeers's num < 999 test rejects. stand_id starts at 0, the value
        // fetchBeerList treats as unallocated.
        db.execSQL("CREATE TABLE IF NOT EXISTS Beer(_id integer ,stand_id text  DEFAULT 0,num integer  DEFAULT 999,name text  DEFAULT \"\",brewery_id integer  DEFAULT 0,section integer  DEFAULT 999,section_akl integer  DEFAULT 999,style text  DEFAULT \"\",abv real  DEFAULT 0.0,description text  DEFAULT \"\",complexity integer  DEFAULT 0,character_id integer  DEFAULT 0,sub_character_id integer  DEFAULT 0,untappd_id integer  DEFAULT 0,user_rating real  DEFAULT 0.0,user_notes text  DEFAULT \"\",dan_murphy_url text  DEFAULT \"\",type text  DEFAULT \"\",deleted text  DEFAULT \"N\",half_glass integer ,flag_alcohol_Not_detectable text  DEFAULT \"N\",flag_alcohol_mild text  DEFAULT \"N\",flag_alcohol_noticeable text  DEFAULT \"N\",flag_alcohol_harsh text  DEFAULT \"N\",flag_malt_Bread_flour text  DEFAULT \"N\",flag_malt_grainy text  DEFAULT \"N\",flag_malt_biscuit text  DEFAULT \"N\",flag_malt_bready text  DEFAULT \"N\",flag_malt_toast text  DEFAULT \"N\",flag_malt_caramel text  DEFAULT \"N\",flag_malt_pruny text  DEFAULT \"N\",flag_malt_roast text  DEFAULT \"N\",flag_malt_chocolate text  DEFAULT \"N\",flag_malt_coffee text  DEFAULT \"N\",flag_malt_smoky text  DEFAULT \"N\",flag_malt_acrid text  DEFAULT \"N\",flag_malt_other text  DEFAULT \"N\",flag_hops_citrus text  DEFAULT \"N\",flag_hops_fruity text  DEFAULT \"N\",flag_hops_floral text  DEFAULT \"N\",flag_hops_green text  DEFAULT \"N\",flag_hops_herbal text  DEFAULT \"N\",flag_hops_Onion_garlic text  DEFAULT \"N\",flag_hops_pine text  DEFAULT \"N\",flag_hops_resinous text  DEFAULT \"N\",flag_hops_spruce text  DEFAULT \"N\",flag_hops_sweaty text  DEFAULT \"N\",flag_hops_spicy text  DEFAULT \"N\",flag_hops_tropical text  DEFAULT \"N\",flag_hops_woody text  DEFAULT \"N\",flag_hops_other text  DEFAULT \"N\",PRIMARY KEY  (_id),FOREIGN KEY (character_id) REFERENCES Beer_Character(_id)FOREIGN KEY (brewery_id) REFERENCES Brewery(_id)); ");
        db.execSQL("CREATE UNIQUE INDEX  beer_id_index ON Beer (_id, stand_id);");
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Drinks_Lookup(festival_id integer ,beer_id integer ,beer_num integer ,beer_scratched integer ,beer_sold_out integer ,num_tokens real  DEFAULT 0,deleted text  DEFAULT \"N\",PRIMARY KEY  (festival_id, beer_id));");
        db.execSQL("CREATE TABLE IF NOT EXISTS Beer_Character(_id integer ,name text ,deleted text  DEFAULT \"N\",description text ,parent_id integer ,PRIMARY KEY  (_id));");
        db.execSQL("CREATE UNIQUE INDEX  beer_character_id_index ON Beer_Character (_id)");
        // Event ids are text, and start_date_time holds milliseconds, as written by insertEvent
        // and updateEvent.
        db.execSQL("CREATE TABLE IF NOT EXISTS  Event(_id text ,session_num integer  DEFAULT 0,start_date_time integer  DEFAULT \"\",title text  DEFAULT \"\",description text  DEFAULT \"\",venue text ,track integer  DEFAULT 0,track_name text  DEFAULT \"\",flag_favourite integer  DEFAULT 0,deleted text  DEFAULT \"N\",stand_id text  DEFAULT 0,PRIMARY KEY  (_id));");
        db.execSQL("CREATE UNIQUE INDEX  event_id_index ON Event (_id)");
        // start_date_time is part of this key, so one event can be linked to a festival more than
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Event_Lookup(festival_id integer ,event_id text ,stand_id integer ,session_num integer  DEFAULT 0,start_date_time integer  DEFAULT \"\",flag_favourite integer  DEFAULT 0,deleted text  DEFAULT \"N\",PRIMARY KEY  (festival_id, event_id, start_date_time));");
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Food_Vendor_Lookup(FESTIVAL_ID integer ,FOOD_ID integer ,deleted text  DEFAULT \"N\",PRIMARY KEY  (FESTIVAL_ID, FOOD_ID));");
        // vendor_name uses COLLATE NOCASE, so comparisons on it and the ORDER BY in the food
        // queries ignore case.
        db.execSQL("CREATE TABLE IF NOT EXISTS Food(_id integer ,name text ,description text  DEFAULT \"\",num_tokens integer  DEFAULT 0,vendor_name text  COLLATE NOCASE DEFAULT \"\",venue integer ,flavour_profile integer  DEFAULT 0,dietary text  DEFAULT \"\",deleted text  DEFAULT \"N\",food_vendor_id integer  DEFAULT 0,PRIMARY KEY  (_id)FOREIGN KEY(food_vendor_id) REFERENCES Food_Vendor(_id)); ");
        db.execSQL("CREATE UNIQUE INDEX  food_id_index ON Food (_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Food_Term(_id integer ,name text ,deleted text  DEFAULT \"N\",PRIMARY KEY  (_id));");
        db.execSQL("CREATE UNIQUE INDEX  food_term_id_index ON Food_Term (_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Food_Term_Lookup(FOOD_ID integer ,FOOD_TERM_ID integer ,deleted text  DEFAULT \"N\",PRIMARY KEY  (FOOD_ID, FOOD_TERM_ID));");
        // AUTOINCREMENT gives each new paddle an id higher than any used before in this table, and
        // insertPaddle returns that id.
        db.execSQL("CREATE TABLE IF NOT EXISTS Paddle(_id integer PRIMARY KEY AUTOINCREMENT,position integer ,section integer ,beer_id_1 integer ,beer_id_2 integer ,beer_id_3 integer ,beer_id_4 integer ,beer_id_5 integer ,FOREIGN KEY (beer_id_1) REFERENCES Beer(_id)FOREIGN KEY (beer_id_2) REFERENCES Beer(_id)FOREIGN KEY (beer_id_3) REFERENCES Beer(_id)FOREIGN KEY (beer_id_4) REFERENCES Beer(_id)FOREIGN KEY (beer_id_5) REFERENCES Beer(_id)); ");
        db.execSQL("CREATE UNIQUE INDEX  paddle_id_index ON Paddle (_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Paddle_Lookup(FESTIVAL_ID integer ,paddle_id integer ,PRIMARY KEY  (FESTIVAL_ID, paddle_id));");
        // Stand._id is text, which is why updateStand quotes the id in its WHERE clause.
        db.execSQL("CREATE TABLE IF NOT EXISTS Stand(_id text ,name text ,origin text ,venue text ,description text ,deleted text  DEFAULT \"N\",num integer ,PRIMARY KEY  (_id));");
        db.execSQL("CREATE UNIQUE INDEX  stand_id_index ON Stand (_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Festival_Stand_Lookup(FESTIVAL_ID integer ,STAND_ID integer ,num_tokens integer  DEFAULT 0,deleted text  DEFAULT \"N\",PRIMARY KEY  (FESTIVAL_ID, STAND_ID));");
        // Taxonomy is the many-to-many bridge between Beer_Character and Food_Term that both
        // pairing queries walk.
        db.execSQL("CREATE TABLE IF NOT EXISTS Taxonomy(_id integer ,beer_character_id integer ,food_match_Id integer ,deleted text  DEFAULT \"N\",PRIMARY KEY  (_id),FOREIGN KEY (beer_character_id) REFERENCES Beer_Character(_id),FOREIGN KEY (food_match_Id) REFERENCES Food_Term(_id)); ");
        db.execSQL("CREATE UNIQUE INDEX  taxonomy_id_index ON Taxonomy (_id)");
        db.execSQL("CREATE TABLE IF NOT EXISTS Style(_id integer ,name text ,description text ,deleted text  DEFAULT \"N\",PRIMARY KEY  (_id)); ");
        db.execSQL("CREATE UNIQUE INDEX  style_id_index ON Style (_id)");
        // Seeds festival ids 0, 1 and 2. Festival 2 is the one whose beer sections are read from
        // and written to section_akl.
        LocationEntity festivalLocationEntity = new LocationEntity();
        festivalLocationEntity.setId(0);
        festivalLocationEntity.setName("Melbourne");
        festivalLocationEntity.setAddress("Royal Exhibition Building");
        festivalLocationEntity.setUpdatedAt(2016);
        festivalLocationEntity.setLatitude(-37.804223);
        festivalLocationEntity.setLongitude(144.971591);
        insertFestival(festivalLocationEntity);
        festivalLocationEntity = new LocationEntity();
        festivalLocationEntity.setId(1);
        festivalLocationEntity.setName("Sydney");
        festivalLocationEntity.setAddress("Australian Technology Park");
        festivalLocationEntity.setUpdatedAt(2016);
        festivalLocationEntity.setLatitude(-33.895552);
        festivalLocationEntity.setLongitude(151.195503);
        insertFestival(festivalLocationEntity);
        festivalLocationEntity = new LocationEntity();
        festivalLocationEntity.setId(2);
        festivalLocationEntity.setName("Auckland");
        festivalLocationEntity.setAddress("ASB Showgrounds");
        festivalLocationEntity.setUpdatedAt(2016);
        festivalLocationEntity.setLatitude(-36.891928);
        festivalLocationEntity.setLongitude(174.782135);
        insertFestival(festivalLocationEntity);
        // Adds a placeholder character named Unknown through insertBeerCharacter. The festival and
        // stand ids set on the entity are not among the columns that method writes.
        BeerCharacterEntity beerCharacter = new BeerCharacterEntity();
        beerCharacter.setFestivalId(0);
        beerCharacter.setStandId(0);
        beerCharacter.setDescription("Unknown");
        beerCharacter.setName("Unknown");
        insertBeerCharacter(beerCharacter);
       }

    /**
     * Runs for any stored version below DATABASE_VERSION. Whatever the old version, it only adds
     * section_akl, with the same default of 999 that onCreate gives the column. A new install
     * never reaches this method, since onCreate already creates the column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("ALTER TABLE BEER ADD COLUMN section_akl INTEGER DEFAULT 999");
    }
}
