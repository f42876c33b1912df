// Stand-in for Minecraft's AttributeSupplier: only what fritzsrpg calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;

public class AttributeSupplier {
    private final Map<Attribute, AttributeInstance> instances;

    private AttributeSupplier(Map<Attribute, AttributeInstance> instances) {
        this.instances = Map.copyOf(instances);
    }

    public static Builder builder() {
        return new Builder();
    }

    private AttributeInstance prototype(Holder<Attribute> attribute) {
        AttributeInstance instance = instances.get(attribute.value());
        if (instance == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().getDescriptionId());
        }
        return instance;
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute.value());
    }

    public double getValue(Holder<Attribute> attribute) {
        return prototype(attribute).getValue();
    }

    public AttributeInstance createInstance(Holder<Attribute> attribute) {
        AttributeInstance prototype = instances.get(attribute.value());
        if (prototype == null) return null;
        AttributeInstance instance = new AttributeInstance(prototype.getAttribute());
        instance.replaceFrom(prototype);
        return instance;
    }

    public Iterable<AttributeInstance> instances() {
        return instances.values();
    }

    public static class Builder {
        private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

        public Builder add(Holder<Attribute> attribute) {
            return add(attribute, attribute.value().getDefaultValue());
        }

        public Builder add(Holder<Attribute> attribute, double baseValue) {
            AttributeInstance instance = new AttributeInstance(attribute);
            instance.setBaseValue(baseValue);
            instances.put(attribute.value(), instance);
            return this;
        }

        public AttributeSupplier build() {
            return new AttributeSupplier(instances);
        }
    }
}
