// Stand-in for the game's permission, written for this project: what a command needs, as a level.
package net.minecraft.server.permissions;

public record Permission(int level) {
}
