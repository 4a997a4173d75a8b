/*
 * Turns two total/idle CPU time snapshots into a 0–100 usage percentage.
 */
package com.elravo.falconbattery.models;

public class CpuUsageInfo {
    private long total;
    private long idle;
    private static int lastUsage = 0;

    public CpuUsageInfo setData(long total, long idle) {
        this.total = total;
        this.idle = idle;
        return this;
    }

    /**
     * Busy share of the deltas: pre 1000/800 and cur 1200/950 give 100 - 150*100/200 = 25. A zero
     * total delta gives 0. Results outside 0–100 return the last in-range value, which is static
     * and so shared across all calls.
     */
    public static int getUsage(CpuUsageInfo pre, CpuUsageInfo cur) {
        int result = 0;
        if (cur.total - pre.total != 0) {
            result = (int) (100 - ((cur.idle - pre.idle) * 100)
                    / (cur.total - pre.total));
        }
        if (result > 100 || result < 0) {
            result = lastUsage;
        } else {
            lastUsage = result;
        }
        return result;
    }

    public CpuUsageInfo(long total, long idle) {
        this.total = total;
        this.idle = idle;
    }
}
