// Stand-in for Minecraft's ConstantInt (always the same integer).
package net.minecraft.util.valueproviders;
public final class ConstantInt extends IntProvider {
	private final int value;
	private ConstantInt(int value) { this.value = value; }
	public static ConstantInt of(int value) { return new ConstantInt(value); }
	public int minInclusive() { return value; }
	public int maxInclusive() { return value; }
	public String toString() { return Integer.toString(value); }
}
