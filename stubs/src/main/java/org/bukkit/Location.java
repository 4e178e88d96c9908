// Paper server API stand-in: see README.md.
package org.bukkit;

public class Location {
}
