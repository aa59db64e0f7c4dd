/*
 * Converts a REST festival event into a SessionEntity and writes it through the shared database
 * helper, with save for new rows and update for existing ones. Most of toEntity's logic picks the
 * track and venue, where the stand takes priority over the track.
 */
package net.welravia.android.gabs2016.repository.mapper;

import android.content.Context;

import net.welravia.android.gabs2016.repository.database.GabsDatabaseHelper;
import net.welravia.android.gabs2016.repository.entity.SessionEntity;
import net.welravia.android.gabs2016.repository.rest.model.FestivalEvent;

public class FestivalEventMapper {

    private static final String TAG = FestivalEventMapper.class.getSimpleName();
    private GabsDatabaseHelper database;

    public FestivalEventMapper(Context context) {
        database = GabsDatabaseHelper.getInstance(context);
    }

    public long save(SessionEntity container) {
        return database.insertEvent(container);
    }

    public SessionEntity toEntity(FestivalEvent festivalEvent) {
        SessionEntity entity = new SessionEntity();

        entity.setSessionId(festivalEvent.getId());
        // The value passes through intValue before the cast, so the stored timestamp always lies
        // within int range. A null datetime leaves the entity's default.
        if (festivalEvent.getDatetime() != null)
            entity.setTimestamp((long) festivalEvent.getDatetime()
                    .intValue());
        // This runs before the checks below so the track id holds the stand value, even null, when
        // neither branch replaces it. For example, stand 0 with no track leaves track id 0 and the
        // venue unset.
        entity.setTrackId(festivalEvent.getStand());
        // a non-zero stand means venue 4, otherwise the venue comes from the track
        if (festivalEvent.getStand() != null) {
            if (festivalEvent.getStand()
                    .longValue() != 0L) {
                entity.setTrackId(festivalEvent.getStand());
                entity.setVenueId(4);
            } else if (festivalEvent.getTrack() != null) {
                // Example: stand 0 and track 3 give track id 3 and venue 3, and the stand id is
                // still set to "0" below.
                entity.setTrackId(festivalEvent.getTrack());
                entity.setVenueId(festivalEvent.getTrack().intValue());
            }
        }
        if (festivalEvent.getName() != null) entity.setTitle(festivalEvent.getName());
        // The stand id is kept as text, so stand 7 becomes "7".
        if (festivalEvent.getStand() != null) entity.setStandId(String.valueOf(festivalEvent.getStand()));
        if (festivalEvent.getDescription() != null) entity.setDescription(festivalEvent.getDescription());
        // The deleted flag is what fills the favourite field.
        if (festivalEvent.getDeleted() != null) entity.setFavourite(festivalEvent.getDeleted()
                .booleanValue());

        return entity;
    }

    /**
     * Delegated to updateEvent.
     */
    public boolean update(SessionEntity container) {
        return database.updateEvent(container);
    }
}
