package net.welravia.android.gabs2016.model;

/**
 * One event with its description, as the detail screen and the reminders use it.
 */
public class Event extends EventListItem {

    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
