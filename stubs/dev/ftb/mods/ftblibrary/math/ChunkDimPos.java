// Stand-in for FTB Library's chunk position in a dimension.
package dev.ftb.mods.ftblibrary.math;

public record ChunkDimPos(String dimension, int x, int z) {
}
