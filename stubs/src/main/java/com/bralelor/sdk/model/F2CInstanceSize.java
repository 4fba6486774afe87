package com.bralelor.sdk.model;

/**
 * Stand-in for the platform SDK's F2CInstanceSize, written for this plug-in's build and tests: only the
 * members the plug-in calls.
 */
public class F2CInstanceSize {
    private int cpu;
    private Long mem;
    private int disk;

    public int getCpu() {
        return cpu;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public Long getMem() {
        return mem;
    }

    public void setMem(Long mem) {
        this.mem = mem;
    }

    public int getDisk() {
        return disk;
    }

    public void setDisk(int disk) {
        this.disk = disk;
    }
}
