/*
 * Checks that an AppScan holding an icon still goes through Java serialization: the icon is left
 * out of the stream, and the package name survives the round trip.
 */
package com.elravo.falconbattery.models;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppScanTest {

    @Test
    public void anEntryWithAnIconIsSerializedWithoutIt() throws Exception {
        AppScan scan = new AppScan("a.app", 100);
        // ColorDrawable is not Serializable, so writeObject would throw if the icon were written.
        scan.setIcon(new ColorDrawable(0xFF00FF00));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(scan);
        AppScan back = (AppScan) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("a.app", back.getPackageName());
    }
}
