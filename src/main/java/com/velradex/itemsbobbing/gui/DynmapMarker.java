/*
 * Immutable value object for one map marker: a kind, id, label, world position, icon name,
 * description and icon pixel size. Its hit test treats the marker's screen point as the bottom
 * centre of its icon.
 */
package com.velradex.itemsbobbing.gui;

public class DynmapMarker {
    public enum MarkerType {
        PLAYER,
        POI,
        AREA,
        LINE
    }

    private final MarkerType type;
    private final String id;
    private final String label;
    private final double x, y, z;
    private final String icon;
    private final String description;
    private final int iconWidth;
    private final int iconHeight;

    public DynmapMarker(MarkerType type, String id, String label, double x, double y, double z, String icon, String description) {
        // Icon size defaults to 16 by 16 when the source gives none.
        this(type, id, label, x, y, z, icon, description, 16, 16);
    }

    public DynmapMarker(MarkerType type, String id, String label, double x, double y, double z, String icon, String description, int iconWidth, int iconHeight) {
        this.type = type;
        this.id = id;
        this.label = label;
        this.x = x;
        this.y = y;
        this.z = z;
        this.icon = icon;
        this.description = description;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
    }

    public MarkerType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public String getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    /**
     * The box is markerSize wide, centred on markerScreenX, and markerSize tall, ending at
     * markerScreenY, with all bounds inclusive. A marker at (100, 50) with size 16 matches x 92 to
     * 108 and y 34 to 50. An odd size loses its remainder when halved, so size 15 gives x 93 to
     * 107.
     */
    public boolean isHovered(int screenX, int screenY, int markerScreenX, int markerScreenY, int markerSize) {
        return screenX >= markerScreenX - markerSize / 2 && screenX <= markerScreenX + markerSize / 2 &&
                screenY >= markerScreenY - markerSize && screenY <= markerScreenY;
    }

    @Override
    public String toString() {
        // Coordinates print with one decimal, e.g. POI[Spawn] at (10.0, 64.0, -5.5).
        return String.format("%s[%s] at (%.1f, %.1f, %.1f)", type, label, x, y, z);
    }
}
