package com.ixdanor.utility;

/**
 * Corner radius and margin of a rounded picture.
 */
public class RoundedTransformation {
    private final int radius;
    private final int margin;

    public RoundedTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }
}
