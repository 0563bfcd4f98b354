// Stand-in for Minecraft 1.21.1's text formatting codes: the two colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    GREEN,
    RED
}
