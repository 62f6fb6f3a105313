/*
 * Two parallel string tables for LuxInfoAdapter: sourceList[i][j] names an entry and
 * sourceValues[i][j] holds its lux as display text, ranges included.
 */
package model;

/**
 * The lux info lists: index 0 typical light sources, index 1 recommended levels, each name with
 * its lux.
 */
public final class LightSourceData {
    private LightSourceData() {
    }

    public static final String[][] sourceList = {
            {"Direct sunlight", "Full daylight, overcast", "Overcast day", "Very dark overcast day", "Sunrise or sunset",
                    "Twilight", "Office lighting", "Living room", "Street lighting", "Full moon", "Starlight"},
            {"Warehouses, corridors", "Living rooms", "Classrooms", "Offices, reading", "Supermarkets",
                    "Drawing, precision work", "Detailed inspection", "Operating theatres"}};

    /**
     * Must match sourceList row for row, 11 and then 8 entries, since the adapter counts from the
     * name table and indexes this one by the same position.
     */
    public static final String[][] sourceValues = {
            {"32000 - 100000", "10000 - 25000", "1000", "100", "400", "10", "320 - 500", "50", "10 - 20", "0.1 - 0.3", "0.0001"},
            {"100 - 200", "150 - 300", "300 - 500", "500", "750", "1000", "1500 - 2000", "10000 - 100000"}};
}
