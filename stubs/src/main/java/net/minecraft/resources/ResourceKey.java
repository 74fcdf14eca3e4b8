// Stand-in for Minecraft's registry key: the identifier of a registry entry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
