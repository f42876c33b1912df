// Stand-in for Epic Fight's MeshPartDefinition: only the type, which a fritzsrpg mixin names.
package yesman.epicfight.api.client.model;

public interface MeshPartDefinition {
}
