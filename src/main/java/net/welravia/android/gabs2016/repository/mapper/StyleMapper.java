/*
 * Converts a REST style term into a StyleEntity and inserts it through the shared database helper
 * with save. toEntity does no writing, and this class has no update method.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.StyleEntity;
import net.welravia.android.gabs2016.repository.rest.model.Style;

/**
 * Maps Style terms into StyleEntity records and saves them with insertStyle.
 */
public class StyleMapper {

    private static final String TAG = StyleMapper.class.getSimpleName();
    private GabsDatabaseHelper database;
    private Context context;

    public StyleMapper(Context context) {
        this.context = context;
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(StyleEntity entity) {
        return database.insertStyle(entity);
    }

    public StyleEntity toEntity(Style style) {
        StyleEntity entity = new StyleEntity();

        // The term id is unboxed without a null check, so a null id throws NullPointerException.
        // Name and description are copied as they are, null included.
        entity.setId(style.getTermId()
                .intValue());
        entity.setName(style.getTermName());
        entity.setDescription(style.getTermDescription());

        return entity;
    }
}
