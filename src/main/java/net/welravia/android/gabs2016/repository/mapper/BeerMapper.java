/*
 * Converts a REST beer into a BeerEntity and writes it through the shared database helper, either
 * as a new row with save or over an existing one with update. toEntity does not touch the database
 * and never stores a festival id, so callers pass its result to save or update together with the
 * festival id.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.rest.model.Beer;

public class BeerMapper {

    private static final String TAG = BeerMapper.class.getSimpleName();
    private GabsDatabaseHelper database;

    public BeerMapper(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    /**
     * festivalId goes straight to insertBeer. toEntity never sets it, so the caller must supply
     * the right one here and the same one to update.
     */
    public long save(BeerEntity beer, int festivalId) {
        return database.insertBeer(beer, festivalId);
    }

    /**
     * Builds a BeerEntity from the REST model. Null fields keep the entity's defaults, except
     * character, which becomes 0, and style, which becomes "Unknown". A brewery id of 0 leaves the
     * brewery id unset.
     */
    public BeerEntity toEntity(Beer beer, int breweryId) {
        BeerEntity entity = new BeerEntity();
        // Unlike the null-checked fields below, the id is unboxed without a check, so a beer with
        // a null id throws NullPointerException.
        entity.setId(beer.getId()
                .intValue());
        if (beer.getSoldOut() != null)
            entity.setSoldOut(beer.getSoldOut()
                    .booleanValue());
        if (beer.getName() != null) entity.setName(beer.getName());
        if (beer.getDescription() != null) entity.setNotes(beer.getDescription());
        // These two fields treat 0 as absent instead of null, so a real value of 0 leaves the
        // entity's default in place.
        if (beer.getUntappdId() != 0) entity.setUntappdId(beer.getUntappdId());
        if (beer.getAbv() != 0) entity.setAbv(beer.getAbv());
        // a number of 0 is stored as 999
        if (beer.getNumber() != null) entity.setUserRating(beer.getNumber()
                .intValue() == 0 ? 999 : beer.getNumber()
                .intValue());
        if (beer.getComplexity() != null) entity.setComplexity(beer.getComplexity()
                .intValue());
        if (beer.getScratched() != null) entity.setScratched(beer.getScratched()
                .booleanValue());
        // breweryId is the caller's argument, not a field read from beer.
        if (breweryId != 0) entity.setBreweryId(breweryId);
        if (beer.getCharacter() != null) entity.setCharacter(beer.getCharacter()
                .intValue());
        else
            entity.setCharacter(0);
        if (beer.getDeleted() != null) entity.setDeleted(beer.getDeleted()
                .booleanValue());
        // The half-glass flag is what fills the favourite field.
        if (beer.getHalfGlass() != null) entity.setFavourite(beer.getHalfGlass()
                .booleanValue());
        if (beer.getStyle() != null) entity.setStyle(beer.getStyle());
        else
            entity.setStyle("Unknown");
        // The section value is stored as the sequence.
        if (beer.getSection() != null) entity.setSequence(beer.getSection()
                .intValue());
        if (beer.getType() != null) entity.setType(beer.getType());
        if (beer.getDanMurphyURL() != null) entity.setUrl(beer.getDanMurphyURL());

        return entity;
    }

    /**
     * Updates through updateBeer with the same festival id that save uses.
     */
    public boolean update(BeerEntity entity, int festivalId) {
        return database.updateBeer(entity, festivalId);
    }
}
