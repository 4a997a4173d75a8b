/*
 * Produces a temperature-like figure from CPU load. readUsage reads total and idle jiffies from
 * the first line of /proc/stat into a CpuUsageInfo. calculateCpuTemperature compares that sample
 * with the one held in the static previousUsage to get an int usage value. It then maps that value
 * through fixed offsets, a target that depends on core count, and a small random step. A
 * successful calculation replaces previousUsage, so consecutive calls measure load over the
 * interval between them.
 */
package com.elravo.falconbattery.utils;

import android.util.Log;

import com.elravo.falconbattery.models.CpuUsageInfo;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

class CpuUtils {

    /**
     * Baseline sample shared across calls; it starts at zero and is replaced only when the usage
     * value is non-negative.
     */
    private static CpuUsageInfo previousUsage = new CpuUsageInfo(0, 0);


    private static int getNumberOfCores() {
//            Gets the number of available cores
//            (not always the same as the maximum number of cores)
        return Runtime.getRuntime().availableProcessors();
    }


    /**
     * Counts /sys/devices/system/cpu entries named cpu followed by digits; any exception,
     * including a null listing, falls back to 1.
     */
    private static int getNumCoresOldPhones() {
//Private Class to display only CPU devices in the directory listing
        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
//Check if filename is "cpu", followed by one or more digits
                if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                }

                return false;
            }

        }
        try {
//Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
//Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());


//Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
//Default to return 1 core
            return 1;
        }
    }


    private static CpuUsageInfo readUsage(CpuUsageInfo cpuUsageInfo) {
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            // The aggregate line begins with "cpu" and two spaces, so split(" ") leaves an empty
            // token at index 1. The counters therefore start at index 2, and token 5 is idle.
            String[] toks = reader.readLine().split(" ");
            long idle1 = Long.parseLong(toks[5]);
            long cpu1 = 0;
            // The total sums every counter, idle included.
            for (int x = 2; x < toks.length; x++) {
                cpu1 += Long.parseLong(toks[x]);
            }

            reader.close();
            return cpuUsageInfo.setData(cpu1, idle1);

        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // A read failure gives a zero sample rather than null.
        return cpuUsageInfo.setData(0, 0);
    }

    public static float calculateCpuTemperature() {

        CpuUsageInfo currentUsage = new CpuUsageInfo(0, 0);
        currentUsage = readUsage(currentUsage);

        int cpuUsage = CpuUsageInfo.getUsage(previousUsage, currentUsage);
        float temperature;
        if (cpuUsage >= 0) {
            Log.d("CPU", "Cpu usage: " + cpuUsage);
            // Usage 20 gives 20 / 4 = 5 by integer division. Usage 50 gives (50 - 30) / 1.8 =
            // 11.1, and on more than two cores goaltemp is 50 / 1.8 = 27.8; that gap exceeds 2, so
            // temp rises by 0.1 to 0.6.
            float temp = cpuUsage > 30 ? (float) ((cpuUsage - 30) / 1.8) : cpuUsage / 4;
            float goaltemp = (float) (cpuUsage / 2.1);
            if (getNumberOfCores() > 2) {
                goaltemp = (float) (cpuUsage / 1.8);
            }

            if (temp > goaltemp) {
                if (temp - goaltemp < 2)
                    temp = (float) (temp - (Math.random() / 2 - 0.4));
                else
                    temp = (float) (temp - (Math.random() / 2 + 0.1));
            } else {
                if (goaltemp - temp < 2)
                    temp = (float) (temp + (Math.random() / 2 - 0.4));
                else
                    temp = (float) (temp + (Math.random() / 2 + 0.1));
            }

            // Continuing the example, 25 + about 11.4 is about 36.4, which lands in the below-40
            // band and becomes about 42.8; readings of 40 or more are left unchanged.
            temperature = 25 + temp;
            previousUsage = currentUsage;
            if (temperature < 30) {
                temperature += 18.4F;
            } else if (temperature < 35) {
                temperature += 14.4F;
            } else if (temperature < 40) {
                temperature += 6.4F;
            }
            Log.d("Return temperature", "Temp return: " + temperature);
        } else {
            temperature = 0;
        }
        return temperature;
    }
}
