// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;
public class BlockPos extends Vec3i {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);
	public BlockPos(int x, int y, int z) { super(x, y, z); }
	public BlockPos immutable() { return this; }
	public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
	public BlockPos relative(Direction d) { return offset(d.getStepX(), d.getStepY(), d.getStepZ()); }
	public BlockPos below() { return relative(Direction.DOWN); }
	public BlockPos north() { return relative(Direction.NORTH); }
}
