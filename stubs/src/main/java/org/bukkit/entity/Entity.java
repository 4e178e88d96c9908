// Paper server API stand-in: see README.md.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final Location location = new Location();

    public Location getLocation() {
        return location;
    }
}
