// Stand-in for Epic Fight's MultiOBBCollider: only what fritzsrpg calls.
package yesman.epicfight.api.collider;

public class MultiOBBCollider {
    private final int numberOfColliders;
    private final double sizeX, sizeY, sizeZ;
    private final double centerX, centerY, centerZ;

    public MultiOBBCollider(int numberOfColliders, double sizeX, double sizeY, double sizeZ, double centerX, double centerY, double centerZ) {
        this.numberOfColliders = numberOfColliders;
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.sizeZ = sizeZ;
        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
    }

    /** How far the box reaches from its joint: its farthest extent along any axis. */
    public double reach() {
        return Math.max(Math.abs(centerX) + sizeX, Math.max(Math.abs(centerY) + sizeY, Math.abs(centerZ) + sizeZ));
    }

    @Override
    public String toString() {
        return "MultiOBBCollider[n=" + numberOfColliders + ", size=(" + sizeX + ", " + sizeY + ", " + sizeZ
                + "), center=(" + centerX + ", " + centerY + ", " + centerZ + ")]";
    }
}
