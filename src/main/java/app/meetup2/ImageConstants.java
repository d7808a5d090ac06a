package app.meetup2;

import java.util.List;

import app.support2.p5_2;

/** Shared image-processing constants. */
public abstract class ImageConstants {
    /**
     * Percent values in strictly descending order, from 80 down to 40.
     */
    public static final List<Integer> percentThresholds = p5_2.h(new Integer[]{80, 70, 60, 50, 40});
}
