// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Draws a living entity: its model with one texture, then its feature layers, over a shadow. */
public abstract class class_922<T extends class_1309, S extends class_10042, M extends class_583<? super S>>
        extends class_897<T, S> implements class_3883<S, M> {
    protected M model;
    protected float shadowRadius;
    protected final List<class_3887<S, M>> features = new ArrayList<>();

    public class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override
    public M getModel() { return model; }

    public float getShadowRadius() { return shadowRadius; }

    public List<class_3887<S, M>> getFeatures() { return Collections.unmodifiableList(features); }

    protected final boolean method_4046(class_3887<S, M> feature) {
        return features.add(feature);
    }

    public abstract class_2960 method_3885(S state);

    @Override
    public void method_62366(T entity, S state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        // Body yaw is copied from one value with no blend by tickDelta, and only a class_1308 can
        // count as baby; Minecraft interpolates body yaw across the tick and asks every living
        // entity whether it is a baby.
        state.bodyYaw = entity.method_36454();
        state.baby = entity instanceof class_1308 mob && mob.isBaby();
    }

    @Override
    public class_2960 getTextureFor(class_1297 entity) {
        return method_3885(getAndUpdateRenderState(entity, 1.0F));
    }
}
