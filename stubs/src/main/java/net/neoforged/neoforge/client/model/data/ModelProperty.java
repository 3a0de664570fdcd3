// Stand-in for NeoForge's ModelProperty: a ModelData key.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {}
