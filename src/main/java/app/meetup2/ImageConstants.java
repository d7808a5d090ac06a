/*
 * Holds one fixed-size list of five percentages, from 80 down to 40.
 */
package app.meetup2;

import java.util.Arrays;
import java.util.List;

/** Shared image-processing constants. */
public abstract class ImageConstants {
    public static final List<Integer> JPEG_QUALITY_PERCENTS = Arrays.asList(80, 70, 60, 50, 40);
}
