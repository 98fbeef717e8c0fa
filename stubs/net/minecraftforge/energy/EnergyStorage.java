// Stand-in for Forge 47's EnergyStorage.
package net.minecraftforge.energy;

public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected int capacity;

    public EnergyStorage(int capacity) { this.capacity = capacity; }

    @Override
    public int receiveEnergy(int max, boolean simulate) {
        int received = Math.min(capacity - energy, max);
        if (!simulate) energy += received;
        return received;
    }

    @Override public int getEnergyStored() { return energy; }
    @Override public int getMaxEnergyStored() { return capacity; }
}
