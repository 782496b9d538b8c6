// Stand-in for Blaze3D's PoseStack.
package com.mojang.blaze3d.vertex;
import org.joml.*;
public class PoseStack {
	/**
	 * Holds one pose; the real PoseStack keeps a pushable stack.
	 */
	private final Pose pose = new Pose(new Matrix4f(), new Matrix3f());
	public void translate(float x, float y, float z) { pose.pose.translate(x, y, z); }
	public void scale(float x, float y, float z) {
		pose.pose.scale(x, y, z);
		pose.normal.scale(1 / x, 1 / y, 1 / z);
	}
	public void mulPose(Quaternionf rotation) {
		pose.pose.rotate(rotation);
		pose.normal.rotate(rotation);
	}
	public Pose last() { return pose; }
	public record Pose(Matrix4f pose, Matrix3f normal) {
		public Vector3f transformNormal(float x, float y, float z, Vector3f destination) { return normal.transform(x, y, z, destination).normalize(); }
	}
}
