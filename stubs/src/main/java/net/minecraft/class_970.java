// Stand-in for Minecraft's ArmorFeatureRenderer (intermediary class_970), for the launcher in stubs/.
package net.minecraft;

/** The worn-armour layer of a biped: an inner model (leggings) and an outer one (the rest). */
public class class_970<S extends class_10034, M extends class_572<S>, A extends class_572<S>> extends class_3887<S, M> {
    private final A innerModel;
    private final A outerModel;
    private final class_10197 equipmentRenderer;

    public class_970(class_3883<S, M> context, A innerModel, A outerModel, class_10197 equipmentRenderer) {
        super(context);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.equipmentRenderer = equipmentRenderer;
    }

    public A getInnerModel() { return innerModel; }
    public A getOuterModel() { return outerModel; }
    public class_10197 getEquipmentRenderer() { return equipmentRenderer; }
}
