package net.welravia.android.gabs2016.repository.rest.entity;

/**
 * This class represents a user paddle at the Festival.
 */
public class Paddle {

    /**
     * Upper limit of beers on one paddle. This class does not enforce it, and position and section
     * accept any int.
     */
    public static final int MAX_BEERS = 5;

    /**
     * All three fields read as 0 until set.
     */
    private int id;
    private int position;
    private int section;

    public int getId() {
        return id;
    }

    public int getPosition() {
        return position;
    }

    public int getSection() {
        return section;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSection(int section) {
        this.section = section;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("***** Paddle Details *****\n");
        sb.append("id=").append(getId()).append("\n");
        sb.append("position=").append(getPosition()).append("\n");
        sb.append("section=").append(getSection()).append("\n");
        sb.append("*******************************");
        return sb.toString();
    }
}
