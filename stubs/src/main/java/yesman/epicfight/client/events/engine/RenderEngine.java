// Stand-in for Epic Fight's RenderEngine: only what fritzsrpg calls.
package yesman.epicfight.client.events.engine;

public class RenderEngine {
}
