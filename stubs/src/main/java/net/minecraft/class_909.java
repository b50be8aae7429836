// Stand-in for Minecraft's BipedEntityRenderer (intermediary class_909), for the launcher in stubs/.
package net.minecraft;

/** Draws a two-legged mob with a biped model. */
public abstract class class_909<T extends class_1308, S extends class_10034, M extends class_572<S>> extends class_922<T, S, M> {
    public class_909(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }

    @Override
    public void method_62366(T entity, S state, float tickDelta) {
        super.method_62366(entity, state, tickDelta);
        state.field_53410 = entity.method_5715();
        state.field_53413 = entity.method_5765();
    }
}
