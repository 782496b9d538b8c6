package cy.jdkdigital.jeistuff.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

/**
 * Passes every vertex on to another consumer, moved through a pose first.
 * <p>
 * The fluid renderer writes its vertices in block space and takes no pose, so the scene's camera
 * is applied here instead. Positions go through the pose matrix and normals through its normal
 * matrix; everything else is passed on unchanged.
 */
public class PosedVertexConsumer implements VertexConsumer
{
    private final VertexConsumer wrapped;
    private final PoseStack.Pose pose;
    /** Reused for every position and normal, so drawing allocates nothing per vertex */
    private final Vector3f scratch = new Vector3f();

    public PosedVertexConsumer(VertexConsumer wrapped, PoseStack.Pose pose) {
        this.wrapped = wrapped;
        this.pose = pose;
    }

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        pose.pose().transformPosition(x, y, z, scratch);
        wrapped.addVertex(scratch.x(), scratch.y(), scratch.z());
        // This consumer, not the wrapped one, so the rest of the vertex also goes through here.
        return this;
    }

    @Override
    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        wrapped.setColor(red, green, blue, alpha);
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        wrapped.setUv(u, v);
        return this;
    }

    @Override
    public VertexConsumer setUv2(int u, int v) {
        wrapped.setUv2(u, v);
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) {
        pose.transformNormal(x, y, z, scratch);
        wrapped.setNormal(scratch.x(), scratch.y(), scratch.z());
        return this;
    }
}
