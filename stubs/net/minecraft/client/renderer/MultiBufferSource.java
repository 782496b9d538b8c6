// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.rendertype.*;
import net.minecraft.client.renderer.texture.*;
public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType renderType);
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, Recorder> building = new LinkedHashMap<>();
		private List<String> drawn = new ArrayList<>();
		public VertexConsumer getBuffer(RenderType renderType) { return building.computeIfAbsent(renderType, Recorder::new); }
		/**
		 * Nothing is drawn here: each pending buffer becomes one line of text in drawn, in
		 * first-use order.
		 */
		public void endBatch() {
			building.values().forEach(recorder -> drawn.add(recorder.describe()));
			building.clear();
		}
		public List<String> takeDrawn() {
			List<String> taken = drawn;
			drawn = new ArrayList<>();
			return taken;
		}
	}
	class Recorder implements VertexConsumer {
		private final RenderType renderType;
		private final TreeSet<String> sprites = new TreeSet<>();
		private int vertices;
		private float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		Recorder(RenderType renderType) { this.renderType = renderType; }
		public VertexConsumer addVertex(float x, float y, float z) {
			vertices++;
			minX = Math.min(minX, x);
			minY = Math.min(minY, y);
			maxX = Math.max(maxX, x);
			maxY = Math.max(maxY, y);
			return this;
		}
		public VertexConsumer setUv(float u, float v) {
			sprites.add(Objects.toString(Minecraft.getInstance().getModelManager().getAtlas(TextureAtlas.LOCATION_BLOCKS).spriteAt(u, v), "?"));
			return this;
		}
		String describe() {
			return String.format("%s: %s of %s, x %.0f..%.0f y %.0f..%.0f", renderType.name(), vertices % 4 == 0 ? vertices / 4 + " quads" : vertices + " vertices", String.join(", ", sprites), minX, maxX, minY, maxY);
		}
	}
}
