// Stand-in for NeoForge's FluidType.
package net.neoforged.neoforge.fluids;
import net.minecraft.network.chat.*;
public class FluidType {
	private String descriptionId;
	public FluidType(Properties properties) { descriptionId = properties.descriptionId; }
	public Component getDescription() { return Component.translatable(descriptionId); }
	public static final class Properties {
		private String descriptionId;
		public static Properties create() { return new Properties(); }
		public Properties descriptionId(String descriptionId) { this.descriptionId = descriptionId; return this; }
	}
}
