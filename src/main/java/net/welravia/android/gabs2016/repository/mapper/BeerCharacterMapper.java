/*
 * Turns a REST beer character term into an entity with toEntity, then writes it with save, which
 * returns whatever insertBeerCharacter returns. toEntity never touches the database, so a caller
 * converts first and then saves the result.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.BeerCharacterEntity;
import net.welravia.android.gabs2016.repository.rest.model.BeerCharacter;

/**
 * Converts beer character terms from the REST model into BeerCharacterEntity records and saves them
 * through the shared GabsDatabaseHelper instance.
 */
public class BeerCharacterMapper {

    private static final String TAG = BeerCharacterMapper.class.getSimpleName();
    private final GabsDatabaseHelper database;

    public BeerCharacterMapper(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(BeerCharacterEntity beerCharacter) {
        return database.insertBeerCharacter(beerCharacter);
    }

    public BeerCharacterEntity toEntity(BeerCharacter beerCharacter) {
        BeerCharacterEntity entity = new BeerCharacterEntity();

        // The term id is stored as the festival id and the parent term id as the stand id. Both
        // are unboxed with intValue and no null check, so a null id throws NullPointerException.
        entity.setFestivalId(beerCharacter.getTermId()
                .intValue());
        entity.setStandId(beerCharacter.getParentTermId()
                .intValue());
        // Name and description are copied without a null check, so a null value passes through to
        // the entity.
        entity.setName(beerCharacter.getTermName());
        entity.setDescription(beerCharacter.getTermDescription());

        return entity;
    }
}
