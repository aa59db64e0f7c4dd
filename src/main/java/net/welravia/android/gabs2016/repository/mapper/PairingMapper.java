/*
 * Builds a link record from a beer character term and a food match term, then inserts it through
 * the shared database helper with save. toEntity does no writing, and this class has no update
 * method.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.TaxonomyEntity;
import net.welravia.android.gabs2016.repository.rest.model.BeerCharacter;
import net.welravia.android.gabs2016.repository.rest.model.FoodMatch;

/**
 * Pairs a beer character term with a food match term as a TaxonomyEntity record, saved through
 * insertTaxonomy.
 */
public class PairingMapper {

    private static final String TAG = PairingMapper.class.getSimpleName();
    private GabsDatabaseHelper database;
    private Context context;

    public PairingMapper(Context context) {
        this.context = context;
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(TaxonomyEntity taxonomy) {
        return database.insertTaxonomy(taxonomy);
    }

    public TaxonomyEntity toEntity(BeerCharacter beerCharacter, FoodMatch foodMatch) {
        TaxonomyEntity entity = new TaxonomyEntity();

        // Only the two term ids are kept. The beer character's id becomes the parent id and the
        // food match's id fills the UntappdId field, so terms 5 and 12 give parent 5 and UntappdId
        // 12. A null id on either term throws NullPointerException.
        entity.setParentId(beerCharacter.getTermId()
                .intValue());
        entity.setUntappdId(foodMatch.getTermId()
                .intValue());

        return entity;
    }
}
