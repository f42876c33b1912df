// Stand-in for Epic Fight's EpicFightEventHooks: only what fritzsrpg calls.
package yesman.epicfight.api.event;

import yesman.epicfight.api.event.types.animation.InitAnimatorEvent;
import yesman.epicfight.api.event.types.entity.DodgeEvent;
import yesman.epicfight.api.event.types.player.SkillConsumeEvent;

public final class EpicFightEventHooks {
    private EpicFightEventHooks() {
    }

    public static final class Animation {
        public static final EventHook<InitAnimatorEvent> INIT_ANIMATOR = new EventHook<>("init_animator");

        private Animation() {
        }
    }

    public static final class Player {
        public static final EventHook<SkillConsumeEvent> CONSUME_SKILL = new EventHook<>("consume_skill");

        private Player() {
        }
    }

    public static final class Entity {
        public static final EventHook<DodgeEvent> ON_DODGE = new EventHook<>("on_dodge");

        private Entity() {
        }
    }
}
