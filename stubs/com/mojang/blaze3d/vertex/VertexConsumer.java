// Stand-in for Blaze3D's VertexConsumer.
package com.mojang.blaze3d.vertex;
import net.minecraft.client.renderer.block.model.*;
import org.joml.*;
public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);
	VertexConsumer setUv(float u, float v);
	/**
	 * These defaults drop colour, light and normal; in Blaze3D they are abstract.
	 */
	default VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
	default VertexConsumer setUv2(int u, int v) { return this; }
	default VertexConsumer setNormal(float x, float y, float z) { return this; }
	default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24); }
	default VertexConsumer setLight(int packedLight) { return setUv2(packedLight & 0xFFFF, packedLight >>> 16); }
	default void putBakedQuad(PoseStack.Pose pose, BakedQuad quad, QuadInstance instance) {
		Vector3f normal = pose.transformNormal(quad.normal().x(), quad.normal().y(), quad.normal().z(), new Vector3f());
		for (int i = 0; i < 4; i++) {
			Vector3f position = pose.pose().transformPosition(quad.positions().get(i), new Vector3f());
			addVertex(position.x, position.y, position.z).setColor(instance.color()).setUv(quad.u(i), quad.v(i)).setLight(instance.light()).setNormal(normal.x, normal.y, normal.z);
		}
	}
}
