// Paper server API stand-in: see README.md.
package org.bukkit;

public enum Material {
    STONE, GRAY_STAINED_GLASS_PANE, NETHER_STAR, BARRIER, REDSTONE,
    SLIME_BALL, BELL, ANVIL, EXPERIENCE_BOTTLE, IRON_SWORD;

    /** Exact name only; null for any other. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) {
                return material;
            }
        }
        return null;
    }
}
