// Paper server API stand-in: see README.md.
package org.bukkit.entity;

public class LivingEntity extends Entity {
}
