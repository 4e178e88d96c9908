// Paper server API stand-in: see README.md.
package org.bukkit;

public enum Sound {
    ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_ITEM_PICKUP, BLOCK_NOTE_BLOCK_BELL, BLOCK_ANVIL_LAND,
    ENTITY_PLAYER_ATTACK_CRIT
}
