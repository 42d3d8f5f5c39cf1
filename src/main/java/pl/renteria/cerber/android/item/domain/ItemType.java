/*
 * Lists the kinds of item a report can hold; isFeeder groups the three feeder zones, and
 * REGULAR_ITEM_TYPES holds every constant except CUSTOM.
 */
package pl.renteria.cerber.android.item.domain;

public enum ItemType {

    FEEDER_ZONE_A,
    FEEDER_ZONE_B,
    FEEDER_ZONE_C,
    TRAP,
    @Deprecated
    INSECT_DETECTOR,
    @Deprecated
    LAMP,
    @Deprecated
    PHEREOMONE_TRAP,
    @Deprecated
    FLUORESCENT,
    CUSTOM;


    /**
     * Includes the deprecated constants too.
     */
    public static final ItemType[] REGULAR_ITEM_TYPES = new ItemType[]{FEEDER_ZONE_A,
            FEEDER_ZONE_B, FEEDER_ZONE_C, TRAP, INSECT_DETECTOR, LAMP, PHEREOMONE_TRAP, FLUORESCENT};

    public boolean isFeeder() {
        return this == ItemType.FEEDER_ZONE_A || this == ItemType.FEEDER_ZONE_B || this == ItemType.FEEDER_ZONE_C;
    }
}
