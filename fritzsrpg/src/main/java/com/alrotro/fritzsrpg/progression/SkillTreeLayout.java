/*
 * Builds a single fixed graph: a root node at the origin, one node per rank of every attribute and
 * every skill with 2D coordinates, and edges from each node to the node that opens it. Node ids
 * equal list indices because each node is created with nodes.size(). Node methods evaluate a
 * PlayerProgression to decide whether a node is unlocked, is the next purchasable rank, or is
 * affordable. The attribute and skill lookups search the finished list and are also used to wire
 * the edges.
 */
package com.alrotro.fritzsrpg.progression;

import java.util.ArrayList;
import java.util.List;

public final class SkillTreeLayout {
    /**
     * Only the root has a null branch and a rank of 0. Skill nodes carry their root attribute as
     * their branch.
     */
    public record Node(int id, ProgressionAttribute branch, ProgressionSkill skill, int rank, double x, double y) {
        public boolean root() { return rank == 0; }
        /**
         * For example, attribute ranks 5, 10 and 15 are notable, as is rank 1 of every skill.
         */
        public boolean notable() { return root() || rank % 5 == 0 || (skill != null && rank == 1); }

        public int currentRank(PlayerProgression progression) {
            // Attribute nodes compare against the attribute rank, and skill nodes against the
            // skill rank.
            return root() ? 0 : skill == null ? progression.rank(branch) : progression.rank(skill);
        }

        public boolean unlocked(PlayerProgression progression) { return root() || currentRank(progression) >= rank; }

        /**
         * True only for the exact next rank, such as the rank 3 node when the current rank is 2.
         * Skill nodes also need prerequisitesMet.
         */
        public boolean reachable(PlayerProgression progression) {
            return !root()
                && currentRank(progression) == rank - 1
                && (skill == null || skill.prerequisitesMet(progression));
        }

        public boolean canBuy(PlayerProgression progression) {
            return reachable(progression) && progression.freePoints() > 0;
        }
    }

    public record Edge(int from, int to) {}

    public static final SkillTreeLayout INSTANCE = new SkillTreeLayout();

    /**
     * Ordinal 0 points at -150 degrees, and each following ordinal turns a further 60 degrees.
     */
    public static double angle(ProgressionAttribute branch) {
        return Math.toRadians(-150 + branch.ordinal() * 60);
    }

    private final List<Node> nodes;
    private final List<Edge> edges;

    private SkillTreeLayout() {
        ArrayList<Node> nodes = new ArrayList<>();
        ArrayList<Edge> edges = new ArrayList<>();
        nodes.add(new Node(0, null, null, 0, 0, 0));

        for (ProgressionAttribute branch : ProgressionAttribute.values()) {
            for (int rank = 1; rank <= branch.maxRank(); rank++) {
                // Ranks are grouped in fives. Group (rank-1)/5 is centred 90 + 85·group from the
                // origin, so rank 7 falls in group 1 at 175.
                double[] point = clusterPoint(90 + ((rank - 1) / 5) * 85, angle(branch), rank);
                nodes.add(new Node(nodes.size(), branch, null, rank, point[0], point[1]));
            }
        }

        for (ProgressionSkill skill : ProgressionSkill.values()) {
            // Skill clusters start at 275 for MINER, 335 for MENDING and 170 for the rest. They
            // are rotated 24 degrees off their root branch, with groups 70 apart.
            int start = skill == ProgressionSkill.MINER ? 275
                : skill == ProgressionSkill.MENDING ? 335 : 170;
            for (int rank = 1; rank <= skill.maxRank(); rank++) {
                double[] point = clusterPoint(start + ((rank - 1) / 5) * 70,
                    angle(skill.root()) + Math.toRadians(24), rank);
                nodes.add(new Node(nodes.size(), skill.root(), skill, rank, point[0], point[1]));
            }
        }

        // Must be assigned before the edge loop, because attribute and skill search this field.
        this.nodes = List.copyOf(nodes);
        for (Node node : nodes) {
            if (node.root()) continue;
            // Attribute rank 1 links from the root id 0, and higher ranks link from the previous
            // rank.
            if (node.skill() == null) edges.add(new Edge(node.rank() == 1 ? 0 : attribute(node.branch(), node.rank() - 1).id(), node.id()));
            else if (node.rank() > 1) edges.add(new Edge(skill(node.skill(), node.rank() - 1).id(), node.id()));
            else {
                // A skill's first rank links from the attribute node at requiredRank, such as
                // MARKSMAN 1 from COMBAT 5. orElseThrow fails construction if that rank exceeds
                // the attribute's maxRank. When a prerequisite exists, a second edge comes from
                // its rank 2 node, such as SECOND_WIND 2 to MENDING 1.
                edges.add(new Edge(attribute(node.branch(), node.skill().requiredRank()).id(), node.id()));
                if (node.skill().prerequisite() != null) {
                    edges.add(new Edge(skill(node.skill().prerequisite(),
                        node.skill().prerequisiteRank()).id(), node.id()));
                }
            }
        }
        this.edges = List.copyOf(edges);
    }

    private static double[] clusterPoint(double distance, double direction, int rank) {
        // Puts the five ranks of a group on a circle of radius 25 at 72-degree steps starting from
        // 180 degrees, then rotates the point by direction. Rank 1 lands on the ray at distance
        // minus 25.
        double around = Math.toRadians(180 + ((rank - 1) % 5) * 72);
        double x = distance + Math.cos(around) * 25;
        double y = Math.sin(around) * 25;
        return new double[] {
            Math.cos(direction) * x - Math.sin(direction) * y,
            Math.sin(direction) * x + Math.cos(direction) * y
        };
    }

    public List<Node> nodes() { return nodes; }
    public List<Edge> edges() { return edges; }

    /**
     * Linear search that throws NoSuchElementException if no node matches.
     */
    public Node attribute(ProgressionAttribute branch, int rank) {
        return nodes.stream()
            .filter(node -> node.branch() == branch && node.skill() == null && node.rank() == rank)
            .findFirst()
            .orElseThrow();
    }

    public Node skill(ProgressionSkill skill, int rank) {
        return nodes.stream()
            .filter(node -> node.skill() == skill && node.rank() == rank)
            .findFirst()
            .orElseThrow();
    }
}
