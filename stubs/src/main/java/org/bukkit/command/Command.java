// Paper server API stand-in: see README.md.
package org.bukkit.command;

public class Command {
}
