/*
 * Builds a BreweryEntity from a REST brewery and writes it through the shared database helper,
 * inserting with save or overwriting with update. toEntity copies only the id, name, description,
 * website and region, and does not touch the database, so callers convert first and then choose
 * save or update.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BreweryEntity;
import net.welravia.android.gabs2016.repository.rest.model.Brewery;

public class BreweryMapper {

    private static final String TAG = BreweryMapper.class.getSimpleName();
    private GabsDatabaseHelper database;

    public BreweryMapper(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(BreweryEntity brewery) {
        return database.insertBrewery(brewery);
    }

    public BreweryEntity toEntity(Brewery brewery) {
        BreweryEntity entity = new BreweryEntity();
        // The id is unboxed without a null check, so a null id throws NullPointerException. Each
        // of the four text fields below keeps the entity's default when it is null.
        entity.setId(brewery.getId()
                .intValue());
        if (brewery.getName() != null) entity.setName(brewery.getName());
        if (brewery.getDescription() != null) entity.setDescription(brewery.getDescription());
        if (brewery.getWebsite() != null) entity.setWebsite(brewery.getWebsite());
        if (brewery.getRegion() != null) entity.setRegion(brewery.getRegion());

        return entity;
    }

    /**
     * Delegated to updateBrewery.
     */
    public boolean update(BreweryEntity entity) {
        return database.updateBrewery(entity);
    }
}
