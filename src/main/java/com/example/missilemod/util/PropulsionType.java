package com.example.missilemod.util;

/**
 * Faster types trade lower arcFactor and base intercept chance for longer maxRange.
 */
public enum PropulsionType {
    SUBSONIC(0.9f, 1.0f, 5000, 0.90f),
    SUPERSONIC(1.4f, 0.8f, 10000, 0.50f),
    HYPERSONIC(2.1f, 0.55f, 25000, 0.25f);

    private final float speedMultiplier;
    private final float arcFactor;
    private final double maxRange;
    private final float baseInterceptChance;

    PropulsionType(float speedMultiplier, float arcFactor,
                   double maxRange, float baseInterceptChance) {
        this.speedMultiplier = speedMultiplier;
        this.arcFactor = arcFactor;
        this.maxRange = maxRange;
        this.baseInterceptChance = baseInterceptChance;
    }

    public float getSpeedMultiplier() { return speedMultiplier; }
    public float getArcFactor() { return arcFactor; }
    public double getMaxRange() { return maxRange; }
    public float getBaseInterceptChance() { return baseInterceptChance; }

    /**
     * Get a PropulsionType by ordinal index, falling back to SUBSONIC when out of range.
     */
    public static PropulsionType byIndex(int index) {
        PropulsionType[] values = values();
        // Index is the declaration order, so reordering constants changes what stored indices
        // resolve to.
        if (index >= 0 && index < values.length) return values[index];
        return SUBSONIC;
    }

    /**
     * Get a PropulsionType by name, falling back to SUBSONIC when the name is unknown.
     */
    public static PropulsionType byName(String name) {
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
        // null; catching Exception turns both into SUBSONIC. Matching is exact and case-sensitive.
        try {
            return valueOf(name);
        } catch (Exception e) {
            return SUBSONIC;
        }
    }
}
