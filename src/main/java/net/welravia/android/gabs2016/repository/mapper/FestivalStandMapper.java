/*
 * Converts a REST festival stand into a StandEntity by reading its nested standholder, and writes
 * stands, beers and breweries through the one shared database helper. Each save and update method
 * is a single helper call that returns the helper's result unchanged. toEntity does not touch the
 * database, so callers convert first and then pick save or update.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerEntity;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.entity.StandEntity;
import net.welravia.android.gabs2016.repository.rest.model.FestivalStand;
import net.welravia.android.gabs2016.repository.rest.model.Standholder;

/**
 * Maps festival stands and also saves and updates beers and breweries, so a stand and its contents
 * can be written through one mapper.
 */
public class FestivalStandMapper {

    private static final String TAG = FestivalStandMapper.class.getSimpleName();
    private Context context;
    private GabsDatabaseHelper database;

    public FestivalStandMapper(Context context) {
        this.context = context;
        database = GabsDatabaseHelper.getInstance(context);
    }

    /**
     * festivalId goes straight to insertBeer. It is the same argument that BeerMapper.save takes.
     */
    public long saveBeer(BeerEntity beer, int festivalId) {
        return database.insertBeer(beer, festivalId);
    }

    public long saveBrewery(BreweryEntity brewery) {
        return database.insertBrewery(brewery);
    }

    public long save(StandEntity festivalStand) {
        return database.insertStand(festivalStand);
    }

    public StandEntity toEntity(FestivalStand f) {
        StandEntity entity = new StandEntity();
        // Every field comes from the standholder, not from f itself. A missing standholder or a
        // null standholder id throws NullPointerException on the next line.
        Standholder stand = f.getStandholder();
        entity.setId(stand.getId()
                .intValue());
        if (stand.getName() != null) entity.setName(stand.getName());
        if (stand.getDescription() != null) entity.setDescription(stand.getDescription());
        // Only positive numbers are copied. Num 12 sets 12, while 0, a negative value or null
        // keeps the entity's default.
        if (stand.getNum() != null && stand.getNum()
                .intValue() > 0) entity.setNum(stand.getNum()
                .intValue());

        return entity;
    }

    /**
     * Beer and brewery updates go through the helper's update methods, the same as in BeerMapper
     * and BreweryMapper.
     */
    public boolean updateBeer(BeerEntity beer, int festivalId) {
        return database.updateBeer(beer, festivalId);
    }

    public boolean updateBrewery(BreweryEntity brewery) {
        return database.updateBrewery(brewery);
    }

    public boolean update(StandEntity festivalStand) {
        return database.updateStand(festivalStand);
    }
}
