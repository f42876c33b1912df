// Stand-in for Minecraft's GoalSelector: only what fritzsrpg calls.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Runs the usable goals with the best priority (lowest number) for each flag. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }


    public Set<WrappedGoal> getAvailableGoals() {
        return availableGoals;
    }

    public void tick() {
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning() && !wrapped.canContinueToUse()) {
                wrapped.stop();
                lockedFlags.values().removeIf(owner -> owner == wrapped);
            }
        }
        List<WrappedGoal> byPriority = new ArrayList<>(availableGoals);
        // Candidates are tried from the lowest priority number up, while Minecraft's selector
        // tries them in the order they were added, so there a worse goal added first can start and
        // then be replaced in the same tick.
        byPriority.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal wrapped : byPriority) {
            if (wrapped.isRunning() || !canClaimFlags(wrapped) || !wrapped.canUse()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.getFlags()) {
                WrappedGoal previous = lockedFlags.get(flag);
                if (previous != null && previous != wrapped) {
                    previous.stop();
                    lockedFlags.values().removeIf(owner -> owner == previous);
                }
                lockedFlags.put(flag, wrapped);
            }
            wrapped.start();
        }
        for (WrappedGoal wrapped : availableGoals) {
            if (wrapped.isRunning()) {
                wrapped.tick();
            }
        }
    }

    private boolean canClaimFlags(WrappedGoal goal) {
        for (Goal.Flag flag : goal.getFlags()) {
            WrappedGoal owner = lockedFlags.get(flag);
            if (owner != null && owner != goal && !owner.canBeReplacedBy(goal)) {
                return false;
            }
        }
        return true;
    }
}
