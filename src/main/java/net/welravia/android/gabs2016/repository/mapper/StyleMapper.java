package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.FoodSummaryEntity;
import net.welravia.android.gabs2016.repository.rest.model.Style;

/**
 * Maps Style terms into FoodSummaryEntity records and saves them with insertStyle.
 */
public class StyleMapper {

    private static final String TAG = StyleMapper.class.getSimpleName();
    private GabsDatabaseHelper database;
    private Context context;

    public StyleMapper(Context context) {
        this.context = context;
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(FoodSummaryEntity entity) {
        return database.insertStyle(entity);
    }

    public FoodSummaryEntity toEntity(Style detail) {
        FoodSummaryEntity entity = new FoodSummaryEntity();

        // The term id is unboxed without a null check. Name and description are copied as is,
        // nulls included.
        entity.setId(detail.getTermId()
                .intValue());
        entity.setName(detail.getTermName());
        entity.setDescription(detail.getTermDescription());

        return entity;
    }
}
