/*
 * Turns a numeric device category into the label SelectModelActivity puts in front of a new
 * remote's title; for example, category 5 gives "Home Theater".
 */
package com.elvovia.tvremote;

public class DeviceTypeNames {
    public static final String getTypeName(int typeId) {
        String title;

        // Only 1 through 9 have labels; zero, negatives and anything above 9 all fall to the
        // default and yield "No Device".
        switch (typeId) {
            case 1:
                title = "TV";
                break;

            case 2:
                title = "Settop";
                break;

            case 3:
                title = "DVD";
                break;

            case 4:
                title = "Bluray";
                break;

            case 5:
                title = "Home Theater";
                break;

            case 6:
                title = "StreamingBox";
                break;

            case 7:
                title = "Projector";
                break;

            case 8:
                title = "DSLR Camera";
                break;

            case 9:
                title = "Air Con";
                break;

            default:
                title = "No Device";
                break;
        }

        return title;
    }
}
